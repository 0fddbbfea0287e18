// Stand-in for NoHttp's Logger (com.yanzhenjie.nohttp), holding only the members this app calls.
package com.yanzhenjie.nohttp;

import android.util.Log;

/**
 * NoHttp's own request log, written to logcat while debug is on.
 */
public final class Logger {

    private static boolean sDebug;
    private static String sTag = "NoHttp";

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    public static void d(String message) {
        if (sDebug) {
            Log.d(sTag, message);
        }
    }

    public static void e(Throwable e) {
        if (sDebug) {
            Log.e(sTag, String.valueOf(e.getMessage()), e);
        }
    }
}
