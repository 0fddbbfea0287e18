/*
 * Static, stateless helpers built on SimpleDateFormat and Calendar: reformatting a yyyy-MM-dd
 * HH:mm:ss string, counting whole days between two date strings, and producing dates relative to
 * now such as a day or month offset, this month's first and last day, and this week's Monday and
 * Sunday. Each call builds its own formatter in the default locale and time zone. A ParseException
 * is printed and turned into an empty string or 0 instead of being thrown.
 */
package com.dalmetor.member.manager;

import android.annotation.SuppressLint;

import com.dalmetor.lib.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    /**
     * Parses date as yyyy-MM-dd HH:mm:ss and re-renders it in the pattern picked by type 0 to 5;
     * any other type uses the type 0 pattern. Type 5, for example, swaps hyphens for slashes and
     * drops the seconds.
     */
    public static String formatDate(String date, int type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsing is lenient by default, so a field such as month 13 rolls into the next year
            // instead of failing.
            long time = format.parse(date).getTime();
            Date date1 = new Date(time);
            SimpleDateFormat sdf;
            switch (type) {
                case 0:
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    break;
                case 1:
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH");
                    break;
                case 2:
                    sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    break;
                case 3:
                    sdf = new SimpleDateFormat("yyyy/MM/dd");
                    break;
                case 4:
                    sdf = new SimpleDateFormat("yyyy/MM/dd HH");
                    break;
                case 5:
                    sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                    break;

                default:
                    sdf = new SimpleDateFormat("yyyy-MM-dd");
                    break;
            }
            return sdf.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 计算两个日期的相差天数
     * @param sDate1 ：“yyyy-mm-dd hh:mm:ss”
     * @return  相差天数
     *
     */
    public static long daysBetween(String sDate1, String sDate2) {
        Calendar cal = Calendar.getInstance();
        long betweenDays = 0;
        try {
            if(StringUtils.isEmpty(sDate2)||StringUtils.isEmpty(sDate1)){
                return  0;
            }            //处理sDate1，只保留日期部分并补上 00:00:00
            // The day part is cut to its first two characters, so a zero-padded two-digit day is
            // required; fewer than two hyphens ends in the ArrayIndexOutOfBoundsException handler.
            String s1 = sDate1.split("-")[0] + "-" + sDate1.split("-")[1] + "-" + sDate1.split("-")[2].substring(0, 2) + " 00:00:00";

            //处理sDate2时间，年份取sDate1的年份
            String s = sDate1.split("-")[0] + "-" + sDate2.split("-")[1] + "-" + sDate2.split("-")[2];
            // s takes its year from sDate1 but keeps sDate2's month, day and time of day, so a
            // later time in sDate2 adds a fraction of a day that the division drops.
            SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            if (sDate1 != null && sDate2 != null) {
                Date date1 = simpleFormat.parse(s1);
                Date date2 = simpleFormat.parse(s);
                long time1 = date1.getTime();
                long time2 = date2.getTime();
                betweenDays = (time2 - time1) / (1000 * 3600 * 24);
                //正值说明在同一年，负数说明跨年

                // A negative value means sDate2's month and day come earlier in the year than
                // sDate1's. sDate2's date is then moved into the following year and the days are
                // counted again, so the length of the spanned period is used.
                if (betweenDays < 0) {
                    //负数，加一年的天数
                    cal.setTime(date2);
                    cal.add(Calendar.YEAR, 1);
                    // Example: sDate1 on month 12 day 30 and sDate2 on month 01 day 02 at 12:00
                    // first give a negative gap of about 361 days; moved into the next year the
                    // gap is 3.5 days, truncated to 3.
                    betweenDays = (cal.getTimeInMillis() - time1) / (1000 * 3600 * 24);
                }
            } else {
                betweenDays = 0;
            }

        } catch (ArrayIndexOutOfBoundsException e) {
            //防止array下标越界空指针异常
            e.printStackTrace();
            betweenDays =  0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A ParseException is thrown before betweenDays is assigned, so that case returns 0.
        return betweenDays;
    }

    /***
     * 获取偏移后的时间
     * @param offset
     * @param type  type  0:yyyy-mm-dd 1:yyyy-mm-dd hh:mm:ss
     * @return
     */
    public static String getDateOffset(int offset, int type) {
        String returnDate = "";
        Date nowDate = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(nowDate);
        // offset counts days and may be negative; an offset of 1 on a month's last day gives the
        // 1st of the next month.
        gc.add(Calendar.DAY_OF_MONTH, offset);
        Date newDate = gc.getTime();

        SimpleDateFormat sdf;
        switch (type) {
            case 0:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
            case 1:
                sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                break;
            default:
                sdf = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }

        returnDate = sdf.format(newDate);
        return returnDate;
    }

    /**
     * 计算两个日期的相差天数
     * @param sDate1 ：yyyy-mm-dd
     * @return  相差天数
     *
     */
    public static long daysBetweenInclusive(String sDate1, String sDate2) {
        long betweenDays = 0;
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        if (sDate1 != null && sDate2 != null) {
            Date date1;
            try {
                //处理sDate2时间，只保留日期部分并补上 23:59:59
                String s1 = sDate2.split("-")[0] + "-" + sDate2.split("-")[1] + "-" + sDate2.split("-")[2].substring(0, 2) + " 23:59:59";

                // simpleFormat has no time fields, so parse ignores the appended 23:59:59; both
                // dates land on midnight and the result is the whole-day difference, 0 for the
                // same day and 1 for consecutive days.
                date1 = simpleFormat.parse(sDate1);
                Date date2 = simpleFormat.parse(s1);
                long time2 = date2.getTime();
                long time1 = date1.getTime();
                betweenDays = (time2 - time1) / (1000 * 3600 * 24);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return betweenDays;
    }
    /***
     * 获取当前月份最后一天
     * @return
     */
    public static String getLastDayOfMonth(){
        String s = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = new Date(System.currentTimeMillis());
        String[] a = sdf.format(d).split("-");//根据日期字符串获取到月份对应的字符串
        String b = a[0];
        String c = a[1];
        // c is a String, which never equals the Integer 12, so every month takes the else branch;
        // December becomes month 13, which the lenient parse rolls into January of the next year,
        // so the day before is still the 31st.
        if(c.equals(12)){
            b = "" + (Integer.valueOf(b) + 1);
            c = "01";
        }else{
            c = "" + (Integer.valueOf(c) + 1);
        }
        String n = b + "-" + c + "-01 ";

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long lastRun = sdf2.parse(n).getTime();
            Date dd = new Date(lastRun - (24*60*60*1000));
            s = sdf.format(dd);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }
    /**
     * 获取当前的时间
     * @param offset  0:当前 +1:下月，-1:上个月
     * @return
     */

    public static String getMonthOffsetTime(int offset) {
        Calendar ca = Calendar.getInstance();
        Date nowDate = new Date();
        ca.setTime(nowDate);
        // Adding months clamps the day to the target month's length, so the 31st with offset 1
        // into a 30-day month gives the 30th.
        ca.add(Calendar.MONTH, offset);

        Date newDate = ca.getTime();
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time=sdf.format(newDate);
        return time;
    }




    /**
     * 获取当前月份第一天
     *
     * @return
     */
    public static String getFirstDayOfMonth() {
        SimpleDateFormat mdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar lastDate = Calendar.getInstance();
        lastDate.set(Calendar.DATE, 1);//设为当前月的1号
        return mdf.format(lastDate.getTime());
    }

    /***
     * 获取当前周的周一
     *
     * @return
     */
    public static String getWeekStart() {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题，计算到下一周去了
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        if (Calendar.SUNDAY == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        int day = calendar.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        // DAY_OF_WEEK numbers SUNDAY 1 to SATURDAY 7 whatever the first day of week, so this adds
        // 2 minus day: Wednesday (4) goes back 2 days, Saturday (7) back 5, and a Sunday, already
        // moved to Saturday, lands on the Monday six days earlier.
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);//根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        String monday = simpleFormat.format(calendar.getTime());
        return monday;
    }
    /***
     * 获取当前周的周日
     *
     * @return
     */
    public static String getWeekEnd() {
        SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        //判断要计算的日期是否是周日，如果是则减一天计算周六的，否则会出问题，计算到下一周去了
        int dayWeek = calendar.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        if (Calendar.SUNDAY == dayWeek) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.setFirstDayOfWeek(Calendar.MONDAY);//设置一个星期的第一天，按中国的习惯一个星期的第一天是星期一
        int day = calendar.get(Calendar.DAY_OF_WEEK);//获得当前日期是一个星期的第几天
        calendar.add(Calendar.DATE, calendar.getFirstDayOfWeek() - day);//根据日历的规则，给当前日期减去星期几与一个星期第一天的差值
        // Six days after that Monday is the Sunday closing the same week, so on a Sunday this
        // returns today's date.
        calendar.add(Calendar.DATE, 6);
        String sunday = simpleFormat.format(calendar.getTime());
        return sunday;
    }


}
