/*
 * Drives the offline stock flow through the real screens against a backend started fresh for each
 * test and stopped afterwards. downloadOfflineData walks from the Me tab through settings to the
 * offline switch and fills the local tables with goods and with in and out bills. Both tests call
 * it first, so the offline lists have data before they are opened. The counting test then scans
 * into the local copy of an in bill, builds its detail again to read the new totals, and submits
 * with a difference reason. It then checks the backend bill, the store's stock and the local row
 * together.
 */
package com.dalmetor.smart.stockBill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.StockBillHandlers;
import com.dalmetor.billing.js.BillDbHelper;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.mine.activity.SettingActivity;
import com.dalmetor.smart.stockBill.activity.offline.DiffDetailActivity;
import com.dalmetor.smart.stockBill.activity.offline.DownLoadOfflineDataActivity;
import com.dalmetor.smart.stockBill.activity.offline.OfflineSettingActivity;
import com.dalmetor.smart.stockBill.activity.offline.ScanOfflineDetailActivity;
import com.dalmetor.smart.stockBill.activity.offline.StockOfflineActivity;
import com.dalmetor.smart.stockBill.activity.offline.StockOfflineDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Job 53: offline mode switched on in Me -> settings, goods and bills downloaded into the local
 * tables. Job 52: an in bill counted offline, its differences seen, then synced and submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OfflineBillTest {

    /**
     * Started in setUp and stopped in tearDown, so each test reads and changes only its own bills
     * and stock.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
        // The local tables are emptied first, so the counts asserted after the download come only
        // from this test's download.
        StockScreens.freshLocalTables();
        // Robolectric's media player shadow needs MediaInfo for a data source before it can play
        // it; an empty one for every source lets any sound the scan screens play go through.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Logs in, switches offline mode on in the settings and downloads goods, in and out bills. */
    private DownLoadOfflineDataActivity downloadOfflineData(MainActivity main) {
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        // Index 4 of the tab widget's views is the tab that holds the settings entry clicked next.
        tabs.getmViewList().get(4).performClick();
        StockScreens.idle();
        main.findViewById(R.id.userInfo_setting).performClick();
        SettingActivity settings = TestApp.startNext(SettingActivity.class);
        settings.findViewById(R.id.offline_layout).performClick();
        OfflineSettingActivity offline = TestApp.startNext(OfflineSettingActivity.class);
        Switch online = offline.findViewById(R.id.model_switch);
        // The download entry stays hidden while the switch is on, so switching it off is what
        // makes the entry usable.
        assertEquals(View.INVISIBLE, offline.findViewById(R.id.downLoad_offlineData).getVisibility());
        online.setChecked(false);
        offline.findViewById(R.id.downLoad_offlineData).performClick();
        DownLoadOfflineDataActivity download = TestApp.startNext(DownLoadOfflineDataActivity.class);
        StockScreens.idle();
        // All three downloads are started before any is awaited; the wait below holds until every
        // state text reads done, whatever order they finish in.
        for (int button : new int[]{R.id.offline_goods_downLoad, R.id.offline_in_downLoad, R.id.offline_out_downLoad}) {
            download.findViewById(button).performClick();
        }
        TestApp.waitUntil(() -> TestApp.text(download, R.id.offline_goods_state).equals("下载完成")
                && TestApp.text(download, R.id.offline_in_state).equals("下载完成")
                && TestApp.text(download, R.id.offline_out_state).equals("下载完成"));
        return download;
    }

    @Test
    public void offlineGoodsAndBillsAreDownloadedIntoTheLocalTables() {
        DownLoadOfflineDataActivity download = downloadOfflineData(TestApp.login());
        // Goods are counted per SKU, not per SPU: the expected text sums the SKUs of every SPU in
        // the backend store.
        int skus = backend.store().goods.stream().mapToInt(spu -> spu.skus.size()).sum();
        assertEquals("共:" + skus + "条", TestApp.text(download, R.id.offline_goods_count));
        assertEquals("共:1条", TestApp.text(download, R.id.offline_in_count));
        assertEquals("共:3条", TestApp.text(download, R.id.offline_out_count));
        // The barcode resolves to its SKU through the local goods table alone, with no request to
        // the backend.
        assertEquals("41001", BillDbHelper.findGoodsByCode(download, "6900000000011").getBrandSkuId());
        // Nothing has been counted yet, so the first line of bill 54001 shows its whole demand as
        // a negative difference, -2.
        assertEquals("-2", BillDbHelper.getBillGoods(download, "54001").get(0).getDiffNum());
    }

    @Test
    public void inBillIsCountedOfflineThenSyncedAndSubmitted() {
        MainActivity main = TestApp.login();
        downloadOfflineData(main);
        TestApp.openSmartMenu(main, "入库单");
        StockOfflineActivity list = TestApp.startNext(StockOfflineActivity.class);
        ListView bills = list.findViewById(R.id.stockOffline_listView);
        // The list is filled from the downloaded in bill; its row is waited for before it is
        // clicked.
        StockScreens.waitForRows(bills, 1);
        TestApp.clickRow(bills, 0);
        StockOfflineDetailActivity detail = TestApp.startNext(StockOfflineDetailActivity.class);
        assertEquals("单据数量：5", TestApp.text(detail, R.id.offlineWarehouseDetail_billNum));
        assertEquals("CK202405310002", TestApp.text(detail, R.id.offlineWarehouseDetail_relationBillCode));

        detail.findViewById(R.id.offlineWarehouseDetail_scan).performClick();
        ScanOfflineDetailActivity scan = TestApp.startNext(ScanOfflineDetailActivity.class);
        assertNotNull(TestApp.withText(scan.getWindow().getDecorView(), "暂无扫描记录"));
        EditText code = scan.findViewById(R.id.scanOfflineDetail_code);
        // Six scans: three of 41001's code, two of 43001's and one of 42001's. Only the 2 + 2
        // accepted ones end up on the list.
        for (String barcode : new String[]{"6900000000011", "6900000000011", "6900000000011", "6900000000031", "6900000000031", "6900000000021"}) {
            StockScreens.scan(code, barcode);
        }
        ListView scanned = scan.findViewById(R.id.scanOfflineDetail_listView);
        assertEquals("a third 41001 and the 42001 are refused", 4, scanned.getAdapter().getCount());
        scan.findViewById(R.id.scanOfflineDetail_submit).performClick();
        // Submitting the scans closes the scan screen.
        assertEquals(true, scan.isFinishing());

        // A new detail built from the same intent reads the bill again, so its totals include what
        // was counted: 4 counted against the 5 asked for gives -1.
        detail = Robolectric.buildActivity(StockOfflineDetailActivity.class, detail.getIntent()).setup().get();
        assertEquals("入库总数：4", TestApp.text(detail, R.id.offlineWarehouseDetail_paperNum));
        assertEquals("差异总数：-1", TestApp.text(detail, R.id.offlineWarehouseDetail_diffNum));
        detail.findViewById(R.id.offlineWarehouseDetail_diffDetail).performClick();
        DiffDetailActivity diff = TestApp.startNext(DiffDetailActivity.class);
        // The difference list must show at least one row before the bill is submitted.
        StockScreens.waitForRows(diff.findViewById(R.id.diffDetail_listView), 1);

        detail.findViewById(R.id.offlineWarehouseDetail_submit).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // A first submit with an empty reason is refused with a toast, and the same dialog stays
        // open to be filled in and submitted again.
        reason.findViewById(R.id.diffDialog_submit).performClick();
        assertEquals("请输入差异原因", StockScreens.latestToast());
        ((EditText) reason.findViewById(R.id.diffDialog_reason)).setText("少到一件T恤");
        reason.findViewById(R.id.diffDialog_submit).performClick();
        TestApp.waitForToast("提交成功");
        // The backend bill RK202406010001 is the one local bill 54001 came from, and its counts
        // now match what was scanned offline.
        StockBillHandlers.Bill bill = StockScreens.bill(backend, "RK202406010001");
        assertEquals(StockBillHandlers.SUBMITTED, bill.billState);
        assertEquals(2, StockScreens.scanned(bill, "41001"));
        assertEquals(2, StockScreens.scanned(bill, "43001"));
        assertEquals("少到一件T恤", bill.diffReason);
        // 12 matches StockBillTest, where three received units of 43001 take the same store to 13;
        // here only two were counted.
        assertEquals(12, StockScreens.stock(backend, "43001", "20001"));
        // The local bill row changes after the sync as well, not only the backend's bill.
        assertEquals(5, (int) BillDbHelper.getBill(detail, "54001").getBillState());
    }
}
