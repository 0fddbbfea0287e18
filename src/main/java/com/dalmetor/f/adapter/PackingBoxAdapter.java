/*
 * Drives an expandable list in which each group is a WmsPackingBillBoxDto and each child is one of
 * its item atoms. Group rows show box code, packed count and a step number, and reveal their scan
 * and tab areas only while expanded. Child rows show location, SPU code, barcode, colour/size and
 * packed quantity. Positions are written into view tags so the single click, long-click and editor
 * listeners supplied by the caller can tell which box or item was touched. setGroups and
 * setStepNums redraw at once, while the listener setters and setEnabled only affect rows bound
 * afterwards.
 */
package com.dalmetor.f.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillBoxDto;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillItemAtom;

import java.util.HashMap;
import java.util.List;

public class PackingBoxAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<WmsPackingBillBoxDto> groups;
    /**
     * Maps a group position to the step number shown for that box; groups without an entry, or a
     * null map, show 1.
     */
    private HashMap<Integer,Integer> stepNums;
    private TextView.OnEditorActionListener editorActionListener;
    private View.OnClickListener clickListener;
    private View.OnLongClickListener longClickListener;
    /**
     * Starts false, so the scan button, step field, code input and child rows stay disabled until
     * setEnabled(true) is called.
     */
    private boolean enabled;
    public PackingBoxAdapter(Context context, List<WmsPackingBillBoxDto> groups,View.OnClickListener clickListener){
        this.context=context;
        this.groups=groups;
        this.clickListener=clickListener;
    }
    public void setGroups(List<WmsPackingBillBoxDto> groups) {
        this.groups=groups;
        notifyDataSetChanged();
    }

    /**
     * No redraw is requested here, so rows already on screen keep their previous enabled state
     * until the list binds them again.
     */
    public void setEnabled(boolean enabled) {
        this.enabled=enabled;
    }
    public void setStepNums (HashMap<Integer,Integer> stepNums) {
        this.stepNums=stepNums;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItemAtoms().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs both positions into one id, e.g. group 2, child 5 gives 205; ids stay distinct
        // only while every group has fewer than 100 children.
        return groupPosition * 100 + childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_child_packing_box,parent,false);
        }
        LinearLayout childItem_layout = ViewHolder.findView(convertView, R.id.childItem_layout);
        TextView item_locationName = ViewHolder.findView(convertView, R.id.item_locationName);
        TextView item_spuCode = ViewHolder.findView(convertView, R.id.item_spuCode);
        TextView item_barCode = ViewHolder.findView(convertView, R.id.item_barCode);
        TextView item_color_size = ViewHolder.findView(convertView, R.id.item_color_size);
        TextView item_num = ViewHolder.findView(convertView, R.id.item_num);


        WmsPackingBillBoxDto wmsPackingBillBoxDto = groups.get(groupPosition);
        WmsPackingBillItemAtom wmsPackingBillItemAtom = wmsPackingBillBoxDto.getItemAtoms().get(childPosition);


        // An empty location name is shown as "--" so the column is never blank.
        item_locationName.setText(StringUtils.isEmpty(wmsPackingBillItemAtom.getLocationName())?"--":wmsPackingBillItemAtom.getLocationName());
        item_spuCode.setText(wmsPackingBillItemAtom.getSpuCode());
        item_barCode.setText(wmsPackingBillItemAtom.getBarCode());
        item_color_size.setText(wmsPackingBillItemAtom.getColorName()+"/"+wmsPackingBillItemAtom.getSizeName());
        item_num.setText(""+wmsPackingBillItemAtom.getPackingNum());
        // Group and child positions are stored under two keyed tags so the shared click and
        // long-click listeners can locate the tapped item atom.
        childItem_layout.setTag(R.id.id_tag1, groupPosition);
        childItem_layout.setTag(R.id.id_tag2, childPosition);
        childItem_layout.setOnClickListener(clickListener);
        childItem_layout.setOnLongClickListener(longClickListener);
        childItem_layout.setEnabled(enabled);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves unselectable; taps on them reach the caller only through the
        // click listener set on childItem_layout.
        return false;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getItemAtoms().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView= LayoutInflater.from(context).inflate(R.layout.item_group_packing_box,parent,false);
        }
        TextView boxGroupItem_packingNum = ViewHolder.findView(convertView, R.id.boxGroupItem_packingNum);
        TextView boxGroupItem_boxCode = ViewHolder.findView(convertView, R.id.boxGroupItem_boxCode);
        LinearLayout boxGroupItem_titleLayout = ViewHolder.findView(convertView, R.id.boxGroupItem_titleLayout);


        ImageView boxGroupItem_scanSearch = ViewHolder.findView(convertView, R.id.boxGroupItem_scanSearch);
        EditText boxGroupItem_code = ViewHolder.findView(convertView, R.id.boxGroupItem_code);
        TextView boxGroupItem_stepNum = ViewHolder.findView(convertView, R.id.boxGroupItem_stepNum);
        LinearLayout boxGroupItem_scanLayout = ViewHolder.findView(convertView, R.id.boxGroupItem_scanLayout);
        LinearLayout boxGroupItem_tabLayout = ViewHolder.findView(convertView, R.id.boxGroupItem_tabLayout);

        WmsPackingBillBoxDto wmsPackingBillBoxDto = groups.get(groupPosition);

        boxGroupItem_boxCode.setText(wmsPackingBillBoxDto.getBoxCode());
        boxGroupItem_packingNum.setText(""+wmsPackingBillBoxDto.getPackingNum());
        // A stored step number for this box overrides the default of 1.
        if(stepNums!=null&&stepNums.containsKey(groupPosition)){
            boxGroupItem_stepNum.setText(String.valueOf(stepNums.get(groupPosition)));
        }else{
            boxGroupItem_stepNum.setText("1");
        }

        // Collapsed groups give the scan and tab areas no space, so only expanded boxes expose
        // scanning.
        if (isExpanded) {
            boxGroupItem_scanLayout.setVisibility(View.VISIBLE);
            boxGroupItem_tabLayout.setVisibility(View.VISIBLE);
        } else {
            boxGroupItem_scanLayout.setVisibility(View.GONE);
            boxGroupItem_tabLayout.setVisibility(View.GONE);
        }

        // Each interactive view carries the group position as its plain tag, which is how the
        // shared listeners and the editor-action listener know which box an event belongs to.
        boxGroupItem_titleLayout.setTag(groupPosition);
        boxGroupItem_scanSearch.setTag(groupPosition);
        boxGroupItem_stepNum.setTag(groupPosition);
        boxGroupItem_code.setTag(groupPosition);


        boxGroupItem_titleLayout.setOnClickListener(clickListener);
        boxGroupItem_titleLayout.setOnLongClickListener(longClickListener);
        // The title row is never disabled, so its click and long-click listeners fire whatever
        // enabled is.
        boxGroupItem_scanSearch.setEnabled(enabled);
        boxGroupItem_scanSearch.setOnClickListener(clickListener);
        boxGroupItem_stepNum.setEnabled(enabled);
        boxGroupItem_stepNum.setOnClickListener(clickListener);
        boxGroupItem_code.setEnabled(enabled);
        // editorActionListener is still null here if setOnEditorActionListener has not been called
        // yet.
        boxGroupItem_code.setOnEditorActionListener(editorActionListener);

        return convertView;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener editorActionListener) {
        this.editorActionListener=editorActionListener;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener=longClickListener;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are declared unstable because they are derived from positions and change whenever
        // boxes or items move.
        return false;
    }



    private static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View cacheView, int id) {
            // The row's plain tag holds this view cache, so nothing else may store an object there
            // without breaking the cast.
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
