/*
 * Checks the counting-orders list and the creation of a new order and its first sub-order against
 * the seeded backend. CountingScreens.openCountingOrders opens the list, and the tests read its
 * rows and use its add popup. They follow the screens it starts through TestApp.startNext and
 * check the countingOrders table. The first test sets the seeded open order's billStatus to 2 so
 * that a new order is allowed. The second leaves that order in counting and expects the new order
 * to be refused.
 */
package com.dalmetor.smart.countingOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.smart.countingOrder.activity.CountingOrderActivity;
import com.dalmetor.smart.countingOrder.activity.OrderUnCountingActivity;
import com.dalmetor.smart.countingOrder.activity.SearchCodeActivity;
import com.dalmetor.smart.countingOrder.entity.CountingOrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * Job 54: the counting orders of the staff's store (menu 10318), a new order and its first
 * sub-order. A tall screen lays out the whole smart-store menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CountingOrderTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aNewOrderIsCreatedAndItsFirstSubOrderOpensTheCounting() {
        // With the open order marked 2, no order is in counting, so adding is allowed.
        CountingScreens.openOrder(backend).put("billStatus", 2);
        CountingOrderActivity list = CountingScreens.openCountingOrders();
        RecyclerView rows = list.findViewById(R.id.counting_order_rv);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.findViewById(R.id.counting_order_add).getVisibility());

        list.findViewById(R.id.counting_order_add).performClick();
        PopupWindow popup = CountingScreens.latestPopup();
        // The popup proposes yesterday's date and no blind count; the created order must keep that
        // date.
        String yesterday = LocalDate.now().minusDays(1).toString();
        assertEquals(yesterday, TestApp.text(popup.getContentView(), R.id.counting_order_pop_date));
        assertEquals("否", TestApp.text(popup.getContentView(), R.id.counting_order_pop_blind));
        popup.getContentView().findViewById(R.id.pop_submit_btn).performClick();

        OrderUnCountingActivity order = TestApp.startNext(OrderUnCountingActivity.class);
        List<Map<String, Object>> orders = backend.store().table("countingOrders");
        // The new order is the last entry in the table, and its bill code becomes the screen
        // title.
        Map<String, Object> created = orders.get(orders.size() - 1);
        assertEquals(created.get("billCode"), TestApp.text(order, R.id.title));
        assertEquals(yesterday, created.get("billDate"));
        assertEquals(yesterday, TestApp.text(order, R.id.order_uncounting_date));

        order.findViewById(R.id.start_count_btn).performClick();
        // An empty sub-order code is refused with a toast; C01 then opens the counting screen for
        // that sub-order.
        CountingScreens.confirmCodeDialog("");
        assertEquals("子单号不能为空", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.start_count_btn).performClick();
        CountingScreens.confirmCodeDialog("C01");
        SearchCodeActivity counting = TestApp.startNext(SearchCodeActivity.class);
        assertEquals("C01", TestApp.text(counting, R.id.naviBar_title));
        assertEquals("盘点人：王丽", TestApp.text(counting, R.id.search_code_operator));
    }

    @Test
    public void theOrderInCountingLeadsTheHistoryAndBlocksANewOne() {
        CountingOrderActivity list = CountingScreens.openCountingOrders();
        RecyclerView rows = list.findViewById(R.id.counting_order_rv);
        // The order in counting, the history title, then the history newest first.
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = CountingScreens.row(rows, 0);
        assertEquals("盘点中", TestApp.text(first, R.id.counting_order_status));
        assertEquals("-2", TestApp.text(first, R.id.counting_order_diff_num));
        assertEquals("-2958", TestApp.text(first, R.id.counting_order_diff_amount));
        // The title row is item type 1 in the adapter's data, which is how the list tells it from
        // order rows.
        assertEquals(1, ((CountingOrderBean) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().get(1)).getItemType());
        assertEquals("已取消", TestApp.text(CountingScreens.row(rows, 2), R.id.counting_order_status));
        assertEquals("已审核", TestApp.text(CountingScreens.row(rows, 3), R.id.counting_order_status));

        list.findViewById(R.id.counting_order_add).performClick();
        CountingScreens.latestPopup().getContentView().findViewById(R.id.pop_submit_btn).performClick();
        // The refusal names the order in counting by its bill code, and the table stays at 4
        // orders.
        String billCode = (String) CountingScreens.openOrder(backend).get("billCode");
        String refused = "该门店已有盘点中的盘点单" + billCode + "，请先完成盘点";
        TestApp.waitUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, backend.store().table("countingOrders").size());
        // The add button stays shown after the refusal.
        assertTrue(list.findViewById(R.id.counting_order_add).isShown());
    }
}
