/*
 * Shows one text row per BillSourceInfo, filled with that entry's name. getView inflates
 * item_bill_source only when no recycled row is offered. It then gets the name label through
 * ViewHolder.findView, which caches child views on the row itself so repeated binds skip
 * findViewById. The list is held by reference and no method here requests a redraw, so callers who
 * change it must refresh the list themselves.
 */
package com.dalmetor.f.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.entity.BillSourceInfo;

import java.util.List;

public class BillSourceAdapter extends BaseAdapter {
    private Context context;
    private List<BillSourceInfo> billSources;
    public BillSourceAdapter(Context context,  List<BillSourceInfo> billSources){
        this.context=context;
        this.billSources=billSources;
    }

    @Override
    public int getCount() {
        return billSources.size();
    }

    @Override
    public Object getItem(int position) {
        return billSources.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an entry's id shifts whenever entries before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.item_bill_source,parent,false);
        }
        TextView billSourceItem_name = ViewHolder.findView(convertView, R.id.billSourceItem_name);

        BillSourceInfo billSourceInfo = billSources.get(position);
        billSourceItem_name.setText(billSourceInfo.getName());
        return convertView;
    }


    private static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View cacheView, int id) {
            // The row's own plain tag is reserved for this id-to-view cache; any other object
            // stored there would make this cast fail.
            SparseArray<View> viewSparseArray = (SparseArray<View>) cacheView.getTag();
            if (viewSparseArray == null) {
                viewSparseArray = new SparseArray<View>();
                cacheView.setTag(viewSparseArray);
            }
            View childView = viewSparseArray.get(id);
            if (childView == null) {
                childView = cacheView.findViewById(id);
                viewSparseArray.put(id, childView);
            }
            return (T) childView;
        }
    }
}
