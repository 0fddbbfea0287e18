/*
 * Robolectric tests for the order centre and its per-state lists, run on a screen 2400dp tall,
 * each against a freshly started backend. openCentre opens the centre through the smart menu and
 * waits for the claim count, and list() waits for a state list's first rows or its empty view.
 * Orders are found in a list by their OrderBottom footer items through the ShopScreens helpers.
 * Order state is read and altered directly on ShopHandlers.data of the backend store, so a test
 * can change an order behind a screen's back. Confirmations go through confirm(), which picks the
 * newest confirmation dialog still showing.
 */
package com.dalmetor.smart.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.ShopHandlers;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.view.CallDialog;
import com.dalmetor.comm.view.ConfirmDialog;
import com.dalmetor.comm.view.IconCenterEditTextView;
import com.dalmetor.smart.order.activity.OrderAllocationProcessActivity;
import com.dalmetor.smart.order.activity.OrderCenterActivity;
import com.dalmetor.smart.order.activity.OrderCloseActivity;
import com.dalmetor.smart.order.activity.OrderFinishActivity;
import com.dalmetor.smart.order.activity.OrderRefundActivity;
import com.dalmetor.smart.order.activity.OrderClaimActivity;
import com.dalmetor.smart.order.activity.OrderDeliverActivity;
import com.dalmetor.smart.order.activity.OrderObligationActivity;
import com.dalmetor.smart.order.activity.OrderTakeActivity;
import com.dalmetor.smart.order.entity.OrderBottom;
import com.dalmetor.smart.order.entity.OrderContent;
import com.dalmetor.smart.order.entity.OrderHeader;
import com.dalmetor.smart.shop.ShopScreens;
import com.dalmetor.smart.shop.activity.PayMethodsActity;
import com.dalmetor.smart.shop.activity.PayResultActivity;
import com.dalmetor.smart.shop.entity.PaymentBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 38: the order centre (menu 10311), its counts and state lists; claiming, handing over in
 * the store and receipt change the order in the stand-in and the lists follow. The seed (stubs/backend/
 * seed-shop.json) gives store 20001 two guide orders to claim, one to pay, one to deliver, two to
 * receive, one finished, one closed and two refunds, and two orders carried out by store 20002.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class OrderCentreTest {

    /**
     * Started per test in setUp and stopped in tearDown; status() and several tests read or mutate
     * its order data directly.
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

    private OrderCenterActivity openCentre() {
        TestApp.openSmartMenu("订单中心");
        OrderCenterActivity centre = TestApp.startNext(OrderCenterActivity.class);
        // The claim count turning visible is the sign that the centre's counts have arrived;
        // callers read the counts right after this.
        TestApp.waitUntil(() -> centre.findViewById(R.id.order_claim_count).getVisibility() == View.VISIBLE);
        return centre;
    }

    private static ListView list(android.app.Activity screen) {
        ListView list = screen.findViewById(R.id.outListView);
        // Because && binds tighter than ||, this waits for either an adapter with at least one
        // item or a visible noOrder_layout, so an empty state list does not hang the wait.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                || screen.findViewById(R.id.noOrder_layout).getVisibility() == View.VISIBLE);
        return list;
    }

    private static int bottomOf(ListView list, String orderId) {
        // Returns the adapter position of the footer item of that order; tests use it both to
        // click buttons in that row and to fetch the row view.
        return ShopScreens.position(list, item -> item instanceof OrderBottom && orderId.equals(((OrderBottom) item).getOrderId()));
    }

    private static int orders(ListView list) {
        // Counts footer items only, so header and content items in the same list do not inflate
        // the number the tests treat as orders.
        return ShopScreens.count(list, item -> item instanceof OrderBottom);
    }

    /** Confirms in the last confirmation dialog shown (loading dialogs come and go around it). */
    private static void confirm() {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the newest down and skips those already dismissed, so a
        // loading dialog shown after the confirmation is passed over; with none showing, it fails
        // with an AssertionError.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof ConfirmDialog && shown.get(i).isShowing()) {
                ((ConfirmDialog) shown.get(i)).confirmButton.performClick();
                return;
            }
        }
        throw new AssertionError("no confirmation shown");
    }

    private int status(String orderId) {
        // Reads the status from the backend's data, not from the screen, so it shows what the
        // request actually changed.
        return ShopHandlers.data(backend.store()).order(orderId).status;
    }

    @Test
    public void theCentreCountsEachStateAndAClaimedGuideOrderMovesToDelivery() {
        OrderCenterActivity centre = openCentre();
        // The expected counts are claim 2, to pay 1, to deliver 2, to receive 3 and refunds 2.
        assertEquals("2", TestApp.text(centre.getWindow().getDecorView(), R.id.order_claim_count));
        assertEquals("1", TestApp.text(centre.getWindow().getDecorView(), R.id.order_obligation_count));
        assertEquals("2", TestApp.text(centre.getWindow().getDecorView(), R.id.order_deliver_count));
        assertEquals("3", TestApp.text(centre.getWindow().getDecorView(), R.id.order_reciver_count));
        assertEquals("2", TestApp.text(centre.getWindow().getDecorView(), R.id.order_refund_count));

        centre.findViewById(R.id.claimView).performClick();
        OrderClaimActivity claim = TestApp.startNext(OrderClaimActivity.class);
        ListView list = list(claim);
        assertEquals(2, orders(list));
        // Claiming 81001 removes it from the claim list (2 → 1), sets its status to 1 and records
        // 50001 as its executing guide.
        ShopScreens.clickInRow(list, bottomOf(list, "81001"), R.id.order_claim);
        TestApp.waitUntil(() -> orders(list) == 1);
        assertEquals(1, status("81001"));
        assertEquals("50001", ShopHandlers.data(backend.store()).order("81001").executeGuideId);

        centre.findViewById(R.id.deliverView).performClick();
        OrderDeliverActivity deliver = TestApp.startNext(OrderDeliverActivity.class);
        ListView deliveries = list(deliver);
        // The delivery list now holds three orders: the two counted before plus the one just
        // claimed.
        assertEquals(3, orders(deliveries));
        // delivery itself is the H5 page's work
        ShopScreens.clickInRow(deliveries, bottomOf(deliveries, "81001"), R.id.btn_order);
        // The row's button starts NormalActivity on the shipping page and first stores the order
        // id in LocalStorage under orderId for that page.
        Intent page = TestApp.nextStarted();
        assertEquals(NormalActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("click-delivery/unabl-shipment.html"));
        assertEquals("81001", new LocalStorage(TestApp.app()).getItem("orderId"));
    }

    @Test
    public void aFurtherPageOfOrdersToClaimShowsTheTimeItsAnswerGives() {
        // ten more orders to claim before the seeded two, so that these come on the second page
        java.util.List<ShopHandlers.Order> seeded = ShopHandlers.data(backend.store()).orders;
        // Adds the same seeded order object ten times; with the two originals that makes twelve,
        // of which the first page shows ten.
        for (int i = 0; i < 10; i++) {
            seeded.add(seeded.get(1));
        }
        openCentre().findViewById(R.id.claimView).performClick();
        OrderClaimActivity claim = TestApp.startNext(OrderClaimActivity.class);
        ListView list = list(claim);
        assertEquals(10, orders(list));
        // five minutes on the screen's clock, then the list comes to rest at its end
        TestApp.idleFor(5 * 60_000);
        list.setSelection(list.getCount() - 1);
        TestApp.idleFor(100);
        // Selecting the last row, idling, then reporting SCROLL_STATE_IDLE is what makes the
        // screen ask for the next page; 10 + 2 gives the twelve awaited.
        claim.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestApp.waitUntil(() -> orders(list) == 12);
        // the stand-in's clock barely ran: the second page's answer leaves 81001 about 30 minutes
        String left = TestApp.text(TestApp.row(list, bottomOf(list, "81001")), R.id.order_time);
        // A prefix of 00:29: rather than about 00:24: shows that the row's time comes from the
        // second page's answer and not from the screen's clock.
        assertTrue(left, left.startsWith("00:29:"));
    }

    @Test
    public void theDeliveryListOffersShippingForOwnOrdersAndUrgingForAnotherStores() {
        openCentre().findViewById(R.id.deliverView).performClick();
        ListView list = list(TestApp.startNext(OrderDeliverActivity.class));
        TextView ship = TestApp.row(list, bottomOf(list, "81004")).findViewById(R.id.btn_order);
        TextView urge = TestApp.row(list, bottomOf(list, "81009")).findViewById(R.id.btn_order);
        // 81004 is an own-store order and is offered shipping; 81009 is carried out by store 20002
        // and is offered urging instead; both buttons must be visible.
        assertEquals("发货", ship.getText().toString());
        assertEquals(View.VISIBLE, ship.getVisibility());
        assertEquals("催单", urge.getText().toString());
        assertEquals(View.VISIBLE, urge.getVisibility());
    }

    @Test
    public void goodsHandedOverInTheStoreOrReceivedFinishTheOrderUnlessItChangedMeanwhile() {
        OrderCenterActivity centre = openCentre();
        centre.findViewById(R.id.takeView).performClick();
        OrderTakeActivity take = TestApp.startNext(OrderTakeActivity.class);
        ListView list = list(take);
        assertEquals(3, orders(list));
        // the list's filter offers its own state: the mall's orders to receive, then all again
        take.findViewById(R.id.title).performClick();
        shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.order_claim_vShop).performClick();
        TestApp.waitUntil(() -> orders(list) == 1);
        assertEquals("微商城待收货", TestApp.text(take, R.id.title));
        take.findViewById(R.id.title).performClick();
        shadowOf(TestApp.app()).getLatestPopupWindow().getContentView().findViewById(R.id.order_claim_all).performClick();
        TestApp.waitUntil(() -> orders(list) == 3);

        // a directed order its executing store could not send: the customer takes it here
        ShopScreens.clickInRow(list, bottomOf(list, "81010"), R.id.order_custom_takeGoods);
        confirm();
        TestApp.waitUntil(() -> orders(list) == 2);
        assertEquals(3, status("81010"));

        // Setting status 3 only in the backend leaves the list showing the old state, so the taken
        // action meets a changed order and the screen answers with the refresh toast.
        ShopHandlers.data(backend.store()).order("81006").status = 3;
        ShopScreens.clickInRow(list, bottomOf(list, "81006"), R.id.btn_order_taked);
        confirm();
        TestApp.waitForToast("订单状态已变更，请刷新");

        ShopScreens.clickInRow(list, bottomOf(list, "81005"), R.id.btn_order_taked);
        confirm();
        // 81005 was left untouched, so the same action goes through and its status reaches 3.
        TestApp.waitUntil(() -> status("81005") == 3);
    }

    @Test
    public void theReceiptListCallsTheCustomerRatherThanAnotherConsignee() {
        // Giving 81010 a consignee number different from the customer's makes it visible which one
        // the call dialog uses.
        ShopHandlers.data(backend.store()).order("81010").consigneeMobile = "13700000009";
        openCentre().findViewById(R.id.takeView).performClick();
        ListView list = list(TestApp.startNext(OrderTakeActivity.class));
        // another store could not send it: the customer who ordered it, 赵雪, is called
        ShopScreens.clickInRow(list, bottomOf(list, "81010"), R.id.order_custom_remind);
        CallDialog call = (CallDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CallDialog).findFirst().get();
        // The dialog shows the customer's number, while the row's data still carries the consignee
        // number set above.
        assertEquals("13900000004", call.phoneView.getText().toString());
        assertEquals("13700000009", ((OrderBottom) list.getAdapter().getItem(bottomOf(list, "81010"))).getConsigneeMobilephone());
    }

    private ListView pendingOrders() {
        openCentre().findViewById(R.id.obligationView).performClick();
        return list(TestApp.startNext(OrderObligationActivity.class));
    }

    @Test
    public void anOrderAwaitingPaymentOffersPaymentButIsRefusedWhileTheStoreLacksItsGoods() {
        ListView list = pendingOrders();
        assertEquals(1, orders(list));
        // 81003 is the single order to pay, and its pay button must be visible in the row.
        assertEquals(View.VISIBLE, TestApp.row(list, bottomOf(list, "81003")).findViewById(R.id.btn_order).getVisibility());

        // With sku 42001 at 0 stock in store 20001, the re-payment request is refused with the
        // stock toast and no cashier opens.
        backend.store().sku("42001").stock.put("20001", 0);
        ShopScreens.clickInRow(list, bottomOf(list, "81003"), R.id.btn_order);
        TestApp.waitForToast("有商品库存不足，无法发起重新支付");
    }

    @Test
    public void anOrderAwaitingPaymentIsPaidInCashFromTheList() {
        ListView list = pendingOrders();
        ShopScreens.clickInRow(list, bottomOf(list, "81003"), R.id.btn_order);
        // Waits for the latest dialog to be showing and to contain the cashier's pay button,
        // because loading dialogs can be the latest one before it.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_pay) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_pay).performClick();
        PayMethodsActity pay = TestApp.startNext(PayMethodsActity.class);
        // the coat and the T-shirt, 10 % off for 张敏's gold grade
        assertEquals("¥ 1978.20", TestApp.text(pay, R.id.total_tv));
        ListView methods = pay.findViewById(R.id.payMethods_listView);
        // The cash method's row is found by name, and the full total of 1978.2 is entered into it
        // so that paying covers the whole order and the status becomes 3.
        int cash = ShopScreens.position(methods, item -> "现金".equals(((PaymentBean.PayMethodVOsBean) item).getCustPayMethodName()));
        ((EditText) TestApp.row(methods, cash).findViewById(R.id.payMethodItem_count)).setText("1978.2");
        pay.findViewById(R.id.payMethods_pay).performClick();
        TestApp.startNext(PayResultActivity.class);
        assertEquals(3, status("81003"));
    }

    @Test
    public void callOutOrdersAreCountedForTheStoreThatMadeThem() {
        OrderCenterActivity centre = openCentre();
        centre.findViewById(R.id.callOutOrder).performClick();
        // The call-out switch reloads the counts; the deliver count turning visible again marks
        // the reload as done.
        TestApp.waitUntil(() -> centre.findViewById(R.id.order_deliver_count).getVisibility() == View.VISIBLE);
        assertEquals("1", TestApp.text(centre.getWindow().getDecorView(), R.id.order_deliver_count));
        assertEquals("1", TestApp.text(centre.getWindow().getDecorView(), R.id.order_reciver_count));
        // For call-out orders the claim count is gone and the to-pay entry is hidden, with one
        // order each to deliver and to receive.
        assertEquals(View.GONE, centre.findViewById(R.id.order_claim_count).getVisibility());
        assertEquals(View.GONE, centre.findViewById(R.id.obligationView).getVisibility());
    }

    @Test
    public void finishedClosedAndRefundListsHoldTheirOrdersAndAnOrderOpensItsDetailPage() {
        OrderCenterActivity centre = openCentre();
        centre.findViewById(R.id.finishView).performClick();
        ListView finished = list(TestApp.startNext(OrderFinishActivity.class));
        assertEquals(1, orders(finished));
        // The finished list's content item belongs to 81007; tapping its layout opens the store
        // order-detail page and stores 81007 under orderId.
        int content = ShopScreens.position(finished, item -> item instanceof OrderContent);
        assertEquals("81007", ((OrderContent) finished.getAdapter().getItem(content)).getOrderId());
        ShopScreens.clickInRow(finished, content, R.id.order_content_layout);
        Intent page = TestApp.nextStarted();
        assertTrue(page.getStringExtra("url").contains("order-store/order-store-detail.html"));
        assertEquals("81007", new LocalStorage(TestApp.app()).getItem("orderId"));

        centre.findViewById(R.id.closeView).performClick();
        ListView closed = list(TestApp.startNext(OrderCloseActivity.class));
        assertEquals(1, orders(closed));
        assertTrue(bottomOf(closed, "81008") >= 0);

        centre.findViewById(R.id.refundView).performClick();
        OrderRefundActivity refunds = TestApp.startNext(OrderRefundActivity.class);
        ListView applied = list(refunds);
        assertEquals(1, orders(applied));
        // Item 0 of the applied-refund tab is 81007's header, and row 1 is its goods line.
        assertEquals("81007", ((OrderHeader) applied.getAdapter().getItem(0)).getOrderId());
        // its goods line names the returned piece's colour and size
        assertEquals("驼色,L", TestApp.text(TestApp.row(applied, 1), R.id.order_size));
    }

    @Test
    public void aTurnedRefundScreenSearchesTheListItShows() {
        openCentre().findViewById(R.id.refundView).performClick();
        // The activity is built from the recorded intent and loaded once, then recreate() destroys
        // and rebuilds it as a rotation would.
        ActivityController<OrderRefundActivity> turned = Robolectric.buildActivity(OrderRefundActivity.class, TestApp.nextStarted()).setup();
        list(turned.get());
        turned.recreate();
        OrderRefundActivity refunds = turned.get();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the restored first tab's view after the rebuild.
        View applied = refunds.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        IconCenterEditTextView search = refunds.findViewById(R.id.searchView);
        // 81005's refund is not among those applied for
        search.setText("81005");
        // Only a key-up of ENTER is dispatched; the search has to run on that and empty the
        // applied tab, whose noOrder_layout then shows.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.waitUntil(() -> applied.findViewById(R.id.noOrder_layout).getVisibility() == View.VISIBLE);
    }

    /** The list comes to rest at its end, as a user's scroll stops there. */
    private static void idleAtTheEnd(Class<? extends Activity> type) {
        Activity screen = TestApp.startNext(type);
        ((AbsListView.OnScrollListener) screen).onScrollStateChanged(screen.findViewById(R.id.outListView),
                AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void aStateListComingToRestBeforeItsFirstPageArrivedDoesNotCrash() {
        OrderCenterActivity centre = openCentre();
        // no page arrives: the stand-in is gone
        backend.stop();
        centre.findViewById(R.id.claimView).performClick();
        idleAtTheEnd(OrderClaimActivity.class);
        centre.findViewById(R.id.closeView).performClick();
        idleAtTheEnd(OrderCloseActivity.class);
        centre.findViewById(R.id.finishView).performClick();
        idleAtTheEnd(OrderFinishActivity.class);
        centre.findViewById(R.id.deliverView).performClick();
        idleAtTheEnd(OrderDeliverActivity.class);
        centre.findViewById(R.id.obligationView).performClick();
        idleAtTheEnd(OrderObligationActivity.class);
        centre.findViewById(R.id.takeView).performClick();
        idleAtTheEnd(OrderTakeActivity.class);
    }

    @Test
    public void theDetailPageOpensTheAllocationStepsOfAnOrderWithTheClaimAmongThem() {
        OrderCenterActivity centre = openCentre();
        centre.findViewById(R.id.claimView).performClick();
        OrderClaimActivity claim = TestApp.startNext(OrderClaimActivity.class);
        ListView list = list(claim);
        ShopScreens.clickInRow(list, bottomOf(list, "81001"), R.id.order_claim);
        TestApp.waitUntil(() -> orders(list) == 1);
        // After the claim, the remaining order's content row opens NormalActivity, which is then
        // built from the recorded intent so that its bridge can be called.
        ShopScreens.clickInRow(list, ShopScreens.position(list, item -> item instanceof OrderContent), R.id.order_content_layout);
        NormalActivity detail = Robolectric.buildActivity(NormalActivity.class, TestApp.nextStarted()).setup().get();

        // The bridge receives the order as JSON with orderId 81001, orderType 0 and orderState 1,
        // and starts the allocation-steps screen.
        ShopScreens.bridge(detail).goToAllocationProcess("{\"orderId\":\"81001\",\"orderType\":0,\"orderState\":1}");
        OrderAllocationProcessActivity steps = TestApp.startNext(OrderAllocationProcessActivity.class);
        RecyclerView rows = steps.findViewById(R.id.rv_process_list);
        // Waits for the adapter and three laid-out rows; row 0 is the newest step, and row 2 is
        // the order with its store.
        TestApp.waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 3);
        // newest first: the claim, the dispatch waiting for a claim, the order
        assertEquals("状态:王丽 已认领", ((TextView) rows.getChildAt(0).findViewById(R.id.txt_allocation_process_time_desc)).getText().toString());
        assertEquals("下单:达美时装 旗舰店", ((TextView) rows.getChildAt(2).findViewById(R.id.txt_allocation_process_shop)).getText().toString());
    }
}
