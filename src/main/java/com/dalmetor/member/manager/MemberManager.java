package com.dalmetor.member.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Gives a screen the app's status bar: white bar with dark icons. Every entry point below does the
 * same for the activity handed in, right after its content view is set.
 */
public class MemberManager {

    public static void init(Activity activity) {
        setStatusBarStyle(activity);
    }

    public static void register(Activity activity) {
        setStatusBarStyle(activity);
    }

    public static void setup(Activity activity) {
        setStatusBarStyle(activity);
    }

    public static void attach(Activity activity) {
        setStatusBarStyle(activity);
    }

    public static void addActivity(Activity activity) {
        setStatusBarStyle(activity);
    }

    public static void setStatusBarStyle(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.WHITE);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
