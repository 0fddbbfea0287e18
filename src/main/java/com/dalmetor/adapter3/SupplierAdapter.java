/*
 * Lists suppliers by name in the same select-item layout as property values, showing the mark
 * image only on the row whose supplier id equals the selected supplier's id. setSelectedSupplier
 * stores the choice and redraws. The nested ViewFinder caches each row's child views in its tag.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.entity.SupplierAtom;

import java.util.List;

/**
 * [供应商 适配器] <br/>
 * 
 */
public class SupplierAdapter extends BaseAdapter {
    /**
     * @param suppliers 供应商列表
     * @param context 上下文对象
     */
    public SupplierAdapter(List<SupplierAtom> suppliers, Context context) {
        this.suppliers = suppliers;
        this.context = context;
    }
    
    /**
     * 设置选中的供应商
     * 
     * @param selectedSupplier 选中的供应商
     */
    public void setSelectedSupplier(SupplierAtom selectedSupplier) {
        // Null clears the mark from all rows.
        this.selectedSupplier = selectedSupplier;
        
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
        // Positions serve as ids.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prop_select, parent, false);
        }
        
        ImageView imgView = ViewFinder.findView(convertView, R.id.propSelectItem_img);
        TextView nameTv = ViewFinder.findView(convertView, R.id.propSelectItem_name);
        SupplierAtom supplier = suppliers.get(position);
        nameTv.setText(supplier.getSupplierName());
        // Matching by id rather than by reference lets a supplier object from another source
        // select the row; both branches set visibility so recycled rows drop stale marks.
        if (selectedSupplier != null && supplier.getSupplierId().equals(selectedSupplier.getSupplierId())) {
            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    private static class ViewFinder {
        @SuppressWarnings({ "unchecked", "unused" })
        public static <T extends View> T findView(View view, int id) {
            // Keeps a SparseArray from view id to child view in the row's tag, so each id is
            // looked up with findViewById only once per inflated row.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                view.setTag(viewHolder);
            }
            
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            
            return (T)childView;
        }
    }
    
    /** 供应商列表 */
    private List<SupplierAtom> suppliers;
    
    /** 上下文对象 */
    private Context context;
    
    /** 选中的供应商 */
    private SupplierAtom selectedSupplier;
    
}
