/*
 * Displays one text row per order activity, showing its activity record in an item_gift_activity
 * layout. The list can be replaced through setActivities, which redraws the rows. Child lookups go
 * through a per-row cache kept in the row's tag.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.shop.entity.MktOrderActivityDto;

import java.util.List;

public class GiftActivityAdapter extends BaseAdapter {

    List<MktOrderActivityDto> activities;
    Context context;

    public GiftActivityAdapter(List<MktOrderActivityDto> activities, Context context) {
        this.activities = activities;
        this.context = context;
    }

    /**
     * Swaps in the new list reference and redraws; getCount reads the list directly, so it must
     * not be null.
     */
    public void setActivities(List<MktOrderActivityDto> activities) {
        this.activities = activities;
        notifyDataSetChanged();
    }

    /**
     * Ignores its argument and just redraws the rows from the current list.
     */
    public void refresh(int i){
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_activity, parent, false);

        TextView activityName = ViewHolder.findView(convertView, R.id.giftActivityItem_name);
        MktOrderActivityDto dto = activities.get(position);
        activityName.setText(dto.getActivityRecord());

        return convertView;
    }

    /**
     * Looks up a child once per row with findViewById, then serves it from the SparseArray stored
     * as the row's tag.
     */
    private static class ViewHolder {
        public static <T extends View> T findView(View convertView, int id) {
            SparseArray<View> viewHolder = (SparseArray) convertView.getTag();

            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                convertView.setTag(viewHolder);
            }

            View childView = viewHolder.get(id);

            if (childView == null) {
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
