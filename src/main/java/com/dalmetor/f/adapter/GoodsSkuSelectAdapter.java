/*
 * Shows goods SKUs as checkbox rows labelled with their code string, and lets the user pick
 * several of them. The picks live in a map from list index to the SKU at that index.
 * toggleSelection updates the map and triggers a redraw, and getView derives each checkbox's state
 * from the map. ViewFinder caches the row's children in the view tag so recycled rows skip
 * repeated lookups.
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
import com.dalmetor.smart.stockBill.entity.ExtGoodsSkuBaseDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSkuSelectAdapter extends BaseAdapter {
    private Context context;
    private List<ExtGoodsSkuBaseDto> items;
    /**
     * Index-keyed selection. The stored value is the SKU read at toggle time, not re-read from
     * items.
     */
    private Map<Integer,ExtGoodsSkuBaseDto> selectedItems = new HashMap<>();

    public GoodsSkuSelectAdapter(Context context, List<ExtGoodsSkuBaseDto> items){
        this.context = context;
        this.items = items;
    }

    public void clearSelection() {
        selectedItems.clear();
    }

    /**
     * Removes the index if present, otherwise stores items.get(position), which throws for a
     * position outside the list. The redraw then refreshes every visible checkbox.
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
     * Hands out the live map, not a copy, so callers see later toggles and can clear entries
     * themselves.
     */
    public Map<Integer,ExtGoodsSkuBaseDto> getSelectedItems(){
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
            // Reuses the scan-detail row layout, so the SKU code fills the same checkbox view that
            // scan codes use.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_scan_detail,parent,false);
        }
        CheckBox scanDetailCode = ViewFinder.findView(convertView,R.id.item_scanDetail_code);
        ExtGoodsSkuBaseDto item = items.get(position);
        scanDetailCode.setText(item.getCodeStr());
        // Set in both branches because convertView may be a recycled row that was checked for
        // another SKU.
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
         * Lazily builds a per-row id-to-view cache in the tag on first use, then serves later
         * lookups from it. Ids that findViewById cannot resolve are cached as null and looked up
         * again each time.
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
