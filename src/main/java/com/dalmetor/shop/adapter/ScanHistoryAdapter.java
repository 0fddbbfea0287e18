/*
 * Lists ScanHistory entries, each with a checkbox whose state lives in checkedStates keyed by
 * position, apart from the list. Callers that delete a row must call removeItem and
 * removeCheckedState for the same position to keep the keys aligned. The one checked-change
 * listener finds the row through the position stored as the checkbox tag. getSelectedItems maps
 * the true entries back to items.
 */
package com.dalmetor.shop.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.ImageLoader;
import com.dalmetor.util.SpecValUtils;
import com.dalmetor.comm.entity.db.CartItemProperty;
import com.dalmetor.comm.entity.db.ScanHistory;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScanHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<ScanHistory> scanHistories;
    private CompoundButton.OnCheckedChangeListener checkListener;
    /**
     * Keys are list positions; a missing key is treated as unchecked.
     */
    private HashMap<Integer, Boolean> checkedStates;

    public ScanHistoryAdapter(Context context, List<ScanHistory> scanHistories) {
        this.context = context;
        this.scanHistories = scanHistories;
        checkedStates = new HashMap<>();
    }

    /**
     * Results follow HashMap iteration order, not list order, and keys at or beyond the list size
     * are skipped.
     */
    public ArrayList<ScanHistory> getSelectedItems() {
        ArrayList<ScanHistory> selectedItems = new ArrayList<>();
        Set<Map.Entry<Integer, Boolean>> entries = checkedStates.entrySet();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                int position = entry.getKey();
                if (scanHistories.size() > position) {
                    selectedItems.add(scanHistories.get(position));
                }
            }
        }
        return selectedItems;
    }

    public void setChecked(int position, boolean value) {
        checkedStates.put(position, value);
    }

    public void removeItem(int position) {
        scanHistories.remove(position);
    }

    /**
     * Drops the removed key and shifts the higher keys down by one. For example, {0:true, 2:true,
     * 3:false} with position 2 removed becomes {0:true, 2:false}.
     */
    public void removeCheckedState(int position) {
        HashMap<Integer, Boolean> temp = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            if (entry.getKey() < position) {
                temp.put(entry.getKey(), entry.getValue());
            }
            if (entry.getKey() > position) {
                temp.put(entry.getKey() - 1, entry.getValue());
            }
        }
        checkedStates = temp;
    }

    /**
     * Covers only positions below the current count, so items added later start unchecked.
     */
    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            checkedStates.put(i, true);
        }
    }

    public void deselectAll() {
        for (int i = 0; i < getCount(); i++) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return scanHistories != null ? scanHistories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return scanHistories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_scan_history, parent, false);
        }
        CheckBox select = ScanViewFinder.findView(view, R.id.item_cart_select);
        // The listener and tag are set before setChecked, so a state change caused by binding
        // reaches the listener with this row's position.
        select.setOnCheckedChangeListener(checkListener);
        select.setTag(position);
        Boolean isChecked = checkedStates.get(position);
        if (isChecked != null) {
            select.setChecked(isChecked);
        } else {
            select.setChecked(false);
        }

        ScanHistory history = scanHistories.get(position);

        ImageView icon = ScanViewFinder.findView(view, R.id.item_cart_icon);
        // The literal string "null" counts as no picture; the image is cleared so a recycled row
        // drops the old picture.
        if (history.getPicUrl() != null && !history.getPicUrl().equals("null")) {
            ImageLoader.loadUrl(context, history.getPicUrl(), icon);
        } else {
            icon.setImageDrawable(null);
        }
        TextView name = ScanViewFinder.findView(view, R.id.item_cart_name);
        name.setText(history.getComdName());
        TextView price = ScanViewFinder.findView(view, R.id.item_cart_price);
        price.setText("¥" + history.getDiscountPrice());
        TextView suggestPrice = ScanViewFinder.findView(view, R.id.item_cart_suggest_price);
        suggestPrice.setText("¥" + history.getSuggestPrice());
        TextView color = ScanViewFinder.findView(view, R.id.item_cart_color);
        // Cleared because only the fallback path below fills in color.
        color.setText("");
        TextView size = ScanViewFinder.findView(view, R.id.item_cart_size);
        // If building the spec names throws any exception, the properties are parsed as a
        // CartItemProperty instead, and color and size are shown separately.
        try {
            size.setText(SpecValUtils.getSpecValNames(history.getProperties()));
        } catch (Exception e) {
            e.printStackTrace();
            CartItemProperty cartItemProperty = JsonUtil.getInstance().parseObject(history.getProperties(), CartItemProperty.class);
            if (cartItemProperty != null) {
                color.setText("颜色: " + cartItemProperty.color);
                size.setText("尺码: " + cartItemProperty.size);
            }
        }
        //货号
        TextView item_code = ScanViewFinder.findView(view, R.id.item_code);
        item_code.setText(history.getMerchantCode());
        //数量
        TextView itemid_num = ScanViewFinder.findView(view, R.id.item_cart_num);
        // An empty buy count is shown as ×1.
        if (StringUtils.isEmpty(history.getBuyNum()))
            itemid_num.setText("×1");
        else
            itemid_num.setText("×" + history.getBuyNum());
        return view;
    }

    /**
     * The same listener is shared by every row's checkbox, so it should be set before rows are
     * bound.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkListener = listener;
    }


    /**
     * The tag cache here works the same way as ReservedGoodsAdapter's finder.
     */
    private static class ScanViewFinder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View view, int id) {
            SparseArray<View> views = (SparseArray<View>) view.getTag();
            if (views == null) {
                views = new SparseArray<View>();
                view.setTag(views);
            }
            View viewById = views.get(id);
            if (viewById == null) {
                viewById = view.findViewById(id);
                views.put(id, viewById);
            }
            return (T) viewById;
        }
    }
}
