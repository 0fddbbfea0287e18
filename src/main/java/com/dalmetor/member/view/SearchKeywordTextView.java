package com.dalmetor.member.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows a text with every match of a search keyword in a highlight colour.
 */
public class SearchKeywordTextView extends AppCompatTextView {

    public SearchKeywordTextView(Context context) {
        super(context);
    }

    public SearchKeywordTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchKeywordTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null text shows empty; a null or empty keyword shows the text without highlight.
     */
    public void setKeyword(String text, String keyword, int color) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        if (keyword != null && keyword.length() > 0) {
            int index = text.indexOf(keyword);
            while (index >= 0) {
                span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = text.indexOf(keyword, index + keyword.length());
            }
        }
        setText(span);
    }
}
