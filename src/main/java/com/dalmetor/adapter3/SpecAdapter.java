/*
 * Shows one row per spec template entry, with its alias name beside the comma-joined names of the
 * values chosen for that spec. The chosen values live in a map keyed by spec id that callers
 * replace with setSpecValuesMap, while setSpecs swaps the rows; both redraw the list. getView
 * looks up each row's spec id in the map and formats the result with joinSpecValNames, so a spec
 * with no entry shows empty text.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.GoodsSpecTemPlateRefAtom;
import com.dalmetor.smart.commodity.entity.GoodsSpecValAtom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecAdapter extends BaseAdapter {
    public SpecAdapter(List<GoodsSpecTemPlateRefAtom> specs, Context context) {
        this.specs = specs;
        this.context = context;
        
        // Starts empty so rows show no chosen values until a map is supplied.
        specValuesMap = new HashMap<>();
    }
    
    /**
     * 拼接规格值名称
     * 
     * @param specValList
     *            规格值列表
     * @return 规格值名称拼接
     */
    private String joinSpecValNames(List<GoodsSpecValAtom> specValList) {
        // Values named Red and Blue build "Red,Blue," and the substring drops the last comma,
        // giving "Red,Blue". A single value gives its name alone, and null or empty input gives
        // "".
        if (specValList != null && specValList.size() > 0) {
            StringBuilder specValNameSb = new StringBuilder();
            for (GoodsSpecValAtom specVal : specValList) {
                specValNameSb.append(specVal.getSpecValName());
                specValNameSb.append(",");
            }
            
            return specValNameSb.substring(0, specValNameSb.length() - 1);
        }
        
        return "";
    }
    
    /**
     * 设置规格列表
     * 
     * @param specs
     *            规格列表
     */
    public void setSpecs(List<GoodsSpecTemPlateRefAtom> specs) {
        // A null list becomes an empty one, so getCount returns 0.
        if (specs != null) {
            this.specs = specs;
        } else {
            this.specs = new ArrayList<>();
        }
        
        notifyDataSetChanged();
    }
    
    /**
     * 设置规格ID与规格值映射
     * 
     * @param specValues
     *            规格ID与规格值映射
     */
    public void setSpecValuesMap(Map<String, List<GoodsSpecValAtom>> specValues) {
        // The map is kept as given, not copied; getView reads it on each redraw.
        specValuesMap = specValues;
        
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return specs.size();
    }
    
    @Override
    public Object getItem(int position) {
        return specs.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spec, parent, false);
        }
        
        // 规格名称
        TextView nameTv = ViewFinder.findView(convertView, R.id.specItem_name);
        // 选中的规格值名称
        TextView selecetedValTv = ViewFinder.findView(convertView, R.id.specItem_selectValue);
        
        GoodsSpecTemPlateRefAtom spec = specs.get(position);
        nameTv.setText(spec.getSpecAliasName());
        // A spec id absent from the map yields null, which joinSpecValNames turns into empty text.
        selecetedValTv.setText(joinSpecValNames(specValuesMap.get(spec.getSpecId())));
        
        return convertView;
    }
    
    private static class ViewFinder {
        @SuppressWarnings({ "unchecked", "unused" })
        public static <T extends View> T findView(View view, int id) {
            // Caches child views per view id in the row's tag, so findViewById runs once per id
            // for each inflated row.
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
    
    /** 规格列表 */
    private List<GoodsSpecTemPlateRefAtom> specs;
    
    /** 上下文对象 */
    private Context context;
    
    /** 选中的规格值 */
    private Map<String, List<GoodsSpecValAtom>> specValuesMap;
    
}
