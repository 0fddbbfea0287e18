/*
 * Builds the hint as a spannable string and colours the keyword's first occurrence; the rest keeps
 * the normal hint colour.
 */
package com.dalmetor.member.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose hint shows one part (e.g. "(必填)") in its own colour.
 */
public class SearchKeyWordEditText extends AppCompatEditText {

    public SearchKeyWordEditText(Context context) {
        super(context);
    }

    public SearchKeyWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchKeyWordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHintStyle(String hint, String keyword, int color) {
        SpannableString span = new SpannableString(hint);
        // Only the first match is coloured. A null keyword, or one not found in the hint, leaves
        // the hint plain. Example: hint "姓名(必填)" with keyword "(必填)" gives index 2, so the span
        // covers 2..6.
        int index = keyword == null ? -1 : hint.indexOf(keyword);
        if (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setHint(span);
    }
}
