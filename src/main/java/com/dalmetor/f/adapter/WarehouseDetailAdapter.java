/*
 * Shows bill line items with location, codes, colour and size, plus a combined quantity text made
 * of the demand, bill and difference numbers. setItems swaps the item list and setHideDiff forces
 * the difference column to zero; both redraw at once.
 */
package com.dalmetor.f.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.smart.stockBill.entity.BillItem;

import java.util.List;

public class WarehouseDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Must not be null, since getCount calls size() on it.
     */
    private List<BillItem> items;
    // 为 true 时差异数量显示为 0
    private boolean hideDiff;

    public WarehouseDetailAdapter(Context context, List<BillItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Replaces the list reference without copying, so later changes made by the caller appear
     * after the next redraw.
     */
    public void setItems(List<BillItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setHideDiff(boolean hideDiff) {
        this.hideDiff = hideDiff;
        this.notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_warehouse_detail, parent, false);
        }

        LinearLayout layout = ViewHolder.findView(convertView, R.id.item_layout);
        TextView storageView = ViewHolder.findView(convertView, R.id.item_locationName);
        TextView spuCodeView = ViewHolder.findView(convertView, R.id.item_spuCode);
        TextView barCodeView = ViewHolder.findView(convertView, R.id.item_barCode);
        TextView colorSizeView = ViewHolder.findView(convertView, R.id.item_color_size);
        TextView numView = ViewHolder.findView(convertView, R.id.item_num);

        BillItem item = items.get(position);
        // An empty location name shows as --.
        storageView.setText(StringUtils.isEmpty(item.getLocationName())
                ? "--" : item.getLocationName());
        spuCodeView.setText(item.getSpuCode());
        barCodeView.setText(item.getBarCode());
        // Colour and size are joined by a slash, so Red and M give Red/M; a null part prints as
        // null.
        colorSizeView.setText(item.getColorName() + "/" + item.getSizeName());

        // With demand 10, bill 7 and diff 3 the text is 10/7/3, and it becomes 10/7/0 once
        // hideDiff is true. The difference is hidden only in the display, not in the item.
        int diffNum = hideDiff ? 0 : item.getDiffNum();
        numView.setText(item.getDemandNum() + "/" +
                item.getBillNum() + "/" + diffNum);

        return convertView;
    }

    // 用 view 的 tag 中的 SparseArray 缓存子 View
    private static class ViewHolder {
        /**
         * Caches child views in the row's tag, so each id is looked up once per row view.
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
