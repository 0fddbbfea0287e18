/*
 * Lists picking bills as cards with code, state description, date, demand quantity, bill quantity
 * and difference. Each value is copied straight from a WmsPickingBillAtom getter. Card margins are
 * chosen by position so spacing between cards stays even. ViewFinder caches each card's children
 * in its tag for recycled views.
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
import com.dalmetor.smart.stockBill.entity.WmsPickingBillAtom;
import com.dalmetor.util.DensityUtils;

import java.util.List;

public class PickingBillAdapter extends BaseAdapter {
    private Context context;
    private List<WmsPickingBillAtom> items;
    /**
     * Holds pixels. The constructor replaces the 10 with DensityUtils.dp2px of 10dp, so spacing
     * scales with screen density.
     */
    private int margin = 10;

    public PickingBillAdapter(Context context, List<WmsPickingBillAtom> items){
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_picking_bill,parent,false);
        }
        CardView cardLayout = ViewFinder.findView(convertView,R.id.item_cardLayout);
        TextView billCode = ViewFinder.findView(convertView,R.id.item_billCode);
        TextView billState = ViewFinder.findView(convertView,R.id.item_billState);
        TextView billDate = ViewFinder.findView(convertView,R.id.item_billDate);
        TextView demandNum = ViewFinder.findView(convertView,R.id.item_demandNum);
        TextView billNum = ViewFinder.findView(convertView,R.id.item_billNum);
        TextView diffNum = ViewFinder.findView(convertView,R.id.item_diffNum);

        WmsPickingBillAtom item = items.get(position);
        billCode.setText(item.getBillCode());
        // The state text is the description supplied by the atom, not a code formatted here.
        billState.setText(item.getBillStateDesc());
        billDate.setText(item.getBillDate());
        demandNum.setText(item.getDemandNum());
        billNum.setText(item.getBillNum());
        diffNum.setText(item.getDiffNum());

        // Assumes item_picking_bill places the card directly inside a LinearLayout. Another parent
        // layout would make this cast throw.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardLayout.getLayoutParams();
        // The top margin appears only above the first card. Every card keeps a bottom margin, so
        // the gap between cards is a single margin. Both branches are needed because a recycled
        // first-row card may be reused lower in the list.
        if(position == 0){
            params.setMargins(margin,margin,margin,margin);
        } else {
            params.setMargins(margin,0,margin,margin);
        }
        // The params are set back on the card so it lays out with the new margins.
        cardLayout.setLayoutParams(params);

        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Stores a SparseArray of looked-up children in the row's tag on first use, then returns
         * cached views by id. Missing ids are cached as null and retried on later binds.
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
