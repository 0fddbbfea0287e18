/*
 * Follows one seeded counting order from the orders list into its detail screen. It checks the
 * figures, sub-orders, goods and differences shown there against the backend. It then changes the
 * order through the screen and checks the backend store. openDetail opens the list, waits until
 * countingOrderBlind is stored locally, taps the first order and waits for a given number of
 * detail rows. shownList waits for a goods or differences list by view id and row count, and
 * confirm presses the positive button of the latest alert. Some tests edit backend tables before
 * opening the detail, to make the count blind or to empty the order.
 */
package com.dalmetor.smart.countingOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.smart.countingOrder.activity.CountingOrderActivity;
import com.dalmetor.smart.countingOrder.activity.CountingOrderDetailActivity;
import com.dalmetor.smart.countingOrder.activity.SubCountingOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 55: a counting order's detail: its figures, sub-orders, goods and differences (all, or
 * without colour and size mix-ups), a sku's counts by sub-order, removing a sub-order,
 * completing the order and viewing a completed sub-order. The seeded order in counting has book stock 33 and counts 31 in two
 * sub-orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CountingDetailTest {

    /**
     * The backend for the current test; tests seed or edit its tables before opening screens and
     * read them afterwards.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * rowCount is the detail list's expected size: 5 with the two seeded sub-orders, 3 when the
     * order has none.
     */
    private CountingOrderDetailActivity openDetail(int rowCount) {
        CountingOrderActivity list = CountingScreens.openCountingOrders();
        // The first order is tapped only once the list has stored countingOrderBlind locally, so
        // the detail opens after that value exists.
        TestApp.waitUntil(() -> new LocalStorage(TestApp.app()).getItem("countingOrderBlind") != null);
        CountingScreens.row(list.findViewById(R.id.counting_order_rv), 0).performClick();
        CountingOrderDetailActivity detail = TestApp.startNext(CountingOrderDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.counting_order_detail_rv);
        // The order, the sub-order title, its sub-orders and the goods row.
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() == rowCount);
        return detail;
    }

    /**
     * Accepts the latest alert; the remove and complete actions both ask for this confirmation
     * first.
     */
    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The lookup and the count are both inside the wait, because the list view or its adapter may
     * not exist yet; the view is found again to return it.
     */
    private static RecyclerView shownList(CountingOrderDetailActivity detail, int id, int rows) {
        TestApp.waitUntil(() -> {
            RecyclerView list = detail.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
        });
        return detail.findViewById(id);
    }

    @Test
    public void theOrderShowsItsCountsAndDifferencesThenASubOrderIsRemovedAndTheOrderCompleted() {
        CountingOrderDetailActivity detail = openDetail(5);
        RecyclerView rows = detail.findViewById(R.id.counting_order_detail_rv);
        View order = CountingScreens.row(rows, 0);
        // Book stock 33 against 31 counted gives the -2 difference; -2958 is the amount the order
        // reports for it.
        assertEquals("33", TestApp.text(order, R.id.detail_item_paper_number));
        assertEquals("31", TestApp.text(order, R.id.detail_item_bill_number));
        assertEquals("-2", TestApp.text(order, R.id.detail_item_diff_number));
        assertEquals("-2958", TestApp.text(order, R.id.detail_item_diff_amount));
        // Row 3 is the second sub-order, B02, holding 19 of the 31 counted, so A01 holds the other
        // 12.
        View sub = CountingScreens.row(rows, 3);
        assertEquals("B02", TestApp.text(sub, R.id.detail_sub_left_counting_code));
        assertEquals("李强", TestApp.text(sub, R.id.detail_sub_left_counting_person));
        assertEquals("19", TestApp.text(sub, R.id.detail_sub_left_counting_num));

        // All goods counted: three styles and their six skus.
        RecyclerView goods = shownList(detail, R.id.detail_list_rv, 9);
        // Row 1 is the red S sku under the first style; tapping its counted number opens a popup
        // of its counts by sub-order.
        CountingScreens.row(goods, 1).findViewById(R.id.sku_bill_num_tv).performClick();
        TestApp.waitUntil(() -> CountingScreens.latestPopup() != null && CountingScreens.latestPopup().isShowing());
        PopupWindow counts = CountingScreens.latestPopup();
        assertEquals("红色，S", TestApp.text(counts.getContentView(), R.id.sub_counting_order_number_sku));
        RecyclerView bySub = counts.getContentView().findViewById(R.id.sub_counting_order_number_rv);
        // That sku was counted in one sub-order only.
        assertEquals(1, bySub.getAdapter().getItemCount());
        counts.getContentView().findViewById(R.id.sub_counting_order_number_close).performClick();
        // The close button must dismiss the popup.
        assertFalse(counts.isShowing());

        // Differences: a size counted for another in the dress, one coat and one T-shirt missing.
        CountingScreens.row(rows, 4).findViewById(R.id.order_detail_list_diff_llay).performClick();
        shownList(detail, R.id.detail_list_diff_rv, 7);
        CountingScreens.row(rows, 4).findViewById(R.id.order_detail_list_diff_arrow).performClick();
        PopupWindow filter = CountingScreens.latestPopup();
        filter.getContentView().findViewById(R.id.diff_no_string_color_code).performClick();
        filter.getContentView().findViewById(R.id.diff_ok).performClick();
        RecyclerView differences = shownList(detail, R.id.detail_list_diff_rv, 4);
        // After filtering, the coat style leads, and its sku row shows the -2699 amount of the
        // missing coat.
        assertEquals("羊毛双面大衣", TestApp.text(CountingScreens.row(differences, 0), R.id.item_detail_list_diff_title));
        assertEquals("-2699", TestApp.text(CountingScreens.row(differences, 1), R.id.diff_sku_item_diff_amount));

        // A long press on sub-order B02 asks to remove it, and confirm accepts.
        CountingScreens.row(rows, 3).findViewById(R.id.detail_sub_item_content).performLongClick();
        confirm();
        TestApp.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Afterwards only A01 items remain for this order in countingItems; other orders' items
        // are not checked.
        String billId = (String) CountingScreens.openOrder(backend).get("billId");
        for (Map<String, Object> item : backend.store().table("countingItems")) {
            assertTrue(!billId.equals(item.get("billId")) || "A01".equals(item.get("takingCode")));
        }
        // The detail loses the removed sub-order row, going from 5 to 4.
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() == 4);

        // Completing needs confirmation; it sets billStatus to 2 in the store, hides the complete
        // button and marks the order done.
        detail.findViewById(R.id.counting_order_detail_complete).performClick();
        confirm();
        TestApp.waitUntil(() -> "盘点完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> completed = null;
        for (Map<String, Object> o : backend.store().table("countingOrders")) {
            if (billId.equals(o.get("billId"))) {
                completed = o;
            }
        }
        assertEquals(2, completed.get("billStatus"));
        TestApp.waitUntil(() -> detail.findViewById(R.id.counting_order_detail_complete).getVisibility() == View.GONE);
        assertEquals("已完成", TestApp.text(CountingScreens.row(rows, 0), R.id.detail_item_status));
        // Row 2 is now A01, the only sub-order; once the order is completed its action reads 查看明细
        // and opens the sub-order's detail with 3 rows.
        View done = CountingScreens.row(rows, 2).findViewById(R.id.detail_sub_left_counting_operate);
        assertEquals("查看明细", ((android.widget.TextView) done).getText().toString());
        done.performClick();
        SubCountingOrderActivity subOrder = TestApp.startNext(SubCountingOrderActivity.class);
        assertEquals("A01", TestApp.text(subOrder, R.id.detail_sub_number));
        RecyclerView subRows = subOrder.findViewById(R.id.detail_sub_rv);
        TestApp.waitUntil(() -> subRows.getAdapter().getItemCount() == 3);
    }

    @Test
    public void anOrderWithNothingCountedCannotBeCompleted() {
        String billId = (String) CountingScreens.openOrder(backend).get("billId");
        // Removing every counted item of the open order leaves it with no sub-orders, so the
        // detail has 3 rows.
        backend.store().table("countingItems").removeIf(item -> billId.equals(item.get("billId")));
        CountingOrderDetailActivity detail = openDetail(3);
        detail.findViewById(R.id.counting_order_detail_complete).performClick();
        confirm();
        // Completion is refused with a toast; billStatus stays 1 and the complete button stays
        // visible.
        TestApp.waitUntil(() -> "盘点单还没有盘点商品，不能完成盘点".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, CountingScreens.openOrder(backend).get("billStatus"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.counting_order_detail_complete).getVisibility());
    }

    @Test
    public void aBlindCountShowsNoDifferencesWhileCounting() {
        // Listing storage 20001 in blindStorages makes the seeded order a blind count, shown as 是
        // on the order row.
        Map<String, Object> blind = new HashMap<>();
        blind.put("storageId", "20001");
        backend.store().table("blindStorages").add(blind);
        CountingOrderDetailActivity detail = openDetail(5);
        RecyclerView rows = detail.findViewById(R.id.counting_order_detail_rv);
        assertEquals("是", TestApp.text(CountingScreens.row(rows, 0), R.id.detail_item_blind_tv));
        CountingScreens.row(rows, 4).findViewById(R.id.order_detail_list_diff_llay).performClick();
        // While the order is still counting, a blind order's differences list holds a single
        // empty-state row instead of differences.
        RecyclerView differences = shownList(detail, R.id.detail_list_diff_rv, 1);
        assertEquals("已提交的单据才能查看差异明细", TestApp.text(CountingScreens.row(differences, 0), R.id.tv_empty));
    }
}
