/*
 * Static reads of build fields, display metrics and the Android id. A null from the platform is
 * turned into empty text, so the text results are never null.
 */
package com.dalmetor.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and screen facts.
 */
public class ScreenUtils {

    public static String getManufacturer() {
        // The null checks let callers concatenate or compare the result without checking it first.
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        // The density is the factor that scales dp to pixels on this screen.
        return context.getResources().getDisplayMetrics().density;
    }

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
