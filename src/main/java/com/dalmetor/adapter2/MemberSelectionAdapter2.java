/*
 * Lists member cards by name in a single-choice list, with a check image visible only on the row
 * at selectedIndex. setSelectedIndex moves the mark and redraws the list. setMembers replaces the
 * list, moves the mark back to the first row and invalidates the data set. Row child views are
 * found through a per-row cache kept in each row view's tag.
 */
package com.dalmetor.adapter2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.member.entity.PayCustomAtom;

import java.util.List;

public class MemberSelectionAdapter2 extends BaseAdapter {

    private List<PayCustomAtom> members;
    private Context context;
    /**
     * Index of the marked row. It starts at 0, so the first card is marked before any choice is
     * made. It is not checked against the list, so a value outside the list marks no row.
     */
    private int selectedIndex = 0;

    public MemberSelectionAdapter2(List<PayCustomAtom> members, Context context) {
        this.members = members;
        this.context = context;
    }

    public void setMembers(List<PayCustomAtom> members) {
        // Resets before swapping lists so the old index cannot point into the new list.
        selectedIndex = 0;
        this.members = members;
        // Tells the list widget that the old data is no longer valid, rather than merely changed.
        notifyDataSetInvalidated();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is read directly here and in getView, so it must not be null.
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only inflates when no recycled row is given. Both branches of the check below set the
        // image visibility, so a reused row never keeps an earlier mark.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_selection, parent, false);
        }
        ImageView selectImgIv = ViewFinder.findViewCached(convertView, R.id.item_memberSelection_img);
        TextView cardNameTv = ViewFinder.findViewCached(convertView, R.id.item_memberSelection_text);
        PayCustomAtom bean = members.get(position);
        cardNameTv.setText(bean.getCardName());
        if (position == selectedIndex) {
            selectImgIv.setVisibility(View.VISIBLE);
        } else {
            selectImgIv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * A SparseArray in the row's tag maps each view id to its child, filled on the first lookup;
     * afterwards the same row answers from the cache without findViewById.
     */
    private static class ViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findViewCached(View view, int viewId) {
            SparseArray<View> viewCache = (SparseArray<View>) view.getTag();
            if (viewCache == null) {
                viewCache = new SparseArray<>();
                view.setTag(viewCache);
            }

            View childView = viewCache.get(viewId);
            if (childView == null) {
                childView = view.findViewById(viewId);
                viewCache.put(viewId, childView);
            }

            return (T) childView;
        }
    }

}
