/*
 * Lists tactics types by name and marks the single selected one with an image. setSelected stores
 * the choice and redraws. getView compares each row's id with the selected id, so a different
 * object carrying the same id still counts as selected.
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
import com.dalmetor.smart.stockBill.entity.TacticsTypeDto;

import java.util.List;

public class TacticsTypeAdapter extends BaseAdapter {

    private Context context;

    private List<TacticsTypeDto> items;
    /**
     * Null means no row is marked.
     */
    private TacticsTypeDto selected;

    public TacticsTypeAdapter(List<TacticsTypeDto> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setSelected(TacticsTypeDto selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tactics_type_select, parent, false);
        }

        ImageView imgView = ViewHolder.findView(convertView, R.id.item_img);
        TextView nameView = ViewHolder.findView(convertView, R.id.item_name);

        TacticsTypeDto item = items.get(position);
        nameView.setText(item.getName());

        // item.getId() must not be null, since equals is called on it. INVISIBLE rather than GONE
        // keeps the image's space, so names line up whether or not a row is marked.
        if (selected != null && item.getId().equals(selected.getId())) {
            imgView.setVisibility(View.VISIBLE);
        } else {
            imgView.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    // 用 view 的 tag 中的 SparseArray 缓存子 View
    private static class ViewHolder {
        /**
         * Same tag-based child cache as in the other adapters: one SparseArray per row view,
         * filled on the first lookup of each id.
         */
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View view, int id) {
            SparseArray<View> viewTag = (SparseArray<View>) view.getTag();
            if (viewTag == null) {
                viewTag = new SparseArray();
                view.setTag(viewTag);
            }
            View childView = viewTag.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewTag.put(id, childView);
            }
            return (T) childView;
        }
    }

}
