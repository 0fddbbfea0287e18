/*
 * Puts a fixed four-character prefix before a product name and colours that prefix transparent, so
 * the name appears shifted right by the prefix width.
 */
package com.dalmetor.order.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextIndentHelper {

    public static void applyIndent(TextView view, String orderName) {
        String text = "缩进缩 " + orderName;
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // 字符串缩进：前缀设为透明色
        spannable.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
    }
}
