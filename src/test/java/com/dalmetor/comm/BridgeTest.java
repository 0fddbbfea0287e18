package com.dalmetor.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.WebView;
import android.widget.NumberPicker;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.JSInterface.AreaDao;
import com.dalmetor.comm.JSInterface.CartJsInterface;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.entity.CodeItemAtom;
import com.dalmetor.comm.thirdparty.zxing.CaptureActivity;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.comm.thirdparty.zxing.decode.BitmapQrDecoder;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.mine.activity.ProDetailActivity;
import com.dalmetor.net.LocalDbHelper;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.util.DesUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 9, 13 and 14: an H5 page's calls into the JS bridge (WebViewJsInterface, CartJsInterface,
 * LocalStorage) reach their native results; a code drawn by ZXing's writer, read from the
 * camera's frame, resolves to its goods through the stand-in, or scanned from the cart lands in
 * the cart.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Kept between setUp and tearDown; the web-login test also reads its store to see what the app
     * sent.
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

    @Test
    public void anH5PagesBridgeCallsReachStorageCartPagesAndTheScanner() throws Exception {
        // The login stores the session that the bridge reads back below, such as staffId "50001".
        TestApp.login();
        Intent open = new Intent(TestApp.app(), NormalActivity.class);
        open.putExtra("url", AppConfig.webBaseUrl + "customer-center/customer-center.html");
        ActivityController<NormalActivity> controller = Robolectric.buildActivity(NormalActivity.class, open).setup();
        NormalActivity page = controller.get();
        WebView webView = page.findViewById(R.id.anotherWebView);
        assertEquals(AppConfig.webBaseUrl + "customer-center/customer-center.html", shadowOf(webView).getLastLoadedUrl());
        // The bridge objects are looked up on the shadow by the names NormalActivity registered
        // them under; calling them here stands in for the page's JavaScript.
        WebViewJsInterface bridge = (WebViewJsInterface) shadowOf(webView).getJavascriptInterface("WebViewJsInterface");
        LocalStorage storage = (LocalStorage) shadowOf(webView).getJavascriptInterface("LocalStorage");
        CartJsInterface cart = (CartJsInterface) shadowOf(webView).getJavascriptInterface("CartJsInterface");

        assertEquals("50001", storage.getItem("staffId"));
        storage.setItem("customerTab", "2");
        // A second LocalStorage built on the application reads the value back, so setItem stores
        // it outside the bridge's own instance.
        assertEquals("2", new LocalStorage(TestApp.app()).getItem("customerTab"));
        assertEquals(DesUtils.encrypt3Des("13900000001"), bridge.encode("13900000001"));

        cart.clearCart();
        cart.addCart("{\"brandSkuId\":\"41001\",\"comdName\":\"真丝印花连衣裙\",\"buyNum\":\"1\",\"valid\":\"true\",\"fromType\":0}");
        // The same brandSkuId added again sums the counts: 1 + 2 for 41001 plus 1 for 43001 gives
        // the 4 below, and removing 41001 leaves 1.
        cart.addCart("{\"brandSkuId\":\"41001\",\"buyNum\":\"2\",\"valid\":\"true\",\"fromType\":0}");
        cart.addCartList("[{\"brandSkuId\":\"43001\",\"buyNum\":\"1\",\"valid\":\"true\",\"fromType\":0}]");
        assertEquals(4, cart.getCartNum(""));
        cart.removeCart("41001");
        assertEquals(1, cart.getCartNum(""));
        assertEquals("43001", LocalDbHelper.queryCartItems(page, 0).get(0).getBrandSkuId());

        // The type picks the screen: "normal" opens NormalActivity with the path prefixed by
        // webBaseUrl, while "productDetail" opens ProDetailActivity.
        bridge.changePage("order-store/order-store-detail.html", "normal", "");
        // The start is awaited on the main looper, as changePage may post it rather than start it
        // at once.
        TestApp.waitUntil(() -> shadowOf(TestApp.app()).peekNextStartedActivity() != null);
        Intent next = TestApp.nextStarted();
        assertEquals(NormalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.webBaseUrl + "order-store/order-store-detail.html", next.getStringExtra("url"));
        bridge.changePage("basic-detailofgoods/index.html", "productDetail", "");
        TestApp.waitUntil(() -> shadowOf(TestApp.app()).peekNextStartedActivity() != null);
        assertEquals(ProDetailActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        bridge.scanCode("scanCode_express");
        // scanCode starts CaptureActivity for a result; receiveResult hands back request code 610
        // with the key extra, which the page gets as a sendCode call with the extras as JSON.
        Intent scan = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(page).receiveResult(scan, 610, new Intent().putExtra("key", "scanCode_express"));
        assertEquals("javascript:sendCode({\"key\":\"scanCode_express\"})", shadowOf(webView).getLastLoadedUrl());

        bridge.goBack("");
        // goBack finishes the page, which may happen on a later looper turn, hence the wait.
        TestApp.waitUntil(page::isFinishing);
    }

    @Test
    public void aPagesStorageCallFromTheBridgesThreadReachesItsWebViewOnTheMainThread() throws Exception {
        TestApp.login();
        Intent open = new Intent(TestApp.app(), NormalActivity.class);
        open.putExtra("url", AppConfig.webBaseUrl + "customer-center/customer-center.html");
        WebView webView = Robolectric.buildActivity(NormalActivity.class, open).setup().get().findViewById(R.id.anotherWebView);
        WebViewJsInterface bridge = (WebViewJsInterface) shadowOf(webView).getJavascriptInterface("WebViewJsInterface");
        // the page's calls come on the bridge's own thread; the WebView takes calls on the main one only
        Thread javaBridge = new Thread(() -> bridge.setData("{\"key\":\"customerTab\",\"value\":\"2\"}"), "JavaBridge");
        javaBridge.start();
        javaBridge.join();
        // Right after the thread ends, the last URL is still the page itself, which shows that
        // setData only posted its call to the main thread.
        assertEquals(AppConfig.webBaseUrl + "customer-center/customer-center.html", shadowOf(webView).getLastLoadedUrl());
        // idleFor(0) runs the posted call without moving the clock on.
        TestApp.idleFor(0);
        assertEquals("javascript:LocalStorageSet({\"key\":\"customerTab\",\"value\":\"2\"})", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPagesSmsOpensTheComposerWithoutThePermissionToSendSms() {
        TestApp.login();
        Intent open = new Intent(TestApp.app(), NormalActivity.class);
        open.putExtra("url", AppConfig.webBaseUrl + "customer-center/customer-detail.html");
        WebView webView = Robolectric.buildActivity(NormalActivity.class, open).setup().get().findViewById(R.id.anotherWebView);
        ((WebViewJsInterface) shadowOf(webView).getJavascriptInterface("WebViewJsInterface")).sendMessage("13900000002");
        // The bridge opens the SMS composer with an smsto: URI instead of sending the message
        // itself.
        assertEquals("smsto:13900000002", TestApp.nextStarted().getDataString());
    }

    @Test
    public void aProvinceWithoutCitiesIsPickedInAPagesAreaPicker() {
        TestApp.login();
        // Each row is code, name and parent code: 北京市 has a city and a district under it, while
        // 台湾省 has none.
        List<CodeItemAtom> areas = new ArrayList<>();
        for (String[] row : new String[][]{{"110000", "北京市", "1"}, {"110100", "北京市", "110000"},
                {"110101", "东城区", "110100"}, {"710000", "台湾省", "1"}}) {
            CodeItemAtom area = new CodeItemAtom();
            area.setStandardCode(row[0]);
            area.setComments(row[1]);
            area.setParentCode(row[2]);
            areas.add(area);
        }
        // The areas are saved before the page opens, so the picker reads them from the local
        // table.
        new AreaDao(TestApp.app()).saveAreas(areas);
        Intent open = new Intent(TestApp.app(), NormalActivity.class);
        open.putExtra("url", AppConfig.webBaseUrl + "customer-center/customer-detail.html");
        WebView webView = Robolectric.buildActivity(NormalActivity.class, open).setup().get().findViewById(R.id.anotherWebView);
        ((WebViewJsInterface) shadowOf(webView).getJavascriptInterface("WebViewJsInterface")).showAreaPicker();
        TestApp.idleFor(0);
        // the user turns the province wheel from 北京市 to 台湾省
        NumberPicker province = ShadowDialog.getLatestDialog().findViewById(R.id.id_province);
        // Setting the value by code does not call the listener here, so the change from position 0
        // to 1 is sent by hand.
        province.setValue(1);
        shadowOf(province).getOnValueChangeListener().onValueChange(province, 0, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestApp.idleFor(0);
        // The pick is sent as a sendNotify call; its key holds a JSON string with the province
        // name and code joined by a comma, escaped inside the outer JSON, and no city or district.
        assertEquals("javascript:sendNotify({\"key\":\"{\\\"province\\\":\\\"台湾省,710000\\\"}\"})", shadowOf(webView).getLastLoadedUrl());
    }

    /** A frame with the code drawn by ZXing's QR writer, as the camera would deliver it. */
    private static Bitmap frameWithCode(String code) throws Exception {
        // A 240 by 240 matrix, one entry per pixel, true where the QR code is dark.
        BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // True entries become black pixels and false ones white.
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }

    @Test
    public void aScannedCodeFromTheHomeMenuOpensItsGoodsAndAnUnknownOneShowsTheError() throws Exception {
        MainActivity main = TestApp.login();
        TestApp.waitUntil(() -> TestApp.clickableWithText(main.getWindow().getDecorView(), "扫一扫") != null);
        TestApp.clickableWithText(main.getWindow().getDecorView(), "扫一扫").performClick();
        Intent open = TestApp.nextStarted();
        assertEquals("scanCode", open.getStringExtra("key"));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, open).setup().get();

        Bitmap frame = frameWithCode("6900000000011");
        // Decoding the drawn frame first checks that the code survives the round trip before the
        // result goes to the screen.
        Result read = new BitmapQrDecoder(capture).decode(frame);
        assertEquals("6900000000011", read.getText());
        capture.onDecodeResult(read, frame, 1f);
        Intent goods = TestApp.nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("40001", goods.getStringExtra("brandSpuId"));
        WebView hidden = capture.findViewById(R.id.scanWebView);
        // The lookup runs through the capture screen's hidden WebView, whose last URL carries the
        // scanned code as its value.
        assertTrue(shadowOf(hidden).getLastLoadedUrl().contains("\"value\":\"6900000000011\""));

        Bitmap unknown = frameWithCode("6900000009999");
        capture.onDecodeResult(new BitmapQrDecoder(capture).decode(unknown), unknown, 1f);
        // An unknown code shows an error dialog carrying the code, and no screen is started.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("6900000009999", TestApp.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_error_code));
        assertNull(shadowOf(TestApp.app()).peekNextStartedActivity());
    }

    @Test
    public void aWebLoginQrIsConfirmedOnceAndTheAppStaysLoggedIn() throws Exception {
        MainActivity main = TestApp.login();
        Bitmap frame = frameWithCode("qrcodeLogin://3f9c2a7d41e84b6a");
        // The same login code is scanned twice: the first confirm answers 登录成功, the second 登录失败,
        // and the capture screen finishes both times.
        for (String answer : new String[]{"登录成功", "登录失败"}) {
            TestApp.waitUntil(() -> TestApp.clickableWithText(main.getWindow().getDecorView(), "扫一扫") != null);
            TestApp.clickableWithText(main.getWindow().getDecorView(), "扫一扫").performClick();
            CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, TestApp.nextStarted()).setup().get();
            capture.onDecodeResult(new BitmapQrDecoder(capture).decode(frame), frame, 1f);
            TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
            TestApp.waitForToast(answer);
            assertTrue(capture.isFinishing());
        }
        assertEquals("confirmed", backend.store().table("webLogins").get(0).get("status"));
        assertNotNull(backend.store().sessionStaff(new LocalStorage(main).getItem("appkey")));
    }

    @Test
    public void aCodeScannedFromTheCartLandsInTheCartAndAnUnknownOneIsRefused() throws Exception {
        TestApp.login();
        Intent open = new Intent(TestApp.app(), MultiCaptureActivity.class);
        open.putExtra("key", "multiScanCode");
        // FROMTYPE 0 is the same cart type that queryCartItems reads back below.
        open.putExtra("FROMTYPE", 0);
        open.putExtra("UNIQUECODES", "");
        MultiCaptureActivity capture = Robolectric.buildActivity(MultiCaptureActivity.class, open).setup().get();
        Bitmap unknown = frameWithCode("6900000009999");
        capture.onDecodeResult(new BitmapQrDecoder(capture).decode(unknown), unknown, 1f);
        // An unknown code is only refused with a toast, and the capture screen stays open for the
        // next scan.
        TestApp.waitUntil(() -> "该商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap frame = frameWithCode("6900000000031");
        capture.onDecodeResult(new BitmapQrDecoder(capture).decode(frame), frame, 1f);
        // Code 6900000000031 resolves to sku 43001, which is added to the cart before the screen
        // finishes.
        TestApp.waitUntil(capture::isFinishing);
        assertEquals("43001", LocalDbHelper.queryCartItems(capture, 0).get(0).getBrandSkuId());
    }
}
