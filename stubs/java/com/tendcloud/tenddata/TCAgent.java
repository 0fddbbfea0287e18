// Stand-in for TalkingData's TCAgent (com.tendcloud.tenddata): analytics cannot be reported here, so events and page views are only logged while LOG_ON.
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class TCAgent {

    public static boolean LOG_ON = false;
    private static final String TAG = "TCAgent";

    /**
     * Sets nothing up. The real TalkingData agent starts its session and reporting here.
     */
    public static void init(Context context) {
        log("init");
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        log("reportUncaughtExceptions=" + enabled);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, String> params) {
        log("event " + eventId + " " + label + " " + params);
    }

    public static void onPageStart(Context context, String pageName) {
        log("page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("page end " + pageName);
    }

    private static void log(String message) {
        if (LOG_ON) {
            Log.d(TAG, message);
        }
    }
}
