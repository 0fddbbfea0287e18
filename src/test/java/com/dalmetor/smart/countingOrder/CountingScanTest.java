/*
 * Tests counting goods into a sub-order of the store's open counting order. Each test starts a
 * fresh backend and drives the screens by typing codes. Results are checked two ways: on screen,
 * through toasts, row texts, tip views and the scan screen's sounds, and in the backend's
 * countingItems rows, which counted() reads. Both tests depend on the seeded order in counting
 * that CountingScreens.openOrder finds for the staff's store.
 */
package com.dalmetor.smart.countingOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.smart.countingOrder.activity.CountingOrderActivity;
import com.dalmetor.smart.countingOrder.activity.CountingOrderDetailActivity;
import com.dalmetor.smart.countingOrder.activity.ScanBarCodeActivity;
import com.dalmetor.smart.countingOrder.activity.SearchCodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Job 56: counting goods into a sub-order by typed codes (a sku's barcode counts one unit, a
 * style code opens its sizes) and on the scan screen (unique item codes), with its success and
 * error sounds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CountingScanTest {

    /**
     * Replaced in setUp before every test, so each test sees freshly seeded data.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // Counts written by one test must not reach the next one, so each test gets its own
        // backend.
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        // Stopping after each test frees the backend before the next setUp starts another.
        backend.stop();
    }

    /** Units counted in the order in counting by skuId, for one sub-order. */
    private Map<String, Object> counted(String takingCode) {
        // Looks the order up on every call, so the map always reflects the store as it is at that
        // moment. It keeps rows of that bill whose takingCode matches and maps skuId to billNum.
        // If two rows share a skuId, the later row's value replaces the earlier one.
        String billId = (String) CountingScreens.openOrder(backend).get("billId");
        Map<String, Object> units = new HashMap<>();
        for (Map<String, Object> item : backend.store().table("countingItems")) {
            if (billId.equals(item.get("billId")) && takingCode.equals(item.get("takingCode"))) {
                units.put((String) item.get("skuId"), item.get("billNum"));
            }
        }
        return units;
    }

    /**
     * Mirrors a user typing into the search box and pressing search. The result arrives later, so
     * callers wait on the list or a toast.
     */
    private static void search(SearchCodeActivity counting, String code) {
        ((EditText) counting.findViewById(R.id.search_code_input)).setText(code);
        counting.findViewById(R.id.search_code_search).performClick();
    }

    /**
     * The scan button opens a manual-entry dialog. The code is typed into the latest dialog, so it
     * must be the one just opened.
     */
    private static void typeOnScanScreen(ScanBarCodeActivity scan, String code) {
        scan.findViewById(R.id.scan_bar_code_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.scan_bar_code_dialog_et)).setText(code);
        dialog.findViewById(R.id.scan_bar_code_dialog_ok).performClick();
    }

    /**
     * soundPool is private, so it is read by reflection, and the Robolectric shadow reports
     * whether a raw resource was played. A renamed or missing field becomes an AssertionError,
     * which fails the test at the call.
     */
    private static boolean played(ScanBarCodeActivity scan, int sound) {
        try {
            java.lang.reflect.Field field = ScanBarCodeActivity.class.getDeclaredField("soundPool");
            field.setAccessible(true);
            return shadowOf((SoundPool) field.get(scan)).wasResourcePlayed(sound);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void codesTypedAndScannedAreCountedIntoANewSubOrder() {
        CountingOrderActivity list = CountingScreens.openCountingOrders();
        CountingScreens.row(list.findViewById(R.id.counting_order_rv), 0).performClick();
        CountingOrderDetailActivity detail = TestApp.startNext(CountingOrderDetailActivity.class);
        RecyclerView rows = detail.findViewById(R.id.counting_order_detail_rv);
        // Row 1's add button is only reachable once all five detail rows are bound.
        TestApp.waitUntil(() -> rows.getAdapter().getItemCount() == 5);
        CountingScreens.row(rows, 1).findViewById(R.id.detail_sub_add).performClick();
        // A01 already exists in the seeded order and is refused with a toast. The next code
        // entered into the latest dialog, C03, is new and leads on to the counting screen.
        CountingScreens.confirmCodeDialog("A01");
        TestApp.waitUntil(() -> "该子单号已存在".equals(ShadowToast.getTextOfLatestToast()));
        CountingScreens.confirmCodeDialog("C03");
        SearchCodeActivity counting = TestApp.startNext(SearchCodeActivity.class);
        RecyclerView counted = counting.findViewById(R.id.search_code_rv);

        // A sku barcode adds a single unit, so one row shows a bill number of 1. The assertions
        // below show that this barcode is sku 43002.
        search(counting, "6900000000032");
        TestApp.waitUntil(() -> counted.getAdapter().getItemCount() == 1);
        assertEquals("盘点成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", TestApp.text(CountingScreens.row(counted, 0), R.id.search_code_bill_number));

        search(counting, "DM24A002");
        // A style code opens a popup of its sizes rather than counting anything, and this style
        // has two skus.
        TestApp.waitUntil(() -> CountingScreens.latestPopup() != null && CountingScreens.latestPopup().isShowing());
        PopupWindow sizes = CountingScreens.latestPopup();
        RecyclerView skus = sizes.getContentView().findViewById(R.id.scan_spu_pop_rv);
        assertEquals(2, skus.getAdapter().getItemCount());
        // Two clicks on row 1's add icon followed by OK count 2 of sku 42002. That adds a second
        // list row next to the barcode's 43002.
        CountingScreens.row(skus, 1).findViewById(R.id.item_spu_add_iv).performClick();
        CountingScreens.row(skus, 1).findViewById(R.id.item_spu_add_iv).performClick();
        sizes.getContentView().findViewById(R.id.scan_spu_pop_btn_ok).performClick();
        TestApp.waitUntil(() -> counted.getAdapter().getItemCount() == 2);
        assertEquals(1, counted("C03").get("43002"));
        assertEquals(2, counted("C03").get("42002"));

        counting.findViewById(R.id.search_code_scan).performClick();
        ScanBarCodeActivity scan = TestApp.startNext(ScanBarCodeActivity.class);
        // A unique code names one item. It counts sku 41001 once and plays only the success sound.
        typeOnScanScreen(scan, "UC410010001");
        TestApp.waitUntil(() -> played(scan, R.raw.success));
        assertEquals(1, counted("C03").get("41001"));
        assertFalse(played(scan, R.raw.error));
    }

    @Test
    public void aUniqueCodeCountsOnceAndUnknownCodesShowTheirTipWithTheErrorSound() {
        TestApp.loginOnly();
        // Starts the scan screen directly with the bill id and the sub-order code A01 as extras,
        // skipping the menu path the first test takes.
        Intent intent = new Intent(TestApp.app(), ScanBarCodeActivity.class);
        intent.putExtra("billId", (String) CountingScreens.openOrder(backend).get("billId"));
        intent.putExtra("takeCode", "A01");
        ScanBarCodeActivity scan = Robolectric.buildActivity(ScanBarCodeActivity.class, intent).setup().get();
        // An unreadable code plays the error sound, shows the tip and adds nothing, so A01 keeps
        // its three seeded skus.
        typeOnScanScreen(scan, "000000");
        TestApp.waitUntil(() -> played(scan, R.raw.error));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scan_bar_code_tips).getVisibility());
        assertEquals("无效条形码，无法识别", TestApp.text(scan, R.id.scan_tips));
        assertEquals(3, counted("A01").size());

        typeOnScanScreen(scan, "UC430010001");
        TestApp.waitUntil(() -> played(scan, R.raw.success));
        assertEquals(1, counted("A01").get("43001"));

        // Scanning the same unique code again is refused with a tip that names the code and the
        // sub-order, and the count for 43001 stays at 1.
        typeOnScanScreen(scan, "UC430010001");
        TestApp.waitUntil(() -> "唯一码UC430010001已在子单A01盘点，请勿重复扫描".equals(TestApp.text(scan, R.id.scan_tips)));
        assertEquals(View.VISIBLE, scan.findViewById(R.id.scan_bar_code_tips).getVisibility());
        assertEquals(1, counted("A01").get("43001"));
    }
}
