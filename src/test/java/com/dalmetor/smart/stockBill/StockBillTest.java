/*
 * Runs the stock bill screens end to end against a backend started for each test. The in-bill test
 * counts RK202406010001 through the code field and once through the camera screen. It then resumes
 * the detail to refresh it, submits, and reads the received goods through the stock query. The two
 * creation tests fill the new purchase in-bill and distribution out-bill forms, and each save is
 * refused until its required choices are made. The new bill is then read from the backend to check
 * what the form sent. Each list or dialog is waited on before a row is clicked, since its rows
 * come from the backend.
 */
package com.dalmetor.smart.stockBill;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.StockBillHandlers;
import com.dalmetor.billing.js.TacticsTypeSelectDialog;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.lib.util.PreferenceUtils;
import com.dalmetor.smart.commodity.activity.CommodityDetailsActivity;
import com.dalmetor.smart.commodity.activity.StockQueryActivity;
import com.dalmetor.smart.stockBill.activity.AddCGStockInActivity;
import com.dalmetor.smart.stockBill.activity.AddPHStockOutActivity;
import com.dalmetor.smart.stockBill.activity.ScanStockActivity;
import com.dalmetor.smart.stockBill.activity.StockWarehouseDetailActivity;
import com.dalmetor.smart.stockBill.activity.StockWarehouseListActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Job 47: stock-in and stock-out bills (menus 10321, 10322): list, detail, scanning goods in with
 * a hardware scanner and the camera, submitting into stock. Job 48: a purchase stock-in bill (menu 10324). Job
 * 49: a distribution stock-out bill (menu 10323).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StockBillTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        // Robolectric's media player shadow needs MediaInfo for a data source; an empty one for
        // every source lets any sound played on a scan go through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void inBillIsScannedAndSubmittedIntoTheStoresStock() {
        MainActivity main = TestApp.openSmartMenu("入库单");
        StockWarehouseListActivity list = TestApp.startNext(StockWarehouseListActivity.class);
        assertEquals("入库单", TestApp.text(list, R.id.naviBar_title));
        StockScreens.waitForRows(list.listView, 1);
        assertEquals("RK202406010001", StockScreens.rowText(list.listView, 0, R.id.item_billCode_left));
        // The list row shows the 5 units the bill asks for.
        assertEquals("5", StockScreens.rowText(list.listView, 0, R.id.item_billNum));

        TestApp.clickRow(list.listView, 0);
        // The detail is built from the intent just started, through a controller kept for later,
        // so this same instance can be paused and resumed after the camera screen.
        ActivityController<StockWarehouseDetailActivity> screen = Robolectric.buildActivity(StockWarehouseDetailActivity.class, TestApp.nextStarted()).setup();
        StockWarehouseDetailActivity detail = screen.get();
        ListView lines = detail.findViewById(R.id.warehouseDetail_listView);
        StockScreens.waitForRows(lines, 2);
        assertEquals("入库单详情", TestApp.text(detail, R.id.naviBar_title));
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.warehouseDetail_billInfo_outStorageName).equals("出库店仓：达美时装 二店"));
        EditText code = detail.findViewById(R.id.warehouseDetail_code);
        for (String barcode : new String[]{"6900000000011", "6900000000011", "6900000000031", "6900000000031"}) {
            // Both counts are read again from the backend for each scan. Waiting for their sum to
            // grow by one keeps the four scans one at a time and in order.
            int before = StockScreens.scanned(StockScreens.bill(backend, "RK202406010001"), "41001")
                    + StockScreens.scanned(StockScreens.bill(backend, "RK202406010001"), "43001");
            StockScreens.scan(code, barcode);
            TestApp.waitUntil(() -> StockScreens.scanned(StockScreens.bill(backend, "RK202406010001"), "41001")
                    + StockScreens.scanned(StockScreens.bill(backend, "RK202406010001"), "43001") == before + 1);
        }
        detail.findViewById(R.id.warehouseDetail_scanSearch).performClick();
        ScanStockActivity camera = TestApp.startNext(ScanStockActivity.class);
        // A decoded EAN-13 result goes straight to the camera screen, with no image and a scale of
        // 1, and 43001 goes from 2 to 3.
        camera.onDecodeResult(new Result("6900000000031", null, null, BarcodeFormat.EAN_13), null, 1f);
        TestApp.waitUntil(() -> StockScreens.scanned(StockScreens.bill(backend, "RK202406010001"), "43001") == 3);
        camera.findViewById(R.id.scan_return).performClick();
        // Pausing and resuming the detail, as coming back from the camera does, makes it show the
        // camera's scan: 2 + 3 = 5.
        screen.pause().resume();
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.warehouseDetail_paperNum).equals("入库总数5"));
        // the lines come back apart from the bill's totals; submitting checks the lines' differences
        TestApp.waitUntil(() -> StockScreens.rowText(lines, 1, R.id.item_num).equals("3/3/0"));
        // Row 0 is 41001's line, with the 2 it asks for both counted.
        assertEquals("2/2/0", StockScreens.rowText(lines, 0, R.id.item_num));
        assertEquals("差异总数：0", TestApp.text(detail, R.id.warehouseDetail_diffNum));

        detail.findViewById(R.id.warehouseDetail_submit).performClick();
        TestApp.waitForToast("提交成功");
        assertEquals(StockBillHandlers.SUBMITTED, StockScreens.bill(backend, "RK202406010001").billState);
        // Submitting puts the counted units into store 20001's stock: 41001 at 7, 43001 at 13.
        assertEquals(7, StockScreens.stock(backend, "41001", "20001"));
        assertEquals(13, StockScreens.stock(backend, "43001", "20001"));

        // the dress's two units came in: its stock query shows them in stock, none on the way
        PreferenceUtils.put(TestApp.app(), "inventory_model", Boolean.TRUE);
        TestApp.openSmartMenu(main, "扫一扫");
        StockQueryActivity query = TestApp.startNext(StockQueryActivity.class);
        ((EditText) query.findViewById(R.id.stockQuery_edit)).setText("6900000000011");
        query.findViewById(R.id.stockQuery_sure_btn).performClick();
        View goods = TestApp.startNext(CommodityDetailsActivity.class).getWindow().getDecorView();
        // The goods page loads its stock after it opens, so the text is waited for before the
        // in-transit line is read.
        TestApp.waitUntil(() -> "本店库存 14".equals(TestApp.text(goods, R.id.storageStock_tv)));
        assertEquals("本店在途 0", TestApp.text(goods, R.id.storageTranStock_tv));
    }

    @Test
    public void purchaseInBillIsMadeWithSupplierAndExpressThenTakesScannedGoods() {
        TestApp.openSmartMenu("采购入库");
        AddCGStockInActivity add = TestApp.startNext(AddCGStockInActivity.class);
        // The receiver's address and contact are filled in from the backend; they are waited for
        // before anything else.
        TestApp.waitUntil(() -> TestApp.text(add, R.id.addCGIn_receiverDetailAddress).equals("中山路 100 号"));
        assertEquals("王丽", TestApp.text(add, R.id.addCGIn_receiverLinkman));
        add.findViewById(R.id.addCGIn_save).performClick();
        // Saving before a supplier is chosen only shows a toast.
        assertEquals("请选择供应商", StockScreens.latestToast());

        add.findViewById(R.id.addCGIn_supplierName).performClick();
        ListView suppliers = ShadowDialog.getLatestDialog().findViewById(R.id.supplier_listView);
        StockScreens.waitForRows(suppliers, 2);
        // Row 1 of the supplier list is the one whose name is asserted next.
        TestApp.clickRow(suppliers, 1);
        assertEquals("宁波毛纺制衣有限公司", TestApp.text(add, R.id.addCGIn_supplierName));
        add.findViewById(R.id.addCGIn_expCompName).performClick();
        ListView expresses = ShadowDialog.getLatestDialog().findViewById(R.id.expComp_listView);
        StockScreens.waitForRows(expresses, 2);
        // Row 0 of the express list is the company the saved form is later checked for.
        TestApp.clickRow(expresses, 0);
        ((EditText) add.findViewById(R.id.addCGIn_expOrderNo)).setText("SF1234567890");
        add.findViewById(R.id.addCGIn_save).performClick();

        StockWarehouseDetailActivity detail = TestApp.startNext(StockWarehouseDetailActivity.class);
        // The newest in bill is the one just saved. Its out store 51002 is the chosen supplier,
        // whose name its detail shows as the out store.
        StockBillHandlers.Bill bill = StockScreens.newest(backend, StockBillHandlers.IN);
        assertEquals(3020, bill.billSource);
        assertEquals("51002", bill.outStorageId);
        assertEquals("顺丰速运", bill.form.get("expCompName"));
        assertEquals("SF1234567890", bill.form.get("expOrderNo"));
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.warehouseDetail_billInfo_outStorageName).equals("出库店仓：宁波毛纺制衣有限公司"));
        StockScreens.scan(detail.findViewById(R.id.warehouseDetail_code), "6900000000021");
        // The new bill takes scans at once, and 42001's code counts one unit.
        TestApp.waitUntil(() -> StockScreens.scanned(bill, "42001") == 1);
    }

    @Test
    public void distributionOutBillIsMadeForAnotherStoreWithShippingAndExpress() {
        TestApp.openSmartMenu("配货出库");
        AddPHStockOutActivity add = TestApp.startNext(AddPHStockOutActivity.class);
        add.findViewById(R.id.addPHOut_save).performClick();
        // Saving with no receiving store chosen only shows a toast.
        assertEquals("请选择收货渠道", StockScreens.latestToast());

        add.findViewById(R.id.addPHOut_inStorageName).performClick();
        ListView storages = ShadowDialog.getLatestDialog().findViewById(R.id.inStorage_listView);
        StockScreens.waitForRows(storages, 2);
        // Picking the store fills its name and channel at once; its address and contact arrive
        // later and are waited for.
        TestApp.clickRow(storages, 1);
        assertEquals("达美时装 二店", TestApp.text(add, R.id.addPHOut_inStorageName));
        assertEquals("华东大区", TestApp.text(add, R.id.addPHOut_inChannelName));
        TestApp.waitUntil(() -> TestApp.text(add, R.id.addPHOut_receiverDetailAddress).equals("南京路 200 号"));
        assertEquals("周敏", TestApp.text(add, R.id.addPHOut_receiverLinkman));
        // the strategies answer a request of their own, which may come back after the address
        TestApp.waitUntil(() -> {
            // The field is clicked again on each check until the latest dialog is the strategy
            // dialog.
            add.findViewById(R.id.addPHOut_strategyTypeName).performClick();
            return ShadowDialog.getLatestDialog() instanceof TacticsTypeSelectDialog;
        });
        ListView tactics = ShadowDialog.getLatestDialog().findViewById(R.id.tacticsType_listView);
        StockScreens.waitForRows(tactics, 2);
        // Row 1 of the strategies is saved on the bill as strategyTypeId 53002.
        TestApp.clickRow(tactics, 1);
        assertEquals("新品铺货", TestApp.text(add, R.id.addPHOut_strategyTypeName));

        add.findViewById(R.id.addPHOut_shippingMethod).performClick();
        // The express option shows as the shipping method text and is saved in the form as "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.shippingMethod_kd).performClick();
        assertEquals("快递", TestApp.text(add, R.id.addPHOut_shippingMethod));
        add.findViewById(R.id.addPHOut_save).performClick();
        // With express shipping, a save without an express company and number only shows a toast.
        assertEquals("请输入快递公司和快递单号", StockScreens.latestToast());
        add.findViewById(R.id.addPHOut_expCompName).performClick();
        ListView expresses = ShadowDialog.getLatestDialog().findViewById(R.id.expComp_listView);
        StockScreens.waitForRows(expresses, 2);
        // Row 1 of the express list is the company saved on the bill.
        TestApp.clickRow(expresses, 1);
        ((EditText) add.findViewById(R.id.addPHOut_expOrderNo)).setText("ZT778899");
        add.findViewById(R.id.addPHOut_save).performClick();

        StockWarehouseDetailActivity detail = TestApp.startNext(StockWarehouseDetailActivity.class);
        // The newest out bill is the one just saved: it leaves store 20001 for store 20002, the
        // store chosen on the form.
        StockBillHandlers.Bill bill = StockScreens.newest(backend, StockBillHandlers.OUT);
        assertEquals(2000, bill.billSource);
        assertEquals("20001", bill.outStorageId);
        assertEquals("20002", bill.inStorageId);
        assertEquals("1", bill.form.get("shippingMethod"));
        assertEquals("53002", bill.form.get("strategyTypeId"));
        assertEquals("中通快递", bill.form.get("expCompName"));
        TestApp.waitUntil(() -> TestApp.text(detail, R.id.warehouseDetail_billInfo_targetStorageName).equals("收货方：达美时装 二店"));
    }
}
