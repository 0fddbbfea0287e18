package com.dalmetor.smart.stockBill;

import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.backend.StockBillHandlers;
import com.dalmetor.comm.entity.greendao.Session;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Test support for the stock bill tests: lists, the scanner's keyboard input and the bills the
 * backend stand-in holds.
 */
final class StockScreens {

    private StockScreens() {
    }

    /** Waits until the list shows count rows. */
    static void waitForRows(AdapterView<?> list, int count) {
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    /** The text of a view in a list row. */
    static String rowText(AdapterView<?> list, int position, int id) {
        return ((TextView) TestApp.row(list, position).findViewById(id)).getText().toString();
    }

    /** What a hardware scanner does: types the code into the field and presses enter. */
    static void scan(EditText field, String code) {
        field.setText(code);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The backend's bill with this code. */
    static StockBillHandlers.Bill bill(Backend backend, String billCode) {
        for (StockBillHandlers.Bill bill : StockBillHandlers.state(backend.store()).bills) {
            if (bill.billCode.equals(billCode)) {
                return bill;
            }
        }
        return null;
    }

    /** The backend's newest bill of a type. */
    static StockBillHandlers.Bill newest(Backend backend, int billType) {
        List<StockBillHandlers.Bill> bills = StockBillHandlers.state(backend.store()).bills;
        for (int i = bills.size() - 1; i >= 0; i--) {
            if (bills.get(i).billType == billType) {
                return bills.get(i);
            }
        }
        return null;
    }

    /** Scanned (billNum) quantity of a sku on a bill. */
    static int scanned(StockBillHandlers.Bill bill, String skuId) {
        for (StockBillHandlers.Line line : bill.lines) {
            if (line.skuId.equals(skuId)) {
                return line.billNum;
            }
        }
        return 0;
    }

    static int stock(Backend backend, String skuId, String storageId) {
        Integer stock = backend.store().sku(skuId).stock.get(storageId);
        return stock == null ? 0 : stock;
    }

    /**
     * The app's greenDAO session is static and so outlives a test; it is opened again on this
     * test's own (empty) database, as in a new process.
     */
    static void freshLocalTables() {
        try {
            for (String name : new String[]{"daoMaster", "daoSession"}) {
                java.lang.reflect.Field field = Session.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Session.init(TestApp.app());
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
