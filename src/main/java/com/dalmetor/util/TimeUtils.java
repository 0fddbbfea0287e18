package com.dalmetor.util;

import com.dalmetor.lib.util.StringUtils;

import java.util.Date;
import java.util.Locale;

/**
 * Date texts and countdowns.
 */
public class TimeUtils {

    /** "yyyy-MM-dd HH:mm:ss" text to its date part "yyyy-MM-dd". */
    public static String formatDate(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        return dateTime.length() > 10 ? dateTime.substring(0, 10) : dateTime;
    }

    /** "yyyy-MM-dd HH:mm:ss" text to milliseconds; 0 when it can't be read. */
    public static long parseTimestamp(String dateTime) {
        Date date = StringUtils.parseDate(dateTime, "yyyy-MM-dd HH:mm:ss");
        return date == null ? 0 : date.getTime();
    }

    /** Time left from now to target as "X天X小时X分钟X秒" (0 when past). */
    public static String formatTimeDifference(long now, long target) {
        long diff = Math.max(0, target - now) / 1000;
        long days = diff / 86400;
        long hours = diff % 86400 / 3600;
        long minutes = diff % 3600 / 60;
        long seconds = diff % 60;
        return days + "天" + hours + "小时" + minutes + "分钟" + seconds + "秒";
    }

    /** A countdown in milliseconds as "HH:mm:ss". */
    public static String formatDuration(long millis) {
        long s = Math.max(0, millis) / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600, s % 3600 / 60, s % 60);
    }

    public static String toTimeText(Long millis) {
        return formatDuration(millis == null ? 0 : millis);
    }
}
