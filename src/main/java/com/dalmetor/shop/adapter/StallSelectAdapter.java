/*
 * Lists stalls as rows, each with a name and a selection indicator, and marks the one row whose
 * position equals the stored selected position. setSelectedPosition stores the new position and
 * redraws the list. Each row caches its child views in a map kept in its tag.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.shop.entity.StallDto;

import java.util.List;

public class StallSelectAdapter extends BaseAdapter {
    private List<StallDto> stalls;
    private Context context;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition;
    public StallSelectAdapter(List<StallDto> stalls, Context context) {
        this.stalls = stalls;
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stalls.size();
    }

    @Override
    public Object getItem(int position) {
        return stalls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
           // Inflating against parent without attaching gives the row the parent's layout
           // parameters; the list view adds the row itself.
           convertView = LayoutInflater.from(context).inflate(R.layout.item_stall_select,parent,false);
        }
        TextView stallName = StallViewHolder.findCachedView(convertView, R.id.item_stallSelect_name);
        ImageView selectState = StallViewHolder.findCachedView(convertView,R.id.item_stallSelect_radioButton);
        StallDto stall = stalls.get(position);
        stallName.setText(stall.getActivityGroupHint());
        // Both the true and the false case are set because convertView may be a recycled row that
        // was previously selected.
        if(selectedPosition == position){
            selectState.setSelected(true);
        } else {
            selectState.setSelected(false);
        }
        return convertView;
    }



    /**
     * Uses the same id-to-view cache stored in the row's tag, so findViewById runs once per id for
     * each row view.
     */
    private static class StallViewHolder {
        public static <T extends View> T findCachedView(View view, int id) {
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
