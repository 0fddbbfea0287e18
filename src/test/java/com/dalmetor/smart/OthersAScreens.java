package com.dalmetor.smart;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.TestApp;
import com.dalmetor.comm.activity.MainActivity;
import com.dalmetor.comm.view.MyTabWidget;

/**
 * Test support (the chat, mass, distribution, knowledge and live tests, and others): the smart-store tab's
 * menu entries and views found by their text.
 */
public final class OthersAScreens {

    private OthersAScreens() {
    }

    /** Logs in, opens the smart-store tab and taps the menu entry with this title. */
    public static MainActivity openSmartMenu(String title) {
        MainActivity main = TestApp.login();
        MyTabWidget tabs = main.findViewById(R.id.tab_widget);
        tabs.getmViewList().get(2).performClick();
        View decor = main.getWindow().getDecorView();
        TestApp.waitUntil(() -> withText(decor, "常用功能") != null);
        // The groups are rows of a scrolling list: scroll on until the entry is laid out.
        RecyclerView groups = (RecyclerView) withText(decor, "常用功能").getParent().getParent();
        for (int i = 0; i < 20 && withText(decor, title) == null; i++) {
            groups.scrollBy(0, 300);
            TestApp.idleFor(10);
        }
        View item = withText(decor, title);
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        return main;
    }

    /** Logs in through the login screen, leaving the main screen unbuilt. */
    public static void loginOnly() {
        com.dalmetor.comm.activity.LoginActivity login = org.robolectric.Robolectric.buildActivity(com.dalmetor.comm.activity.LoginActivity.class).setup().get();
        TestApp.typeLogin(login, TestApp.COMPANY, TestApp.PHONE, TestApp.PASSWORD);
        TestApp.nextStarted();
    }

    /** The first shown view under root whose text is text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
