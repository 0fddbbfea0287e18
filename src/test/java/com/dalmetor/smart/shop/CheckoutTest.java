package com.dalmetor.smart.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.ShopHandlers;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.activity.ShopCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs 33 to 35: from the cart to the order confirmation, the member chosen by phone, the order
 * created in the stand-in and paid at the cashier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class CheckoutTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        ShopScreens.emptyLocalCart();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** A dress and two T-shirts in the cart, then the desk's checkout button. */
    private OrderConfirmActivity confirmCart() {
        ShopCartActivity cart = ShopCartTest.openCart("收单台");
        ShopCartTest.enterCode(cart, "6900000000011");
        TestApp.waitUntil(() -> ShopCartTest.lines(0).size() == 1);
        ShopCartTest.enterCode(cart, "6900000000031");
        TestApp.waitUntil(() -> ShopCartTest.lines(0).size() == 2);
        ShopCartTest.enterCode(cart, "6900000000031");
        TestApp.waitUntil(() -> ShopCartTest.count(0, "43001") == 2);
        cart.findViewById(R.id.cart_balance).performClick();
        OrderConfirmActivity confirm = TestApp.startNext(OrderConfirmActivity.class);
        TestApp.waitUntil(() -> !ShopScreens.text(confirm.getWindow().getDecorView(), R.id.orderConfirm_realAmount).isEmpty());
        return confirm;
    }

    private static String amount(OrderConfirmActivity confirm) {
        return ((TextView) confirm.findViewById(R.id.orderConfirm_realAmount)).getText().toString();
    }

    @Test
    public void theConfirmedCartBecomesAnOrderAwaitingPaymentAndTheCashierOpens() {
        OrderConfirmActivity confirm = confirmCart();
        // 899 + 2 x 199, less the 50-off coupon the page picks by default
        assertEquals("¥1247.00", amount(confirm));
        confirm.findViewById(R.id.orderConfirm_confirm).performClick();
        TestApp.waitUntil(() -> ShopHandlers.data(backend.store()).orders.size() == 11);
        ShopHandlers.Order order = ShopHandlers.data(backend.store()).orders.get(10);
        assertEquals(6, order.status);
        assertEquals(1247.0, order.payAmount, 0.001);
        assertEquals("90001", order.couponId);
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.cashierDialog_amount) != null);
        assertEquals("1247.0", ShopScreens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.cashierDialog_amount));
        assertEquals(0, ShopCartTest.lines(0).size());
    }
}
