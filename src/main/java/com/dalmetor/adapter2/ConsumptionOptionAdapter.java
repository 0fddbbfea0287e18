/*
 * Backs a single-choice list: each row shows one string from the options array, and only the row
 * at selectedIndex shows its marker image. Callers change the choice with setSelectedPosition or
 * replace the whole array with setOptions, and both redraw the list through notifyDataSetChanged.
 * Rows are recycled through convertView. ViewFinder keeps each row's looked-up child views in that
 * row's tag, so each view is found only once per row.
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

public class ConsumptionOptionAdapter extends BaseAdapter {
    private String[] options;
    /**
     * Starts at 0, so the first option is marked until a caller picks another one. A value that
     * matches no position, such as -1, marks no row.
     */
    private int selectedIndex = 0;
    private Context context;

    private static class ViewFinder {

        public static <T extends View> T findView(View view, int id) {

            // The row's tag holds a SparseArray from view id to child view. The first call creates
            // and stores it, and later calls reuse it, so findViewById runs once per id for each
            // row view.
            SparseArray<View> array = (SparseArray<View>) view.getTag();

            if (array == null) {
                array = new SparseArray<>();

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

    public ConsumptionOptionAdapter(String[] options, Context context) {
        this.options = options;
        this.context = context;
    }

    public void setOptions(String[] options) {
        this.options = options;
        // A new array resets the marked row to its first entry.
        this.selectedIndex = 0;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.length;
    }

    @Override
    public Object getItem(int position) {
        return options[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_selection, parent, false);
        }
        ImageView imageView = ViewFinder.findView(convertView, R.id.item_memberSelection_img);
        TextView textView = ViewFinder.findView(convertView, R.id.item_memberSelection_text);
        textView.setText(options[position]);
        if (position == selectedIndex) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
