/*
 * The switch state lives in opened, and setOpened is its only writer and also redraws. An
 * ACTION_UP on an enabled view goes through performClick. Without a listener, performClick flips
 * the state. With a listener, it only forwards the request and leaves the state unchanged.
 * onMeasure asks for 52×30 dp by default. onDraw paints a pill-shaped track, green when on and
 * grey when off, with a white knob on the right end when on and the left end when off.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch. A tap asks its OnStateChangedListener to turn it on (toggleToOn) or off
 * (toggleToOff); the listener decides and calls setOpened. Without a listener the tap flips it.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;
    private OnStateChangedListener listener;

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        // super.performClick runs any plain OnClickListener and the click accessibility event
        // before the toggle logic; its result is what gets returned.
        boolean handled = super.performClick();
        if (listener == null) {
            setOpened(!opened);
        } else if (opened) {
            listener.toggleToOff(this);
        } else {
            listener.toggleToOn(this);
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch position is not checked, so a release that ends outside the view still counts
        // as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled()) {
            performClick();
            return true;
        }
        // An enabled switch consumes every event so that it receives the final ACTION_UP. A
        // disabled switch falls back to View's default handling and never reaches performClick
        // here.
        return isEnabled() || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize uses the 52×30 dp defaults unless the parent gives an exact size or a
        // smaller limit. For example, at density 2 the default is 104×60 px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        paint.setColor(opened ? Color.rgb(0x4C, 0xD9, 0x64) : Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob leaves a gap of h/15 inside the track. At h = 60 the radius is 30 − 4 = 26, and
        // the knob centre sits h/2 from the left or right edge.
        float r = h / 2 - h / 15;
        canvas.drawCircle(opened ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
