package com.dalmetor.smart.shop;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetor.TestApp;
import com.dalmetor.comm.activity.NormalActivity;
import com.dalmetor.comm.JSInterface.WebViewJsInterface;
import com.dalmetor.net.LocalDbHelper;

import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.Predicate;

/**
 * Test support for the shop, order-centre, points-mall and activity tests: list rows, the H5
 * page's JS bridge, toasts and texts.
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

    /** The row view the list's adapter builds for position, with its click listeners set. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Clicks the view with this id in the row at position. */
    public static void clickInRow(ListView list, int position, int id) {
        row(list, position).findViewById(id).performClick();
    }

    /** Waits until the latest toast says text. */
    public static void waitForToast(String text) {
        TestApp.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The first shown view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
