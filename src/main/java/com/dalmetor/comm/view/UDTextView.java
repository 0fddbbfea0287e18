/*
 * The layout stacks two text views, built in code and centred: the value (18 sp, black) sits above
 * the title (12 sp, grey). setTitleAndValue is the only way to fill them, and it takes the title
 * first even though the value is shown on top.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A value over its title, both centred (e.g. "128.00" over "今日收益（元）").
 */
public class UDTextView extends LinearLayout {
    private final TextView valueView;
    private final TextView titleView;

    public UDTextView(Context context) {
        this(context, null);
    }

    public UDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        valueView = new TextView(context);
        valueView.setTextSize(18);
        valueView.setTextColor(Color.BLACK);
        valueView.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(12);
        titleView.setTextColor(Color.GRAY);
        titleView.setGravity(Gravity.CENTER);
        // The order of addView decides the stacking: the value is added first, so it appears above
        // the title.
        addView(valueView);
        addView(titleView);
    }

    public void setTitleAndValue(String title, String value) {
        titleView.setText(title);
        valueView.setText(value);
    }
}
