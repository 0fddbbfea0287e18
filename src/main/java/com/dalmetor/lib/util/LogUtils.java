/*
 * Static logging entry points under several names, each taking a tag and a message; callers keep
 * their calls while nothing is written.
 */
package com.dalmetor.lib.util;

// Logging is switched off: all methods are no-ops.
public class LogUtils {

    public static void logInfo(String TAG, String info) {
    }

    public static void logWarn(String TAG, String info) {
    }

    public static void logDebug(String TAG, String info) {
    }

    public static void log(String TAG, String info) {
    }

    public static void d(String TAG, String info) {
    }

    public static void debug(String TAG, String info) {
    }

    public static void error(String TAG, String info) {
    }

}
