/*
 * Draws a grey full ring with an orange arc on top, whose sweep is the percentage of 360 degrees,
 * starting at the top. Stroke width and text size are scaled by screen density. Each setter stores
 * its value and calls invalidate so that onDraw repaints.
 */
package com.dalmetor.member.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top to a percentage (0-100), optionally with the value as
 * text in its centre.
 */
public class SmartPercentView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;
    private boolean haveText;

    public SmartPercentView(Context context) {
        this(context, null);
    }

    public SmartPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp and multiplied by density, so at a density of 3 the ring is 18 px thick
        // and the text is 36 px.
        float density = getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(6 * density);
        backPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF6A3C"));
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setHaveText(boolean haveText) {
        this.haveText = haveText;
        invalidate();
    }

    /**
     * Values outside 0..100 are drawn as 0 or a full ring.
     */
    public void setPercent(float percent) {
        // Clamped before storing, so getPercent also returns the clamped value.
        this.percent = Math.max(0f, Math.min(100f, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void reset() {
        setPercent(0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        // The ring uses the smaller side and sits in the top-left square. It is inset by half the
        // stroke so the stroke stays inside the view.
        float size = Math.min(getWidth(), getHeight());
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Example: percent 25 gives a 90 degree sweep, from -90 (the top) to 0 (the right).
        canvas.drawArc(oval, -90, 360 * percent / 100f, false, arcPaint);
        if (haveText) {
            // Shifts the baseline by half of ascent plus descent so the text is centred
            // vertically. The label has one decimal, e.g. 42.5%.
            float y = size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(String.format("%.1f%%", percent), size / 2, y, textPaint);
        }
    }
}
