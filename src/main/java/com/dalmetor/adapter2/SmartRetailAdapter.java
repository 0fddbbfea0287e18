/*
 * Holds an editable list of retail menu entries for a RecyclerView with swipe and drag support
 * through SwipeDragCallback.ItemActionListener. A swipe removes the entry and a drag moves it.
 * Both change the same list object that getItems returns, so a caller can read the edited order
 * and contents back from it. Icons come from the MemberMenuManager singleton, keyed by each
 * entry's sId.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.member.entity.SmartRetailsBean;
import com.dalmetor.member.manager.MemberMenuManager;
import com.dalmetor.recycler.util.SwipeDragCallback;

import java.util.Collections;
import java.util.List;

public class SmartRetailAdapter extends RecyclerView.Adapter<SmartRetailAdapter.ViewHolder> implements SwipeDragCallback.ItemActionListener {
    private List<SmartRetailsBean> items;
    private Context context;

    private MemberMenuManager memberManager;

    public SmartRetailAdapter(Context context, List<SmartRetailsBean> items) {
        this.context = context;
        this.items = items;
        memberManager = MemberMenuManager.getInstance();
    }

    /**
     * Returns the very list the adapter edits, so it reflects every swipe and move made so far.
     */
    public List<SmartRetailsBean> getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(SmartRetailAdapter.ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public SmartRetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the layout's root layout params are not applied to the item
        // view.
        return new SmartRetailAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item3_pic_title, null));
    }

    @Override
    public void onSwiped(int position) {
        // Removes the item from the same list that getItems returns, and tells the list.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMove(int fromPos, int toPos) {
        int numItems = items.size();
        // A position equal to the size lies outside the list, so that move is ignored.
        if (fromPos == numItems || toPos == numItems) {
            return;
        }

        // Moves by adjacent swaps, which shifts each entry in between by one. For example, moving
        // 0 to 2 in [A,B,C] gives [B,A,C] and then [B,C,A].
        if (fromPos < toPos) {
            for (int pos = fromPos; pos < toPos; pos++) {
                Collections.swap(items, pos, pos + 1);
            }
        } else {
            for (int pos = fromPos; pos > toPos; pos--) {
                Collections.swap(items, pos, pos - 1);
            }
        }
        // One notifyItemMoved matches the net effect of the swaps: a single entry taken out at
        // fromPos and put back in at toPos.
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView image;
        LinearLayout background;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv3_smart_title);
            image = (ImageView) itemView.findViewById(R.id.iv3_smart_img);
            background = (LinearLayout) itemView.findViewById(R.id.ll3_background);
            // Clears the item root's background; the visible tile background is set on the inner
            // layout in bind.
            itemView.setBackgroundResource(R.color.transparent);
            View view = itemView.findViewById(R.id.view);
        }

        public void bind(int position) {
            // Appending "" turns a null title into the text "null".
            title.setText(items.get(position).getTitle() + "");
            memberManager.setMenuIcon(image, items.get(position).getsId());
            // Every entry gets the same gray tile background; only the title and icon differ.
            background.setBackgroundResource(R.drawable.dr_smart_entails_gray04);
        }

    }


}
