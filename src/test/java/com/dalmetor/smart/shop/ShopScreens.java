package com.dalmetor.smart.shop;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.comm.thirdparty.zxing.MultiCaptureActivity;
import com.dalmetor.net.LocalDbHelper;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/**
 * Test support for the shop, order-centre, points-mall and activity tests: list rows, the scanner's
 * code entry and the H5 page's JS bridge.
 */
public final class ShopScreens {

    private ShopScreens() {
    }

    /**
     * Empties the local cart and scan history: the app's database session outlives one test's
     * Application, as it outlives nothing in a real process.
     */
    public static void emptyLocalCart() {
        LocalDbHelper.clearCartItems(TestApp.app());
        LocalDbHelper.clearScanHistory(TestApp.app());
    }

    /** Types a code into the scanner's code dialog and confirms it, as a user does without the camera. */
    public static void enterCode(MultiCaptureActivity scanner, String code) {
        scanner.findViewById(R.id.multicapture_code_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.hint_edit)).setText(code);
        dialog.findViewById(R.id.hint_sure_btn).performClick();
    }

    /** Row position of the first adapter item that test accepts, or -1. */
    public static int position(ListView list, Predicate<Object> test) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (test.test(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    /** How many adapter items test accepts. */
    public static int count(ListView list, Predicate<Object> test) {
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            n += test.test(list.getAdapter().getItem(i)) ? 1 : 0;
        }
        return n;
    }

    /** Clicks the view with this id in the row at position. */
    public static void clickInRow(ListView list, int position, int id) {
        TestApp.row(list, position).findViewById(id).performClick();
    }

    /** The bridge that NormalActivity hands to its page, to call it as the page would. */
    public static WebViewJsInterface bridge(NormalActivity page) {
        try {
            Field field = NormalActivity.class.getDeclaredField("jsBridge");
            field.setAccessible(true);
            return (WebViewJsInterface) field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
