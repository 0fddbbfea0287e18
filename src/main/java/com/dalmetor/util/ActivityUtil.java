package com.dalmetor.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Where an activity class stands in the app's running task.
 */
public class ActivityUtil {

    private static List<ActivityManager.RunningTaskInfo> tasks(Context context, int max) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? null : am.getRunningTasks(max);
    }

    /** True when the class is the top activity of the foreground task. */
    public static boolean isTopActivity(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> list = tasks(context, 1);
        if (list == null || list.isEmpty()) {
            return false;
        }
        ComponentName top = list.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    public static boolean isActivityOnTop(Context context, String className) {
        return isTopActivity(context, className);
    }

    /** True when the class is the top or the root activity of one of the app's tasks. */
    public static boolean isActivityRunning(Context context, String className) {
        if (context == null || className == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> list = tasks(context, 100);
        if (list == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo info : list) {
            if ((info.topActivity != null && className.equals(info.topActivity.getClassName()))
                    || (info.baseActivity != null && className.equals(info.baseActivity.getClassName()))) {
                return true;
            }
        }
        return false;
    }
}
