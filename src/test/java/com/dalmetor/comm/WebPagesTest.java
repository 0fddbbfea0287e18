/*
 * Tests the document reader, the sharing of goods images to WeChat, and the links between H5
 * pages, under Robolectric against a fresh local backend. The reader tests download a file into
 * the app directory and compare its bytes with what the server holds. The sharing tests install a
 * WeChat package and save an earlier image. They then pick images on the share screen and inspect
 * the intent that is fired. FileImageDecoder lets MediaStore decode the shared files. The page
 * tests call the JS bridge object registered on each WebView, as the page's script would, and
 * check the screen and URL that each call leads to.
 */
package com.dalmetor.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.activity.ShareImgsSelectActivity;
import com.dalmetor.comm.activity.X5ReadActivity;
import com.dalmetor.comm.application.DJApplication;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.mine.activity.NoSaveActivity;
import com.dalmetor.mine.activity.ProDetailActivity;
import com.dalmetor.shop.adapter.ShareImageAdapter;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeDetailActivity;
import com.dalmetor.smart.knowledge.activity.KnowledgeListActivity;
import com.dalmetor.util.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Jobs 10, 11 and 12: a document downloaded from the server and handed to the X5 reader; goods
 * images picked and shared to WeChat friends or moments; product pages opened from H5 pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /**
     * The reader shows this text when no document kernel is present; here it marks that the
     * download finished and was handed on.
     */
    private static final String READER_MESSAGE = "无法打开文件：缺少文档阅读内核";

    /**
     * Started before each test and stopped after it, so files and sessions stay within a single
     * test.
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
     * Opens the reader directly, with the URL in the openFileUrl extra, skipping the knowledge
     * screens.
     */
    private X5ReadActivity openReader(String url) {
        Intent open = new Intent(TestApp.app(), X5ReadActivity.class);
        open.putExtra("openFileUrl", url);
        return Robolectric.buildActivity(X5ReadActivity.class, open).setup().get();
    }

    @Test
    public void aDocumentIsDownloadedFromTheServerAndHandedToTheReader() throws Exception {
        // Granted so that the download may write into the app directory.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.openSmartMenu("商学院");
        KnowledgeListActivity list = TestApp.startNext(KnowledgeListActivity.class);
        TestApp.waitUntil(() -> TestApp.withText(list.getWindow().getDecorView(), "真丝面料的保养") != null);
        TestApp.clickableWithText(list.getWindow().getDecorView(), "真丝面料的保养").performClick();
        KnowledgeDetailActivity detail = TestApp.startNext(KnowledgeDetailActivity.class);
        // The detail screen lists the attachment by its display name, while the file is saved
        // under the name in its URL.
        TestApp.waitUntil(() -> "真丝保养手册.pdf".equals(TestApp.text(detail, R.id.knowledgeDetail_adjunct_name)));
        detail.findViewById(R.id.knowledgeDetail_adjunct_detail).performClick();
        X5ReadActivity reader = TestApp.startNext(X5ReadActivity.class);
        View page = reader.getWindow().getDecorView();
        // The reader message is awaited because it appears only after the download has finished.
        TestApp.waitUntil(() -> TestApp.withText(page, READER_MESSAGE) != null);
        File file = new File(StorageUtils.getAppDirectory(reader), "silk-care.pdf");
        // The served bytes are the first files row's content encoded as UTF-8, and the saved file
        // must match them byte for byte.
        byte[] served = String.valueOf(backend.store().table("files").get(0).get("content")).getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // The latest dialog is no longer showing once the file has been handed over.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLinkWithoutAFileNameIsRefusedAndADeniedStoragePermissionClosesTheReader() {
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A URL that ends in a slash carries no file name.
        X5ReadActivity nameless = openReader(backend.baseUrl() + "files/knowledge/");
        TestApp.waitUntil(() -> "文件打开失败请重试！".equals(ShadowToast.getTextOfLatestToast()));
        // A refused link never reaches the reader stage.
        assertNull(TestApp.withText(nameless.getWindow().getDecorView(), READER_MESSAGE));

        shadowOf(TestApp.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        X5ReadActivity reader = openReader(backend.baseUrl() + "files/knowledge/silk-care.pdf");
        // With storage denied, the reader asks for the permission, first for
        // WRITE_EXTERNAL_STORAGE.
        String[] asked = shadowOf(reader).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        // Answers the request as denied, which makes the reader finish.
        reader.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(reader.isFinishing());
        // Nothing was downloaded after the denial.
        assertFalse(new File(StorageUtils.getAppDirectory(reader), "silk-care.pdf").exists());
    }

    /** WeChat on the device, at a version that takes a single image to moments as a view. */
    private static void installWeChat() {
        // Only the package name and versionCode are set, which is all the installed-package check
        // needs here.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 1400;
        shadowOf(TestApp.app().getPackageManager()).installPackage(weChat);
    }

    /** An image the user saved for this goods from an earlier share. */
    private static File earlierImage(String brandSpuId) throws Exception {
        // Saved under the app directory in a folder named by the goods id, where the share screen
        // lists that goods' images.
        File dir = new File(StorageUtils.getAppDirectory(TestApp.app()), brandSpuId);
        dir.mkdirs();
        File file = new File(dir, "earlier.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40×40 PNG is enough to count as an image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Waits for the grid that lists the goods' images; the three downloads end first. */
    private static ShareImageAdapter imageGrid(ShareImgsSelectActivity screen, int count) {
        GridView grid = screen.findViewById(R.id.shareImgs_select_gridView);
        TestApp.waitUntil(() -> grid.getAdapter() != null);
        // Asserts the count as soon as the adapter is set, since the downloads end before the grid
        // is filled.
        assertEquals(count, grid.getAdapter().getCount());
        return (ShareImageAdapter) grid.getAdapter();
    }

    private static void tapImage(ShareImgsSelectActivity screen, ShareImageAdapter adapter, int position) {
        GridView grid = screen.findViewById(R.id.shareImgs_select_gridView);
        // getView builds a row for position, and clicking its checkbox toggles that image's
        // selection.
        adapter.getView(position, null, grid).findViewById(R.id.shareImgsItem_checkBox).performClick();
    }

    /** Taps "share x/n" and returns the dialog offering friends and moments. */
    private static View shareDialog(ShareImgsSelectActivity screen) {
        // Tapping the count button with at least one image picked opens the share dialog.
        screen.findViewById(R.id.shareImgs_select_imgCount).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /**
     * MediaStore reads the shared images through ImageDecoder from a file; Robolectric's legacy
     * graphics decode streams but not file descriptors, so the file is read as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
                throws IOException {
            // Wraps the descriptor in a FileInputStream with an 8192-byte buffer and passes it to
            // the stream-based nCreate.
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void goodsImagesAreSharedToWeChatFriendsAndOneToMoments() throws Exception {
        TestApp.login();
        installWeChat();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        earlierImage("40001");
        Intent goods = new Intent(TestApp.app(), CommodityDetailsActivity.class);
        goods.putExtra("brandSpuId", "40001");
        CommodityDetailsActivity detail = Robolectric.buildActivity(CommodityDetailsActivity.class, goods).setup().get();
        TestApp.waitUntil(() -> "真丝印花连衣裙".equals(TestApp.text(detail, R.id.txt_goods_name)));
        detail.findViewById(R.id.sharegoods_im).performClick();
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The buyer URL is stored once the share panel's data arrive, and the image share is
        // started only after it.
        TestApp.waitUntil(() -> new LocalStorage(detail).getItem("wechatBuyerUrl") != null);
        panel.findViewById(R.id.share_imgs).performClick();
        ShareImgsSelectActivity screen = TestApp.startNext(ShareImgsSelectActivity.class);

        // the composed poster (the goods has no main picture) and the earlier image
        ShareImageAdapter adapter = imageGrid(screen, 2);
        // The composed poster is saved in the goods' folder as 40001default_goods.png.
        assertTrue(new File(StorageUtils.getAppDirectory(screen), "40001/40001default_goods.png").exists());
        tapImage(screen, adapter, 0);
        tapImage(screen, adapter, 1);
        // The label shows picked over total, so two of two.
        assertEquals("分享2/2", TestApp.text(screen, R.id.shareImgs_select_imgCount));
        View dialog = shareDialog(screen);
        assertEquals("已选2张图片", TestApp.text(dialog, R.id.shareImgs_dialog_count));
        // With two images picked, the moments option is hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.shareImgs_dialog_wechateq).getVisibility());
        dialog.findViewById(R.id.shareImgs_dialog_wechate).performClick();
        Intent friends = TestApp.nextStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", friends.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, friends.getAction());
        assertEquals("image/*", friends.getType());
        // Both picked images travel as stream URIs in one ACTION_SEND_MULTIPLE intent.
        ArrayList<Uri> images = friends.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, images.size());

        // Unticks the second image, which leaves only the poster picked.
        tapImage(screen, adapter, 1);
        assertEquals("分享1/2", TestApp.text(screen, R.id.shareImgs_select_imgCount));
        dialog = shareDialog(screen);
        // With a single image picked, moments is offered.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.shareImgs_dialog_wechateq).getVisibility());
        dialog.findViewById(R.id.shareImgs_dialog_wechateq).performClick();
        Intent moments = TestApp.nextStarted();
        assertEquals("com.tencent.mm.ui.tools.ShareScreenToTimeLineUI", moments.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, moments.getAction());
        assertNotNull(moments.getData());
        // The same image URI is both the intent's data and its stream extra.
        assertEquals(moments.getData(), moments.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void sharingNeedsAPickedImageAndWeChat() throws Exception {
        TestApp.login();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(TestApp.app(), ShareImgsSelectActivity.class);
        open.putExtra("brandSpuId", "40002");
        open.putExtra("shareUrl", backend.baseUrl() + "page/goods-center/basic-detailofgoods.html?brandSpuId=40002");
        open.putExtra("salePrice", "1999.0");
        open.putExtra("title", "羊毛双面大衣");
        ShareImgsSelectActivity screen = Robolectric.buildActivity(ShareImgsSelectActivity.class, open).setup().get();
        // A single image, the composed poster, because no earlier image was saved for 40002.
        ShareImageAdapter adapter = imageGrid(screen, 1);

        screen.findViewById(R.id.shareImgs_select_imgCount).performClick();
        // Sharing with nothing picked is refused by a toast.
        assertEquals("请选择需要分享的图片", ShadowToast.getTextOfLatestToast());
        tapImage(screen, adapter, 0);
        shareDialog(screen).findViewById(R.id.shareImgs_dialog_wechate).performClick();
        // Without WeChat installed, a toast is shown and no intent is fired.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestApp.app()).getNextStartedActivity());
    }

    @Test
    public void productPagesOpenEachOtherFromTheirH5Pages() {
        TestApp.login();
        Intent open = new Intent(TestApp.app(), NormalActivity.class);
        open.putExtra("url", AppConfig.webBaseUrl + "goods-stock/index.html");
        NormalActivity list = Robolectric.buildActivity(NormalActivity.class, open).setup().get();
        // A productDetail change from a normal page opens ProDetailActivity, with the path
        // appended to the web base URL.
        bridge(list).changePage("basic-detailofgoods/index.html?brandSpuId=40001", "productDetail", "");
        ProDetailActivity product = TestApp.startNext(ProDetailActivity.class);
        WebView productPage = product.findViewById(R.id.anotherWebView);
        assertEquals(AppConfig.webBaseUrl + "basic-detailofgoods/index.html?brandSpuId=40001", shadowOf(productPage).getLastLoadedUrl());
        // The product screen is registered on the application's activity stack.
        assertTrue(DJApplication.activityStack.contains(product));

        // From a product screen, the next product opens NoSaveActivity rather than another
        // ProDetailActivity.
        bridge(product).changePage("basic-detailofgoods/index.html?brandSpuId=40002", "productDetail", "");
        NoSaveActivity next = TestApp.startNext(NoSaveActivity.class);
        WebView nextPage = next.findViewById(R.id.anotherWebView);
        assertEquals(AppConfig.webBaseUrl + "basic-detailofgoods/index.html?brandSpuId=40002", shadowOf(nextPage).getLastLoadedUrl());
        // The new page's LocalStorage bridge reads the staff id that was saved at login.
        assertEquals("50001", ((LocalStorage) shadowOf(nextPage).getJavascriptInterface("LocalStorage")).getItem("staffId"));

        // From NoSaveActivity, a product opens ProDetailActivity again, so the two screens take
        // turns.
        bridge(next).changePage("basic-detailofgoods/index.html?brandSpuId=40003", "productDetail", "");
        assertEquals(AppConfig.webBaseUrl + "basic-detailofgoods/index.html?brandSpuId=40003",
                TestApp.startNext(ProDetailActivity.class).getIntent().getStringExtra("url"));
        // A normal-type change opens NormalActivity.
        bridge(next).changePage("order-store/order-store-detail.html", "normal", "");
        assertEquals(NormalActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

        // goBack finishes the current screen.
        bridge(next).goBack("");
        TestApp.waitUntil(next::isFinishing);
    }

    @Test
    public void aPageLoadsIntoItsOwnViewAfterAnotherPageItOpenedIsClosed() {
        TestApp.login();
        Intent open = new Intent(TestApp.app(), NormalActivity.class);
        open.putExtra("url", AppConfig.webBaseUrl + "order-store/order-store-detail.html");
        NormalActivity first = Robolectric.buildActivity(NormalActivity.class, open).setup().get();
        bridge(first).changePage("goods-stock/index.html", "normal", "");
        // The opened page runs its whole lifecycle to destroyed, as if the user had closed it.
        Robolectric.buildActivity(NormalActivity.class, TestApp.nextStarted()).setup().pause().stop().destroy();

        bridge(first).changePage("performanceData/index.html", "normal", "");
        WebView page = first.findViewById(R.id.anotherWebView);
        // Runs the tasks posted so far, so the load reaches the WebView.
        TestApp.idleFor(0);
        // The new URL loads into the first page's own WebView even though the page it opened has
        // been destroyed.
        assertEquals(AppConfig.webBaseUrl + "performanceData/index.html", shadowOf(page).getLastLoadedUrl());
    }

    private static WebViewJsInterface bridge(android.app.Activity page) {
        WebView webView = page.findViewById(R.id.anotherWebView);
        // Fetches the object registered under WebViewJsInterface, so the tests call it as the
        // page's script would.
        return (WebViewJsInterface) shadowOf(webView).getJavascriptInterface("WebViewJsInterface");
    }
}
