/*
 * Returns this app's installed package info, looked up with flags 0 so that no optional sections
 * are filled.
 */
package com.dalmetor.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * This app's package information.
 */
public class AppInfoUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives an empty info with only packageName set, instead of null; its
            // version fields then keep their defaults.
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            return info;
        }
    }
}
