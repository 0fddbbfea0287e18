/*
 * The button is its own click listener. The overridden setOnClickListener only stores the caller's
 * listener, so onClick runs that listener first and then always starts the countdown. A non-null
 * timer means a countdown is running; setTextBefore checks it so it does not overwrite the
 * countdown text. Detaching from the window cancels a running timer and restores textBefore and
 * the enabled state, without calling the OnTimeOverListener.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A "get verification code" button: a click runs the caller's listener and then counts down
 * (disabled, "N" + textAfter) for the set length; at the end it shows textBefore again, is enabled
 * and tells its OnTimeOverListener.
 */
public class TimeButton extends AppCompatButton implements View.OnClickListener {
    private long length = 60 * 1000;
    private String textBefore = "点击获取验证码";
    private String textAfter = "秒后重新获取";
    private OnClickListener clickListener;
    private OnTimeOverListener timeOverListener;
    private CountDownTimer timer;

    public interface OnTimeOverListener {
        void onTimeOver();
    }

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This must call super directly, because the override in this class would only store the
        // listener.
        super.setOnClickListener(this);
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        // During a countdown the new text is only stored, and it appears when the countdown
        // finishes.
        if (timer == null) {
            setText(textBefore);
        }
        return this;
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    /**
     * The new length applies only to later countdowns; a running timer keeps the length it was
     * built with.
     */
    public TimeButton setLength(long length) {
        this.length = length;
        return this;
    }

    public void setOnTimeOverListener(OnTimeOverListener listener) {
        this.timeOverListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The caller's listener cannot stop the countdown; it always starts after the listener
        // returns.
        startCountDown();
    }

    private void startCountDown() {
        // Disabling the button blocks further clicks, so no second timer is created while one is
        // running.
        setEnabled(false);
        timer = new CountDownTimer(length, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished / 1000) + textAfter);
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText(textBefore);
                if (timeOverListener != null) {
                    timeOverListener.onTimeOver();
                }
            }
        };
        // The label is set at once so it changes before the first tick. The default 60,000 ms
        // shows "60" followed by textAfter, and a length of 59,500 ms would show "59".
        setText((length / 1000) + textAfter);
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
            setEnabled(true);
            setText(textBefore);
        }
    }
}
