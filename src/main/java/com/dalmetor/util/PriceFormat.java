/*
 * Formats money and counts with BigDecimal; the methods share no state.
 */
package com.dalmetor.util;

import java.math.BigDecimal;

/*金钱分类工具类*/
public class PriceFormat {
    /*分转算出元，转成String*/
    public static String centsToYuan(long cents) {
        BigDecimal centsPerYuan = new BigDecimal(100);
        // 1234 cents gives "12.34".
        return BigDecimal.valueOf(cents).divide(centsPerYuan).toString();
    }

    /*格式化数量：一万及以上以“万”为单位保留一位小数（截断），否则保留两位小数*/
    public static String formatCount(double count) {
        int i = (int) count;

        if (i >= 10000) {
            // Integer division truncates to thousands: 12345 gives 12, then 1.2万.
            return (double) (i / 1000) / 10 + "万";
        } else {
            return String.valueOf(new BigDecimal(count).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
    }
}
