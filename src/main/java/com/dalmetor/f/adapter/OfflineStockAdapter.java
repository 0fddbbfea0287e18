/*
 * Lists offline stock bills as cards with bill code, target storage, two quantities and a status
 * name. The bill code is split into three text views so the first match of the current search
 * keyword can be styled on its own. setKeyword changes the keyword and redraws. The fixed mode
 * chosen at construction picks the label of the paper quantity. Card margins depend on position so
 * that gaps between cards stay even.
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
import com.dalmetor.smart.stockBill.entity.db.BillDb;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.lib.util.StringUtils;

import java.util.List;

public class OfflineStockAdapter extends BaseAdapter {
    private Context context;
    private List<BillDb> bills;
    private String keyword;
    /**
     * Read only in getView to choose the quantity label. Values other than 20 and 30 leave the
     * layout's own label text.
     */
    private int mode;
    /**
     * The initial 10 is replaced in the constructor by 10dp converted to pixels, so the field
     * holds pixels.
     */
    private int margin = 10;

    public OfflineStockAdapter(Context context, List<BillDb> bills, int mode){
        this.context = context;
        this.bills = bills;
        this.mode = mode;
        this.margin = DensityUtils.dp2px(context, 10.0F);
    }

    /**
     * A null or empty keyword turns off highlighting, because getView then puts the whole code in
     * the left view.
     */
    public void setKeyword(String keyword){
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_offline_stock,parent,false);
        }
        CardView cardLayout = ViewFinder.findView(convertView,R.id.item_cardLayout);
        TextView billCode_left = ViewFinder.findView(convertView,R.id.item_billCode_left);
        TextView billCode_keyword = ViewFinder.findView(convertView,R.id.item_billCode_keyword);
        TextView billCode_right = ViewFinder.findView(convertView,R.id.item_billCode_right);
        TextView targetStorageName = ViewFinder.findView(convertView,R.id.item_targetStorageName);
        TextView billNum = ViewFinder.findView(convertView,R.id.item_billNum);
        TextView paperNumTitile = ViewFinder.findView(convertView,R.id.item_paperNumTitile);
        TextView paperNum = ViewFinder.findView(convertView,R.id.item_paperNum);
        TextView billState = ViewFinder.findView(convertView,R.id.item_billState);

        BillDb item = bills.get(position);
        String billCode = item.getBillCode();
        // Only the first match is split out, since indexOf finds the earliest one. For example,
        // code "AB123CD" with keyword "123" gives left "AB", keyword "123", right "CD". If the
        // keyword starts the code, left is empty.
        if(!StringUtils.isEmpty(keyword) && billCode.contains(keyword)){
            billCode_left.setText(billCode.substring(0, billCode.indexOf(keyword)));
            billCode_keyword.setText(keyword);
            billCode_right.setText(billCode.substring(billCode.indexOf(keyword) + keyword.length()));
        } else {
            // The keyword and right views are cleared here so that a recycled row does not keep
            // fragments of an earlier split.
            billCode_left.setText(billCode);
            billCode_keyword.setText("");
            billCode_right.setText("");
        }
        targetStorageName.setText(item.getTargetStorageName());
        // Mode 20 shows the outbound-quantity label and mode 30 the inbound-quantity label.
        if(mode == 20){
            paperNumTitile.setText("出库数量:");
        } else if(mode == 30){
            paperNumTitile.setText("入库数量:");
        }
        billNum.setText(item.getBillNum());
        paperNum.setText(item.getPaperNum());
        billState.setText(BillStateFormatter.getStatusName(item.getBillState()));

        // The cast assumes the card's parent in item_offline_stock is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cardLayout.getLayoutParams();
        // Only the first card gets a top margin; the others get a bottom margin only. Each gap
        // between cards is then one margin instead of two. Both branches run so a recycled card
        // drops its old top margin.
        if(position == 0){
            params.setMargins(margin,margin,margin,margin);
        } else {
            params.setMargins(margin,0,margin,margin);
        }
        cardLayout.setLayoutParams(params);

        return convertView;
    }

    //使用SparseArray存储View
    private static class ViewFinder {
        /**
         * Keeps the found children in a SparseArray held in the row's tag, so the nine lookups
         * above cost findViewById only on the first bind of each inflated row. An id that is not
         * found is cached as null and searched again on the next call.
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
