/*
 * Robolectric tests for a member's points-mall orders and their detail screen, each against a
 * freshly started backend. openOrdersOf logs in, opens NormalActivity on the member-detail page,
 * calls that page's goToPointsOrder bridge method and returns the PointsOrderActivity it starts.
 * Orders are located through their PointsOrderFooter items, receipt is confirmed from the detail
 * screen, and the result is read back from the backend's pointsOrders data through itemStatus.
 */
package com.dalmetor.smart.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.ShopHandlers;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.smart.points.activity.PointsOrderActivity;
import com.dalmetor.smart.points.activity.PointsOrderDetailActivity;
import com.dalmetor.smart.points.entity.PointsOrderFooter;
import com.dalmetor.smart.shop.ShopScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 61: a member's points-mall orders, opened from the member's H5 page (goToPointsOrder), an
 * order's detail and its confirmed receipt.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsOrderTest {

    /**
     * Started in setUp and stopped in tearDown; itemStatus and the closeTime check read its
     * points-order data.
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

    private PointsOrderActivity openOrdersOf(String customId) {
        TestApp.loginOnly();
        Intent intent = new Intent(TestApp.app(), NormalActivity.class)
                .putExtra("url", AppConfig.baseUrl + "guider/page/customer-center/customer-detail.html");
        // The member page is built directly from an intent; only its bridge is used, to start the
        // orders screen for the given member id.
        NormalActivity memberPage = Robolectric.buildActivity(NormalActivity.class, intent).setup().get();
        ShopScreens.bridge(memberPage).goToPointsOrder(customId);
        return TestApp.startNext(PointsOrderActivity.class);
    }

    private static ListView loaded(ListView list) {
        // Waits for more than one adapter item, so an adapter holding a single item does not yet
        // count as loaded.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    private static int footerOf(ListView list, String orderId) {
        // Position of the footer item whose order id matches; clicks on the detail and confirm
        // buttons are aimed at that row.
        return ShopScreens.position(list, item -> item instanceof PointsOrderFooter && orderId.equals(((PointsOrderFooter) item).getOrderId()));
    }

    @SuppressWarnings("unchecked")
    private int itemStatus(String orderId) {
        for (ShopHandlers.PointsOrder order : ShopHandlers.data(backend.store()).pointsOrders) {
            if (order.orderId.equals(orderId)) {
                return ((Number) order.items.get(0).get("status")).intValue();
            }
        }
        throw new AssertionError(orderId);
    }

    @Test
    public void theMembersOrdersListAndAShippedOrderIsConfirmedReceived() {
        PointsOrderActivity orders = openOrdersOf("80001");
        ListView list = loaded(orders.findViewById(R.id.pointsOrder_listView));
        int footer = footerOf(list, "83001");
        // Member 80001 has two orders, and 83001's footer totals 800 points.
        assertEquals(800, ((PointsOrderFooter) list.getAdapter().getItem(footer)).getTotalIntegral());
        assertEquals(2, ShopScreens.count(list, item -> item instanceof PointsOrderFooter));
        // the list offers only the detail; receipt is confirmed there
        assertEquals(View.GONE, TestApp.row(list, footer).findViewById(R.id.pointsOrderItem_footer_operationLayout).getVisibility());

        ShopScreens.clickInRow(list, footer, R.id.pointsOrderItem_footer_detail);
        PointsOrderDetailActivity detail = TestApp.startNext(PointsOrderDetailActivity.class);
        ListView rows = loaded(detail.findViewById(R.id.pointsOrderDetail_listView));
        ShopScreens.clickInRow(rows, footerOf(rows, "83001"), R.id.pointsOrderItem_footer_confirm);
        TestApp.waitForToast("确认收货成功!");
        // Confirming receipt sets the first item's status to 4 and fills closeTime; the closeTime
        // check reads pointsOrders.get(0), so 83001 has to be the first points order in the data.
        assertEquals(4, itemStatus("83001"));
        assertNotNull(ShopHandlers.data(backend.store()).pointsOrders.get(0).closeTime);
    }

    @Test
    public void receiptOfGoodsNotShippedIsRefusedAndAMemberWithoutOrdersSeesTheEmptyView() {
        PointsOrderActivity orders = openOrdersOf("80002");
        ListView list = loaded(orders.findViewById(R.id.pointsOrder_listView));
        ShopScreens.clickInRow(list, footerOf(list, "83003"), R.id.pointsOrderItem_footer_detail);
        PointsOrderDetailActivity detail = TestApp.startNext(PointsOrderDetailActivity.class);
        ListView rows = loaded(detail.findViewById(R.id.pointsOrderDetail_listView));
        ShopScreens.clickInRow(rows, footerOf(rows, "83003"), R.id.pointsOrderItem_footer_confirm);
        // 83003 has nothing shipped, so the confirm is refused with that toast and its item status
        // stays at 1.
        TestApp.waitForToast("没有已发货的商品，不能确认收货");
        assertEquals(1, itemStatus("83003"));

        // Built straight from an intent carrying only customId 80003, without the member page; the
        // screen reads the member from that extra.
        PointsOrderActivity none = Robolectric.buildActivity(PointsOrderActivity.class,
                new Intent().putExtra("customId", "80003")).setup().get();
        TestApp.waitUntil(() -> none.findViewById(R.id.pointsOrder_none).getVisibility() == View.VISIBLE);
        assertEquals("暂无积分订单", TestApp.text(none.getWindow().getDecorView(), R.id.noneData_txt));
        // A positive height shows that the empty text was actually laid out, not merely set
        // visible.
        assertTrue(none.findViewById(R.id.noneData_txt).getHeight() > 0);
    }
}
