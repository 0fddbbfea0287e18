/*
 * Backs a list view of print devices. getView inflates or reuses a row, then fills in name, code
 * and status from each PrintDevDto. It marks the row's radio image as selected when the device id
 * is in a shared set of selected ids. That set can be read live or replaced, and replacing it
 * redraws the list; the nested holder caches child views in each row's tag.
 */
package com.dalmetor.printdev.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.entity.PrintDevDto;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description: 打印设备列表适配器
 */
public class PrintDevAdapter extends BaseAdapter {


    private List<PrintDevDto> devList;
    private Context context;
    /**
     * Selection is keyed by device id rather than list position, so it survives a reordering of
     * devList.
     */
    private Set<String> selectedDevIds = new HashSet<String>();


    public PrintDevAdapter(List<PrintDevDto> devList, Context context) {
        this.devList = devList;
        this.context = context;
    }


    /**
     * Returns the live set, so edits made through it change the selection, but they only show
     * after notifyDataSetChanged.
     */
    public Set<String> getSelectedDevIds() {
        return selectedDevIds;
    }

    public void setSelectedDevIds(Set<String> selectedDevIds) {
        // A null argument becomes an empty set, so the contains call in getView never runs on
        // null. The refresh then redraws every visible row with the new selection.
        this.selectedDevIds = selectedDevIds != null ? selectedDevIds : new HashSet<String>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {//返回ListView中数据的个数
        return devList.size();
    }

    @Override
    public Object getItem(int position) {//返回ListView中某一位置对应的数据项
        return devList.get(position);
    }

    @Override
    public long getItemId(int position) {//返回ListView某一位置数据项的ID
        // The id is just the position, so it changes whenever items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_print_dev, parent, false);
        }

        TextView titleTextView = ViewHolder.findView(convertView, R.id.item_printDev_name);
        TextView codeTextView = ViewHolder.findView(convertView, R.id.item_printDev_code);
        TextView statusTextView = ViewHolder.findView(convertView, R.id.item_printDev_status);
        ImageView radioButton = ViewHolder.findView(convertView, R.id.item_printDev_radioButton);

        PrintDevDto data = devList.get(position);
        radioButton.setVisibility(View.VISIBLE);
        //设置radioButton选择状态
        if (selectedDevIds.contains(data.getAtom().getDevId())) {
            // Both branches set the state, because a recycled row still holds the state of the
            // device it showed before; with selected ids {A}, a row for A is selected and a row
            // for B is cleared.
            radioButton.setSelected(true);
        } else {
            radioButton.setSelected(false);
        }

        titleTextView.setText("设备名称：" + data.getAtom().getDevName());
        codeTextView.setText("设备编码：" + data.getAtom().getDevNo());
        statusTextView.setText("设备状态：" + data.getStatusDesc());

        return convertView;
    }

    // 以视图的tag缓存子视图，避免重复findViewById
    private static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View view, int id) {
            // The row's tag is reserved for this SparseArray keyed by view id; any other object
            // set as the row's tag would make this cast fail.
            SparseArray<View> holder = (SparseArray<View>) view.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                view.setTag(holder);
            }
            View childView = holder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                holder.put(id, childView);
            }
            return (T) childView;
        }
    }


}
