// Stand-in for Tencent Bugly's crashreport.CrashReport (com.tencent.bugly), holding only the members this app calls.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static boolean developmentDevice;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }
}
