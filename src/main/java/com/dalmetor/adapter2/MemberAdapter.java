/*
 * Shows members as RecyclerView rows with avatar, name, grade, consumption totals, days since last
 * purchase, activation state and two bind-type icons, and forwards taps on the row body and the
 * more button to one item-click listener. When built as deletable, rows use a layout with a swipe
 * menu whose delete button reports the position to a delete listener. A delete mode swaps the
 * action controls for check marks driven by a set of selected customer ids, and a separate flag
 * hides the action areas. Every setter that changes these flags, the list or the selection redraws
 * all rows.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.MemberGrade;
import com.dalmetor.comm.entity.MemberGradeAtom;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.PriceFormat;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.entity.MemberDB;
import com.dalmetor.member.manager.DateUtils;
import com.dalmetor.member.view.SwipeMenuLayout;

import java.util.HashSet;
import java.util.List;

public class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MemberViewHolder> {
    private Context context;
    private List<MemberDB> members;
    private OnItemClickListener itemClickListener = null;
    private OnDeleteListener deleteListener;
    /**
     * Set only in the constructor; it chooses the row layout and whether holders look up the
     * delete button and swipe menu, so both places always agree.
     */
    private boolean deletable;
    private boolean deleteMode;
    private boolean hideActions = false;
    /**
     * Selection is kept by customer id rather than by position or object, so it survives list
     * replacement and reordering; ids absent from the current list are ignored by
     * getSelectedMembers.
     */
    private HashSet<String> selectedIds;

    public MemberAdapter(Context activityContext, List<MemberDB> members,
                         boolean deletable) {
        this.members = members;
        this.context = activityContext;
        this.deletable = deletable;
        selectedIds = new HashSet<>();
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (deletable) {
            view = LayoutInflater.from(context).inflate(R.layout.item_member_abs_include, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_member_abs, parent, false);
        }
        return new MemberViewHolder(view);
    }

    /**
     * Returns "--" when the id is empty or no grades are loaded, the name of the first grade whose
     * id matches, and an empty string when nothing matches.
     */
    private String getGradeName(String id) {
        String result = "";
        if (StringUtils.isEmpty(id))
            return "--";
        if (MemberGrade.getInstance().getGrades() == null) {
            return "--";
        }
        for (MemberGradeAtom grade : MemberGrade.getInstance().getGrades()) {
            if (grade.getId().equals(id)) {
                result = grade.getName();
                break;
            }
        }
        return result;
    }

    /**
     * Walks the current list, so the result holds the member objects now shown; ids selected
     * before setMembers only yield members still present.
     */
    public HashSet<MemberDB> getSelectedMembers() {
        HashSet<MemberDB> selectedMembers = new HashSet<>();
        for (MemberDB item : members) {
            if (selectedIds.contains(item.getCustomId())) {
                selectedMembers.add(item);
            }
        }
        return selectedMembers;
    }

    @Override
    public void onBindViewHolder(final MemberViewHolder holder, final int position) {
        final MemberDB member = members.get(position);
        // The placeholder image covers both loading and a missing avatar, so a recycled row never
        // keeps a previous member's picture.
        if (!StringUtils.isEmpty(member.getHeadPortraitImg())) {
            ImageLoader.loadUrlPlaceholder(context, member.getHeadPortraitImg(), holder.avatar,
                    R.mipmap.ic3_defoult_header);
        } else {
            holder.avatar.setImageResource(R.mipmap.ic3_defoult_header);
        }
        // 会员昵称
        if (!StringUtils.isEmpty(member.getMemberDisplayName())) {
            holder.nameText.setText(member.getMemberDisplayName());
        } else if (!StringUtils.isEmpty(member.getRealName())) {
            holder.nameText.setText(member.getRealName());
        } else {
            holder.nameText.setText("会员");
        }

        // An empty grade id falls back to the fixed first-level label; a set but unknown id goes
        // through getGradeName and may show "--" or nothing.
        if (!StringUtils.isEmpty(member.getCurrentGrade())) {
            holder.gradeText.setText(getGradeName(member.getCurrentGrade()));
        } else {
            holder.gradeText.setText("一级会员");
        }
        // The count and amount are wrapped in bold black font tags and rendered with
        // Html.fromHtml, so only the numbers stand out from their unit text.
        String strCountFormat = "消费\n<font color='#000000'><strong>" + member.getConsumeCount() + "</strong></font>次";
        String strMoneyFormat = "<font color='#000000'><strong>" + PriceFormat.formatCount(member.getAccumulativeMoney())
                + "</strong></font>元";
        holder.consumeCountText.setText(Html.fromHtml(strCountFormat));
        holder.consumeMoneyText.setText(Html.fromHtml(strMoneyFormat));

        if (!StringUtils.isEmpty(member.getLastConsumeTime())) {
            // The day count comes from DateUtils against a date it derives; a result of 0 is
            // treated as a purchase today and hides the number view, any other value is shown in
            // red before the not-consumed suffix.
            long diffDays = DateUtils.daysBetweenInclusive(member.getLastConsumeTime(),
                    DateUtils.getDateOffset(0, 1));
            if (diffDays == 0) {
                // 当天消费
                holder.consumeDateText.setText("今天消费");
                holder.consumeCustomText.setVisibility(View.GONE);
            } else {
                holder.consumeCustomText.setVisibility(View.VISIBLE);
                String strDaysFormat = "<font color='#FF0024'><strong>" + diffDays + "</strong></font>";
                holder.consumeCustomText.setText(Html.fromHtml(strDaysFormat));
                holder.consumeDateText.setText("天未消费");
            }
        } else {
            // With no last purchase date the number view is both hidden and cleared, so a recycled
            // row cannot show a stale count.
            holder.consumeCustomText.setVisibility(View.GONE);
            holder.consumeCustomText.setText("");
            holder.consumeDateText.setText("从未消费");
        }
        // 更多
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The data passed is the member stored as the button's tag further down, and
                    // position is the one captured at bind time.
                    itemClickListener.onItemClick(view, view.getTag(), position);
                }
            }
        });

        // Status is a boxed value, so the null check comes first; only 1 counts as activated.
        if (member.getStatus() != null && member.getStatus() == 1) {
            holder.statusText.setText("已激活");
        } else {
            holder.statusText.setText("未激活");
        }

        // Each icon is shown only when its bind type equals "1"; null or any other value hides it,
        // which also resets recycled rows.
        if (member.getAliyunBindType() != null) {
            if (member.getAliyunBindType().equals("1")) {
                holder.tmIcon.setVisibility(View.VISIBLE);
                holder.tmIcon.setImageResource(R.mipmap.ic_member_tm);
            } else {
                holder.tmIcon.setVisibility(View.GONE);
            }
        } else {
            holder.tmIcon.setVisibility(View.GONE);
        }

        if (member.getJdBindType() != null) {
            if (member.getJdBindType().equals("1")) {
                holder.djIcon.setVisibility(View.VISIBLE);
                holder.djIcon.setImageResource(R.mipmap.ic_member_jd);
            } else {
                holder.djIcon.setVisibility(View.GONE);
            }
        } else {
            holder.djIcon.setVisibility(View.GONE);
        }
        // The member is stored as the more button's tag and handed to the click listener as its
        // data argument.
        holder.moreButton.setTag(member);
        holder.bindClickListener(position);
        // Delete mode hides the more button and include area and shows the check mark, whose
        // selected state mirrors selectedIds.
        if (deleteMode) {
            holder.moreButton.setVisibility(View.GONE);
            holder.includeLayout.setVisibility(View.GONE);
            holder.checkImage.setVisibility(View.VISIBLE);
            if (selectedIds.contains(member.getCustomId())) {
                holder.checkImage.setSelected(true);
            } else {
                holder.checkImage.setSelected(false);
            }
        } else {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.includeLayout.setVisibility(View.VISIBLE);
            holder.checkImage.setVisibility(View.GONE);
        }
        // Runs after the delete-mode block so hiding actions overrides the visibility set there
        // for the more button and include area; when not hiding, those keep the delete-mode
        // result.
        if (hideActions) {
            holder.nearLayout.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
            holder.includeLayout.setVisibility(View.GONE);
        } else {
            holder.nearLayout.setVisibility(View.VISIBLE);
        }
        // Only deletable holders have a delete button and swipe menu; the others leave those
        // fields null.
        if (deletable) {
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(position);
                    }
                    // The swipe menu is closed after notifying the listener, whether or not one is
                    // set.
                    holder.swipeMenu.closeMenu();
                }
            });
        }
    }

    /**
     * Replaces the list reference without touching selectedIds.
     */
    public void setMembers(List<MemberDB> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.deleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    public void setDeleteModeAndHideActions(boolean isDeleteMode, boolean hideActions) {
        this.deleteMode = isDeleteMode;
        this.hideActions = hideActions;
        notifyDataSetChanged();
    }

    /**
     * Adds the member's id if absent and removes it if present, then redraws every row so check
     * marks update; toggling the same member twice leaves the selection unchanged.
     */
    public void toggleSelection(MemberDB member) {
        if (selectedIds != null) {
            if (selectedIds.contains(member.getCustomId())) {
                selectedIds.remove(member.getCustomId());
            } else {
                selectedIds.add(member.getCustomId());
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selecting all replaces the set with the ids of the current list; passing false just clears
     * it.
     */
    public void selectAll(boolean isSelectAll) {
        if (isSelectAll) {
            selectedIds.clear();
            for (MemberDB member : members) {
                selectedIds.add(member.getCustomId());
            }
        } else {
            selectedIds.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return members != null ? members.size() : 0;
    }

    public void setDeleteMemberListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.itemClickListener = mListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object data, int position);
    }

    public interface OnDeleteListener {
        void onDeleteClick(int position);
    }

    /**
     * Holds the row's views, looked up once per holder through findView.
     */
    public class MemberViewHolder extends RecyclerView.ViewHolder {
        // 头像
        private ImageView avatar;
        // 会员昵称
        private TextView nameText;
        // 会员等级
        private TextView gradeText;
        // 消费次数
        private TextView consumeCountText;
        // 消费金额
        private TextView consumeMoneyText;
        // 未消费多少天
        private TextView consumeCustomText;
        private TextView consumeDateText;
        // 更多按钮
        private ImageView moreButton;
        // 选中标记
        private ImageView checkImage;
        // 激活状态
        private TextView statusText;
        // 阿里
        private ImageView tmIcon;
        // 京东
        private ImageView djIcon;
        // 附近
        private LinearLayout nearLayout;
        // include
        private LinearLayout includeLayout;
        // 会员信息栏
        private LinearLayout infoLayout;
        // 删除按钮
        private Button deleteButton;
        // 可左滑
        private SwipeMenuLayout swipeMenu;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) findView(itemView, R.id.img_member_portrait);
            nameText = (TextView) findView(itemView, R.id.txt_member_name);
            gradeText = (TextView) findView(itemView, R.id.txt_member_grade);
            consumeCountText = (TextView) findView(itemView, R.id.txt_member_consume_count);
            consumeMoneyText = (TextView) findView(itemView, R.id.txt_member_consume_money);
            consumeCustomText = (TextView) findView(itemView, R.id.txt_member_consume_cus);
            consumeDateText = (TextView) findView(itemView, R.id.txt_member_consume_date);
            moreButton = (ImageView) findView(itemView, R.id.img_message_more);
            checkImage = (ImageView) findView(itemView, R.id.item_member_checkImg);
            statusText = (TextView) findView(itemView, R.id.txt_member_status);
            nearLayout = (LinearLayout) findView(itemView, R.id.lx_member_near);
            infoLayout = (LinearLayout) findView(itemView, R.id.layout_member_info);
            djIcon = (ImageView) findView(itemView, R.id.iv_dj);
            tmIcon = (ImageView) findView(itemView, R.id.iv_tm);
            includeLayout = (LinearLayout) findView(itemView, R.id.mMember_include);
            // Mirrors the layout choice in onCreateViewHolder, since only the deletable layout
            // contains these views; swiping is switched on here.
            if (deletable) {
                deleteButton = (Button) findView(itemView, R.id.btnDelete);
                swipeMenu = (SwipeMenuLayout) findView(itemView, R.id.swipeMenuLayout);
                swipeMenu.setSwipeEnabled(true);
            }
        }

        @SuppressWarnings("unchecked")
        public <T extends View> T findView(View parent, int id) {
            // Caches child lookups in a SparseArray stored as the parent's tag, so this cache
            // takes over the item view's tag; an id not found is stored as null and searched again
            // on the next call.
            SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                parent.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = parent.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }

        /**
         * Called on every bind so the info area's tag and captured position refer to the member
         * now in this row; a click forwards both to the item-click listener.
         */
        public void bindClickListener(final int adapterPosition) {
            infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, view.getTag(), adapterPosition);
                    }
                }
            });
            infoLayout.setTag(members.get(adapterPosition));
        }
    }
}
