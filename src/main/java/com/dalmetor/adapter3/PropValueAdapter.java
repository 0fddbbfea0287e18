/*
 * Lists selectable property values by name and marks the currently selected one with an image that
 * is shown only on its row. Selection is matched by value code rather than by object identity, so
 * a value with an equal code from another list still marks the row. setSelectedValue triggers a
 * redraw so the mark moves at once. The nested ViewFinder caches each row's child views in that
 * row's tag.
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
import com.dalmetor.smart.commodity.entity.BasePropValueDto;

import java.util.List;

/**
 * [属性值 适配器] <br/>
 * 
 */
public class PropValueAdapter extends BaseAdapter {
    /**
     * @param values 属性值列表
     * @param context 上下文对象
     */
    public PropValueAdapter(List<BasePropValueDto> values, Context context) {
        this.values = values;
        this.context = context;
    }
    
    /**
     * 设置选中的属性值
     * 
     * @param selectedValue 选中的属性值
     */
    public void setSelectedValue(BasePropValueDto selectedValue) {
        // Passing null clears the mark from every row.
        this.selectedValue = selectedValue;
        
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return values.size();
    }
    
    @Override
    public Object getItem(int position) {
        return values.get(position);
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
        BasePropValueDto value = values.get(position);
        nameTv.setText(value.getBasePropValueName());
        // Both branches set visibility, so a recycled row loses a stale mark.
        if (selectedValue != null && value.getBasePropValueCode().equals(selectedValue.getBasePropValueCode())) {
            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.GONE);
        }
        
        return convertView;
    }
    
    private static class ViewFinder {
        @SuppressWarnings({ "unchecked", "unused" })
        public static <T extends View> T findView(View view, int id) {
            // Keeps a SparseArray from view id to child view in the row's tag, so findViewById
            // runs once per id for each inflated row and later calls are lookups; the row's tag
            // must hold nothing else.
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
    
    /** 属性值列表 */
    private List<BasePropValueDto> values;
    
    /** 上下文对象 */
    private Context context;
    
    /** 选中的属性值 */
    private BasePropValueDto selectedValue;
    
}
