package com.dalmetor.smart.countingOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.smart.countingOrder.activity.CountingOrderActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Test support for the stock-counting tests: the counting menu, popups, dialogs and rows.
 */
final class CountingScreens {

    private CountingScreens() {
    }

    /** Logs in and opens the counting orders (menu 10318) from the smart-store tab, its list loaded. */
    static CountingOrderActivity openCountingOrders() {
        TestApp.openSmartMenu("盘点");
        CountingOrderActivity list = TestApp.startNext(CountingOrderActivity.class);
        RecyclerView rows = list.findViewById(R.id.counting_order_rv);
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() > 1);
        return list;
    }

    /** The seeded order in counting of the staff's store. */
    static Map<String, Object> openOrder(com.dalmetor.backend.Backend backend) {
        for (Map<String, Object> order : backend.store().table("countingOrders")) {
            if ("20001".equals(order.get("storageId")) && Integer.valueOf(1).equals(order.get("billStatus"))) {
                return order;
            }
        }
        throw new AssertionError("no order in counting");
    }

    static PopupWindow latestPopup() {
        return org.robolectric.Shadows.shadowOf(TestApp.app()).getLatestPopupWindow();
    }

    /** Types text into the sub-order code dialog and confirms it. */
    static void confirmCodeDialog(String code) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_add_count_et)).setText(code);
        dialog.findViewById(R.id.dialog_add_count_btn_ok).performClick();
    }

    /** The row view of the adapter position, laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestApp.idleFor(10);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("row " + position + " is not laid out");
        }
        return holder.itemView;
    }
}
