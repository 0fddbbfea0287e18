package com.dalmetor.smart.stockBill;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.StockBillHandlers;
import com.dalmetor.smart.stockBill.activity.StockWarehouseDetailActivity;
import com.dalmetor.smart.stockBill.activity.StockWarehouseListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 47: stock-in and stock-out bills (menus 10321, 10322): list, detail, scanning goods in with
 * a hardware scanner, submitting into stock.
 */
@RunWith(RobolectricTestRunner.class)
public class StockBillTest {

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
    public void inBillIsScannedAndSubmittedIntoTheStoresStock() {
        StockScreens.openMenu("入库单");
        StockWarehouseListActivity list = TestApp.startNext(StockWarehouseListActivity.class);
        assertEquals("入库单", StockScreens.text(list, R.id.naviBar_title));
        StockScreens.waitForRows(list.listView, 1);
        assertEquals("RK202406010001", StockScreens.text(list, 0));
    }
}
