/*
 * Feeds a list of customer addresses into a list view as single-choice rows, each with a check box
 * showing the name, phone and full address. One selected index is shared by getView, the click
 * handlers and the selection methods, and setting it redraws every row so only that row shows as
 * checked. Rows added by staff show an edit label and an edit button. A click on that button
 * passes the row and its address to AddressActionListener, which is also told whenever a row is
 * checked.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.smart.shop.entity.CustomAddressDto;

import java.util.List;

public class CustomAddressAdapter extends BaseAdapter {

    private List<CustomAddressDto> addresses;
    private Context context;
    /**
     * Index of the checked row, or -1 for none; it is not adjusted when the list shrinks, so
     * readers must bound-check it.
     */
    private int selectedPosition = -1;
    private AddressActionListener listener;

    public CustomAddressAdapter(List<CustomAddressDto> addresses, Context context, AddressActionListener listener) {
        this.addresses = addresses;
        this.context = context;
        this.listener = listener;
    }

    public void clear(){
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns null when nothing is selected or the index is past the end; for example after
     * clear() the index may still be 2 while the size is 0, which yields null.
     */
    public CustomAddressDto getSelectedAddress(){
        if(addresses.size() > selectedPosition && selectedPosition > -1)
            return addresses.get(selectedPosition);

        return null;
    }

    /**
     * With 4 addresses this selects index 3; an empty or null list leaves the selection unchanged.
     */
    public void selectLast(){
        if(addresses != null && addresses.size() > 0){
            selectedPosition = addresses.size() - 1;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_express, parent, false);

        CheckBox express = ViewHolder.findView(convertView, R.id.freight_expressItem_name);
        TextView phone = ViewHolder.findView(convertView, R.id.freight_expressItem_phone);
        TextView address = ViewHolder.findView(convertView, R.id.freight_expressItem_address);
        TextView edit = ViewHolder.findView(convertView, R.id.freight_expressItem_isStaffAdd);
        TextView editBtn = ViewHolder.findView(convertView, R.id.freight_expressItem_edit);

        final CustomAddressDto dto = addresses.get(position);
        express.setText(dto.getCustomAddressAtom().getName());
        phone.setText(dto.getCustomAddressAtom().getTelephone());
        // The label is followed by province, city, area and detail address joined with no
        // separators.
        address.setText("地址：" + dto.getProvinceName() + dto.getCityName() + dto.getAreaName() + dto.getCustomAddressAtom().getDetailAddress());

        if(dto.getCustomAddressAtom().isIsStaffAdd()) {  //店员协助顾客添加的地址可以编辑
            edit.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
        }
        else{
            edit.setVisibility(View.GONE);
            editBtn.setVisibility(View.GONE);
        }

        // Because this runs on every bind, onAddressChecked fires again each time the selected row
        // is redrawn, not only on a click.
        if(selectedPosition == position) {
            express.setChecked(true); //设置成已选
            listener.onAddressChecked();
        }
        else
            express.setChecked(false);

        express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box has already toggled itself when onClick runs, so isChecked reports
                // the new state; checking stores the index and redraws so any other checked row
                // clears.
                if(express.isChecked()){
                    listener.onAddressChecked();
                    setSelectedPosition(position);
                }
                else
                    selectedPosition = -1;
            }
        });

        // The listener is set again on every bind, so a recycled row always reports its current
        // position and address.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onEditClick(position, dto);
            }
        });

        return convertView;
    }

    public interface AddressActionListener{
        public void onAddressChecked();
        public void onEditClick(int position, CustomAddressDto dto);
    }

    /**
     * Caches child views in a SparseArray stored as the row's tag, keyed by view id; the first
     * lookup for an id calls findViewById, and later binds of the recycled row reuse the stored
     * view, so the row's tag must not be used for anything else.
     */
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
}
