package com.dalmetor.member;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support for the member screens: the members tab, views found by text, lists laid out.
 */
final class Screens {

    /** A screen tall enough for every row of the lists to be laid out. */
    static final String TALL = "w400dp-h2400dp";

    private Screens() {
    }

    /** Logs in and opens the Members tab. */
    static MainActivity membersTab() {
        MainActivity main = TestApp.login();
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        tabs.getmViewList().get(3).performClick();
        TestApp.idleFor(100);
        return main;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Lets a layout pass run so lists create their rows. */
    static void layout(View root) {
        TestApp.idleFor(50);
    }

    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    /** Every visible TextView text under root, in tree order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The first visible TextView under root whose text is text. */
    static TextView withText(View root, String text) {
        TextView found = find(root, text);
        assertNotNull("no view with text " + text + " in " + texts(root), found);
        return found;
    }

    private static TextView find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** Fails unless a shown TextView under root has this text. */
    static void assertShows(View root, String text) {
        org.junit.Assert.assertTrue(text + " not in " + texts(root), texts(root).contains(text));
    }

    /** The shown view with this id (several fragments of a screen may hold one). */
    static View shown(Activity activity, int id) {
        View found = shown(activity.getWindow().getDecorView(), id);
        assertNotNull("no shown view " + id, found);
        return found;
    }

    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Waits for the TextView with this id to show text, failing with what it shows. */
    static void waitText(Activity activity, int id, String expected) {
        try {
            TestApp.waitUntil(() -> expected.equals(text(activity, id)));
        } catch (AssertionError e) {
            org.junit.Assert.assertEquals(expected, text(activity, id));
        }
    }

    /** Lets requests still under way come back (they answer on the main looper). */
    static void settle() {
        long end = System.currentTimeMillis() + 500;
        TestApp.waitUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the view with this id to be shown and returns it. */
    static View waitShown(Activity activity, int id) {
        TestApp.waitUntil(() -> shown(activity.getWindow().getDecorView(), id) != null);
        return shown(activity, id);
    }

    /** Clicks the clickable view holding the text (the text itself or a parent). */
    static void clickText(Activity activity, String text) {
        View v = withText(activity.getWindow().getDecorView(), text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Logs in, opens the smart-store tab and taps its menu entry with this title. */
    static MainActivity smartMenu(String title) {
        MainActivity main = TestApp.login();
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        tabs.getmViewList().get(2).performClick();
        TestApp.waitUntil(() -> find(main.getWindow().getDecorView(), title) != null);
        clickText(main, title);
        return main;
    }

    /** Opens my members on the Members tab and the card of the member with this name. */
    static com.dalmetor.member.activity.MemberUserInfosActivity memberCard(String name) {
        MainActivity main = membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        RecyclerView list = (RecyclerView) waitShown(main, R.id.mymember_recyclerView);
        TestApp.waitUntil(() -> rows(list) > 0 && find(list, name) != null);
        row(list, name).findViewById(R.id.layout_member_info).performClick();
        com.dalmetor.member.activity.MemberUserInfosActivity card = TestApp.startNext(com.dalmetor.member.activity.MemberUserInfosActivity.class);
        TestApp.waitUntil(() -> name.equals(text(card, R.id.mMember_info_name)));
        return card;
    }

    /** The laid-out row of list showing text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** The rows of a list once laid out. */
    static int rows(RecyclerView list) {
        if (list.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
            return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
        }
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }
}
