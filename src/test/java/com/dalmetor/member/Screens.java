package com.dalmetor.member;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.backend.Backend;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;
import com.dalmetor.lib.util.ChatSettingUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Test support for the member screens, which extend it: the backend each test starts, on a screen
 * tall enough for every row of the lists to be laid out; the members tab, views found by text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public abstract class Screens {

    Backend backend;

    @Before
    public void setUp() {
        backend = TestApp.startBackend();
    }

    @After
    public void tearDown() {
        ChatSettingUtils.dismissLoading();
        backend.stop();
    }

    /** Logs in and opens the Members tab. */
    static MainActivity membersTab() {
        MainActivity main = TestApp.login();
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        tabs.getmViewList().get(3).performClick();
        TestApp.idleFor(100);
        return main;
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
            TestApp.waitUntil(() -> expected.equals(TestApp.text(activity, id)));
        } catch (AssertionError e) {
            org.junit.Assert.assertEquals(expected, TestApp.text(activity, id));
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

    /** Opens my members on the Members tab and the card of the member with this name. */
    public static com.dalmetor.member.activity.MemberUserInfosActivity memberCard(String name) {
        MainActivity main = membersTab();
        main.findViewById(R.id.mymember_layout).performClick();
        RecyclerView list = (RecyclerView) waitShown(main, R.id.mymember_recyclerView);
        TestApp.waitUntil(() -> rows(list) > 0 && TestApp.withText(list, name) != null);
        row(list, name).findViewById(R.id.layout_member_info).performClick();
        com.dalmetor.member.activity.MemberUserInfosActivity card = TestApp.startNext(com.dalmetor.member.activity.MemberUserInfosActivity.class);
        TestApp.waitUntil(() -> name.equals(TestApp.text(card, R.id.mMember_info_name)));
        return card;
    }

    /** The laid-out row of list showing text. */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.withText(list.getChildAt(i), text) != null) {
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
