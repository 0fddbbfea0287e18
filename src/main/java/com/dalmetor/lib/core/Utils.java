package com.dalmetor.lib.core;

import com.dalmetor.lib.util.StringUtils;

import java.math.BigDecimal;

/**
 * Helpers of the credit (points) screens: month headers and credit arithmetic.
 */
public class Utils {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    /** This month as "yyyy-MM". */
    public static String currentMonth() {
        return StringUtils.getCurrentMonth();
    }

    public static String currentYear() {
        return StringUtils.getCurrentYear();
    }

    /** "03" becomes "3月". */
    public static String monthLabel(String month) {
        return StringUtils.formatMonth(month);
    }

    /** "2020-03" becomes "2020年3月". */
    public static String yearMonthLabel(String yearMonth) {
        return StringUtils.formatYearMonth(yearMonth);
    }

    public static double subtract(String a, String b) {
        return new BigDecimal(String.valueOf(StringUtils.toDouble(a)))
                .subtract(new BigDecimal(String.valueOf(StringUtils.toDouble(b)))).doubleValue();
    }

    /** A number without trailing zeros: "120.00" becomes "120", empty becomes "0". */
    public static String formatNumber(String value) {
        BigDecimal d = new BigDecimal(String.valueOf(StringUtils.toDouble(value))).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }
}
