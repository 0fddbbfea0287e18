/*
 * Backs a list of scanned codes with one checkbox row per BillScanDb entry, and keeps a
 * multi-selection as a map from list index to item. toggleSelection adds or removes an index and
 * asks the list to redraw. getView then sets each checkbox from that map rather than from the
 * reused view. Rows find their checkbox through ViewFinder, which caches child views in the row's
 * tag.
 */
package com.dalmetor.f.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.entity.db.BillScanDb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillScanAdapter extends BaseAdapter {
    private Context context;
    private List<BillScanDb> items;
    /**
     * Keyed by list position. The value is the item read when that position was switched on, and
     * it is not looked up again from items later.
     */
    private Map<Integer,BillScanDb> selectedItems = new HashMap<>();

    public BillScanAdapter(Context context, List<BillScanDb> items){
        this.context = context;
        this.items = items;
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * Calling this twice on the same position puts the map back as it was. notifyDataSetChanged
     * makes the list rebuild its visible rows so the checkboxes match the map.
     */
    public void toggleSelection(int position) {
        if(selectedItems.containsKey(position)){
            selectedItems.remove(position);
        } else {
            selectedItems.put(position,items.get(position));
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the map field itself, so removals or additions made by the caller change the
     * adapter's selection.
     */
    public Map<Integer,BillScanDb> getSelectedItems(){
        return selectedItems;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scan_detail,parent,false);
        }
        CheckBox scanDetailCode = ViewFinder.findView(convertView,R.id.item_scanDetail_code);
        BillScanDb item = items.get(position);
        scanDetailCode.setText(item.getScanCode());
        // Both branches set the state because a recycled row may still carry the check of the
        // position it showed before.
        if(selectedItems.containsKey(position)){
            scanDetailCode.setChecked(true);
        } else {
            scanDetailCode.setChecked(false);
        }
        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Keeps found children in a SparseArray stored as the row's tag, so each id costs one
         * findViewById per inflated row. An id that is not found is stored as null and searched
         * again on the next call. The tag is cast to SparseArray, so it must not hold anything
         * else.
         */
        public static <T extends View> T findView(View parent, int id) {
            T childView;
            SparseArray<View> views = (SparseArray<View>) parent.getTag();
            if (views == null) {
                views = new SparseArray<View>();
                parent.setTag(views);
            }
            childView = (T) views.get(id);
            if (childView == null) {
                childView = (T) parent.findViewById(id);
                views.put(id, childView);
            }
            return childView;
        }
    }

}
