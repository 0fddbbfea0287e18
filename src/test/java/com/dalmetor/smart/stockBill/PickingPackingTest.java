/*
 * Drives picking and packing bills through their screens against a backend started for each test.
 * openPickingBill opens picking bill JH202406030001 and waits for its two lines and for its out
 * bill code, which shows only once the head has loaded; both picking tests start from it. Counts
 * are read from the backend's bill objects, looked up by code, so the asserts see what the server
 * recorded rather than what a screen shows. A third test makes a picking bill from a chosen out
 * bill. The packing test adds boxes, fills one by scanning, opens the summary and submits after a
 * confirmation.
 */
package com.dalmetor.smart.stockBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.StockBillHandlers;
import com.dalmetor.smart.stockBill.activity.PackingBillDetailActivity;
import com.dalmetor.smart.stockBill.activity.PackingBillListActivity;
import com.dalmetor.smart.stockBill.activity.PackingSummaryActivity;
import com.dalmetor.smart.stockBill.activity.PickingBillDetailActivity;
import com.dalmetor.smart.stockBill.activity.PickingBillListActivity;
import com.dalmetor.smart.stockBill.activity.StockWarehouseListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 50: picking bills (menu 10325) made from out bills, picked by scanning and submitted into
 * the out bills, a picked quantity set by hand and the lines filtered to the differences. Job 51:
 * packing bills (menu 10326): boxes, goods scanned into a box, the summary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PickingPackingTest {

    /**
     * Started and stopped around each test, so the bills and their counts start the same every
     * time.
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

    /** Opens the picking bills (menu 10325) and the bill JH202406030001, its head and two lines loaded. */
    private static PickingBillDetailActivity openPickingBill() {
        TestApp.openSmartMenu("拣货");
        PickingBillListActivity list = TestApp.startNext(PickingBillListActivity.class);
        ListView bills = list.findViewById(R.id.pickingBillList_listView);
        StockScreens.waitForRows(bills, 1);
        TestApp.clickRow(bills, 0);
        PickingBillDetailActivity detail = TestApp.startNext(PickingBillDetailActivity.class);
        StockScreens.waitForRows(detail.findViewById(R.id.pickingBillDetail_listView), 2);
        // The head and the lines load apart, so the out bill code is waited for on its own after
        // the rows.
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.pickingBillDetail_outBillCodes).equals("CK202406030001"));
        return detail;
    }

    @Test
    public void pickingBillIsPickedByScanningAndSubmittedIntoItsOutBill() {
        PickingBillDetailActivity detail = openPickingBill();
        EditText code = detail.findViewById(R.id.pickingBillDetail_code);
        StockBillHandlers.Bill picking = StockScreens.bill(backend, "JH202406030001");
        for (String barcode : new String[]{"6900000000011", "6900000000031", "6900000000031"}) {
            // The sum before the scan lets the wait below hold until this scan has reached the
            // backend, so the scans arrive one at a time and in order.
            int before = StockScreens.scanned(picking, "41001") + StockScreens.scanned(picking, "43001");
            StockScreens.scan(code, barcode);
            TestApp.waitUntil(() -> StockScreens.scanned(picking, "41001") + StockScreens.scanned(picking, "43001") == before + 1);
        }
        // One 41001 and two 43001 bring the difference to 0 and the picked total to 1 + 2 = 3.
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.pickingBillDetail_diffNum).equals("差异总数：0"));
        assertEquals("拣货数量：3", TestApp.text(detail, R.id.pickingBillDetail_billNum));

        detail.findViewById(R.id.pickingBillDetail_submit).performClick();
        TestApp.waitForToast("提交成功");
        assertEquals(StockBillHandlers.SUBMITTED, picking.billState);
        StockBillHandlers.Bill out = StockScreens.bill(backend, "CK202406030001");
        // Submitting copies the picked quantities into the linked out bill CK202406030001: 1 of
        // 41001 and 2 of 43001.
        assertEquals(1, StockScreens.scanned(out, "41001"));
        assertEquals(2, StockScreens.scanned(out, "43001"));
    }

    @Test
    public void pickedQuantityIsSetByTheNumberPickerAndTheFilterShowsOnlyTheDifferences() {
        PickingBillDetailActivity detail = openPickingBill();
        ListView lines = detail.findViewById(R.id.pickingBillDetail_listView);
        // Row 1 is 43001's line, and clicking the row opens the number dialog instead of waiting
        // for a scan.
        TestApp.clickRow(lines, 1);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(R.id.dialog_et_num)).setText("2");
        picker.findViewById(R.id.dialog_btn_certain).performClick();
        StockBillHandlers.Bill picking = StockScreens.bill(backend, "JH202406030001");
        // With 41001 still at 0, the picked total is just the 2 set here.
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.pickingBillDetail_billNum).equals("拣货数量：2"));
        assertEquals(2, StockScreens.scanned(picking, "43001"));

        detail.findViewById(R.id.header_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // With differences only, 43001, now at its 2, drops out and only 41001's line, still at 0,
        // is left.
        filter.findViewById(R.id.billItemFilter_diff_only).performClick();
        filter.findViewById(R.id.billItemFilter_search).performClick();
        StockScreens.waitForRows(lines, 1);
        assertEquals("6900000000011", StockScreens.rowText(lines, 0, R.id.item_barCode));
    }

    @Test
    public void pickingBillIsMadeFromTheChosenOutBills() {
        TestApp.openSmartMenu("出库单");
        StockWarehouseListActivity list = TestApp.startNext(StockWarehouseListActivity.class);
        StockScreens.waitForRows(list.listView, 3);
        // Pressing with nothing selected only shows a toast, and no bill is made.
        list.findViewById(R.id.stockWarehouseList_addPickingBill).performClick();
        assertEquals("请选择单据", StockScreens.latestToast());
        // Row 2 of the newest-first list is CK202406020001, the oldest of the three out bills.
        TestApp.row(list.listView, 2).findViewById(R.id.item_select).performClick();
        list.findViewById(R.id.stockWarehouseList_addPickingBill).performClick();
        TestApp.waitForToast("拣货单已生成");
        // The newest picking bill in the backend is the one just made. It names out bill 55001 and
        // takes its two lines, and the out bill points back to it through pickingBillId.
        StockBillHandlers.Bill picking = StockScreens.newest(backend, StockBillHandlers.PICKING);
        assertEquals("55001", picking.outBillIds.get(0));
        assertEquals(2, picking.lines.size());
        assertEquals(picking.billId, StockScreens.bill(backend, "CK202406020001").pickingBillId);
    }

    @Test
    public void packingBillGetsABoxFilledByScanningAndShowsItsSummary() {
        TestApp.openSmartMenu("装箱");
        PackingBillListActivity list = TestApp.startNext(PackingBillListActivity.class);
        ListView bills = list.findViewById(R.id.pickingBillList_listView);
        StockScreens.waitForRows(bills, 1);
        TestApp.clickRow(bills, 0);
        PackingBillDetailActivity detail = TestApp.startNext(PackingBillDetailActivity.class);
        // The head gives 2 units to pack; the boxes are added only after it has loaded.
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.packingBillDetail_billNum).equals("待装箱数量：2"));

        detail.findViewById(R.id.packingBillDetail_addBox).performClick();
        Dialog boxes = ShadowDialog.getLatestDialog();
        ((EditText) boxes.findViewById(R.id.dialog_et_num)).setText("2");
        // Asking for 2 boxes makes two groups in the expandable list, one per box.
        boxes.findViewById(R.id.dialog_btn_certain).performClick();
        ExpandableListView groups = detail.findViewById(R.id.packingBillDetail_listView);
        TestApp.waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        StockBillHandlers.Bill packing = StockScreens.bill(backend, "ZX202406020001");
        // The code field comes from group 0's view, the first box. That view is asked for again
        // before each scan, so every scan goes through a view built from the box as it stands.
        EditText code = groups.getExpandableListAdapter().getGroupView(0, false, null, groups).findViewById(R.id.boxGroupItem_code);
        StockScreens.scan(code, "6900000000032");
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.packingBillDetail_packingNum).equals("装箱数量：1"));
        code = groups.getExpandableListAdapter().getGroupView(0, false, null, groups).findViewById(R.id.boxGroupItem_code);
        // The second unit makes 2 packed against 2 to pack, so the difference is 0.
        StockScreens.scan(code, "6900000000032");
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.packingBillDetail_diffNum).equals("差异总数：0"));
        code = groups.getExpandableListAdapter().getGroupView(0, false, null, groups).findViewById(R.id.boxGroupItem_code);
        // A third unit goes over the bill and is refused with a toast.
        StockScreens.scan(code, "6900000000032");
        TestApp.waitForToast("扫描数量超出单据范围");
        // Both units went into box 0, and box 1, never scanned into, stays empty.
        assertEquals(2, packing.boxes.get(0).items.get(0).billNum);
        assertTrue(packing.boxes.get(1).items.isEmpty());

        detail.findViewById(R.id.packingBillDetail_summary).performClick();
        PackingSummaryActivity summary = TestApp.startNext(PackingSummaryActivity.class);
        ListView items = summary.findViewById(R.id.packingSummary_listView);
        StockScreens.waitForRows(items, 1);

        // The detail stays open under the summary, so the submit is pressed on it, and the alert's
        // positive button confirms it.
        detail.findViewById(R.id.packingBillDetail_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitForToast("提交成功");
        assertEquals(StockBillHandlers.SUBMITTED, packing.billState);
    }
}
