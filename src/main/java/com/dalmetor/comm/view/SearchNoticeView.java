/*
 * Text view that colours keywords in its current text with one highlight colour using
 * ForegroundColorSpan. highlightKeywords searches for the tag only inside each given start and end
 * range and colours the first hit in each range. setForegroundColorSpan colours the first hit in
 * the whole text. Both return unchanged when the text or the tag is empty.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class SearchNoticeView extends TextView {

    public SearchNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchNoticeView(Context context) {
        super(context);
    }

    /**
     * 可以高亮显示多个关键词
     * @param tag
     * @param startEnd[][]
     */
    public void highlightKeywords(String tag, int[][] startEnd) {
        String content = getText().toString();
        if(content.equals("") || tag.equals("")) {
            return;
        }
        SpannableStringBuilder mSpan = new SpannableStringBuilder(content);
        // Each row is a start and end-exclusive pair; rows ending past the text are skipped, but a
        // negative start or a start after the end makes substring throw.
        for (int i=0; i<startEnd.length; i++) {
            if(startEnd[i][1] <= content.length()) {
                // The index is relative to the range, so start is added back; e.g. "red apple red"
                // with range 4 to 13 finds "red" at 6, coloured from 10 to 13.
                int index = content.substring(startEnd[i][0], startEnd[i][1]).indexOf(tag);
                if (index != -1) {
                    ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5893eb"));
                    // EXCLUSIVE_INCLUSIVE means text inserted right after the keyword takes the
                    // colour too.
                    mSpan.setSpan(mForegroundColorSpan, index + startEnd[i][0], index + startEnd[i][0] + tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    // The same builder is set after each hit, so spans from earlier ranges are
                    // kept.
                    setText(mSpan);
                }
            }
        }
    }

    public void setForegroundColorSpan(String tag) {
        String content = getText().toString();
        if(content.equals("") || tag.equals("")) {
            return;
        }
        SpannableStringBuilder mSpan = new SpannableStringBuilder(content);
        // Only the first occurrence is coloured.
        int index = content.indexOf(tag);
        if (index != -1) {
            ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#5893eb"));
            mSpan.setSpan(mForegroundColorSpan, index, index + tag.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The builder is made from the plain string, so spans from earlier calls are dropped.
            setText(mSpan);
        }
    }
}
