/*
 * Drives the app's picture pickers under Robolectric against a backend started fresh for each test
 * and stopped after it. Pictures are real files that image() writes to the cache directory. The
 * MediaImages provider, registered under the MediaStore authority, lists them for AlbumActivity.
 * Robolectric does not deliver activity results on its own, so each step hands the started request
 * and the finished activity's result back to the caller by hand. The profile test follows album,
 * crop, upload and save through to the backend's store. The H5 tests call the page's JS bridge
 * directly and feed results with codes 521 (a path) and 523 (crop bytes).
 */
package com.dalmetor.smart.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.GridView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.Store;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.lib.util.AppConfig;
import com.dalmetor.mine.activity.PersonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

/**
 * Jobs 68 and 65: the app's own picture pickers, reached from the profile's head picture:
 * AlbumActivity lists the device's images (MediaStore), a tapped one goes to CutActivity, whose
 * square crop comes back as JPEG bytes, is uploaded to the picture storage and saved as the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePickersTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Writes a 600x800 blue bitmap into the cache directory under name and returns its path. The
     * picture is deliberately not square, so the crop test's equal width and height can only come
     * from CutActivity squaring it.
     */
    private static String image(String name, Bitmap.CompressFormat format) throws IOException {
        File file = new File(TestApp.app().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Bitmap has no GIF encoder, so "anim.gif" really holds PNG bytes under a .gif name;
            // PNG ignores the quality of 90 because it is lossless.
            bitmap.compress(format, 90, out);
        }
        return file.getPath();
    }

    /** The device's images as MediaStore lists them, newest first (no thumbnails made yet). */
    public static class MediaImages extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; it must be set before the album
         * queries, and it keeps its value from one test to the next until replaced.
         */
        static String[] paths = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Thumbnail URIs get an empty cursor. Any other URI gets one row per path. addRow
            // needs exactly as many values as the projection has columns, so the query must ask
            // for three columns. For example, paths {gif, jpg} give (1, gif, 1000) and (2, jpg,
            // 999).
            for (int i = 0; !uri.getPath().contains("thumbnails") && i < paths.length; i++) {
                cursor.addRow(new Object[]{i + 1, paths[i], 1000 - i});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Sets the paths first and then registers the provider, so AlbumActivity's MediaStore queries
     * are answered from these paths.
     */
    private static void mediaStoreHolds(String... paths) {
        MediaImages.paths = paths;
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    /** Head picture -> "从相机中选择" -> the album; taps the photo at position and hands its answer back. */
    private static void pickFromAlbum(PersonActivity person, int position) {
        person.findViewById(R.id.person_modify_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        AlbumActivity album = TestApp.next(AlbumActivity.class);
        GridView grid = album.findViewById(R.id.myGrid);
        // Every caller must have put exactly two paths in the MediaStore.
        assertEquals(2, grid.getAdapter().getCount());
        // each photo stands as a tile to tap, not a strip
        TestApp.idleFor(10);
        assertTrue(grid.getChildAt(position).getHeight() >= grid.getChildAt(position).getWidth() / 2);
        // The tap goes to a freshly built view from the adapter, not to the laid-out child, so the
        // image's click listener is triggered directly.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.image_view).performClick();
        assertEquals(true, album.isFinishing());
        // Pairs the album's result code and data with the request PersonActivity started, as the
        // system would when the album closes.
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent,
                shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void aPhotoPickedInTheAlbumIsCroppedUploadedAndSavedAsTheAvatarAndAGifIsRefused() throws IOException {
        // Position 0 is the refused .gif and position 1 is the .jpg, in the order mediaStoreHolds
        // receives them.
        String gif = image("anim.gif", Bitmap.CompressFormat.PNG);
        String jpg = image("shop.jpg", Bitmap.CompressFormat.JPEG);
        MainActivity main = TestApp.login();
        ((MyTabWidget) main.findViewById(R.id.tab_widget)).getmViewList().get(4).performClick();
        TestApp.waitFor(() -> main.findViewById(R.id.userInfo_edit) != null);
        main.findViewById(R.id.userInfo_edit).performClick();
        PersonActivity person = TestApp.next(PersonActivity.class);

        mediaStoreHolds(gif, jpg);
        pickFromAlbum(person, 0);
        assertEquals("选择图片文件不正确", ShadowToast.getTextOfLatestToast());
        // A refused pick starts nothing, so no CutActivity follows the refusal toast.
        assertNull(shadowOf(TestApp.app()).peekNextStartedActivity());

        pickFromAlbum(person, 1);
        CutActivity cut = TestApp.next(CutActivity.class);
        // The album passes the tapped file's path to the crop screen in the "data" extra.
        assertEquals(jpg, cut.getIntent().getStringExtra("data"));

        cut.findViewById(R.id.img_use).performClick();
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivityForResult().intent,
                shadowOf(cut).getResultCode(), shadowOf(cut).getResultIntent());
        Store.Staff staff = backend.store().staffByPhone("13800000001", false);
        // The portrait URL is filled in by the backend once the app saves the avatar, so the test
        // waits for it instead of reading it at once.
        TestApp.waitFor(() -> !staff.portraitUrl.isEmpty());
        // The expected URL is the first handed-out token's host followed by the object key.
        String url = backend.store().table("stsTokens").get(0).get("host") + "img/10029/stafficon/shop.jpg";
        assertEquals(url, staff.portraitUrl);
        // Row 0 of "objects" already exists before any upload, so the uploaded picture is row 1.
        Map<String, Object> object = backend.store().table("objects").get(1);
        assertEquals("img/10029/stafficon/shop.jpg", object.get("key"));
        // The stored bytes equal the crop result byte for byte, so the app uploads the crop
        // unchanged.
        assertArrayEquals(shadowOf(cut).getResultIntent().getByteArrayExtra("datas"), (byte[]) object.get("bytes"));
        TestApp.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(url, new LocalStorage(person).getItem("portraitUrl"));
    }

    @Test
    public void aPhotoCancelledInTheCameraOfAnH5PageOpensNoCropAndShowsNoError() {
        TestApp.login();
        // Camera and write permissions plus mounted external storage let the camera item start the
        // capture intent.
        shadowOf(TestApp.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent open = new Intent(TestApp.app(), NormalActivity.class).putExtra("url", AppConfig.webBaseUrl + "order-store/order-refund.html");
        NormalActivity page = Robolectric.buildActivity(NormalActivity.class, open).setup().get();
        WebView webView = page.findViewById(R.id.anotherWebView);
        ((WebViewJsInterface) shadowOf(webView).getJavascriptInterface("WebViewJsInterface")).headPortrait("certificatePic");
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera).performClick();
        // The camera request is taken from the page so it can be answered later; the application's
        // started queue shows it is an image capture.
        Intent camera = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, TestApp.nextStarted().getAction());

        // A cancelled capture returns no data; the page must open no crop and show no toast for
        // it.
        shadowOf(page).receiveResult(camera, Activity.RESULT_CANCELED, null);
        TestApp.idleFor(0);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(TestApp.app()).peekNextStartedActivity());
    }

    /** An H5 page's picture: the bridge's popup -> the album's answer -> the crop's bytes, which the page uploads. */
    private static void pickOnH5Page(NormalActivity page, String jpg) throws IOException {
        WebView webView = page.findViewById(R.id.anotherWebView);
        ((WebViewJsInterface) shadowOf(webView).getJavascriptInterface("WebViewJsInterface")).headPortrait("certificatePic");
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 521, new Intent().putExtra("path", jpg));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, 523,
                new Intent().putExtra("datas", Files.readAllBytes(Paths.get(jpg))));
    }

    @Test
    public void aPictureThatFailsToUploadFromAnH5PageClosesTheLoadingAndSaysSo() throws IOException {
        String jpg = image("proof.jpg", Bitmap.CompressFormat.JPEG);
        TestApp.login();
        Intent open = new Intent(TestApp.app(), NormalActivity.class).putExtra("url", AppConfig.webBaseUrl + "order-store/order-refund.html");
        NormalActivity page = Robolectric.buildActivity(NormalActivity.class, open).setup().get();
        WebView webView = page.findViewById(R.id.anotherWebView);
        pickOnH5Page(page, jpg);
        // The first upload succeeds and the page hands the URL back to its script.
        TestApp.waitFor(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:sendPortraitUrl("));

        // the storage key handed out for the first picture has run out by the next one
        backend.store().table("stsTokens").get(0).put("Expiration", "2000-01-01T00:00:00Z");
        // With the token's Expiration in the past, the backend's PUT check fails and answers 403.
        pickOnH5Page(page, jpg);
        TestApp.waitForToast("上传失败");
        // After the failure the loading dialog must be closed, not just hidden behind the toast.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theCropComesBackAsASquareJpeg() throws IOException {
        Intent intent = new Intent(TestApp.app(), CutActivity.class).putExtra("data", image("shop.jpg", Bitmap.CompressFormat.JPEG));
        // visible() attaches the activity's views to a window, so the crop area has a size when
        // the button is tapped.
        CutActivity cut = Robolectric.buildActivity(CutActivity.class, intent).setup().visible().get();
        cut.findViewById(R.id.img_use).performClick();

        // 523 is the same code the H5 flow feeds back with crop bytes.
        assertEquals(523, shadowOf(cut).getResultCode());
        byte[] datas = shadowOf(cut).getResultIntent().getByteArrayExtra("datas");
        Bitmap crop = BitmapFactory.decodeByteArray(datas, 0, datas.length);
        assertNotNull(crop);
        assertEquals(crop.getWidth(), crop.getHeight());
    }
}
