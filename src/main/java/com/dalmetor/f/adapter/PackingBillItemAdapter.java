/*
 * Shows the items of a packing bill with location, SPU code, barcode, colour/size and a combined
 * quantity line. It reuses the warehouse detail row layout. A missing location is shown as a
 * placeholder. ViewFinder caches the child views of each recycled row in its tag.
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
import com.dalmetor.smart.stockBill.entity.WmsPackingBillItemAtom;

import java.util.List;

public class PackingBillItemAdapter extends BaseAdapter {
    private Context context;
    private List<WmsPackingBillItemAtom> items;

    public PackingBillItemAdapter(Context context, List<WmsPackingBillItemAtom> items){
        this.context = context;
        this.items = items;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_warehouse_detail,parent,false);
        }
        // Looked up for the cache but never read afterwards in this method.
        LinearLayout layout = ViewFinder.findView(convertView,R.id.item_layout);
        TextView locationName = ViewFinder.findView(convertView,R.id.item_locationName);
        TextView spuCode = ViewFinder.findView(convertView,R.id.item_spuCode);
        TextView barCode = ViewFinder.findView(convertView,R.id.item_barCode);
        TextView colorSize = ViewFinder.findView(convertView,R.id.item_color_size);
        TextView num = ViewFinder.findView(convertView,R.id.item_num);

        WmsPackingBillItemAtom item = items.get(position);
        // An empty location, and whatever else StringUtils.isEmpty treats as empty, shows "--" so
        // the cell is never blank.
        locationName.setText(StringUtils.isEmpty(item.getLocationName()) ? "--" : item.getLocationName());
        spuCode.setText(item.getSpuCode());
        barCode.setText(item.getBarCode());
        // Joins the two parts with a slash, for example "Blue/L".
        colorSize.setText(item.getColorName() + "/" + item.getSizeName());
        // Packs three numbers into one view as bill/packed/difference. For example, 10, 8 and 2
        // display as "10/8/2". The order must match the column header of the layout.
        num.setText(item.getBillNum() + "/" + item.getPackingNum() + "/" + item.getDiffNum());

        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Caches children by id in a SparseArray stored as the row's tag, so findViewById runs
         * once per id per inflated row. Ids that are not found stay null in the cache and are
         * searched again on the next call.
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
