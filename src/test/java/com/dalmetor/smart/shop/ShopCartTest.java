/*
 * Drives the cashier-desk cart under Robolectric: codes are typed into the code field, and the
 * tests check the lines written to the local cart table and the totals, dialogs and toasts that
 * follow. The static helpers openCart, enterCode, lines and count are shared with
 * RefundAndHistoryTest, which builds its refund and history flows on them. Some tests change
 * backend settings through ShopHandlers.data before the cart is opened and wait for the code
 * field's hint to reflect them. Others change store prices or day-close entries between checkout
 * attempts.
 */
package com.dalmetor.smart.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.ShopHandlers;
import com.dalmetor.comm.entity.db.CartItem;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.smart.shop.activity.OrderConfirmActivity;
import com.dalmetor.smart.shop.activity.ShopCartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Job 32: building a cart at the cashier desk (menu 10302) by entering goods codes; the lines are
 * kept in the local cart table and priced from the stand-in's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class ShopCartTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        ShopScreens.emptyLocalCart();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Opens the named smart menu and returns the cart it starts; 收单台 yields sale lines of type 0,
     * while the refund test reads its 商品退款 lines as type 1.
     */
    static ShopCartActivity openCart(String menu) {
        TestApp.openSmartMenu(menu);
        return TestApp.startNext(ShopCartActivity.class);
    }

    /** Types a code into the code field and presses search, as the keyboard's search key does. */
    static void enterCode(ShopCartActivity cart, String code) {
        EditText field = cart.findViewById(R.id.et_unique_code);
        field.setText(code);
        // Firing IME_ACTION_SEARCH on the field runs the activity's editor-action handling
        // directly, so no soft keyboard is involved.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Queries the local table on every call, which is why it can be polled inside waitUntil.
     */
    static List<CartItem> lines(int fromType) {
        return LocalDbHelper.queryCartItems(TestApp.app(), fromType);
    }

    /**
     * Returns the buy number of the first line with that sku, or 0 if no line has it; buyNum is
     * held as a string, and a non-numeric value would throw NumberFormatException.
     */
    static int count(int fromType, String skuId) {
        for (CartItem item : lines(fromType)) {
            if (item.getBrandSkuId().equals(skuId)) {
                return Integer.parseInt(item.getBuyNum());
            }
        }
        return 0;
    }

    @Test
    public void scannedCodesBecomeCartLinesAndTheTotalFollows() {
        ShopCartActivity cart = openCart("收单台");
        enterCode(cart, "6900000000011");
        TestApp.waitUntil(() -> lines(0).size() == 1);
        enterCode(cart, "6900000000031");
        TestApp.waitUntil(() -> lines(0).size() == 2);
        enterCode(cart, "6900000000031");
        // Scanning the same code again raises that line's count to 2 instead of adding a third
        // line.
        TestApp.waitUntil(() -> count(0, "43001") == 2);
        assertEquals(1, count(0, "41001"));
        // The dress at 899 plus 2 T-shirts whose 398 makes 199 each gives ¥1297.00.
        TestApp.waitUntil(() -> "¥1297.00".equals(((TextView) cart.findViewById(R.id.cart_sum)).getText().toString()));
    }

    @Test
    public void aGoodsCodeOpensTheSkuChoiceAndTheChosenColourAndSizeIsAdded() {
        ShopCartActivity cart = openCart("收单台");
        // A goods code matches several skus, so the cart opens the colour and size choice instead
        // of adding a line.
        enterCode(cart, "DM24S003");
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.detail_certain) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the T-shirt here: 10 white S, 8 white M, no black L
        assertEquals("本店库存 18", TestApp.text(dialog, R.id.storageStock_tv));
        TestApp.withText(dialog, "白色").performClick();
        // The size buttons are waited for because they appear only after a colour is picked.
        TestApp.waitUntil(() -> TestApp.withText(dialog, "M") != null);
        TestApp.withText(dialog, "M").performClick();
        TestApp.waitUntil(() -> "本店库存 8".equals(TestApp.text(dialog, R.id.storageStock_tv)));
        dialog.findViewById(R.id.detail_certain).performClick();
        // Choosing white M narrows the stock from 18 to 8, and confirming adds sku 43002.
        TestApp.waitUntil(() -> count(0, "43002") == 1);
    }

    @Test
    public void deletingAUniqueCodeKeepsTheCodeListOpenUntilTheLastIsGone() {
        // Unique-code mode is switched on in the backend before the cart opens.
        ShopHandlers.data(backend.store()).uniqueCodeOpen = true;
        ShopCartActivity cart = openCart("收单台");
        // the code field offers unique codes once the switch has answered
        TestApp.waitUntil(() -> String.valueOf(((EditText) cart.findViewById(R.id.et_unique_code)).getHint()).contains("唯一码"));
        enterCode(cart, "UC410010001");
        TestApp.waitUntil(() -> count(0, "41001") == 1);
        enterCode(cart, "UC410010002");
        TestApp.waitUntil(() -> count(0, "41001") == 2);
        // The first row's code link opens the list of unique codes on that line.
        TestApp.row(cart.findViewById(R.id.cart_list), 0).findViewById(R.id.tv_scode).performClick();
        Dialog codes = ShadowDialog.getLatestDialog();
        RecyclerView list = codes.findViewById(R.id.recyclerView);
        TestApp.idleFor(50);
        list.getChildAt(0).findViewById(R.id.cv_delete).performClick();
        // Deleting a code asks for confirmation first, and the code dialog stays up underneath.
        assertTrue(codes.isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleFor(50);
        assertTrue(codes.isShowing());
        // With one of two codes deleted, the dialog stays open with one row and the line's count
        // drops to 1.
        assertEquals(1, list.getChildCount());
        assertEquals(1, count(0, "41001"));

        list.getChildAt(0).findViewById(R.id.cv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idleFor(50);
        // Deleting the last code closes the dialog and removes the line altogether.
        assertFalse(codes.isShowing());
        assertEquals(0, lines(0).size());
    }

    @Test
    public void whereTheBrandSearchesByUpcTheCodesGoodsArePickedFromTheirList() {
        ShopHandlers.data(backend.store()).upcSwitch = 1;
        ShopCartActivity cart = openCart("收单台");
        TestApp.waitUntil(() -> "请输入UPC码".equals(String.valueOf(((EditText) cart.findViewById(R.id.et_unique_code)).getHint())));
        enterCode(cart, "012345678905");
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.upc_goods_list) != null);
        ListView skus = ShadowDialog.getLatestDialog().findViewById(R.id.upc_goods_list);
        // the T-shirt's white S, white M and black L
        assertEquals(3, skus.getAdapter().getCount());
        // Row 1 is the white M, so confirming adds sku 43002.
        TestApp.clickRow(skus, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_upc_confirm).performClick();
        TestApp.waitUntil(() -> count(0, "43002") == 1);
        enterCode(cart, "000000000000");
        // A UPC bound to no goods only raises a toast.
        TestApp.waitForToast("无此UPC码或该UPC码未绑定商品");
    }

    @Test
    public void anEmptyOrUnknownCodeAddsNothing() {
        ShopCartActivity cart = openCart("收单台");
        enterCode(cart, "");
        TestApp.waitForToast("请输入关键字");
        enterCode(cart, "6999999999999");
        TestApp.waitForToast("该商品不存在");
        // Neither the empty code nor the unknown one writes a line.
        assertEquals(0, lines(0).size());
    }

    @Test
    public void checkoutIsRefusedAfterTheDaysCloseAndWhenAPriceChangedMeanwhileThenTakesOwnStoreStock() {
        ShopCartActivity cart = openCart("收单台");
        // the red M dress: 3 in this store, none in the other
        enterCode(cart, "6900000000012");
        TestApp.waitUntil(() -> lines(0).size() == 1);

        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The day-close entry is built from today's date in yyyy-MM-dd, so it covers the day the
        // test runs and checkout is refused.
        ShopHandlers.data(backend.store()).daycuts.add("20001|" + today);
        cart.findViewById(R.id.cart_balance).performClick();
        TestApp.waitForToast("今天已日结，不能收单啦，请于明日进行操作");

        ShopHandlers.data(backend.store()).daycuts.clear();
        // With the close removed, a sale price changed after scanning refuses checkout and
        // reprices the local line to "799.0".
        backend.store().sku("41002").salePrice = 799;
        cart.findViewById(R.id.cart_balance).performClick();
        TestApp.waitForToast("商品售价发生更改，请重新结算");
        TestApp.waitUntil(() -> "799.0".equals(lines(0).get(0).getSalePrice()));

        cart.findViewById(R.id.cart_balance).performClick();
        // The third attempt starts OrderConfirmActivity, and the line keeps its single unit, which
        // this store's 3 in stock can cover.
        assertEquals(OrderConfirmActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertEquals(1, count(0, "41002"));
    }
}
