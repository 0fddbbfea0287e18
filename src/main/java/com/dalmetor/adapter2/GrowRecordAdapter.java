/*
 * Shows a mixed list where GrowRecord entries become detail rows and String entries become month
 * headers. getItemViewType and getView run the same instanceof checks in the same order. So a
 * GrowRecord maps to view type 1 and the record layout, and a String maps to type 0 and the month
 * layout. Each row inflates a fresh layout on every call instead of reusing convertView, and
 * ViewFinder caches child lookups in that new view's tag.
 */
package com.dalmetor.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.member.entity.GrowRecord;

import java.util.List;

public class GrowRecordAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Holds GrowRecord and String items side by side in display order; the runtime type of each
     * element alone decides how its position is drawn.
     */
    private List<Object> records;

    public GrowRecordAdapter(Context context, List<Object> records)
    {
        this.context = context;
        this.records = records;
    }

    private View createRecordView(int position, View convertView, ViewGroup viewGroup)
    {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_grow_2, viewGroup, false);
        if (records.get(position) instanceof GrowRecord)
        {
            GrowRecord growRecord = (GrowRecord) records.get(position);
            TextView tv_state = ViewFinder.findView(convertView, R.id.item_state);
            tv_state.setText(growRecord.getGrowRecordAtom().getGrowthReason());
            TextView tv_time = ViewFinder.findView(convertView, R.id.item_time);
            tv_time.setText(growRecord.getGrowRecordAtom().getRecordTime());
            TextView tv_price = ViewFinder.findView(convertView, R.id.item_price);
            String resultContent = growRecord.getGrowthContent();
            // A null value, an empty string or the literal text "null" all show as "0", so the
            // word null is never displayed in the price field.
            if (resultContent == null || resultContent.equals("") || resultContent.equals("null"))
                resultContent = "0";
            tv_price.setText(resultContent);
        }
        return convertView;
    }

    private View createMonthView(int position, View convertView, ViewGroup viewGroup)
    {
        convertView = LayoutInflater.from(context).inflate(R.layout.item_grow_1, viewGroup, false);
        TextView month = ViewFinder.findView(convertView, R.id.item_month);
        // Concatenating with an empty string turns the item into text; for a String item the
        // result is the string itself.
        month.setText(records.get(position) + "");
        return convertView;
    }

    public void addItems(List<Object> growRecords)
    {
        // The new items are appended without calling notifyDataSetChanged, so the caller must do
        // that before the list shows them.
        this.records.addAll(growRecords);
    }

    @Override
    public int getCount()
    {
        return records != null ? records.size() : 0;
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two layouts are in use, matching the values 0 and 1 that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        Object info = records.get(position);
        if (info instanceof GrowRecord)
        {
            return 1;
        } else if (info instanceof String)
        {
            return 0;
        }
        // Any item that is neither a GrowRecord nor a String also falls to type 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        Object info = records.get(position);
        if (info instanceof GrowRecord)
        {
            return createRecordView(position, convertView, viewGroup);
        } else if (info instanceof String)
        {
            return createMonthView(position, convertView, viewGroup);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static class ViewFinder
    {
        public static <T extends View> T findView(View parent, int id)
        {
            SparseArray<View> viewHolder = (SparseArray<View>) parent.getTag();
            if (viewHolder == null)
            {
                viewHolder = new SparseArray<>();
                parent.setTag(viewHolder);
            }
            View childView = viewHolder.get(id);
            if (childView == null)
            {
                childView = parent.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
