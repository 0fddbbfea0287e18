/*
 * Thin static wrappers around the TCAgent analytics API: initTalkingData turns on debug logging,
 * initializes the agent and enables uncaught-exception reporting, while the other methods pass
 * events and page start and end calls straight through.
 */
package com.dalmetor.net;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

public class AnalyticsHelper {

    public static void trackEvent(Context context, String eventId, String label, Map<String, String> params) {
        TCAgent.onEvent(context, eventId, label, params);
    }

    public static void initTalkingData(Context context) {
        TCAgent.LOG_ON = true;// 开启调试日志
        TCAgent.init(context); // 初始化
        TCAgent.setReportUncaughtExceptions(true); // 开启未捕获异常上报
    }

    public static void onPageStart(Context context, String eventId) {
        TCAgent.onPageStart(context, eventId);
    }

    public static void onPageEnd(Context context, String eventId) {
        TCAgent.onPageEnd(context, eventId);
    }
}
