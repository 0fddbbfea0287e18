/*
 * Lists packing bills as cards showing code, state name, date, bill quantity, packed quantity and
 * difference. Each value is copied straight from a WmsPackingBillDto getter without formatting.
 * The top margin depends on position so cards are evenly spaced. ViewFinder caches each card's
 * child views in its tag, so recycled rows skip repeated lookups.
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

import androidx.cardview.widget.CardView;

import com.dalmetor.R;
import com.dalmetor.smart.stockBill.entity.WmsPackingBillDto;
import com.dalmetor.util.DensityUtils;

import java.util.List;

public class PackingBillAdapter extends BaseAdapter {
    private Context context;
    private List<WmsPackingBillDto> items;
    /**
     * The initial value is overwritten in the constructor with 10dp in pixels. On a screen with
     * density 2.0 that is 20px.
     */
    private int margin = 10;

    public PackingBillAdapter(Context context, List<WmsPackingBillDto> items){
        this.context = context;
        this.items = items;
        this.margin = DensityUtils.dp2px(context, 10.0F);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_packing_bill,parent,false);
        }
        CardView cardLayout = ViewFinder.findView(convertView,R.id.item_cardLayout);
        TextView billCode = ViewFinder.findView(convertView,R.id.item_billCode);
        TextView billState = ViewFinder.findView(convertView,R.id.item_billState);
        TextView billDate = ViewFinder.findView(convertView,R.id.item_billDate);
        TextView billNum = ViewFinder.findView(convertView,R.id.item_billNum);
        TextView packingNum = ViewFinder.findView(convertView,R.id.item_packingNum);
        TextView diffNum = ViewFinder.findView(convertView,R.id.item_diffNum);

        WmsPackingBillDto item = items.get(position);
        billCode.setText(item.getBillCode());
        // The state text comes already named from the dto, unlike the offline stock list, which
        // formats a raw state itself.
        billState.setText(item.getBillStateName());
        billDate.setText(item.getBillDate());
        billNum.setText(item.getBillNum());
        packingNum.setText(item.getPackingNum());
        diffNum.setText(item.getDiffNum());

        // The cast requires the card to sit directly inside a LinearLayout in item_packing_bill,
        // otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardLayout.getLayoutParams();
        // The first card gets margin on all four sides. Later cards skip the top margin, because
        // the card above already leaves a bottom margin of the same size. Setting both cases keeps
        // recycled cards from keeping the wrong top margin.
        if(position == 0){
            params.setMargins(margin,margin,margin,margin);
        } else {
            params.setMargins(margin,0,margin,margin);
        }
        // Setting the params again makes the card lay out with the changed margins.
        cardLayout.setLayoutParams(params);

        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Lazily creates a per-row SparseArray cache in the view tag and fills it on first lookup
         * of each id. A null result from findViewById is cached too, so that id is looked up again
         * on the next bind.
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
