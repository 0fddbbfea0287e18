/*
 * Renders product property rows, each a title above a FlowLayout of check boxes, one box per value
 * of that property. Rows come from detailMap in its iteration order, and the row index doubles as
 * the property index. Values of properties 0 and 1 are enabled only if they appear in allowedFirst
 * or allowedSecond. selectedValues maps a property index to the index of its chosen value. select
 * and deselect update it and report both current choices to the selection listener, and binding
 * drops any choice whose value became disabled.
 */
package com.dalmetor.shop.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.view.FlowLayout;

import java.util.Map;
import java.util.Set;

public class PropertyDetailAdapter extends BaseAdapter {
    private Map<String, Set<String>> detailMap;
    private Set<String> allowedFirst; //第一属性可选的范围
    private Set<String> allowedSecond; //第二属性可选的范围
    private Context context;
    /**
     * Set on every row's FlowLayout so changes to its check boxes reach the caller; the layout's
     * tag holds the row position.
     */
    private FlowLayout.OnChildChangedListener childChangedListener;

    //key是对象按属性combo的索引，value是对应choice的索引
    private Map<Integer, Integer> selectedValues;
    private OnSelectionChangedListener selectionListener;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    private void bindValues(FlowLayout layout, Set<String> values, int propertyIndex){
        layout.removeAllViews();
        layout.invalidate();

        int j = 0;
        for(String value : values) {
            CheckBox checkBox = ((CheckBox)LayoutInflater.from(context).inflate(R.layout.view_detail_value, null));
            // Margins are in pixels: 40 to the right of each box, 5 above and below, and none to
            // the left.
            ViewGroup.MarginLayoutParams clp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            clp.rightMargin = 40;
            clp.leftMargin = 0;
            clp.topMargin = 5;
            clp.bottomMargin = 5;
            checkBox.setText(value);

            // Properties past index 1 skip both checks and keep the enabled state from the
            // inflated layout.
            if(propertyIndex == 0){
                if(allowedFirst.contains(value))
                    checkBox.setEnabled(true);
                else
                    checkBox.setEnabled(false);
            }
            else if(propertyIndex == 1){
                if(allowedSecond.contains(value))
                    checkBox.setEnabled(true);
                else
                    checkBox.setEnabled(false);
            }

            // j counts values in set iteration order, so a stored choice refers to the value at
            // that position; e.g. a stored 2 checks the third value. A stored choice whose box is
            // disabled is removed here without calling the selection listener.
            if(selectedValues.get(propertyIndex) != null && selectedValues.get(propertyIndex) == j){
                if(checkBox.isEnabled() == false) //该值已经不可选，强制取消选择
                    selectedValues.remove(propertyIndex);
                else
                    checkBox.setChecked(true);
            }
            else
                checkBox.setChecked(false);

            layout.addView(checkBox, clp);

            j++;
        }

    }

    //0:未选；1：第一属性，2：第二属性；3：两个属性都选了
    public int getSelectionState(){
        // The state follows from which keys exist: one entry under key 0 gives 1, one entry under
        // any other key gives 2, two entries give 3, and none or more than two give 0.
        int height = selectedValues.size();
        if(height == 0)
            return 0;
        else if(height == 1){
            if(selectedValues.get(0) != null)
                return 1;
            else if(height == 1)
                return 2;
        }
        else if (height == 2)
            return 3;

        return 0;
    }

    /**
     * Requires a choice for property 0; with none, unboxing the null from the map throws
     * NullPointerException.
     */
    public int getFirstSelected(){
        return selectedValues.get(0);
    }

    /**
     * Likewise requires a choice for property 1, or unboxing throws.
     */
    public int getSecondSelected(){
        return selectedValues.get(1);
    }

    /**
     * True only when the property has a stored choice equal to the given value index.
     */
    public boolean isSelected(int index, int value){
        if(selectedValues.containsKey(index) && selectedValues.get(index) == value)
            return true;

        return false;
    }

    /**
     * Either argument passed to the listener may be null when that property has no choice.
     */
    public void select(int index, int value){
        selectedValues.put(index, value);
        selectionListener.onSelectionChanged(selectedValues.get(0), selectedValues.get(1));
    }

    public void deselect(int index){
        selectedValues.remove(index);
        selectionListener.onSelectionChanged(selectedValues.get(0), selectedValues.get(1));
    }

    @Override
    public int getCount() {
        return detailMap != null?detailMap.size():0;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_detail_property, parent, false);

        // Walks the map entries to the position-th one, so row order depends on the map keeping a
        // stable iteration order.
        int i = 0;
        TextView title = ViewHolder.findView(convertView, R.id.item_detail_title);
        Set<String> value = null;
        String titleStr = null;
        for(Map.Entry<String, Set<String>> entry : detailMap.entrySet()) {
            if(i == position) {
                titleStr = entry.getKey();
                value = entry.getValue();
                break;
            }

            i++;
        }
        title.setText(titleStr);

        FlowLayout layout = ViewHolder.findView(convertView, R.id.item_detail_value);
        layout.setOnChildChangedListener(childChangedListener);
        Log.d("PropertyDetail", "-->>119 position=" + position);
        // Tags the layout with its row position, which is also the property index passed to
        // bindValues.
        layout.setTag(position);
        bindValues(layout, value, position);

        return convertView;
    }

    public void setAllowedFirst(Set<String> allowedFirst) {
        this.allowedFirst = allowedFirst;
    }

    public void setAllowedSecond(Set<String> allowedSecond) {
        this.allowedSecond = allowedSecond;
    }

    public void setOnChildChangedListener(FlowLayout.OnChildChangedListener childChangedListener){
        this.childChangedListener = childChangedListener;
    }

    private static class ViewHolder{
        public static <T extends View> T findView(View convertView, int id){
            SparseArray<View> viewHolder = (SparseArray) convertView.getTag();

            if(viewHolder == null){
                viewHolder = new SparseArray<>();
                convertView.setTag(viewHolder);
            }

            View childView = viewHolder.get(id);

            if(childView == null){
                childView = convertView.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }

    /**
     * Receives the chosen value index for property 0 and for property 1; either may be null.
     */
    public interface OnSelectionChangedListener{
        public void onSelectionChanged(Object index, Object value);
    }
}
