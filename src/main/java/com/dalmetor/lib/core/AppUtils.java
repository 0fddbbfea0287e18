/*
 * Reads the app's version name and code from the package manager and derives an environment label
 * from AppConfig.baseUrl.
 */
package com.dalmetor.lib.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalmetor.lib.util.AppConfig;

/**
 * Version of the installed app and the server environment it talks to.
 */
public class AppUtils {

    /**
     * Returns null when the package can't be found. Both getters turn that, or a null context,
     * into their empty result: "" for the name and 0 for the code.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * "test" plus its number for a test host (webapp-test3... gives "test3"), else "prod".
     */
    public static String getEnvironment() {
        String url = AppConfig.baseUrl == null ? "" : AppConfig.baseUrl;
        // Uses the first "test" in the URL plus any digits right after it, so a URL with no digits
        // there gives just "test". A null baseUrl counts as empty and gives "prod".
        int i = url.indexOf("test");
        if (i < 0) {
            return "prod";
        }
        int end = i + 4;
        while (end < url.length() && Character.isDigit(url.charAt(end))) {
            end++;
        }
        return url.substring(i, end);
    }

    public static String getEnv() {
        return getEnvironment();
    }
}
