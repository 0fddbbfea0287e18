/*
 * Shows the goods lines of an offline warehouse bill. Each row holds the SPU code, colour/size,
 * two quantities and a difference count. A flag fixed at construction decides whether the
 * difference column appears. Rows are recycled, and ViewFinder caches their child views in the
 * row's tag.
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
import com.dalmetor.smart.stockBill.entity.db.BillGoodsDb;

import java.util.List;

public class OfflineWarehouseDetailAdapter extends BaseAdapter {
    private Context context;
    private List<BillGoodsDb> items;
    /**
     * Fixed for the adapter's lifetime, since there is no setter. It applies to every row alike.
     */
    private boolean hideDiff;

    public OfflineWarehouseDetailAdapter(Context context, List<BillGoodsDb> items , boolean hideDiff){
        this.context = context;
        this.items = items;
        this.hideDiff = hideDiff;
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
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_warehouse_detail,parent,false);
        }
        LinearLayout layout = ViewFinder.findView(convertView,R.id.item_layout);
        TextView spuCode = ViewFinder.findView(convertView,R.id.item_spuCode);
        TextView colorSize = ViewFinder.findView(convertView,R.id.item_color_size);
        TextView billNum = ViewFinder.findView(convertView,R.id.item_billNum);
        TextView paperNum = ViewFinder.findView(convertView,R.id.item_paperNum);
        TextView diffNum = ViewFinder.findView(convertView,R.id.item_diffNum);

        BillGoodsDb item = items.get(position);
        spuCode.setText(item.getSpuCode());
        // Joins colour and size with a slash. For example, "Red" and "M" give "Red/M". A null part
        // is shown as the text "null" by string concatenation.
        colorSize.setText(item.getColorName() + "/" + item.getSizeName());
        billNum.setText(item.getBillNum());
        paperNum.setText(item.getPaperNum());
        // The text is still set when the column is hidden, so turning the column on would need
        // only the visibility change.
        diffNum.setText(item.getDiffNum());
        // GONE rather than INVISIBLE, so the column takes no space when hidden. The visibility is
        // set in both branches because rows are recycled.
        if(hideDiff){
            diffNum.setVisibility(View.GONE);
        } else {
            diffNum.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Builds a SparseArray of children in the row's tag on the first lookup, then answers
         * later lookups for the same row from it. Ids not found are cached as null and searched
         * again each time. The tag must hold nothing else, because it is cast to SparseArray.
         */
        public static <T extends View> T findView(View parent, int id) {
            T childView;
            SparseArray<View> views = (SparseArray<View>) parent.getTag();
            if (views == null) {
                views = new SparseArray<View>();
                parent.setTag(views);
            }
            childView = (T) views.get(id);
            if (childView == null) {
                childView = (T) parent.findViewById(id);
                views.put(id, childView);
            }
            return childView;
        }
    }

}
