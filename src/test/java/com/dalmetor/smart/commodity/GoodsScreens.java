package com.dalmetor.smart.commodity;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.TestApp;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the goods screens: smart-store menu entries, lists laid out, views by text.
 */
final class GoodsScreens {

    private GoodsScreens() {
    }

    /** Logs in, taps the smart-store menu entry and returns the screen it opened. */
    static <T extends Activity> T open(String menuTitle, Class<T> screen) {
        TestApp.openSmartMenu(menuTitle);
        return TestApp.startNext(screen);
    }

    /** Lays the view tree out so that lists create their rows. */
    static void layout(View root) {
        TestApp.idleFor(50);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        TestApp.idleFor(50);
    }

    /** The row at position of a list once laid out. */
    static View row(Activity activity, RecyclerView list, int position) {
        layout(activity.getWindow().getDecorView());
        return row(list, position);
    }

    /** The row at position of a list, laying the list out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            layout(list);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("no row " + position + " of " + count(list) + " laid out " + list.getChildCount(), holder);
        return holder.itemView;
    }

    /** Taps the item of a list view whose row shows text. */
    static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (find(item, text) != null) {
                list.performItemClick(item, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** The first view under root, shown or not, with this text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The number of rows a list's adapter holds. */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
