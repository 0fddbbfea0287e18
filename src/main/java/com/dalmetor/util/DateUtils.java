/*
 * Turns yyyy-MM-dd or yyyy-MM-dd HH:mm:ss strings into display text: a day count since a date, an
 * MM/dd label, a today, yesterday or N-days-ago label, and a code for the kind of period two dates
 * span. Each call builds its own SimpleDateFormat, so no formatter is shared between threads.
 * Parse failures are caught and mapped to a fixed fallback instead of being thrown.
 */
package com.dalmetor.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 判断date是否不早于baseDate加上month个月后的日期
     */
    public static boolean isOnOrAfterMonths(Date date, Date baseDate, int month) {
        // Calendar.add clamps the day when the target month is shorter, so a base on the 31st plus
        // one month lands on the last day of a 30-day month.
        Calendar c = Calendar.getInstance();
        c.setTime(baseDate);
        c.add(Calendar.MONTH, month);
        Date newDate = c.getTime();
        if(date.getTime() >= newDate.getTime()) {
            return true;
        }
        return false;
    }

    public static String daysSince(String regTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date regDate;
        String daysSinceReg = "";
        try {
            regDate = dateFormat.parse(regTime);
            // Elapsed whole days, truncated toward zero, plus one, so the date itself counts as
            // day 1 and a date 36 hours ago gives 1 + 1 = 2. Only a date at least a full day in
            // the future drops to 0 or less and gets 未上市. An unparseable string gives "1".
            int days = (int) Math.floor((new Date().getTime() - regDate.getTime()) / (60 * 60 * 24 * 1000L)) + 1;
            if (days > 0) {
                daysSinceReg = days + "";
            } else {
                daysSinceReg = "未上市";
            }
        } catch (ParseException e) {
            e.printStackTrace();
            daysSinceReg = "1";
        }
        return daysSinceReg;
    }

    public static String formatMonthDay(String regTime) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date regDate;
        String monthDay = "";

        SimpleDateFormat dateFormatHr = new SimpleDateFormat("MM/dd");
        try {
            // If parsing fails, monthDay stays the empty string.
            regDate = dateFormat.parse(regTime);
            monthDay = dateFormatHr.format(regDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthDay;
    }

    public static String formatRelativeDay(String bindTime) {
        String daysSinceBind = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date bindDate;
        try {
            bindDate = dateFormat.parse(bindTime);
            // 判断是今天还是昨天
            Date nowDate = new Date();
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Both times are cut to their date before subtracting, so day counts calendar-day
            // boundaries; Math.round absorbs a daylight-saving hour that makes the gap 23 or 25
            // hours.
            int day = (int) Math.round((dayFormat.parse(dayFormat.format(nowDate)).getTime()
                    - dayFormat.parse(dayFormat.format(bindDate)).getTime()) / (60 * 60 * 24 * 1000.0));
            if (day == 0) {
                // 今天
                daysSinceBind = "今日";
            } else if (day == 1) {
                // 昨日
                daysSinceBind = "昨天";
            } else {
                // Older dates use elapsed 24-hour periods plus one, not calendar days: a bind time
                // 2 days and 1 hour ago gives 2 + 1 = 3天前. A future bind time on another day also
                // reaches this branch.
                int days = (int) Math.floor((nowDate.getTime()
                        - bindDate.getTime()) / (60 * 60 * 24 * 1000L)) + 1;
                daysSinceBind = days + "天前";
            }
        } catch (ParseException e) {
            // Unparseable input is shown as 今日.
            daysSinceBind = "今日";
            e.printStackTrace();
        }
        return daysSinceBind;
    }

    /**
     * Returns a new instance on each call, with the China locale, so callers may keep or
     * reconfigure it without affecting others.
     */
    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
    }

    /**
     * Read only when getDateFormat runs, so declaring it after that method is fine.
     */
    private static String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * 1 同一天 2 周一到周日 3 整月 6 整年 7 其他
     */
    public static int getCycleType(String start, String end){
        try {
            // Equal strings return 1 before any parsing; two differently written strings for the
            // same day go on to the later checks.
            if(start.equals(end)){
                return 1;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date startTime = dateFormat.parse(start);
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startTime);

            Date endTime  = dateFormat.parse(end);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTime);
            // A range that starts on a Monday and ends exactly six days later is a week. The start
            // calendar is reset afterwards because the month and year checks below read it.
            if(startCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY){

                startCalendar.add(Calendar.DAY_OF_MONTH, 6);
                if(startCalendar.getTimeInMillis() == endCalendar.getTimeInMillis()){
                    return 2;
                }
                startCalendar.setTime(startTime);
            }
            if(startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)){
               if(startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)){
                   // getActualMaximum uses the start's month, which equals the end's here, so the
                   // 1st to that month's last day (28, 29, 30 or 31) gives 3.
                   if(startCalendar.get(Calendar.DATE) == 1 && endCalendar.get(Calendar.DATE) == startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)){
                       return 3;
                   }
               }
               // Starting on the first of January (MONTH 0) and ending on the year's last day, 365
               // or 366 by DAY_OF_YEAR as that year has, gives 6.
               if( startCalendar.get(Calendar.MONTH) == 0 && startCalendar.get(Calendar.DATE) == 1
                    && endCalendar.get(Calendar.DAY_OF_YEAR) == startCalendar.getActualMaximum(Calendar.DAY_OF_YEAR)){
                   return 6;
               }
            }
        } catch (Exception e) {
            // Null input or an unparseable string lands here, and the method returns 7, the same
            // as an ordinary unmatched range.
            e.printStackTrace();
        }
        return 7;
    }

}
