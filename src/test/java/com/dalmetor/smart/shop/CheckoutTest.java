/*
 * Robolectric tests, run on a 2400dp-tall screen, that carry a cart through order confirmation,
 * member choice, order creation and payment against a backend started for each test. confirmCart
 * scans goods into the desk cart and waits for the priced confirm page. chooseMember and
 * scanMemberCode pick a member, and submit presses confirm and waits for the new order and the
 * cashier sheet. payWith puts the amount due on one pay method. Results that child screens set are
 * passed back by hand with receiveResult, using each child's result code and intent. Assertions
 * read the backend's shop data, where ten orders exist before each test, so the new order is
 * always at index 10.
 */
package com.dalmetor.smart.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.api.request.CouponSelectDialog;
import com.dalmetor.api.request.GiftDialog;
import com.dalmetor.api.request.PayGiftDialog;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.ShopHandlers;
import com.dalmetor.comm.JSInterface.AreaDao;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.entity.GoodsSpuLiteDto;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.comm.service.AreaDataService;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.comm.thirdparty.zxing.ScanPayActivity;
import com.dalmetor.comm.thirdparty.zxing.camera.CameraManager;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.member.activity.GradeActivity;
import com.dalmetor.member.activity.GrowActivity;
import com.dalmetor.member.activity.IntegralActivity;
import com.dalmetor.member.activity.IntegralRecordActivity;
import com.dalmetor.member.activity.MemberUserInfosActivity;
import com.dalmetor.member.activity.MyIntegralActivity;
import com.dalmetor.member.activity.SearchAllsActivity;
import com.dalmetor.smart.commodity.GoodsJobsTest;
import com.dalmetor.smart.shop.activity.EditExpressActivity;
import com.dalmetor.smart.shop.activity.EditPickActivity;
import com.dalmetor.smart.shop.activity.FreightActivity;
import com.dalmetor.smart.shop.activity.GiftSpuSelectActivity;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.activity.OrderMembersChooseActivity;
import com.dalmetor.smart.shop.activity.OrderResultActity;
import com.dalmetor.smart.shop.activity.PayMethodsActity;
import com.dalmetor.smart.shop.activity.PayResultActivity;
import com.dalmetor.smart.shop.activity.ShopCartActivity;
import com.dalmetor.smart.shop.entity.GoodsEXSkuDto;

import java.time.LocalDate;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs 33 to 35: from the cart to the order confirmation, the member chosen by phone or by the
 * member's code, the order created in the stand-in and paid at the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CheckoutTest {

    /**
     * Started in setUp and stopped in tearDown; ShopHandlers.data on its store gives the orders,
     * coupon codes, prints and other records the assertions check.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        // Empties the local cart first, so the line counts that confirmCart waits on start from
        // zero.
        ShopScreens.emptyLocalCart();
        // Granted on the application before any screen opens, so no permission request interrupts
        // the flow.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A dress and two T-shirts in the cart, then the desk's checkout button. */
    private OrderConfirmActivity confirmCart() {
        // 899 + 2 x 199: no member, so no coupon
        return confirmCart(null, "¥1297.00");
    }

    /** As confirmCart, the dress's price changed on the cart line first when dressPrice is given. */
    private OrderConfirmActivity confirmCart(String dressPrice, String amount) {
        // Scans the dress once and the T-shirt twice. Each scan is waited on before the next, and
        // each wait checks the change that scan should make.
        ShopCartActivity cart = ShopCartTest.openCart("收单台");
        ShopCartTest.enterCode(cart, "6900000000011");
        TestApp.waitUntil(() -> ShopCartTest.lines(0).size() == 1);
        ShopCartTest.enterCode(cart, "6900000000031");
        TestApp.waitUntil(() -> ShopCartTest.lines(0).size() == 2);
        ShopCartTest.enterCode(cart, "6900000000031");
        // The second T-shirt scan adds to the existing line rather than adding a third, so the
        // wait is on sku 43001's count reaching 2.
        TestApp.waitUntil(() -> ShopCartTest.count(0, "43001") == 2);
        if (dressPrice != null) {
            ListView lines = cart.findViewById(R.id.cart_list);
            // The dress's row is found by its sku 41001 rather than by position, since the cart's
            // order of lines is not fixed here.
            int row = ShopScreens.position(lines, item -> "41001".equals(((CartItem) item).getBrandSkuId()));
            ShopScreens.clickInRow(lines, row, R.id.tv_change_price);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            EditText price = dialog.findViewById(R.id.et_price);
            // A touch-down is sent to the price field before its text is set, then the
            // change-price dialog is confirmed with btn_sure.
            price.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            price.setText(dressPrice);
            dialog.findViewById(R.id.btn_sure).performClick();
        }
        cart.findViewById(R.id.cart_balance).performClick();
        // Picks up the confirm activity that the balance button started.
        OrderConfirmActivity confirm = TestApp.startNext(OrderConfirmActivity.class);
        // the member discount is shown once the calculation has come
        TestApp.waitUntil(() -> amount.equals(amount(confirm)) && !TestApp.text(confirm, R.id.orderConfirm_footer_discount).isEmpty());
        // Returns only once both the expected amount and the discount row have arrived, so callers
        // see a page whose calculation is done.
        return confirm;
    }

    private static String amount(OrderConfirmActivity confirm) {
        // The text includes the ¥ sign and two decimals, e.g. ¥1297.00, and tests compare it in
        // that form.
        return ((TextView) confirm.findViewById(R.id.orderConfirm_realAmount)).getText().toString();
    }

    @Test
    public void theConfirmedCartBecomesAnOrderAwaitingPaymentAndTheCashierOpens() {
        OrderConfirmActivity confirm = confirmCart();
        // the store's tactics ask for no mall amount: its field stays hidden
        assertEquals(false, confirm.findViewById(R.id.orderConfirm_footer_price).isShown());
        // no member: no member discount or points rows
        assertEquals(false, confirm.findViewById(R.id.orderConfirm_footer_level).isShown());
        confirm.findViewById(R.id.orderConfirm_confirm).performClick();
        // Ten orders exist beforehand, so the eleventh (index 10) is this one. Status 6 is its
        // unpaid state; other tests see 3 after payment and 8 after cancelling.
        TestApp.waitUntil(() -> ShopHandlers.data(backend.store()).orders.size() == 11);
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        assertEquals(6, order.status);
        assertEquals(1297.0, order.payAmount, 0.001);
        assertEquals(null, order.couponId);
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_amount) != null);
        // The cashier sheet shows the amount with one decimal, 1297.0, unlike the confirm page's
        // ¥1297.00.
        assertEquals("1297.0", TestApp.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.cashierDialog_amount));
        // Submitting the order empties the local cart.
        assertEquals(0, ShopCartTest.lines(0).size());
    }

    @Test
    public void theChosenMemberIsOfferedTheCouponsSheHoldsOnly() {
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000005", "孙涛");
        // silver grade: 5 % off 1297, then his own 10 %-off coupon, not the brand's 50-off one
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)));
        assertEquals(true, confirm.findViewById(R.id.orderConfirm_footer_level).isShown());
        // One coupon is offered, which means the brand's 50-off coupon he does not hold is left
        // out.
        assertEquals("1个优惠", TestApp.text(confirm, R.id.orderConfirm_footer_couponNum));
        submit(confirm, 11);
        // The coupon applied to the stored order is his own, CC4.
        assertEquals("CC4", ShopHandlers.data(backend.store()).orders.get(10).couponId);
    }

    /** Opens the coupon dialog's 输入优惠码 page and sends the code; the dialog's list of codes. */
    private static ListView enterCouponCode(OrderConfirmActivity confirm, String code) {
        confirm.findViewById(R.id.orderConfirm_footer_couponLayout).performClick();
        // The coupon sheet is the shared CouponSelectDialog instance. Its 输入优惠码 link is waited for
        // because the sheet fills after it opens.
        View dialog = CouponSelectDialog.getInstance().couponDialog.getWindow().getDecorView();
        TestApp.waitUntil(() -> TestApp.withText(dialog, "输入优惠码") != null);
        TestApp.clickableWithText(dialog, "输入优惠码").performClick();
        ((EditText) dialog.findViewById(R.id.et_code)).setText(code);
        dialog.findViewById(R.id.confirm_btn).performClick();
        // The code list is read from the same sheet after the code is sent.
        return dialog.findViewById(R.id.discount_codeList);
    }

    /** 孙涛 chosen for the order and the unused code MJ50A001 entered at its coupons; returns their list. */
    private ListView sunTaosCouponCode(OrderConfirmActivity confirm) {
        chooseMember(confirm, "13900000005", "孙涛");
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)));
        ListView codes = enterCouponCode(confirm, "MJ50A001");
        // Two entries: his own coupon and the entered code, which tests find at row 1.
        TestApp.waitUntil(() -> codes.getAdapter() != null && codes.getAdapter().getCount() == 2);
        return codes;
    }

    @Test
    public void aCouponCodeEnteredAtTheCouponsTakesItsValueOffTheOrderOnce() {
        OrderConfirmActivity confirm = confirmCart();
        ListView codes = sunTaosCouponCode(confirm);
        assertEquals("-50.00", TestApp.text(TestApp.row(codes, 1), R.id.couponItem_count));
        // the code instead of his 10 %-off coupon: 1232.15 after his grade's discount, less 50
        TestApp.clickRow(codes, 1);
        // The code replaces his coupon rather than adding to it: 1232.15 − 50 = 1182.15.
        TestApp.waitUntil(() -> "¥1182.15".equals(amount(confirm)));
        submit(confirm, 11);
        assertEquals(1182.15, ShopHandlers.data(backend.store()).orders.get(10).payAmount, 0.001);
        // The code was spent by the submitted order, so entering it again on the still-open
        // confirm page finds nothing to redeem.
        enterCouponCode(confirm, "MJ50A001");
        TestApp.waitForToast("没有可以兑换的优惠券");
    }

    @Test
    public void aPaymentGivenUpAtThePayScreenClosesTheOrderAndItsCouponCodeServesAgain() {
        OrderConfirmActivity confirm = confirmCart();
        ListView codes = sunTaosCouponCode(confirm);
        TestApp.clickRow(codes, 1);
        TestApp.waitUntil(() -> "¥1182.15".equals(amount(confirm)));
        submit(confirm, 11);
        // Cashier sheet, pay screen, cancel order, then the confirm dialog's confirm button; the
        // order ends at status 8.
        ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_pay).performClick();
        PayMethodsActity pay = TestApp.startNext(PayMethodsActity.class);
        pay.findViewById(R.id.payMethods_cancelOrder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        TestApp.waitForToast("收银已取消");
        assertEquals(8, ShopHandlers.data(backend.store()).orders.get(10).status);
        // not refused as used when the sale is rung up again
        assertEquals(false, ShopHandlers.data(backend.store()).couponCodes.get(0).get("used"));
    }

    /** Picks the member with this phone on the member screen and hands the choice back. */
    private static OrderMembersChooseActivity chooseMember(OrderConfirmActivity confirm, String phone, String name) {
        confirm.findViewById(R.id.orderConfirm_mumber).performClick();
        // The member screen started by the confirm page's member button.
        OrderMembersChooseActivity choose = TestApp.startNext(OrderMembersChooseActivity.class);
        ((EditText) choose.findViewById(R.id.member_input_phone)).setText(phone);
        // Waits for the name that the phone lookup fills in, so member_sure acts on the found
        // member.
        TestApp.waitUntil(() -> name.equals(TestApp.text(choose.getWindow().getDecorView(), R.id.member_name)));
        choose.findViewById(R.id.member_sure).performClick();
        // Result code 8 is what the member screen sets when a member is chosen.
        assertEquals(8, shadowOf(choose).getResultCode());
        // receiveResult matches this intent to the request that the confirm page started and
        // delivers code 8 with the chooser's intent, just as returning from the screen would.
        shadowOf(confirm).receiveResult(new Intent(confirm, OrderMembersChooseActivity.class), 8, shadowOf(choose).getResultIntent());
        return choose;
    }

    @Test
    public void theChosenMemberShowsHerStoredValueWithItsGiftAndThatSheFollowsTheBrand() {
        OrderConfirmActivity confirm = confirmCart();
        // Returns the chooser so the test can read the stored-value line it showed for her.
        OrderMembersChooseActivity choose = chooseMember(confirm, "13900000001", "张敏");
        // her 500.00 and the 50.00 given with it, as the pay screen offers them
        assertEquals("储值卡：550.00", TestApp.text(choose, R.id.member_card));
        // The brand-follow flag on the confirm page updates once the member result is handled.
        TestApp.waitUntil(() -> "是".equals(TestApp.text(confirm, R.id.orderConfirm_footer_attention)));
    }

    /** The pay screen's row of the pay method with this name. */
    private static int methodRow(ListView methods, String name) {
        // Matches the row by the pay method's name as the server lists it, e.g. 现金 or 储值.
        return ShopScreens.position(methods, item -> name.equals(((com.dalmetor.smart.shop.entity.PaymentBean.PayMethodVOsBean) item).getCustPayMethodName()));
    }

    /** Opens the pay screen from the cashier sheet and puts the whole amount on one pay method. */
    private static PayMethodsActity payWith(String method) {
        ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_pay).performClick();
        PayMethodsActity pay = TestApp.startNext(PayMethodsActity.class);
        ListView methods = pay.findViewById(R.id.payMethods_listView);
        TestApp.waitUntil(() -> methods.getAdapter() != null);
        int row = methodRow(methods, method);
        // The amount due is read from total_tv with the ¥ sign and spaces stripped, and all of it
        // is typed into the one method's amount field.
        String due = TestApp.text(pay.getWindow().getDecorView(), R.id.total_tv).replace("¥", "").trim();
        ((EditText) TestApp.row(methods, row).findViewById(R.id.payMethodItem_count)).setText(due);
        // Pressing pay leaves the result screen for the caller to pick up with startNext.
        pay.findViewById(R.id.payMethods_pay).performClick();
        return pay;
    }

    /** Zhang Min's order of 1117.30 on the pay screen, her stored value shown in its row. */
    private PayMethodsActity payZhangMinsOrder() {
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000001", "张敏");
        // Gold grade: 1297 × 0.9 = 1167.30, less her 50-off coupon, gives 1117.30.
        TestApp.waitUntil(() -> "¥1117.30".equals(amount(confirm)));
        submit(confirm, 11);
        ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_pay).performClick();
        PayMethodsActity pay = TestApp.startNext(PayMethodsActity.class);
        ListView methods = pay.findViewById(R.id.payMethods_listView);
        // The methods list fills after the pay screen opens, so rows are looked up only once the
        // adapter is set.
        TestApp.waitUntil(() -> methods.getAdapter() != null);
        // her 500.00 and the 50.00 given with it
        TestApp.waitUntil(() -> "本单可用：550.0元".equals(TestApp.text(TestApp.row(methods, methodRow(methods, "储值")), R.id.store_amount)));
        return pay;
    }

    /**
     * orders is the total order count expected after the click; callers pass 11 for one new order.
     */
    private void submit(OrderConfirmActivity confirm, int orders) {
        confirm.findViewById(R.id.orderConfirm_confirm).performClick();
        // Waits for both the stored order and the cashier sheet's pay button, because callers go
        // on to read the order and press that button.
        TestApp.waitUntil(() -> ShopHandlers.data(backend.store()).orders.size() == orders
                && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_pay) != null);
    }

    /** The gift lines on the confirm page's gift fragment, by sku id. */
    private static int giftCount(OrderConfirmActivity confirm, String skuId) {
        ListView gifts = confirm.findViewById(R.id.giftFragment_fullgiftsku_ListView);
        // Counts 0 while the gift list is absent or unfilled, so waitUntil can poll before the
        // gift fragment loads.
        return gifts == null || gifts.getAdapter() == null ? 0
                : ShopScreens.count(gifts, item -> skuId.equals(((GoodsEXSkuDto) item).getGoodsSkuDto().getBrandSkuId()));
    }

    @Test
    public void anOrderReachingTheFullGiftsAmountTakesTheChosenGiftWhoseStockGoesWithThePayment() {
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000005", "孙涛");
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)));
        // 1232.15 after his grade's discount reaches 1000: the first T-shirt in stock comes as the gift
        TestApp.waitUntil(() -> "高级满赠：满1000赠T恤".equals(TestApp.text(confirm, R.id.giftFragment_fullgiftLayout_name))
                && giftCount(confirm, "43001") == 1);
        // Opens the selector for the gift's goods; its single entry is the striped T-shirt.
        confirm.findViewById(R.id.giftFragment_fullgiftStallLayout).performClick();
        GiftSpuSelectActivity select = TestApp.startNext(GiftSpuSelectActivity.class);
        ListView goods = select.findViewById(R.id.giftSpuSelect_listView);
        TestApp.waitUntil(() -> goods.getAdapter() != null);
        assertEquals(1, goods.getAdapter().getCount());
        assertEquals("纯棉条纹T恤", ((GoodsSpuLiteDto) goods.getAdapter().getItem(0)).getTitle());
        // the white S given back, a white M chosen
        ShopScreens.clickInRow(goods, 0, R.id.item_gift_spuSelect_delete);
        ShopScreens.clickInRow(goods, 0, R.id.item_gift_spuSelect_add);
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.detail_certain) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The sizes appear only after the colour is picked, hence the wait for M.
        TestApp.withText(dialog, "白色").performClick();
        TestApp.waitUntil(() -> TestApp.withText(dialog, "M") != null);
        TestApp.withText(dialog, "M").performClick();
        dialog.findViewById(R.id.detail_certain).performClick();
        select.findViewById(R.id.giftSpuSelect_send).performClick();
        // The selector's result is passed back to the confirm page, which then lists 43002 in
        // place of 43001.
        shadowOf(confirm).receiveResult(new Intent(confirm, GiftSpuSelectActivity.class), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals(1, giftCount(confirm, "43002"));
        assertEquals(0, giftCount(confirm, "43001"));

        submit(confirm, 11);
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        // The gift is the order's third line, after the dress and the T-shirts. Product type 1 and
        // activity 61003 mark it as the full gift's line.
        ShopHandlers.Line gift = order.items.get(2);
        assertEquals("43002", gift.skuId);
        assertEquals(1, gift.num);
        assertEquals(1, gift.productType);
        assertEquals("61003", gift.activityId);
        // The pay amount is unchanged at 1108.94, so the gift adds nothing to the price.
        assertEquals(1108.94, order.payAmount, 0.001);
        payWith("现金");
        TestApp.startNext(PayResultActivity.class);
        // Stock in store 20001 after payment: 7 of the gift's sku 43002 and 8 of the sold T-shirt
        // sku 43001.
        assertEquals(Integer.valueOf(7), backend.store().sku("43002").stock.get("20001"));
        assertEquals(Integer.valueOf(8), backend.store().sku("43001").stock.get("20001"));
    }

    @Test
    public void aDeclinedFullGiftLeavesTheOrderWithoutIt() {
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000005", "孙涛");
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)) && giftCount(confirm, "43001") == 1);
        // The gift message opens the gift sheet, and its 不要 footer declines the gift.
        confirm.findViewById(R.id.giftFragment_fullgiftMsgLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.giftActivityItem_footer_none).performClick();
        assertEquals("满赠活动：任性不要赠品", TestApp.text(confirm, R.id.giftFragment_fullgiftLayout_name));
        // Declining the gift leaves the amount at ¥1108.94.
        assertEquals("¥1108.94", amount(confirm));
        submit(confirm, 11);
        // Only the dress and T-shirt lines are stored, with no gift line.
        assertEquals(2, ShopHandlers.data(backend.store()).orders.get(10).items.size());
    }

    @Test
    public void theGiftAndCouponSheetsKeepNothingOfTheirScreensOnceClosed() {
        // a chooser an earlier test left open went with that test's main looper
        ReflectionHelpers.setStaticField(GiftDialog.class, "instance", null);
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000005", "孙涛");
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)) && giftCount(confirm, "43001") == 1);
        confirm.findViewById(R.id.giftFragment_fullgiftMsgLayout).performClick();
        // Choosing a gift closes the sheet. After 300 ms of idling, the sheet's static instance is
        // expected to be cleared.
        TestApp.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.giftDialog_listView), 0);
        TestApp.idleFor(300);
        assertNull(GiftDialog.instance);
        submit(confirm, 11);
        payWith("现金");
        TestApp.startNext(PayResultActivity.class);
        // After cash payment a pay-gift sheet opens; closing it and idling 100 ms should clear
        // that sheet's static instance too.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payGiftDialog_close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.payGiftDialog_close).performClick();
        TestApp.idleFor(100);
        assertNull(PayGiftDialog.instance);
    }

    @Test
    public void withoutTheMemberDiscountTheMembersOrderIsPricedAndStoredWithNoGradeReduction() {
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000005", "孙涛");
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)));
        // The grade row opens the discount dialog; the unuser option followed by btn_sure turns
        // the grade discount off.
        confirm.findViewById(R.id.orderConfirm_footer_level).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.discontItem_unuser).performClick();
        dialog.findViewById(R.id.btn_sure).performClick();
        // 1297 less his 10 %-off coupon alone (the coupon is offered again by a second calculation)
        TestApp.waitUntil(() -> "-¥0.00".equals(TestApp.text(confirm, R.id.orderConfirm_footer_discount)) && "¥1167.30".equals(amount(confirm)));
        // 1297 × 0.9 = 1167.30 with the grade discount off, and the stored order records a member
        // reduction of 0.
        submit(confirm, 11);
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        assertEquals(0, order.memberReduce, 0.001);
        assertEquals(1167.3, order.payAmount, 0.001);
    }

    @Test
    public void aChangedPriceAndTheChosenMembersGradeDiscountTheOrderAndACashPaymentCompletesIt() {
        // the dress changed to 700 on the cart line: 700 + 2 x 199
        OrderConfirmActivity confirm = confirmCart("700", "¥1098.00");
        chooseMember(confirm, "13900000001", "张敏");
        // gold grade: 10 % off 1098, then her 50-off coupon
        TestApp.waitUntil(() -> "¥938.20".equals(amount(confirm)));
        confirm.findViewById(R.id.orderConfirm_footer_integralLayout).performClick();
        IntegralActivity points = TestApp.startNext(IntegralActivity.class);
        // The points screen loads her 1200 points and the cash value asynchronously; confirm is
        // pressed only after both show.
        TestApp.waitUntil(() -> "1200".equals(TestApp.text(points, R.id.integral_currentIntegral)) && !TestApp.text(points, R.id.integral_cash).isEmpty());
        ((EditText) points.findViewById(R.id.integral_useIntegral)).setText("1000");
        assertEquals(true, points.findViewById(R.id.integral_confirm).isEnabled());
        points.findViewById(R.id.integral_confirm).performClick();
        // The points screen sets result code 2 with 1000 under integral. That result is not handed
        // back to the confirm page, so the order is submitted at 938.20.
        assertEquals(2, shadowOf(points).getResultCode());
        assertEquals(1000L, shadowOf(points).getResultIntent().getLongExtra("integral", 0));
        submit(confirm, 11);
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        assertEquals("80001", order.customId);
        // The member reduction stored is 10 % of 1098, which is 109.8.
        assertEquals(109.8, order.memberReduce, 0.001);
        for (ShopHandlers.Line line : order.items) {
            // Lines keep their deal prices, 700 for the changed dress and 199 for each T-shirt,
            // with the grade reduction stored apart.
            assertEquals("41001".equals(line.skuId) ? 700.0 : 199.0, line.dealPrice, 0.001);
        }

        payWith("现金");
        PayResultActivity result = TestApp.startNext(PayResultActivity.class);
        TestApp.waitUntil(() -> result.findViewById(R.id.paySuccess_amount) != null);
        assertEquals("¥938.20", TestApp.text(result.getWindow().getDecorView(), R.id.paySuccess_amount));
        // Status 3 after cash payment, compared with 6 before paying.
        assertEquals(3, order.status);
        assertEquals(Integer.valueOf(4), backend.store().sku("41001").stock.get("20001"));
        assertEquals(Integer.valueOf(8), backend.store().sku("43001").stock.get("20001"));
        // Points grow by the whole yuan of the 938.20 paid: 1200 + 938.
        assertEquals(1200 + 938, backend.store().member("80001").credit);
        // the ticket goes to the store's printer that is online
        result.findViewById(R.id.paySuccess_print).performClick();
        TestApp.waitForToast("打印指令已发送!!!");
        // The first print record goes to device P3001.
        assertEquals("P3001", ShopHandlers.data(backend.store()).prints.get(0).get("devId"));
    }

    /** 孙涛's order of the cart, 1108.94 after his grade and coupon, paid in cash. */
    private void payForSunTao() {
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000005", "孙涛");
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)));
        submit(confirm, 11);
        payWith("现金");
        TestApp.startNext(PayResultActivity.class);
    }

    /** 孙涛's card, found at the home page's search by 涛哥, the name only his member hit goes by. */
    private static MemberUserInfosActivity sunTaosCard(MainActivity main) {
        main.findViewById(R.id.cardView_search).performClick();
        SearchAllsActivity search = TestApp.startNext(SearchAllsActivity.class);
        ((EditText) search.findViewById(R.id.mSmart_search_title)).setText("涛哥");
        ((EditText) search.findViewById(R.id.mSmart_search_title)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for a clickable 孙涛 hit in the results before opening his card.
        TestApp.waitUntil(() -> TestApp.clickableWithText(search.findViewById(R.id.mSearch_result), "孙涛") != null);
        TestApp.clickableWithText(search.findViewById(R.id.mSearch_result), "孙涛").performClick();
        return TestApp.startNext(MemberUserInfosActivity.class);
    }

    @Test
    public void aPaidSaleCountsInTheDaysSalesFiguresAndTheMembersPurchases() {
        payForSunTao();
        // 今日: 王丽's 3296 before; 孙涛 bought twice before
        MainActivity main = TestApp.login();
        // 3296 + 1108.94 = 4404.94.
        TestApp.waitUntil(() -> "4404.94".equals(TestApp.text(main, R.id.mHome_tv_money)));
        MemberUserInfosActivity card = sunTaosCard(main);
        // His purchase count is 3: his two earlier purchases plus this one.
        TestApp.waitUntil(() -> "3".equals(TestApp.text(card, R.id.mMember_info_consumption)));
        // 数据: the staff's money and the store's bills, four before
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(1).performClick();
        // The data tab repeats the day's 4404.94 and counts five bills: the four earlier ones plus
        // this sale.
        TestApp.waitFor(() -> "4404.94".equals(TestApp.text(main, R.id.money_tv)) && "5".equals(TestApp.text(main, R.id.mdxsds_tv)));
    }

    @Test
    public void aPaidSalesPointsAreListedInTheMembersPointsRecordsAndItsCouponIsUsed() {
        payForSunTao();
        // 680 + 1108 = 1788; points are the whole yuan of 1108.94.
        MemberUserInfosActivity card = sunTaosCard(TestApp.login());
        // 680 before, and 1108 for the sale
        TestApp.waitUntil(() -> "1788".equals(TestApp.text(card, R.id.mMember_info_current_integral_txt)));
        // His one coupon was used by the order, so none are left on his card.
        assertEquals("0", TestApp.text(card, R.id.mMember_info_coupons_txt));
        card.findViewById(R.id.mMember_info_current_integral).performClick();
        TestApp.startNext(MyIntegralActivity.class).findViewById(R.id.jilu_ll).performClick();
        IntegralRecordActivity records = TestApp.startNext(IntegralRecordActivity.class);
        // The points record lists the sale as +1108.
        TestApp.waitUntil(() -> TestApp.withText(records.findViewById(R.id.recyclerView), "+1108") != null);
    }

    @Test
    public void aPaidSaleAddsToTheMembersGrowthAndToItsGoodsSoldCounts() {
        payForSunTao();
        MemberUserInfosActivity card = sunTaosCard(TestApp.login());
        // The level row is clicked only once it is filled in, since its text comes after the card
        // loads.
        TestApp.waitUntil(() -> !TestApp.text(card, R.id.mMember_info_level).isEmpty());
        card.findViewById(R.id.mMember_info_level).performClick();
        TestApp.startNext(GradeActivity.class).findViewById(R.id.grade_grow_recode).performClick();
        GrowActivity growth = TestApp.startNext(GrowActivity.class);
        // none before; the month's heading, then the sale's 1108
        TestApp.waitUntil(() -> "1108".equals(TestApp.text(growth, R.id.grow_value)));
        ListView rows = growth.findViewById(R.id.grow_list);
        // Two rows: the month's heading at 0 and the sale at 1.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("+1108", TestApp.text(rows.getAdapter().getView(1, null, rows), R.id.item_price));
        // the dress, 38 sold before (the T-shirts' count also takes the full gift, if it came before the order)
        assertEquals("39", GoodsJobsTest.soldCount(GoodsJobsTest.starPage(), 0));
    }

    @Test
    public void aPaidOrderReachingACouponsThresholdShowsTheCouponsValue() {
        payForSunTao();
        // 1108.94 reaches the brand's 满500减50
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.payGiftDialog_listView) != null);
        ListView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.payGiftDialog_listView);
        // The first pay-gift row names the coupon that the paid amount qualifies for, with its
        // value in two decimals.
        assertEquals("满500减50", TestApp.text(TestApp.row(coupons, 0), R.id.payGiftItem_name));
        assertEquals("50.00", TestApp.text(TestApp.row(coupons, 0), R.id.payGiftItem_count));
    }

    @Test
    public void withoutPaymentInTheAppTheOrdersCodeFollowsItsOrderMessagesOnly() {
        // The posConfig value appPayConfig set to 0 puts the cashier sheet's toPay action on the
        // order-code screen.
        ShopHandlers.data(backend.store()).posConfig.put("appPayConfig", "0");
        OrderConfirmActivity confirm = confirmCart();
        submit(confirm, 11);
        String orderId = ShopHandlers.data(backend.store()).orders.get(10).orderId;
        ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_toPay).performClick();
        OrderResultActity code = TestApp.startNext(OrderResultActity.class);
        // The code screen shows the order's own id, taken from the stored order.
        assertEquals("订单号：" + orderId, TestApp.text(code, R.id.orderResult_code));
        // a store notice names no order; the order's own message reloads its state
        TestApp.pushInBackground("notice_42_门店通知");
        TestApp.pushInBackground("order_新订单提醒_订单号：" + orderId + " 拆单号1");
        // Only the order message, which names this order id, reloads the state; the notice before
        // it carries no order id.
        TestApp.waitUntil(() -> "订单状态：待付款".equals(TestApp.text(code, R.id.orderResult_orderStatus)));
    }

    @Test
    public void partOfAMembersOrderIsPaidFromHerStoredValueOnceTheCodeSentToHerPhoneChecksOut() {
        PayMethodsActity pay = payZhangMinsOrder();
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        ListView methods = pay.findViewById(R.id.payMethods_listView);
        View row = TestApp.row(methods, methodRow(methods, "储值"));
        // The stored-value row shows the member's phone, to which the check code is sent.
        assertEquals("13900000001", TestApp.text(row, R.id.phoneNumber));
        ((EditText) row.findViewById(R.id.payMethodItem_count)).setText("100");
        ((EditText) TestApp.row(methods, methodRow(methods, "现金")).findViewById(R.id.payMethodItem_count)).setText("1017.3");
        // Sends the code; the wait below lasts until the store has recorded it for this company
        // and phone.
        row.findViewById(R.id.btn_tv).performClick();
        TestApp.waitUntil(() -> backend.store().smsCode(TestApp.COMPANY, "13900000001") != null);
        String code = backend.store().smsCode(TestApp.COMPANY, "13900000001");
        ((EditText) row.findViewById(R.id.phone_count)).setText(code.substring(0, 5) + (code.endsWith("0") ? "1" : "0"));
        // The code typed here differs from the sent one in its last character, so payment is
        // refused and the order stays at status 6.
        pay.findViewById(R.id.payMethods_pay).performClick();
        TestApp.waitForToast("验证码错误");
        assertEquals(6, order.status);

        ((EditText) row.findViewById(R.id.phone_count)).setText(code);
        // With the right code, the 100 from stored value plus 1017.3 in cash covers 1117.30.
        pay.findViewById(R.id.payMethods_pay).performClick();
        TestApp.startNext(PayResultActivity.class);
        assertEquals(3, order.status);
        // 500 − 100 = 400: the 100 is taken from her principal balance.
        assertEquals(400.0, backend.store().member("80001").balance, 0.001);
    }

    @Test
    public void anAmountCutBackInTheStoredValueRowIsTheOneItsPrincipalAndGiftAreWorkedOutFor() {
        ListView methods = payZhangMinsOrder().findViewById(R.id.payMethods_listView);
        int stored = methodRow(methods, "储值");
        ((EditText) TestApp.row(methods, methodRow(methods, "现金")).findViewById(R.id.payMethodItem_count)).setText("1017.3");
        // only 100.00 is left, so 200 becomes 100
        ((EditText) TestApp.row(methods, stored).findViewById(R.id.payMethodItem_count)).setText("200");
        // The principal shown is worked out for the capped 100, not for the 200 typed.
        TestApp.waitFor(() -> "充值金额：¥100.0".equals(TestApp.text(TestApp.row(methods, stored), R.id.store_principalAmount)));
    }

    @Test
    public void aCardPaymentFailsUntilThePaymentServiceAnswersPaid() {
        OrderConfirmActivity confirm = confirmCart();
        // No member is chosen, so the order is the plain 1297.
        submit(confirm, 11);
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        PayMethodsActity pay = payWith("银行卡(POS)");
        PayResultActivity failed = TestApp.startNext(PayResultActivity.class);
        TestApp.waitUntil(() -> failed.findViewById(R.id.payFail_result) != null);
        // While the payment service has no paid answer, the result screen shows the query failure
        // and the order stays at status 6.
        assertEquals("支付查询失败，请在pos中查看订单支付结果", TestApp.text(failed.getWindow().getDecorView(), R.id.payFail_result));
        assertEquals(6, order.status);

        // Marks the first pay application as paid in the backend, so the next query answers paid.
        ShopHandlers.settleDevicePayment(backend.store(), ShopHandlers.data(backend.store()).payApplies.get(0).applyId);
        // Pays again from the same pay screen, which was left open under the failed result.
        pay.findViewById(R.id.payMethods_pay).performClick();
        TestApp.startNext(PayResultActivity.class);
        assertEquals(3, order.status);
    }

    @Test
    public void anUnknownOrIncompletePhoneChoosesNoMember() {
        OrderConfirmActivity confirm = confirmCart();
        confirm.findViewById(R.id.orderConfirm_mumber).performClick();
        OrderMembersChooseActivity choose = TestApp.startNext(OrderMembersChooseActivity.class);
        ((EditText) choose.findViewById(R.id.member_input_phone)).setText("1390000");
        // A seven-digit phone is refused before any lookup.
        choose.findViewById(R.id.member_sure).performClick();
        TestApp.waitForToast("请输入完整的手机号");
        ((EditText) choose.findViewById(R.id.member_input_phone)).setText("13999999999");
        TestApp.idleFor(500);
        // The idle time and the always-true wait let the lookup of the unknown number finish
        // before sure is pressed.
        TestApp.waitUntil(() -> true);
        choose.findViewById(R.id.member_sure).performClick();
        TestApp.waitForToast("该会员不存在");
        // The member screen stays open after the refusal.
        assertEquals(false, choose.isFinishing());

        ((EditText) choose.findViewById(R.id.member_input_phone)).setText("13900000001");
        TestApp.waitUntil(() -> "张敏".equals(TestApp.text(choose.getWindow().getDecorView(), R.id.member_name)));
        ((EditText) choose.findViewById(R.id.member_input_phone)).setText("13999999999");
        // Retyping an unknown number after a match shows member_no_cause.
        TestApp.waitUntil(() -> choose.findViewById(R.id.member_no_cause).isShown());
        // the member found before is no longer shown
        assertEquals(false, choose.findViewById(R.id.member_name).isShown());
    }

    @Test
    public void goodsTheStoreLacksNeedAPickUpContactAndAreSentOnFromTheOtherStore() {
        // the camel coat in L is sold out here; the second store holds two
        backend.store().sku("42002").stock.put("20001", 0);
        // Store 20002 holds two of sku 42002, so the goods can be sent from there.
        backend.store().sku("42002").stock.put("20002", 2);
        ShopCartActivity cart = ShopCartTest.openCart("收单台");
        ShopCartTest.enterCode(cart, "6900000000022");
        TestApp.waitUntil(() -> ShopCartTest.lines(0).size() == 1);
        cart.findViewById(R.id.cart_balance).performClick();
        OrderConfirmActivity confirm = TestApp.startNext(OrderConfirmActivity.class);
        // One line at 1999.00 with no member.
        TestApp.waitUntil(() -> "¥1999.00".equals(amount(confirm)) && !TestApp.text(confirm, R.id.orderConfirm_footer_discount).isEmpty());
        confirm.findViewById(R.id.orderConfirm_confirm).performClick();
        TestApp.waitForToast("有缺货商品，请先选择地址后再确认收货");
        // The refused confirm shows no consignee panel yet.
        assertEquals(false, confirm.findViewById(R.id.orderConfirm_footer_consignee).isShown());

        confirm.findViewById(R.id.orderConfirm_footer_freightLayout).performClick();
        FreightActivity freight = TestApp.startNext(FreightActivity.class);
        // Pick-up rather than express: only a name and phone are entered.
        freight.findViewById(R.id.freight_pick).performClick();
        EditPickActivity pick = TestApp.startNext(EditPickActivity.class);
        ((EditText) pick.findViewById(R.id.editPick_name)).setText("赵雪");
        ((EditText) pick.findViewById(R.id.editPick_phone)).setText("13900000004");
        TestApp.withText(pick.getWindow().getDecorView(), "保存").performClick();
        // Results are passed back inner screen first: pick to freight, then freight to the confirm
        // page.
        shadowOf(freight).receiveResult(new Intent(freight, EditPickActivity.class), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        freight.findViewById(R.id.freight_confirm).performClick();
        shadowOf(confirm).receiveResult(new Intent(confirm, FreightActivity.class), shadowOf(freight).getResultCode(), shadowOf(freight).getResultIntent());
        // the pick-up contact shows in its panel, without an address
        assertEquals(true, confirm.findViewById(R.id.orderConfirm_footer_consignee).isShown());
        // A pick-up contact has no address, so the address row stays hidden.
        assertEquals(false, confirm.findViewById(R.id.orderConfirm_footer_detailAddress).isShown());

        submit(confirm, 11);
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        assertEquals("赵雪", order.consignee);
        // The line is stored as reserved (1), and the order is confirmed with the pick-up contact
        // as consignee.
        assertEquals(1, order.items.get(0).reserved);
        payWith("现金");
        PayResultActivity result = TestApp.startNext(PayResultActivity.class);
        TestApp.waitUntil(() -> result.findViewById(R.id.paySuccess_msg) != null
                && "以下1个商品为缺货状态，已为您发起派单".equals(TestApp.text(result.getWindow().getDecorView(), R.id.paySuccess_msg)));
        // After payment the order is at status 1, not the 3 of goods sold from this store.
        assertEquals(1, order.status);
        // The other store's stock drops from 2 to 1 when the order is sent on from it.
        assertEquals(Integer.valueOf(1), backend.store().sku("42002").stock.get("20002"));
    }

    private static OrderMembersChooseActivity memberScreen(OrderConfirmActivity confirm) {
        confirm.findViewById(R.id.orderConfirm_mumber).performClick();
        // Used where the test needs the member screen itself, not a finished choice.
        return TestApp.startNext(OrderMembersChooseActivity.class);
    }

    /** Opens the member screen's scanner and types a member's code into it, as read off the member's phone. */
    private static CaptureActivity scanMemberCode(OrderMembersChooseActivity choose, String code) {
        choose.findViewById(R.id.member_ico).performClick();
        // The member-code button starts the scanner for a result, with key set to member_flag.
        Intent scan = shadowOf(choose).getNextStartedActivityForResult().intent;
        assertEquals("member_flag", scan.getStringExtra("key"));
        // The scanner is built separately with that intent, since the member screen's start
        // request is only recorded.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The manual-code button opens a dialog whose field takes the code as typed.
        capture.findViewById(R.id.capture_code_btn).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.hint_edit)).setText(code);
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_sure_btn).performClick();
        return capture;
    }

    @Test
    public void aPaidMemberWhoseCardEndsWithinAMonthIsShownWithItsDaysLeft() throws ClassNotFoundException {
        // 张敏's paid card, in the stand-in's member records, ends in 12 days rather than the seed's year
        Object data = ReflectionHelpers.<Map<?, ?>>getStaticField(Class.forName("com.dalmetor.backend.MemberHandlers"), "DATA").get(backend.store());
        // The first paid-member record in MemberHandlers' DATA, looked up by this backend's store.
        Object paid = ReflectionHelpers.<List<?>>getField(data, "payMembers").get(0);
        // LocalDate prints as yyyy-MM-dd, so the end time is a date 12 days from today at 23:59.
        ReflectionHelpers.setField(paid, "endTime", LocalDate.now().plusDays(12) + " 23:59");
        OrderMembersChooseActivity choose = memberScreen(confirmCart());
        ((EditText) choose.findViewById(R.id.member_input_phone)).setText("13900000001");
        TestApp.waitUntil(() -> "张敏".equals(TestApp.text(choose, R.id.member_name)));
        // The card ends within a month, so its name is followed by the days left.
        assertEquals("付费会员：黑金会员卡（12天后到期）", TestApp.text(choose, R.id.member_payCustom));
    }

    @Test
    public void aScannedMemberCodeChoosesThatMemberForTheOrder() {
        OrderConfirmActivity confirm = confirmCart();
        OrderMembersChooseActivity choose = memberScreen(confirm);
        CaptureActivity capture = scanMemberCode(choose, "288000100016624519");
        TestApp.waitUntil(capture::isFinishing);
        // A recognised code finishes the scanner with result code 5.
        assertEquals(5, shadowOf(capture).getResultCode());
        // The scanner's result goes back to the member screen, which then looks up the member it
        // names.
        shadowOf(choose).receiveResult(new Intent(choose, CaptureActivity.class), 5, shadowOf(capture).getResultIntent());
        TestApp.waitUntil(() -> "张敏".equals(TestApp.text(choose.getWindow().getDecorView(), R.id.member_name)));
        choose.findViewById(R.id.member_sure).performClick();
        shadowOf(confirm).receiveResult(new Intent(confirm, OrderMembersChooseActivity.class), shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The order page shows the chosen member's name and phone.
        assertEquals("张敏  13900000001", TestApp.text(confirm, R.id.confirm_members));
        // The amount is the same 1117.30 as when 张敏 is chosen by phone.
        TestApp.waitUntil(() -> "¥1117.30".equals(amount(confirm)));
    }

    @Test
    public void aMemberCodeIsNotReadWhereTheBrandTurnedCodesOff() {
        // The posConfig value inputDynamicCode set to 0 makes the member screen refuse member
        // codes.
        ShopHandlers.data(backend.store()).posConfig.put("inputDynamicCode", "0");
        OrderConfirmActivity confirm = confirmCart();
        CaptureActivity capture = scanMemberCode(memberScreen(confirm), "288000100016624519");
        TestApp.waitForToast("无法识别该会员");
        // A refused code leaves the scanner open.
        assertEquals(false, capture.isFinishing());
    }

    @Test
    public void anUnknownMemberCodeIsRefusedAndTheScannerStaysOpen() {
        OrderConfirmActivity confirm = confirmCart();
        // a code the member has refreshed since, or no member's code at all
        CaptureActivity capture = scanMemberCode(memberScreen(confirm), "288000100016620000");
        // The code is not matched to any member, and the scanner stays open.
        TestApp.waitForToast("会员码已失效，请会员刷新重新获取");
        assertEquals(false, capture.isFinishing());
    }

    @Test
    public void theCameraGrantedAtTheFirstPaymentScanOpensOnceAndIsLetGoWhenTheScannerPauses() {
        // setup runs the scanner through create, start and resume.
        ActivityController<ScanPayActivity> scanner = Robolectric.buildActivity(ScanPayActivity.class).setup();
        ScanPayActivity scan = scanner.get();
        // surfaceCreated is called by hand with the preview's holder.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.capture_preview_view)).getHolder());
        // the permission dialog pauses the scanner, and its grant comes before the scanner resumes
        scanner.pause();
        // The manager held before the grant is kept to check later that it never opened.
        CameraManager beforeGrant = scan.getCaptureManager();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered with the request code of the scanner's last permission request.
        scan.onRequestPermissionsResult(shadowOf(scan).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        scanner.resume();
        // Once resumed after the grant, the scanner's current manager is open.
        assertEquals(true, scan.getCaptureManager().isOpen());
        scanner.pause();
        assertEquals(false, scan.getCaptureManager().isOpen());
        // Pausing closes the current manager, and the one held from before the grant never opened.
        assertEquals(false, beforeGrant.isOpen());
    }

    @Test
    public void aMembersExpressAddressIsAddedWithItsAreaAndDeletedAgain() {
        // the area list the start screen's service stores
        Robolectric.buildService(AreaDataService.class).create();
        // Waits until the stored areas include children of code 1, as the address area picker
        // needs them.
        TestApp.waitUntil(() -> new AreaDao(TestApp.app()).queryAreas(Collections.singletonMap("parentCode", "1")).getAreaItems().length > 0);
        OrderConfirmActivity confirm = confirmCart();
        chooseMember(confirm, "13900000005", "孙涛");
        TestApp.waitUntil(() -> "¥1108.94".equals(amount(confirm)));
        confirm.findViewById(R.id.orderConfirm_footer_freightLayout).performClick();
        FreightActivity freight = TestApp.startNext(FreightActivity.class);
        freight.findViewById(R.id.freight_express).performClick();
        EditExpressActivity add = TestApp.startNext(EditExpressActivity.class);
        ((EditText) add.findViewById(R.id.editExpress_name)).setText("孙涛");
        ((EditText) add.findViewById(R.id.editExpress_phone)).setText("13900000005");
        ((EditText) add.findViewById(R.id.editExpress_address)).setText("长安街1号");
        add.findViewById(R.id.editExpress_area).performClick();
        // The area dialog is confirmed with its first choice, which appears in the address as
        // 北京市北京市东城区.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        add.findViewById(R.id.editExpress_save).performClick();
        // Save finishes the add screen; its result is then passed back to the freight screen.
        TestApp.waitUntil(add::isFinishing);
        shadowOf(freight).receiveResult(new Intent(freight, EditExpressActivity.class), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        ListView list = freight.findViewById(R.id.freight_expressListView);
        // The express list has two rows after the add, with the new address at row 0.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("地址：北京市北京市东城区长安街1号", TestApp.text(TestApp.row(list, 0), R.id.freight_expressItem_address));

        // Edit on that row opens the same screen, now showing delete.
        TestApp.row(list, 0).findViewById(R.id.freight_expressItem_edit).performClick();
        EditExpressActivity edit = TestApp.startNext(EditExpressActivity.class);
        edit.findViewById(R.id.editExpress_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the delete finishes the edit screen and leaves no addresses in the backend.
        TestApp.waitUntil(edit::isFinishing);
        assertEquals(0, ShopHandlers.data(backend.store()).addresses.size());
    }
}
