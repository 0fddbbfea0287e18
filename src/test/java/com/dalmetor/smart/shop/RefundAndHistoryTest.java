/*
 * Drives the refund and scan-history screens under Robolectric against a backend started for each
 * test, checking what the backend records and what the screens then show. Each test starts from an
 * emptied local cart. The private returnTheDress helper carries one refund from the cart through
 * the reason dialog to the pay-out screen, and three tests build on it. The history tests fill the
 * history through its own scanner, go back to the cart and reopen the history, so the records they
 * check come from scanning rather than from setup.
 */
package com.dalmetor.smart.shop;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.ShopHandlers;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.smart.commodity.GoodsJobsTest;
import com.dalmetor.smart.shop.activity.ScanHistoryActivity;
import com.dalmetor.smart.shop.activity.ShopCartActivity;
import com.dalmetor.smart.shop.activity.ShopCartRefundActivity;
import com.dalmetor.smart.shop.activity.ShopCartRefundResultActivity;
import com.dalmetor.smart.shop.activity.ShopCartRefundTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 36: a store refund of returned goods (menu 10316) with its reason, recorded and paid out
 * in the stand-in; job 37: the scan history, kept by its scanner, put back into the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class RefundAndHistoryTest {

    /**
     * Kept so tearDown can stop the backend that setUp started for this test.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        // Clears the local cart table so lines left by an earlier test cannot change the line
        // counts asserted here.
        ShopScreens.emptyLocalCart();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Blocks until the list has an adapter and one child view per item, so callers can take rows
     * by getChildAt index; a list whose rows were not all laid out would keep the wait from
     * passing.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    /** The dress returned at 商品退款 with the first reason, up to the refund's pay-out screen. */
    private static ShopCartRefundTypeActivity returnTheDress() {
        // At the refund menu the scanned dress becomes a line of local cart type 1, which is why
        // lines(1) is polled here rather than type 0.
        ShopCartActivity cart = ShopCartTest.openCart("商品退款");
        ShopCartTest.enterCode(cart, "6900000000011");
        TestApp.waitUntil(() -> ShopCartTest.lines(1).size() == 1);
        cart.findViewById(R.id.cart_balance).performClick();
        ShopCartRefundActivity refund = TestApp.startNext(ShopCartRefundActivity.class);
        // Waiting for the 899.00 total means the refund screen has loaded before its buttons are
        // clicked.
        TestApp.waitUntil(() -> "899.00".equals(TestApp.text(refund.getWindow().getDecorView(), R.id.tv_total)));

        // Confirming before any reason is chosen only raises a toast, so this shows the reason is
        // required.
        refund.findViewById(R.id.btn_sure).performClick();
        TestApp.waitForToast("请选择退款原因");

        RecyclerView rows = laidOut(refund.findViewById(R.id.rv));
        // the reason row opens the reasons the stand-in listed, once they are back
        TestApp.waitUntil(() -> {
            // The last row of the refund list is the reason row, and each click opens a new reason
            // dialog.
            rows.getChildAt(rows.getChildCount() - 1).performClick();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (((RecyclerView) shown.findViewById(R.id.refund_reason_recyclerView)).getAdapter().getItemCount() > 0) {
                return true;
            }
            // An empty dialog is dismissed so the next try opens a fresh one, and getLatestDialog
            // then always points at the dialog that has the reasons.
            shown.dismiss();
            return false;
        });
        RecyclerView reasonList = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.refund_reason_recyclerView));
        // Three reasons are listed, and the first one, clicked next, is the reason the refund test
        // expects to be recorded.
        assertEquals(3, reasonList.getAdapter().getItemCount());
        reasonList.getChildAt(0).performClick();
        refund.findViewById(R.id.btn_sure).performClick();
        // With a reason chosen, confirming moves on to the refund-type screen, which is returned
        // so callers can confirm the pay-out.
        return TestApp.startNext(ShopCartRefundTypeActivity.class);
    }

    @Test
    public void returnedGoodsAreRefundedWithAReasonAndGoBackIntoStock() {
        ShopCartRefundTypeActivity type = returnTheDress();
        // Entry 2 of the backend's refund list is read as the refund this test just submitted.
        ShopHandlers.Refund recorded = ShopHandlers.data(backend.store()).refunds.get(2);
        assertEquals("尺码不合适", recorded.reason);
        assertEquals(899.0, recorded.money, 0.001);
        // Stock for sku 41001 under key 20001 is already 6 before the pay-out is confirmed, so the
        // goods go back into stock when the refund is submitted.
        assertEquals(Integer.valueOf(6), backend.store().sku("41001").stock.get("20001"));
        type.findViewById(R.id.btn_refund_confirm).performClick();
        TestApp.startNext(ShopCartRefundResultActivity.class);
        // The same Refund object read earlier is checked again, so its status is expected to
        // change in place once the pay-out is confirmed.
        assertEquals("8", recorded.status);
    }

    @Test
    public void theReturnedDressComesOffItsSoldCount() {
        // Only the refund is submitted here; the sold count drops without the pay-out being
        // confirmed.
        returnTheDress();
        // 38 sold before
        assertEquals("37", GoodsJobsTest.soldCount(GoodsJobsTest.starPage(), 0));
    }

    @Test
    public void theDataTabsReturnRateIsTheDaysRefundsOverItsSales() {
        returnTheDress().findViewById(R.id.btn_refund_confirm).performClick();
        TestApp.startNext(ShopCartRefundResultActivity.class);
        // After the pay-out the data tab should show 899 / 3296 = 27.28% in thl_tv and 899 / 3495
        // = 25.72% in mdthl_tv, each rounded to two decimals.
        MainActivity main = TestApp.login();
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(1).performClick();
        // today: the 899 refunded of 王丽's 3296 and of the store's 3495
        TestApp.waitFor(() -> "27.28%".equals(TestApp.text(main, R.id.thl_tv)) && "25.72%".equals(TestApp.text(main, R.id.mdthl_tv)));
        // yesterday: sales, no refund; the day before: no sales here
        main.findViewById(R.id.prev_day).performClick();
        // A day with sales but no refund shows 0.00%, while a day with no sales shows -- rather
        // than a rate over zero sales.
        TestApp.waitFor(() -> "0.00%".equals(TestApp.text(main, R.id.thl_tv)) && "0.00%".equals(TestApp.text(main, R.id.mdthl_tv)));
        main.findViewById(R.id.prev_day).performClick();
        TestApp.waitFor(() -> "--".equals(TestApp.text(main, R.id.thl_tv)) && "--".equals(TestApp.text(main, R.id.mdthl_tv)));
    }

    @Test
    public void theScanHistoryGoesBackIntoTheCartOnlyForWhatIsSelected() {
        ShopCartActivity cart = ShopCartTest.openCart("收单台");
        cart.findViewById(R.id.cart_scan_history).performClick();
        ScanHistoryActivity empty = TestApp.startNext(ScanHistoryActivity.class);
        // Before anything is scanned the history shows its empty layout, and clearing with nothing
        // selected only raises a toast.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.layout_nothing).getVisibility());
        empty.findViewById(R.id.scan_history_clear).performClick();
        TestApp.waitForToast("请选择需要删除的商品记录");

        // the history's own scanner keeps each code it reads
        empty.findViewById(R.id.history_scan).performClick();
        MultiCaptureActivity scanner = TestApp.startNext(MultiCaptureActivity.class);
        ViewGroup scanned = scanner.findViewById(R.id.capture_scroll_layout);
        ShopScreens.enterCode(scanner, "6900000000011");
        // Each code read adds one view to the capture layout; waiting on the count keeps the
        // second code from being entered before the first is kept.
        TestApp.waitUntil(() -> scanned.getChildCount() == 1);
        ShopScreens.enterCode(scanner, "6900000000031");
        TestApp.waitUntil(() -> scanned.getChildCount() == 2);
        scanner.findViewById(R.id.capture_return).performClick();
        // Returning from the scanner lands back on the cart, so the history is opened again from
        // there to see the two kept codes.
        cart.findViewById(R.id.cart_scan_history).performClick();
        ScanHistoryActivity history = TestApp.startNext(ScanHistoryActivity.class);
        ListView list = history.findViewById(R.id.scan_history_list);
        assertEquals(2, list.getAdapter().getCount());

        // the newest record first: the T-shirt is deleted
        ((CheckBox) TestApp.row(list, 0).findViewById(R.id.item_cart_select)).setChecked(true);
        history.findViewById(R.id.scan_history_clear).performClick();
        // Clearing asks for confirmation first, and only the positive button deletes the checked
        // record.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> list.getAdapter().getCount() == 1);

        ((CheckBox) history.findViewById(R.id.history_select_all)).setChecked(true);
        // Select-all now covers only the remaining dress, so sending to the cart adds one line,
        // sku 41001, to cart type 0.
        history.findViewById(R.id.history_shop_cart).performClick();
        TestApp.startNext(ShopCartActivity.class);
        assertEquals(1, ShopCartTest.lines(0).size());
        assertEquals("41001", ShopCartTest.lines(0).get(0).getBrandSkuId());
    }

    @Test
    public void aScanHistoryClearedWholePutsNothingBackIntoTheCart() {
        ShopCartActivity cart = ShopCartTest.openCart("收单台");
        cart.findViewById(R.id.cart_scan_history).performClick();
        TestApp.startNext(ScanHistoryActivity.class).findViewById(R.id.history_scan).performClick();
        MultiCaptureActivity scanner = TestApp.startNext(MultiCaptureActivity.class);
        ShopScreens.enterCode(scanner, "6900000000011");
        TestApp.waitUntil(() -> ((ViewGroup) scanner.findViewById(R.id.capture_scroll_layout)).getChildCount() == 1);
        scanner.findViewById(R.id.capture_return).performClick();
        cart.findViewById(R.id.cart_scan_history).performClick();
        ScanHistoryActivity history = TestApp.startNext(ScanHistoryActivity.class);

        ((CheckBox) history.findViewById(R.id.history_select_all)).setChecked(true);
        // With every record selected, clearing empties the history, and its empty layout is shown
        // again.
        history.findViewById(R.id.scan_history_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> history.findViewById(R.id.layout_nothing).getVisibility() == View.VISIBLE);
        history.findViewById(R.id.history_shop_cart).performClick();
        TestApp.startNext(ShopCartActivity.class);
        // Sending an emptied history to the cart leaves the cart with no lines.
        assertEquals(0, ShopCartTest.lines(0).size());
    }
}
