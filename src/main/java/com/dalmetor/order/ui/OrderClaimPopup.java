/*
 * Shows a shared dropdown PopupWindow with three filter rows (all, store, vShop) whose texts
 * depend on a type code, and reports the chosen row to one registered listener. show() loads the
 * labels for the type, inflates a new window, marks the row remembered in selectedIndex and wires
 * every row to onClick. onClick stores the new index, moves the check icon, passes a value string
 * and the row's label to the listener, then dismisses the window. Because the instance is shared,
 * the last choice is still marked on the next show() until reset() drops the instance.
 */
package com.dalmetor.order.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.util.DensityUtils;

public class OrderClaimPopup implements View.OnClickListener {
    /**
     * Lazily created by getInstance and cleared by reset(), after which the next getInstance
     * builds a new object with selectedIndex back at 0.
     */
    private static OrderClaimPopup instance;
    /**
     * Row texts by index: 0 all, 1 store, 2 vShop; filled by loadLabels and read by both show()
     * and onClick, which passes them to the listener.
     */
    private String[] labels = new String[3];
    private PopupWindow popupWindow;
    /**
     * Check icons from the most recent show(); onClick toggles these, so it depends on show()
     * having run first.
     */
    private ImageView allIcon, storeIcon, vShopIcon;
    private OnClaimSelectedListener listener;
    /**
     * Holds 0, 1 or 2; starts at 0, so the first show() marks the all row.
     */
    private int selectedIndex;

    public interface OnClaimSelectedListener {
        void onSelected(String value, String label);
    }

    public static OrderClaimPopup getInstance() {
        if (instance == null) {
            synchronized (OrderClaimPopup.class) {
                instance = new OrderClaimPopup();
            }
        }
        return instance;
    }

    /**
     * A code that matches no case leaves the labels from the previous matching call, or null
     * before any match.
     */
    private void loadLabels(String type) {
        switch (type) {
            case "8":
                setLabels("全部已关闭", "门店已关闭","微商城已关闭");
                break;
            case "10":
                setLabels("全部待认领", "门店待认领","微商城待认领");
                break;
            case "1":
                setLabels("全部待发货", "门店待发货","微商城待发货");
                break;
            case "2":
                setLabels("全部待收货", "门店待收货","微商城待收货");
                break;
            case "3":
                setLabels("全部已完成", "门店已完成","微商城已完成");
                break;
        }
    }

    private void setLabels(String allLabel, String storeLabel,String vShopLabel) {
        labels[0] = allLabel;
        labels[1] = storeLabel;
        labels[2] = vShopLabel;
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden icons' space, so the rows do not shift when the
     * mark moves.
     */
    private void showSelected(ImageView selected, ImageView... normals) {
        selected.setVisibility(View.VISIBLE);
        for (ImageView img : normals) {
            img.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only the static reference is cleared; this object keeps its listener and window, and callers
     * holding it still reach it.
     */
    public void reset() {
        instance = null;
    }

    public void setListener(OnClaimSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The anchor supplies the window token and its height; the popup sits at top gravity with a y
     * offset of that height plus 30dp, e.g. a 120 px anchor and 30dp converted to 90 px give y =
     * 210.
     */
    public void show(Context context, View anchor, String type) {
        loadLabels(type);
        View view =
                LayoutInflater.from(context).inflate(R.layout.item_order_cell_popupwindows, null);
        // A new window every call; the field then points at the newest one, which is the one
        // onClick dismisses.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        LinearLayout claimAll = (LinearLayout) view.findViewById(R.id.order_claim_all);
        LinearLayout claimStore = (LinearLayout) view.findViewById(R.id.order_claim_store);
        LinearLayout claimVShop = (LinearLayout) view.findViewById(R.id.order_claim_vShop);
        allIcon = (ImageView) view.findViewById(R.id.order_select_all);
        storeIcon = (ImageView) view.findViewById(R.id.order_select_store);
        vShopIcon = (ImageView) view.findViewById(R.id.order_select_vShop);
        TextView allText = (TextView) view.findViewById(R.id.order_select_all_text);
        TextView storeText = (TextView) view.findViewById(R.id.order_select_store_text);
        TextView vShopText = (TextView) view.findViewById(R.id.order_select_vShop_text);

        allText.setText(labels[0]);
        storeText.setText(labels[1]);
        vShopText.setText(labels[2]);

        // Restores the choice made in an earlier show(); any index other than 0 or 1 marks the
        // vShop row.
        if (selectedIndex == 0) {
            showSelected(allIcon, storeIcon, vShopIcon);
        } else if (selectedIndex == 1) {
            showSelected(storeIcon, allIcon, vShopIcon);
        } else {
            showSelected(vShopIcon, allIcon, storeIcon);
        }

        claimAll.setOnClickListener(this);
        claimStore.setOnClickListener(this);
        claimVShop.setOnClickListener(this);

        // Outside-touch dismissal needs a background drawable on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, anchor.getHeight()+ DensityUtils.dip2px(context, 30));
    }

    @Override
    public void onClick(View v) {
        // Each case saves the index and updates the icons before notifying, passing "" for all,
        // "1" for store and "2" for vShop; the listener is optional.
        switch (v.getId()) {
            case R.id.order_claim_all:
                selectedIndex = 0;
                showSelected(allIcon, storeIcon, vShopIcon);
                if (listener != null) listener.onSelected("", labels[0]);
                popupWindow.dismiss();
                break;
            case R.id.order_claim_store:
                selectedIndex = 1;
                showSelected(storeIcon, allIcon, vShopIcon);
                if (listener != null) listener.onSelected("1", labels[1]);
                popupWindow.dismiss();
                break;
            case R.id.order_claim_vShop:
                selectedIndex = 2;
                showSelected(vShopIcon, allIcon, storeIcon);
                if (listener != null) listener.onSelected("2", labels[2]);
                popupWindow.dismiss();
                break;
        }
    }
}
