/*
 * Renders stock bills as cards in a list and tracks which ones the user has ticked. getView fills
 * each card and adapts titles and the counterparty side to the mode (20 outbound, 30 inbound). The
 * tick icon toggles the bill's id in selectedIds and then redraws all rows. Because the selection
 * is keyed by bill id rather than by row view, it survives view recycling; callers read it through
 * getSelectedIds.
 */
package com.dalmetor.f.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;
import com.dalmetor.pick.sound.BillStateFormatter;
import com.dalmetor.smart.stockBill.entity.BillAtom;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillStockAdapter extends BaseAdapter {

    private Context context;
    private List<BillAtom> items;
    /**
     * Ids of ticked bills. The set starts empty and changes only through icon taps or through the
     * set returned by getSelectedIds.
     */
    private Set<String> selectedIds;

    // 20 出库，30 入库
    private int mode;
    /**
     * Pixel sizes are computed once from dp values: 10 for card margins, 2 and 8 for icon padding.
     */
    private int cardMargin;
    private int selectPadding;
    private int unselectPadding;

    public BillStockAdapter(Context context, List<BillAtom> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;

        cardMargin = DensityUtils.dip2px(context, 10.0F);
        selectPadding = DensityUtils.dip2px(context, 2.0F);
        unselectPadding = DensityUtils.dip2px(context, 8.0F);

        selectedIds = new HashSet<>();
    }

    /**
     * Returns the live set, not a copy, so changes made by the caller show up on the next redraw.
     */
    public Set<String> getSelectedIds() {
        return selectedIds;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bill_stock, parent, false);
        }

        CardView cardLayout = ViewHolder.findView(convertView, R.id.item_cardLayout);
        TextView codeLeftView = ViewHolder.findView(convertView, R.id.item_billCode_left);
        TextView codeKeywordView = ViewHolder.findView(convertView, R.id.item_billCode_keyword);
        TextView codeRightView = ViewHolder.findView(convertView, R.id.item_billCode_right);
        TextView targetStorageDescView = ViewHolder.findView(convertView, R.id.item_targetStorageNameDesc);
        TextView targetStorageNameView = ViewHolder.findView(convertView, R.id.item_targetStorageName);
        TextView billNumTitle = ViewHolder.findView(convertView, R.id.item_billNumTitile);
        TextView billNumView = ViewHolder.findView(convertView, R.id.item_billNum);
        TextView paperNumTitle = ViewHolder.findView(convertView, R.id.item_paperNumTitile);
        TextView paperNumView = ViewHolder.findView(convertView, R.id.item_paperNum);
        TextView diffNumView = ViewHolder.findView(convertView, R.id.item_diffNum);
        TextView billStateView = ViewHolder.findView(convertView, R.id.item_billState);
        ImageView imgSelected = ViewHolder.findView(convertView, R.id.item_select);
        final BillAtom atom = items.get(position);

        codeLeftView.setText(atom.getBillCode());
        // The full code goes into the left view. The keyword and right parts are cleared so a
        // recycled row does not keep text from another bill.
        codeKeywordView.setText("");
        codeRightView.setText("");

        // Outbound shows the receiving storage, and shows the tick icon only for state 1. Inbound
        // shows the sending storage and always hides the icon. Any other mode sets none of these,
        // leaving whatever the recycled view held.
        if (mode == 20) {
            billNumTitle.setText("待出数量:");
            paperNumTitle.setText("出库数量:");
            targetStorageNameView.setText(atom.getInStorageName());
            targetStorageDescView.setText("收货方：");
            if (atom.getBillState() == 1) {
                imgSelected.setVisibility(View.VISIBLE);
            } else {
                imgSelected.setVisibility(View.GONE);
            }
        } else if (mode == 30) {
            billNumTitle.setText("待入数量:");
            paperNumTitle.setText("入库数量:");
            targetStorageNameView.setText(atom.getOutStorageName());
            targetStorageDescView.setText("发货方：");
            imgSelected.setVisibility(View.GONE);
        }

        // A bill being picked gets the unselected icon and a disabled view, whatever selectedIds
        // holds. Otherwise the icon reflects the selection, using the 2 dp padding when selected
        // and 8 dp when not.
        if (atom.isPicking()) {
            imgSelected.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_unselected_icon));
            imgSelected.setEnabled(false);
            imgSelected.setPadding(selectPadding, selectPadding, selectPadding, selectPadding);
        } else {
            imgSelected.setEnabled(true);
            if (selectedIds.contains(atom.getBillId())) {
                imgSelected.setPadding(selectPadding, selectPadding, selectPadding, selectPadding);
                imgSelected.setImageDrawable(context.getResources().getDrawable(R.mipmap.img_selected_icon));
            } else {
                imgSelected.setPadding(unselectPadding, unselectPadding, unselectPadding, unselectPadding);
                imgSelected.setImageDrawable(context.getResources().getDrawable(R.mipmap.unselect));
            }
        }

        // A new listener is attached on every bind so it always refers to this row's bill. A tap
        // adds or removes the bill's id, then notifyDataSetChanged redraws the icons.
        imgSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedIds.contains(atom.getBillId())) {
                    selectedIds.remove(atom.getBillId());
                } else {
                    selectedIds.add(atom.getBillId());
                }
                notifyDataSetChanged();
            }
        });

        billNumView.setText(atom.getDemandNum());
        paperNumView.setText(atom.getBillNum());
        diffNumView.setText(atom.getDiffNum());
        billStateView.setText(BillStateFormatter.getStatusName(atom.getBillState()));

        // The first card gets a top margin and every card gets a bottom margin. With 10 dp each,
        // the list starts 10 dp from the top and cards sit 10 dp apart rather than 20.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardLayout.getLayoutParams();
        if (position == 0) {
            layoutParams.setMargins(cardMargin, cardMargin, cardMargin, cardMargin);
        } else {
            layoutParams.setMargins(cardMargin, 0, cardMargin, cardMargin);
        }
        cardLayout.setLayoutParams(layoutParams);
        return convertView;
    }

    // 用 view 的 tag 中的 SparseArray 缓存子 View
    private static class ViewHolder {
        /**
         * The first call on a row view stores an id-to-view SparseArray in its tag; later calls
         * return cached children without findViewById. This takes over the row's tag, so nothing
         * else may use it. The cast to T is unchecked, so the caller's expected type must match
         * the view.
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
