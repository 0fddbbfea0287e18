/*
 * Only one timer runs per button. startCountDown saves the current text before disabling the
 * button. Each one-second tick replaces the text with the whole seconds left. onFinish clears the
 * timer, enables the button and restores the saved text. Detaching from the window cancels the
 * timer but does not restore the text or enabled state.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A "send code" text button: startCountDown() disables it for 60 seconds, showing the seconds
 * left, then restores its text.
 */
public class CountDownButton extends AppCompatTextView {
    private static final long LENGTH = 60 * 1000;
    private CharSequence originalText;
    private CountDownTimer timer;

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // While a countdown runs, a second call returns at once, so originalText is never
        // overwritten with a seconds label such as "42s".
        if (timer != null) {
            return;
        }
        originalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(LENGTH, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the value, so 59,400 ms left shows "59s".
                setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText(originalText);
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
