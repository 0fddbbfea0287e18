/*
 * ListView adapter for spec groups. Each row shows the group name, an "add" view, and a flow of
 * checkboxes for the group's values. One map keyed by spec value id holds every checked value
 * across all groups; binding reads it, checkbox listeners update it, and owners read or replace
 * it. In mode 2 all checked values must share one physical group id, tracked in physicalGroupId. A
 * value from another group is unchecked again with a toast.
 */
package com.dalmetor.adapter3;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ToastUtils2;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.member.view.FlowLayout;
import com.dalmetor.smart.commodity.entity.GoodsSpecGroupDto;
import com.dalmetor.smart.commodity.entity.GoodsSpecValAtom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecSelectAdapter extends BaseAdapter {

    private Context context;
    private List<GoodsSpecGroupDto> groups;
    /**
     * Mode 2 turns on the single-physical-group rule. Any other value, including the default 0,
     * lets values be checked freely.
     */
    private int mode;
    /**
     * In mode 2 this holds the physical group of the current selection. Null or empty lets the
     * next checked value start a group.
     */
    private String physicalGroupId;
    private View.OnClickListener clickListener;
    private Map<String, GoodsSpecValAtom> checkedValues;

    public SpecSelectAdapter(Context context, List<GoodsSpecGroupDto> groups) {
        this.context = context;
        this.groups = groups;
        checkedValues = new HashMap<>();
    }

    public Map<String, GoodsSpecValAtom> getCheckedValues() {
        return checkedValues;
    }

    public void setPhysicalGroupId(String physicalGroupId) {
        this.physicalGroupId = physicalGroupId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. setGroups never stores null.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(null == convertView){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_spec_select, parent, false);
        }

        // ViewFinder keeps its cache in the row's tag, so nothing else may set a tag on the row
        // view itself.
        final TextView text_specname = ViewFinder.findCachedView(convertView,R.id.spec_group_name);
        final TextView text_add = ViewFinder.findCachedView(convertView,R.id.spec_value_add);
        final View spec_line = ViewFinder.findCachedView(convertView,R.id.spec_group_line);
        final FlowLayout layout_content = ViewFinder.findCachedView(convertView,R.id.spec_group_items);

        GoodsSpecGroupDto group = groups.get(position);

        text_specname.setText(group.getAtom().getName());

        // The add view's tag carries the group atom, so one shared listener can tell which group
        // was tapped.
        if(clickListener != null){
            text_add.setOnClickListener(clickListener);
            text_add.setTag(group.getAtom());
        }

        if(group.getSpecValList() == null || group.getSpecValList().size() == 0){
            // 显示规格组名称即可
            spec_line.setVisibility(View.GONE);
            layout_content.setVisibility(View.GONE);
        }else{
            spec_line.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.VISIBLE);

            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // MarginLayoutParams takes pixels, so these margins are 10px and do not scale with
            // density.
            params.rightMargin = 10;
            params.leftMargin = 10;
            params.topMargin = 10;
            params.bottomMargin = 10;

            // A recycled row still holds the previous group's checkboxes, so they are removed
            // before rebuilding.
            layout_content.removeAllViews();

            for (final GoodsSpecValAtom specValAtom : group.getSpecValList()) {
                CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.item_spec_checkbox,null, false);
                checkBox.setTag(specValAtom);
                checkBox.setText(specValAtom.getSpecValName());
                layout_content.addView(checkBox,params);
                // The checked state is restored before the listener is attached, so restoring from
                // the map does not fire onCheckedChanged.
                if(checkedValues.containsKey(specValAtom.getSpecValId())){
                    checkBox.setChecked(true);
                }else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // 模式2下只能在同一物理组内选择
                            if(mode == 2){
                                // Example: with physicalGroupId "A", checking an "A" value adds
                                // it. Checking a "B" value shows the toast and unchecks the box,
                                // which re-enters this listener with isChecked false. That removal
                                // finds nothing and then resets physicalGroupId from the remaining
                                // entries.
                                if(StringUtils.isEmpty(physicalGroupId) || specValAtom.getPhysicalGroupId().equals(physicalGroupId)){
                                    physicalGroupId = specValAtom.getPhysicalGroupId();
                                    checkedValues.put(specValAtom.getSpecValId(), specValAtom);
                                }else{
                                    ToastUtils2.showCenterToast(context,"不可跨组选择");
                                    buttonView.setChecked(false);
                                }
                            }else{
                                checkedValues.put(specValAtom.getSpecValId(), specValAtom);
                            }
                        } else {
                            checkedValues.remove(specValAtom.getSpecValId());
                            if(mode == 2){
                                if(checkedValues.size() > 0){
                                    // HashMap order is unspecified, so any entry may supply the
                                    // id. In mode 2 all entries share one group, so the result is
                                    // the same.
                                    for (Map.Entry<String,GoodsSpecValAtom> tmpNode:checkedValues.entrySet()){
                                        physicalGroupId = tmpNode.getValue().getPhysicalGroupId();
                                        break;
                                    }
                                }else{
                                    // With nothing checked the lock is cleared, and the next
                                    // checked value sets the group.
                                    physicalGroupId = null;
                                }
                            }
                        }
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Null becomes an empty list, and notifyDataSetChanged rebuilds every visible row.
     */
    public void setGroups(List<GoodsSpecGroupDto> groups) {
        if(groups != null){
            this.groups = groups;
        }else{
            this.groups = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * The caller's map is used by reference and edited by later checkbox changes. physicalGroupId
     * is not recomputed from it.
     */
    public void setCheckedValues(Map<String, GoodsSpecValAtom> checkedValues) {
        this.checkedValues = checkedValues;
        notifyDataSetChanged();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private static class ViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View view, int id) {
            // The row's tag must be null or a SparseArray, or this cast fails.
            SparseArray<View> cache = (SparseArray<View>) view.getTag();
            if (cache == null) {
                cache = new SparseArray<View>();
                view.setTag(cache);
            }
            View childView = cache.get(id);
            // An id not found in the row is cached as null, and cache.get then misses again, so it
            // is looked up on each call.
            if (childView == null) {
                childView = view.findViewById(id);
                cache.put(id, childView);
            }
            return (T) childView;
        }
    }
}
