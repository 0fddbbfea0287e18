/*
 * Lists StorageDto entries as selectable rows with the storage name, storage code and a marker
 * image. The marker is shown only where the storage id equals that of the current selection.
 * setSelected records the choice and requests a redraw. getView then binds every visible row
 * again, reusing recycled rows and the child views cached by ViewHolder.findView.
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
import com.dalmetor.smart.stockBill.entity.StorageDto;

import java.util.List;

public class StorageSelectAdapter extends BaseAdapter {
    private Context context;
    private List<StorageDto> storages;
    /**
     * Null means nothing is selected, and every row's marker is hidden.
     */
    private StorageDto selected;
    public StorageSelectAdapter(List<StorageDto> storages,Context context){
        this.storages=storages;
        this.context=context;
    }

    public void setSelected(StorageDto selected) {
        this.selected=selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return storages.size();
    }

    @Override
    public Object getItem(int position) {
        return storages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so it names a row only until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater=LayoutInflater.from(context);
            convertView=inflater.inflate(R.layout.item_in_storage_select,parent,false);
        }
        ImageView inStorageSelectItem_img = ViewHolder.findView(convertView, R.id.inStorageSelectItem_img);
        TextView inStorageSelectItem_code = ViewHolder.findView(convertView, R.id.inStorageSelectItem_code);
        TextView inStorageSelectItem_name = ViewHolder.findView(convertView, R.id.inStorageSelectItem_name);

        StorageDto storageDto = storages.get(position);

        inStorageSelectItem_name.setText(storageDto.getAtom().getName());
        inStorageSelectItem_code.setText(storageDto.getAtom().getStorageCode());

        // Ids are compared with equals, so a selection that is a separate StorageDto with the same
        // storage id still marks this row. For example, a selected id S1 marks only rows whose id
        // is S1.
        if(selected!=null&&storageDto.getAtom().getStorageId().equals(selected.getAtom().getStorageId())){
            inStorageSelectItem_img.setVisibility(View.VISIBLE);
        }else{
            inStorageSelectItem_img.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }


    private static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View cacheView, int id) {
            // Each child view is looked up once per row view, then served from the SparseArray in
            // the row's tag, so later binds of a recycled row skip findViewById.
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
