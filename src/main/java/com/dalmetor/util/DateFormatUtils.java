/*
 * Formats dates and millisecond timestamps as strings, parses them back, and counts how many units
 * of a given length lie between two date strings. A per-thread SimpleDateFormat with the pattern
 * yyyy-MM-dd HH:mm:ss serves the default methods, while the others take the caller's DateFormat.
 * The difference methods parse both strings to milliseconds and divide the gap by the unit, so the
 * unit must be given in milliseconds.
 */
package com.dalmetor.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 转换格式化日期时间的工具类
 */
public final class DateFormatUtils {

    /**
     * SimpleDateFormat keeps mutable state while formatting and parsing, so each thread gets its
     * own instance instead of sharing one static.
     */
    private static final ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<SimpleDateFormat>();

    public static String formatDefault(Date date) {
        return format(date, getFormatter());
    }

    public static String format(Date date, DateFormat formatter) {
        return formatter.format(date);
    }

    public static String formatDate(Date date) {
        return formatDefault(date);
    }

    public static String formatDate(Date date, DateFormat formatter) {
        return format(date, formatter);
    }

    /**
     * Created on a thread's first call and reused on that thread afterwards; the pattern uses the
     * device's default locale.
     */
    private static SimpleDateFormat getFormatter() {
        SimpleDateFormat sdf = formatHolder.get();
        if (sdf == null) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            formatHolder.set(sdf);
        }
        return sdf;
    }

    /**
     * 获得当前系统固定格式的时间字符串
     *
     * @return 系统时间的固定格式的字符串
     */
    public static String nowString(DateFormat df) {
        return formatMillis(System.currentTimeMillis(), df);
    }

    /**
     * 由两个以yyyy-MM-dd HH:mm:ss为格式的时间字符串计算相隔的时间单位数
     *
     * @param beginDateString 开始时间的字符串(yyyy-MM-dd HH:mm:ss格式)
     * @param endDateString   结束时间的字符串
     * @param TIME_UNIT       计算相隔时间的单位(毫秒数)
     * @return 开始和结束时间相隔的时间单位数
     */
    public static long diffInDays(String beginDateString, String endDateString, int TIME_UNIT) {
        // The unit is whatever TIME_UNIT says. With 86400000 and a begin string 36 hours after the
        // end string, the result is 129600000 / 86400000 = 1.
        return diffInUnits(beginDateString, endDateString, getFormatter(), TIME_UNIT);
    }

    /**
     * 由格式化日期的时间字符串计算相隔的时间单位数
     *
     * @param beginDateString 开始时间字符串
     * @param endDateString   结束时间字符串
     * @param formatter       时间字符串的格式化类
     * @param TIME_UNIT       计算相隔时间的单位
     * @return 开始和结束毫秒时间戳相隔的时间单位数
     */
    public static long diffInUnits(String beginDateString, String endDateString,
                                   DateFormat formatter, int TIME_UNIT) {
        long beginDate = parseMillis(beginDateString, formatter);
        long endDate = parseMillis(endDateString, formatter);
        // The result is begin minus end, so it is positive when begin is later and negative
        // otherwise. Integer division truncates toward zero, so -1.5 units gives -1. A string that
        // fails to parse counts as -1 ms.
        return divideBy(beginDate - endDate, TIME_UNIT);
    }

    /**
     * 由给出的starDateString，与当前系统时间相隔的时间单位数
     *
     * @param beginDateString 开始时间字符串
     * @param formatter       时间字符串的格式化类
     * @param TIME_UNIT       计算相隔时间的单位
     * @return 开始和结束毫秒时间戳相隔的时间单位数
     */
    public static long diffFromNow(String beginDateString, DateFormat formatter, int TIME_UNIT) {
        // Now is formatted with the same formatter and parsed back, so precision finer than the
        // pattern is dropped. Because the result is begin minus now, a past begin gives a negative
        // count.
        return diffInUnits(beginDateString, nowString(formatter), formatter, TIME_UNIT);
    }

    /**
     * 相对于当前系统的时间，获得昨天的固定格式的时间字符串
     *
     * @return 一天前的固定格式的字符串
     */
    public static String yesterdayString(String pattern) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls across month and year ends. A new SimpleDateFormat per call keeps
        // instances from being shared between threads.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * 按照格式化方式把指定的毫秒时间戳以对应的格式显示
     *
     * @param milliSeconds 毫秒时间戳
     * @param formatter    格式化方式
     * @return 按指定格式显示的时间字符串
     */
    public static String formatMillis(long milliSeconds, DateFormat formatter) {
        return formatter.format(new Date(milliSeconds));
    }

    private static long divideBy(long dividend, int divisor) {
        // A divisor of 0 throws ArithmeticException here.
        return dividend / divisor;
    }

    /**
     * 根据时间格式，将字符串转成时间
     *
     * @param dateString 日期字符串
     * @param formatter  时间格式
     * @return 指定格式的时间
     */
    public static Date parseDate(String dateString, DateFormat formatter) {
        Date date;
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            // On ParseException the stack trace is printed and null is returned, so callers must
            // check for null.
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    /**
     * 根据时间格式，将时间字符串转成以毫秒为单位的描述时间的数值
     *
     * @return 日期字符串对应的毫秒时间戳
     */
    public static long parseMillis(String dateString, DateFormat formatter) {
        try {
            // On ParseException the result is -1, one millisecond before the epoch, and the
            // difference methods use it as is.
            return formatter.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
