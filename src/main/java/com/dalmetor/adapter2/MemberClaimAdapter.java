/*
 * Shows members in a list, each row with an avatar, display name, activation date, status and a
 * claim button. The adapter is itself the click listener for both the whole row and the claim
 * button. It forwards each click to one ItemClickListener along with the clicked view's tag. The
 * tag tells the two apart: the row carries the member's custom id, or null when there is none, and
 * the claim button carries its bound position as an Integer.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.MemberDto;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.lib.util.StringUtils;

import java.util.List;

public class MemberClaimAdapter extends RecyclerView.Adapter<MemberClaimAdapter.ClaimViewHolder> implements View.OnClickListener {
    private List<MemberDto> members;
    private ItemClickListener itemClickListener = null;
    private Context context;


    /**
     * Null input is ignored. Like removeMember and replaceMembers, this changes the list without
     * notifying the adapter, so the caller must refresh it.
     */
    public void addMembers(List<MemberDto> memberDtos) {
        if (memberDtos != null) {
            members.addAll(memberDtos);
        }
    }

    public MemberClaimAdapter(Context context, List<MemberDto> members) {
        this.members = members;
        this.context = context;
    }

    public List<MemberDto> getMembers() {
        return this.members;
    }

    @Override
    public ClaimViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_member_claim, parent, false);
        ClaimViewHolder holder = new ClaimViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(ClaimViewHolder holder, int position) {
        MemberDto member = members.get(position);
        String name = member.getMemberDisplayName();
        // A null or empty display name falls back to a generic member label.
        if (name == null || name.equals(""))
            holder.nameText.setText("会员");
        else
            holder.nameText.setText(name);

        //设置认领按钮的点击事件
        holder.claimText.setTag(position);
        holder.claimText.setOnClickListener(this);

        if (!StringUtils.isEmpty(member.getHeadPortraitImg()))
            ImageLoader.loadUrlPlaceholder(context, member.getHeadPortraitImg(), holder.avatar, R.mipmap.ic3_defoult_header);
        else
            holder.avatar.setImageResource(R.mipmap.ic3_defoult_header);

        if (member.getCustomAtom() != null && member.getCustomAtom().getActiveTime() != null) {
            // Only the text before the first space of the active time is shown, so a value holding
            // a date and a time shows just the date part.
            String activateDate = member.getCustomAtom().getActiveTime().split(" ")[0];
            holder.dateText.setText(activateDate);
        } else {
            holder.dateText.setText("");
        }
        // Status 1 counts as activated; any other value, or a missing custom atom, shows as not
        // activated.
        if (member.getCustomAtom() != null && member.getCustomAtom().getStatus() == 1)//1:已激活
            holder.activateText.setText("已激活");
        else
            holder.activateText.setText("未激活");

        // This tag replaces the SparseArray that findView stored on the row view during
        // construction. It is the value onClick passes on for row clicks.
        holder.itemView.setTag(member.getCustomAtom() != null ? member.getCustomAtom().getCustomId() : null);
    }

    public class ClaimViewHolder extends RecyclerView.ViewHolder {

        //头像，姓名，激活日期，激活状态，认领按钮
        private ImageView avatar;
        private TextView nameText;
        private TextView dateText;
        private TextView activateText;
        private TextView claimText;

        public ClaimViewHolder(View view) {
            super(view);
            this.nameText = findView(view, R.id.item_member_name);
            this.claimText = findView(view, R.id.item_member_claim);
            this.avatar = findView(view, R.id.item_member_avatar);
            this.dateText = findView(view, R.id.item_member_date);
            this.activateText = findView(view, R.id.chk_activate);
        }

        public <T extends View> T findView(View view, int id) {
            // Caches found child views in a SparseArray kept as the view's tag, so each id is
            // looked up once per view.
            SparseArray<View> array = (SparseArray<View>) view.getTag();
            if (array == null) {
                array = new SparseArray<View>();
                view.setTag(array);
            }
            View childView = array.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                array.put(id, childView);
            }
            return (T) childView;
        }

    }

    public void removeMember(int position) {
        members.remove(position);
    }

    /**
     * Clears and refills the same list object, so a caller holding the list from getMembers sees
     * the new contents.
     */
    public void replaceMembers(List<MemberDto> newData) {
        members.clear();
        members.addAll(newData);
    }

    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    /**
     * 这种方式可以直接绑定在item的点击注册事件中
     */
    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (itemClickListener != null)
            itemClickListener.onItemClick(v, v.getTag());
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, Object tag);

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
