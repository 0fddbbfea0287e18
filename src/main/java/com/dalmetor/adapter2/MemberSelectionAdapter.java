/*
 * Lists member grades by name for a single choice, showing a mark only beside the row at the
 * selected position, which starts at the first row. Replacing the list resets the choice to the
 * first row, while setting a position only redraws.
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
import com.dalmetor.comm.entity.MemberGradeAtom;

import java.util.List;

public class MemberSelectionAdapter extends BaseAdapter {
    private List<MemberGradeAtom> members;
    private Context context;
    private int selectedPosition = 0;

    public MemberSelectionAdapter(List<MemberGradeAtom> members, Context context) {
        this.members = members;
        this.context = context;
    }

    public void setMembers(List<MemberGradeAtom> members) {
        selectedPosition = 0;
        this.members = members;
        // Invalidating, rather than just reporting a change, tells the list view its current data
        // is no longer valid, so it rebuilds its rows from the new list.
        notifyDataSetInvalidated();
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return members.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across list changes.
        return i;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Rows are inflated only when no recycled view is supplied; the children found below are
        // cached in that view's tag by ViewFinder.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_selection, viewGroup, false);

        ImageView selectedImg = ViewFinder.findView(convertView, R.id.item_memberSelection_img);
        TextView nameText = ViewFinder.findView(convertView, R.id.item_memberSelection_text);
        nameText.setText(members.get(position).getName());
        // Every row sets the mark's visibility explicitly, so a recycled row never keeps a mark
        // from its previous position.
        if (position == selectedPosition) {
            selectedImg.setVisibility(View.VISIBLE);
        } else {
            selectedImg.setVisibility(View.GONE);
        }
        return convertView;
    }

    @SuppressWarnings("unchecked")
    private static class ViewFinder {
        /**
         * Same tag-cached lookup as ViewHolderHelper.findView.
         */
        public static <T extends View> T findView(View parent, int id) {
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
    }
}
