/*
 * Shows suppliers as rows with code and name, and marks the one selected supplier with an image.
 * setSelectedSupplier replaces the choice and triggers a redraw. getView matches rows by supplier
 * id, so an equal id in a separate SupplierDto object still counts as selected. ViewFinder caches
 * each row's child views in the row's tag.
 */
package com.dalmetor.f.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.entity.SupplierDto;

import java.util.List;

public class SupplierSelectAdapter extends BaseAdapter {

    /**
     * Null means no selection, and all markers are then hidden.
     */
    private SupplierDto selectedSupplier;
    private List<SupplierDto> suppliers;
    private Context context;

    public SupplierSelectAdapter(List<SupplierDto> suppliers,Context context){
        this.suppliers = suppliers;
        this.context = context;
    }

    /**
     * Holds at most one supplier. A new call replaces the old choice, and null clears it, before
     * every visible row is rebuilt.
     */
    public void setSelectedSupplier(SupplierDto item){
        this.selectedSupplier = item;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return suppliers.size();
    }

    @Override
    public Object getItem(int position) {
        return suppliers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_select,parent,false);
        }
        ImageView img = ViewFinder.findView(convertView,R.id.item_img);
        TextView code = ViewFinder.findView(convertView,R.id.item_code);
        TextView name = ViewFinder.findView(convertView,R.id.item_name);
        SupplierDto item = suppliers.get(position);
        name.setText(item.getSupplier().getSupplierName());
        code.setText(item.getSupplier().getSupplierCode());
        // Both sides read the id through getSupplier(). For example, a selection with id 12 shows
        // the marker only on rows whose supplier id equals 12.
        if(selectedSupplier != null && item.getSupplier().getSupplierId().equals(selectedSupplier.getSupplier().getSupplierId())){
            img.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's width, so text columns line up across
            // rows. Both branches run so recycled rows drop an old marker.
            img.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Lazily attaches a SparseArray cache to the row's tag and fills it by id on first lookup.
         * A null result is stored too, so that id is searched again on the next call.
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
