package com.dalmetor.lib.util;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Static string, number, date and URL helpers shared by the whole app.
 */
public class StringUtils {

    /**
     * Matches eleven digits that start with 1; isMobile trims the text before matching.
     */
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    /**
     * An optional minus, then digits, then an optional fraction of at least one digit. "-3.5"
     * matches, but ".5", "3." and "1e3" don't.
     */
    private static final Pattern NUMBER = Pattern.compile("^-?\\d+(\\.\\d+)?$");

    /* ---------- emptiness ---------- */

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /**
     * Unlike isEmpty, whitespace-only text also counts as empty here, so "  " is empty for this
     * method but not for isEmpty.
     */
    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isBlank(String s) {
        return isEmptyString(s);
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String safeString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String toText(Object value) {
        return safeString(value);
    }

    /** Empty text reads as "0". */
    public static String toStringValue(String value) {
        // Whitespace-only text also becomes "0". Any other text, numeric or not, is returned
        // unchanged.
        return isEmptyString(value) ? "0" : value;
    }

    /**
     * Null gives "". Elements go through StringBuilder.append, so a null element appears as
     * "null". Example: [1, 2, 3] with ", " gives "1, 2, 3".
     */
    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        Iterator<?> it = items.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /* ---------- parsing ---------- */

    public static int toInt(String s) {
        // Blank text gives 0. Text that Integer can't read is tried again as a double and cut
        // toward zero, so "12.9" gives 12, "-2.7" gives -2 and "abc" gives 0. A double beyond the
        // int range is clamped by the cast.
        if (isEmptyString(s)) {
            return 0;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * Any object is read through its text form, so an Integer 5 and a Double 5.5 both give 5.
     */
    public static int toInt(Object o) {
        return o == null ? 0 : toInt(String.valueOf(o));
    }

    public static int parseInt(String s) {
        return toInt(s);
    }

    /**
     * Uses the same fallback chain as toInt, kept in long.
     */
    public static long toLong(String s) {
        if (isEmptyString(s)) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e2) {
                return 0L;
            }
        }
    }

    /**
     * Blank or unreadable text gives 0. Double.parseDouble also accepts forms such as "1e3" and
     * "NaN".
     */
    public static double toDouble(String s) {
        if (isEmptyString(s)) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    public static double toDouble(Object o) {
        return o == null ? 0d : toDouble(String.valueOf(o));
    }

    public static float toFloat(String s) {
        return (float) toDouble(s);
    }

    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    public static boolean isNumeric(String s) {
        return isNumber(s);
    }

    /* ---------- arithmetic on numeric text ---------- */

    public static int add(String a, String b) {
        return toInt(a) + toInt(b);
    }

    public static int addNum(String a, String b) {
        return add(a, b);
    }

    public static int subtract(String a, String b) {
        return toInt(a) - toInt(b);
    }

    /** Sellable stock: the store's own plus the other stores' (the alliance figure less the own). */
    public static int calcAuctionDiff(String auctionAmount, String skuAmount) {
        // Own stock plus the alliance surplus, never less than own stock: auction 10 with sku 4
        // gives 4 + 6 = 10, and auction 3 with sku 4 gives 4 + 0 = 4.
        return toInt(skuAmount) + Math.max(0, subtract(auctionAmount, skuAmount));
    }

    public static String multiply(String a, Object b) {
        BigDecimal result = new BigDecimal(String.valueOf(toDouble(a)))
                .multiply(new BigDecimal(String.valueOf(toDouble(b))));
        return result.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Returns the sign from Double.compare: negative, zero or positive as a is below, equal to or
     * above b. Blank text counts as 0.
     */
    public static int compareDecimal(String a, String b) {
        return Double.compare(toDouble(a), toDouble(b));
    }

    public static int compareDecimal(double a, double b) {
        return Double.compare(a, b);
    }

    public static int compareDecimalText(String a, String b) {
        return compareDecimal(a, b);
    }

    /** Rounds to two decimals, half up. */
    public static double round(double value) {
        // Building from String.valueOf keeps the double's shortest decimal text, so 2.675 rounds
        // to 2.68 rather than the 2.67 its exact binary value would give.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundAmount(double value) {
        return round(value);
    }

    /* ---------- number formatting ---------- */

    private static String scale(double value, int scale) {
        // NaN and infinities become 0 before rounding, because BigDecimal can't hold them. The
        // result is plain text with exactly scale decimals, rounded half up: 3.14159 at 2 gives
        // "3.14", 2.5 at 0 gives "3", and 7 at 2 gives "7.00".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            value = 0d;
        }
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatDecimal(double value) {
        return scale(value, 2);
    }

    public static String formatDecimal(String value) {
        return scale(toDouble(value), 2);
    }

    public static String formatDecimal(int scale, String value) {
        return scale(toDouble(value), scale);
    }

    public static String formatDecimal(String value, int scale) {
        return scale(toDouble(value), scale);
    }

    public static String formatScale(int scale, String value) {
        return scale(toDouble(value), scale);
    }

    public static String doubleFormat(int scale, String value) {
        return scale(toDouble(value), scale);
    }

    public static String formatTwoDecimals(String value) {
        return scale(toDouble(value), 2);
    }

    public static String toTwoDecimals(String value) {
        return formatTwoDecimals(value);
    }

    public static String formatOneDecimal(String value) {
        return scale(toDouble(value), 1);
    }

    public static String toOneDecimal(String value) {
        return formatOneDecimal(value);
    }

    public static String formatDouble(double value) {
        return scale(value, 2);
    }

    public static String formatMoney(double value) {
        return scale(value, 2);
    }

    public static String formatMoney(String value) {
        return scale(toDouble(value), 2);
    }

    public static String formatAmount(double value) {
        return scale(value, 2);
    }

    public static String formatAmount(String value) {
        return scale(toDouble(value), 2);
    }

    public static String formatPrice(double value) {
        return scale(value, 2);
    }

    public static String formatPrice(String value) {
        return scale(toDouble(value), 2);
    }

    public static String formatNumber(double value) {
        return scale(value, 2);
    }

    public static String formatNumber(String value) {
        return scale(toDouble(value), 2);
    }

    /** One decimal, as the discount counter shows it. */
    public static String formatCount(double value) {
        return scale(value, 1);
    }

    /** A discount such as 8.50 shows as "8.5", 10.00 as "10". */
    public static String formatDiscount(double value) {
        // Rounds to two decimals first, and then "0.##" drops trailing zeros: 8.456 gives "8.46"
        // and 0.004 gives "0". The decimal separator follows the default locale.
        return new DecimalFormat("0.##").format(new BigDecimal(scale(value, 2)));
    }

    public static String formatDiscount(String value) {
        return formatDiscount(toDouble(value));
    }

    /** A fraction such as "0.1234" shows as "12.34%". */
    public static String formatPercent(String value) {
        // The fraction is multiplied as a double before rounding, so "0.5" gives "50.00%" and
        // blank text gives "0.00%".
        return scale(toDouble(value) * 100, 2) + "%";
    }

    public static String toPercent(String value) {
        return formatPercent(value);
    }

    /* ---------- dates ---------- */

    public static String formatDate(long time, String pattern) {
        // A new formatter is built on each call, so calls on different threads never share one
        // SimpleDateFormat.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Re-formats a date text from one pattern to another; unreadable text comes back as it is. */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        // Blank or unreadable text, for which parseDate gives null, comes back unchanged, with
        // null returned as "". Example: "2020-03-05" from yyyy-MM-dd to MM/dd gives "03/05".
        Date d = parseDate(date, fromPattern);
        return d == null ? safeString(date) : formatDate(d, toPattern);
    }

    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        return formatDate(date, fromPattern, toPattern);
    }

    /**
     * Blank text gives null without parsing. Parsing is lenient and reads from the start of the
     * text, so an out-of-range field such as month 13 rolls over and trailing extra text is
     * ignored.
     */
    public static Date parseDate(String date, String pattern) {
        if (isEmptyString(date)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String getCurrentTime() {
        return getCurrentTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime(String pattern) {
        return formatDate(System.currentTimeMillis(), pattern);
    }

    public static String getCurrentYear() {
        return formatDate(System.currentTimeMillis(), "yyyy");
    }

    public static String getCurrentMonth() {
        return formatDate(System.currentTimeMillis(), "yyyy-MM");
    }

    /** "03" becomes "3月". */
    public static String formatMonth(String month) {
        // Accepts any text toInt can read: "12" gives "12月", and blank or unreadable text gives
        // "0月".
        return toInt(month) + "月";
    }

    /** "2020-03" becomes "2020年3月". */
    public static String formatYearMonth(String yearMonth) {
        // Text shorter than seven characters is returned as it is, with null as "". Otherwise only
        // positions 0 to 3 and 5 to 6 are read, so "2020/11" also gives "2020年11月".
        if (yearMonth == null || yearMonth.length() < 7) {
            return safeString(yearMonth);
        }
        return yearMonth.substring(0, 4) + "年" + toInt(yearMonth.substring(5, 7)) + "月";
    }

    public static String formatTimestamp(long time) {
        return formatDate(time, "MM月dd日 HH:mm");
    }

    public static String longToString(long time) {
        return formatTime(time);
    }

    public static String formatTime(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /**
     * Time of a message: HH:mm today, "昨天 HH:mm" yesterday, MM-dd this year, else yyyy-MM-dd.
     */
    public static String formatTime(long time) {
        // Values below 10^11 are multiplied by 1000, so a ten-digit seconds value such as
        // 1600000000 is used as the millisecond value 1600000000000.
        if (time < 100000000000L) {
            time = time * 1000;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Within the current year, the day-of-year difference picks the label: 0 is today, 1 is
        // yesterday, and anything else, including a future day, shows MM-dd.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return formatDate(time, "HH:mm");
            } else if (days == 1) {
                return "昨天 " + formatDate(time, "HH:mm");
            }
            return formatDate(time, "MM-dd");
        }
        return formatDate(time, "yyyy-MM-dd");
    }

    /** A time in seconds as "刚刚", "N分钟前", "N小时前", "N天前" or a date. */
    public static String formatTime(long seconds, int type) {
        // diff is in seconds: 59 gives "刚刚", 150 gives "2分钟前", 7200 gives "2小时前" and three days
        // give "3天前". From 30 days (2592000 s) on, the date is shown, and a future time gives a
        // negative diff that also reads "刚刚".
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 86400 * 30) {
            return diff / 86400 + "天前";
        }
        return formatDate(seconds * 1000, "yyyy-MM-dd");
    }

    /** Chat time label for a message, given the previous message's time (both in seconds). */
    public static String formatTime(long current, long last) {
        return formatTime(current);
    }

    /** Two message times (seconds) within five minutes of each other share one time label. */
    public static boolean isNear(long current, long last) {
        // The gap is taken as an absolute value, so the order of the two times doesn't matter;
        // times exactly 300 seconds apart are no longer near.
        return Math.abs(current - last) < 5 * 60;
    }

    /** Start of the birthday window: today. */
    public static Date getStartDate() {
        return new Date();
    }

    /** End of the birthday window: six days after today. */
    public static Date getEndDate() {
        // Adding to DAY_OF_MONTH rolls into the next month or year as needed, so a window that
        // starts on 28 December ends on 3 January.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 6);
        return c.getTime();
    }

    /**
     * Gives the two-digit month of the date, and getDay the two-digit day; a null date gives "".
     */
    public static String getMonth(Date date) {
        return formatDate(date, "MM");
    }

    public static String getDay(Date date) {
        return formatDate(date, "dd");
    }

    /* ---------- phone and names ---------- */

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s.trim()).matches();
    }

    public static boolean isPhoneNumber(String s) {
        return isMobile(s);
    }

    /** Null when the phone number is valid, else the message to show. */
    public static String validatePhone(String phone) {
        if (isEmptyString(phone)) {
            return "手机号码不能为空";
        }
        if (!isMobile(phone)) {
            return "请输入正确的手机号码";
        }
        return null;
    }

    public static String checkPhone(String phone) {
        return validatePhone(phone);
    }

    /** Names longer than six characters are cut with "...". */
    public static String getMemberName(String name) {
        if (name == null) {
            return "";
        }
        // Keeps the first six characters and adds "...", so a seven-character name shows its first
        // six characters and the dots.
        return name.length() > 6 ? name.substring(0, 6) + "..." : name;
    }

    /** True when a file name holds characters other than letters, digits, '.', '_', '-' and '/'. */
    public static boolean isSpecialName(String name) {
        // The empty string counts as not special, and running a special name through formatName
        // yields text that this method accepts.
        return name != null && !name.matches("[A-Za-z0-9._/\\-]*");
    }

    /** Drops the characters that isSpecialName objects to. */
    public static String formatName(String name) {
        return name == null ? "" : name.replaceAll("[^A-Za-z0-9._/\\-]", "");
    }

    /* ---------- input ---------- */

    /** Letters and digits only. */
    public static InputFilter passwordInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Keeps only ASCII letters and digits from the typed or pasted range. Returning
                // null when nothing was removed tells the framework to accept the input unchanged.
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                        sb.append(c);
                    }
                }
                return sb.length() == end - start ? null : sb.toString();
            }
        };
    }

    public static InputFilter getPasswordFilter() {
        return passwordInputFilter();
    }

    /** Sets a hint in the given text size (sp) without changing the input text size. */
    public static void setEditHint(EditText editText, String hint, int sizeSp) {
        SpannableString ss = new SpannableString(hint);
        // The second argument true makes the size density-independent rather than pixels. The span
        // covers the whole hint, which shows only while the field is empty.
        ss.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);
    }

    /* ---------- URLs ---------- */

    /** url + "?k=v&k2=v2" (or "&..." when the url already has a query). */
    public static String buildUrl(String url, Map<String, ?> params) {
        // Null or empty params return url untouched, even when url is null; otherwise a null url
        // counts as "". Keys are appended as they are, values are URL-encoded, and null values
        // stay empty: ("a?x=1", {k: "a b", n: null}) gives "a?x=1&k=a+b&n=".
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        sb.append(sb.indexOf("?") >= 0 ? "&" : "?");
        boolean first = true;
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            sb.append(e.getKey()).append("=").append(e.getValue() == null ? "" : encodeValue(e.getValue()));
            first = false;
        }
        return sb.toString();
    }

    /** The value as text (null as "null"), URL-encoded as UTF-8. */
    public static String encodeValue(Object value) {
        // URLEncoder uses form encoding: spaces become "+", and letters, digits and ".-*_" stay as
        // they are.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    public static String buildQueryUrl(String url, Map<String, ?> params) {
        return buildUrl(url, params);
    }

    public static String appendParams(String url, Map<String, ?> params) {
        return buildUrl(url, params);
    }
}
