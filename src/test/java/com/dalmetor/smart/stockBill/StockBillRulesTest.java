/*
 * Checks the rules a stock bill keeps by driving an out bill through its detail screen against a
 * backend started for each test. openOutBill opens the oldest of the three out bills,
 * CK202406020001, and waits for its two lines; every test starts there. Codes are typed into the
 * code field and the results read from the backend's bill, so refused scans show as toasts while
 * the counts stay as they were. Submitting goes through a confirmation alert and then a reason
 * alert, and the main looper is idled after each so that the next alert is the latest one.
 */
package com.dalmetor.smart.stockBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.StockBillHandlers;
import com.dalmetor.smart.stockBill.activity.EditStockOutActivity;
import com.dalmetor.smart.stockBill.activity.StockWarehouseDetailActivity;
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
 * The rules a stock bill keeps: only its own goods, up to the quantity asked for, a reason for a
 * difference, stock moved on submit (and the receiving store's in bill opened), editing and voiding
 * while unsubmitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StockBillRulesTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the out bill list (newest first) and the bill CK202406020001, the oldest. */
    private StockWarehouseDetailActivity openOutBill() {
        TestApp.openSmartMenu("出库单");
        StockWarehouseListActivity list = TestApp.startNext(StockWarehouseListActivity.class);
        StockScreens.waitForRows(list.listView, 3);
        // The code is asserted first to make sure row 2 really is the oldest bill before it is
        // clicked.
        assertEquals("CK202406020001", StockScreens.rowText(list.listView, 2, R.id.item_billCode_left));
        TestApp.clickRow(list.listView, 2);
        StockWarehouseDetailActivity detail = TestApp.startNext(StockWarehouseDetailActivity.class);
        StockScreens.waitForRows(detail.findViewById(R.id.warehouseDetail_listView), 2);
        return detail;
    }

    @Test
    public void outBillTakesOnlyItsGoodsAndNeedsAReasonForADifference() {
        StockWarehouseDetailActivity detail = openOutBill();
        StockBillHandlers.Bill bill = StockScreens.bill(backend, "CK202406020001");
        EditText code = detail.findViewById(R.id.warehouseDetail_code);
        // 43001's code is known but not on this bill, and "123" matches no goods; each is refused
        // with its own toast.
        StockScreens.scan(code, "6900000000031");
        TestApp.waitForToast("扫描商品超出单据范围");
        StockScreens.scan(code, "123");
        TestApp.waitForToast("无法识别的条码：123");
        // 41002's line asks for one unit: the first scan counts, the second is refused and the
        // count stays at 1.
        StockScreens.scan(code, "6900000000012");
        TestApp.waitUntil(() -> StockScreens.scanned(bill, "41002") == 1);
        StockScreens.scan(code, "6900000000012");
        TestApp.waitForToast("扫描数量超出单据范围");
        assertEquals(1, StockScreens.scanned(bill, "41002"));
        // 2 asked for and 1 counted gives -1, the same totals the confirmation text repeats.
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.warehouseDetail_diffNum).equals("差异总数：-1"));

        detail.findViewById(R.id.warehouseDetail_submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未完全出库,待出数:2,出库数:1,差异数:-1,确定要提交吗?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the reason alert show before it is taken as the latest alert.
        StockScreens.idle();
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with no reason is refused, so the bill stays unsubmitted.
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StockScreens.idle();
        TestApp.waitForToast("单据存在差异，请输入差异原因");
        assertEquals(StockBillHandlers.UNSUBMITTED, bill.billState);

        detail.findViewById(R.id.warehouseDetail_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StockScreens.idle();
        reason = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(reason).getView()).setText("大衣缺货");
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StockScreens.idle();
        TestApp.waitForToast("提交成功");
        assertEquals(StockBillHandlers.SUBMITTED, bill.billState);
        assertEquals("大衣缺货", bill.diffReason);
        // Both goods are read at store 20001 after the out bill leaves, though only 41002 was
        // counted out.
        assertEquals(2, StockScreens.stock(backend, "41002", "20001"));
        assertEquals(2, StockScreens.stock(backend, "42001", "20001"));
        // Submitting opens an in bill at the receiving store, found by downBillCode. It carries
        // only the counted unit: one line with a demand of 1 for store 20002, not the 2 asked for.
        StockBillHandlers.Bill arriving = StockScreens.bill(backend, bill.downBillCode);
        assertNotNull(arriving);
        assertEquals("20002", arriving.inStorageId);
        assertEquals(1, arriving.lines.size());
        assertEquals(1, arriving.lines.get(0).demandNum);
    }

    @Test
    public void aDifferenceHiddenByTheFilterStillNeedsAReason() {
        StockWarehouseDetailActivity detail = openOutBill();
        StockScreens.scan(detail.findViewById(R.id.warehouseDetail_code), "6900000000012");
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.warehouseDetail_diffNum).equals("差异总数：-1"));
        detail.findViewById(R.id.header_filter).performClick();
        android.app.Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.billItemFilter_spuCode)).setText("DM24S001");
        filter.findViewById(R.id.billItemFilter_search).performClick();
        StockScreens.waitForRows(detail.findViewById(R.id.warehouseDetail_listView), 1);

        detail.findViewById(R.id.warehouseDetail_submit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation still gives the whole bill's totals, the hidden line included.
        assertNotNull("submitted without asking for a reason", confirm);
        assertEquals("未完全出库,待出数:2,出库数:1,差异数:-1,确定要提交吗?", shadowOf(confirm).getMessage().toString());
    }

    @Test
    public void openBillIsEditedFromItsInfoAndThenVoided() {
        StockWarehouseDetailActivity detail = openOutBill();
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.warehouseDetail_billInfo_billCode).equals("CK202406020001"));
        detail.findViewById(R.id.warehouseDetail_billInfo_detail).performClick();
        android.app.Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("未提交", ((android.widget.TextView) info.findViewById(R.id.billInfoDialog_billState)).getText().toString());
        // Editing is offered from the info dialog while the bill is unsubmitted.
        info.findViewById(R.id.billInfoDialog_edit).performClick();
        EditStockOutActivity edit = TestApp.startNext(EditStockOutActivity.class);
        ((EditText) edit.findViewById(R.id.editStockOut_billRemark)).setText("周五前送达");
        edit.findViewById(R.id.editStockOut_save).performClick();
        TestApp.waitUntil(edit::isFinishing);
        StockBillHandlers.Bill bill = StockScreens.bill(backend, "CK202406020001");
        // The remark is saved among the bill's form fields.
        assertEquals("周五前送达", bill.form.get("billRemark"));

        detail.findViewById(R.id.warehouseDetail_cancel).performClick();
        // Voiding needs the alert confirmed; then the detail closes and the bill becomes VOID.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StockScreens.idle();
        TestApp.waitUntil(detail::isFinishing);
        assertEquals(StockBillHandlers.VOID, bill.billState);
    }
}
