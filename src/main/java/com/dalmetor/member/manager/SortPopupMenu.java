/*
 * Shows a drop-down under an anchor view with seven sort options and reports the chosen one as a
 * text label. The shared instance builds the popup and its check marks on the first show and keeps
 * them. The last choice's mark therefore survives between openings until release drops everything.
 * show toggles: it opens a hidden popup and dismisses a visible one. A click on an option moves
 * the check mark to it, calls the listener and closes the popup; the bottom area only closes it.
 */
package com.dalmetor.member.manager;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalmetor.R;

/**
 * 排序方式选择弹窗
 */
public class SortPopupMenu implements View.OnClickListener{
    /**
     * Lazily created singleton with no locking. Its listener and views are shared by every caller.
     */
    public static SortPopupMenu getInstance() {
        if (instance == null) {
            instance = new SortPopupMenu();
        }
        return instance;
    }

    public static SortPopupMenu instance;

    public interface OnSortSelectedListener {
        void onSortSelected(String sortType);
    }

    public PopupWindow popupWindow;
    private OnSortSelectedListener listener;
    private ImageView checkListTime;
    private ImageView checkPriceDesc;
    private ImageView checkPriceAsc;
    private ImageView checkStockDesc;
    private ImageView checkStockAsc;
    private ImageView checkSalesDesc;
    private ImageView checkSalesAsc;

    /**
     * From API 24 on, the height is cut to the part of the screen below the anchor's visible
     * bottom. For example, a 1920-pixel screen with an anchor ending at 400 gives a 1520-pixel
     * popup. Earlier versions keep the height set when the popup was created.
     */
    public static void showDropDown(PopupWindow popupWindow, View mAnchor, int xOff, int yOff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            mAnchor.getGlobalVisibleRect(visibleFrame);
            int height = mAnchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(mAnchor, xOff, yOff);
        } else {
            popupWindow.showAsDropDown(mAnchor, xOff, yOff);
        }
    }

    public void dismissPopup() {
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Checking one field is enough, because show assigns all seven marks together and release
     * clears them together. Before the first show this does nothing.
     */
    public void hideAllChecks() {
        if (checkListTime != null) {
            checkListTime.setVisibility(View.GONE);
            checkPriceDesc.setVisibility(View.GONE);
            checkPriceAsc.setVisibility(View.GONE);
            checkStockDesc.setVisibility(View.GONE);
            checkStockAsc.setVisibility(View.GONE);
            checkSalesDesc.setVisibility(View.GONE);
            checkSalesAsc.setVisibility(View.GONE);
        }
    }

    public void show(Context context, View view, OnSortSelectedListener listener,PopupWindow.OnDismissListener onDismissListener) {
        // The listener is replaced on every call, even when the call only dismisses the popup.
        this.listener = listener;
        // Built only once. A later call with a different context reuses the views inflated from
        // the first one.
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.screen_layout, null);
            LinearLayout listTimeOption = contentView.findViewById(R.id.px_ll_1);
            LinearLayout priceDescOption = contentView.findViewById(R.id.px_ll_2);
            LinearLayout priceAscOption = contentView.findViewById(R.id.px_ll_3);
            LinearLayout stockDescOption = contentView.findViewById(R.id.px_ll_4);
            LinearLayout stockAscOption = contentView.findViewById(R.id.px_ll_5);
            LinearLayout salesDescOption = contentView.findViewById(R.id.px_ll_6);
            LinearLayout salesAscOption = contentView.findViewById(R.id.px_ll_7);
            LinearLayout bottomOption = contentView.findViewById(R.id.bottom_ll);

            listTimeOption.setOnClickListener(this);
            priceDescOption.setOnClickListener(this);
            priceAscOption.setOnClickListener(this);
            stockDescOption.setOnClickListener(this);
            stockAscOption.setOnClickListener(this);
            salesDescOption.setOnClickListener(this);
            salesAscOption.setOnClickListener(this);
            bottomOption.setOnClickListener(this);

            checkListTime = contentView.findViewById(R.id.px_im_1);
            checkPriceDesc = contentView.findViewById(R.id.px_im_2);
            checkPriceAsc = contentView.findViewById(R.id.px_im_3);
            checkStockDesc = contentView.findViewById(R.id.px_im_4);
            checkStockAsc = contentView.findViewById(R.id.px_im_5);
            checkSalesDesc = contentView.findViewById(R.id.px_im_6);
            checkSalesAsc = contentView.findViewById(R.id.px_im_7);

            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setTouchable(true);
            // Focus, outside touch and a background drawable together let a touch outside the
            // popup or the back key close it.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                // The dismiss listener is set only when opening. A second call while the popup is
                // visible closes it with the earlier listener.
                popupWindow.setOnDismissListener(onDismissListener);
                showDropDown(popupWindow, view, 0, 0);
            } else {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Clears the listener and the marks and drops the popup with its views, so the next show
     * builds them again. show must be called again before an option is clicked, because onClick
     * calls the listener directly.
     */
    public void release() {
        listener = null;
        hideAllChecks();
        dismissPopup();
        popupWindow = null;
        checkListTime = null;
        checkPriceDesc = null;
        checkPriceAsc = null;
        checkStockDesc = null;
        checkStockAsc = null;
        checkSalesDesc = null;
        checkSalesAsc = null;
    }

    @Override
    public void onClick(View v) {
        // The bottom area skips marking and reporting and only closes the popup.
        if (v.getId() != R.id.bottom_ll) {
            // All marks are cleared first, so exactly one is visible after a choice.
            hideAllChecks();
            switch (v.getId()) {
                case R.id.px_ll_1:
                    checkListTime.setVisibility(View.VISIBLE);
                    // The label string is the only value passed to the listener.
                    listener.onSortSelected("上市时间");
                    break;
                case R.id.px_ll_2:
                    checkPriceDesc.setVisibility(View.VISIBLE);
                    listener.onSortSelected("品牌销售价从高到低");
                    break;
                case R.id.px_ll_3:
                    checkPriceAsc.setVisibility(View.VISIBLE);
                    listener.onSortSelected("品牌销售价从低到高");
                    break;
                case R.id.px_ll_4:
                    checkStockDesc.setVisibility(View.VISIBLE);
                    listener.onSortSelected("本店库存从高到低");
                    break;
                case R.id.px_ll_5:
                    checkStockAsc.setVisibility(View.VISIBLE);
                    listener.onSortSelected("本店库存从低到高");
                    break;
                case R.id.px_ll_6:
                    checkSalesDesc.setVisibility(View.VISIBLE);
                    listener.onSortSelected("销量从高到低");
                    break;
                case R.id.px_ll_7:
                    checkSalesAsc.setVisibility(View.VISIBLE);
                    listener.onSortSelected("销量从低到高");
                    break;
                default:
                    break;
            }
        }
        // Every click, on an option or on the bottom area, closes the popup.
        dismissPopup();
    }
}
