/*
 * Draws a square ring gauge: a light grey track, a red gradient arc starting at twelve o'clock and
 * a white dot at the arc's start. Callers set the performance amount and maximum, then the
 * animation time, then start the sweep; SweepAnimation moves currentAngle toward the amount's
 * share of 360 degrees and requests a redraw each frame. onMeasure scales all sizes from a
 * 500-unit design to the measured side, and onDraw reports each angle to the listener, which must
 * be set for the arc to appear.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class CircleBar extends View {

    private Paint backgroundPaint;
    private Paint progressPaint;
    private Paint centerPaint;
    private RectF arcBounds = new RectF();
    private SweepAnimation sweepAnimation;
    /**
     * Animation progress from 0 to 1, reported to the listener together with the angle.
     */
    private float progressRatio;
    private double currentAngle;
    private int viewSize;
    private float ringMargin;
    private float circleOffset;
    private double performanceAmount;
    private double maxPerformanceAmount;


    private ProgressFinishListener progressFinishListener;

    public CircleBar(Context context) {
        super(context);
        initPaints(null, 0);
    }

    public class SweepAnimation extends Animation {
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // With amount 300 and maximum 600, halfway gives 360 × 0.5 × 300 / 600 = 90 degrees
            // and the last frame 180. An amount above the maximum gives more than 360 degrees.
            if (maxPerformanceAmount != 0) {
                if (interpolatedTime < 1.0f) {
                    currentAngle = 360.0 * (interpolatedTime * performanceAmount) / maxPerformanceAmount;
                } else {
                    currentAngle = 360.0 * performanceAmount / maxPerformanceAmount;
                }
            } else {
                // With a zero maximum, any non-zero amount sweeps the full circle linearly and a
                // zero amount stays at 0.
                if (performanceAmount != 0) {
                    currentAngle = 360 * interpolatedTime;
                } else {
                    currentAngle = 0.0;
                }
            }
            progressRatio = interpolatedTime;
            // postInvalidate schedules onDraw, which reads currentAngle and progressRatio.
            postInvalidate();
        }
    }

    private void initPaints(AttributeSet attrs, int defStyle) {
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#F5F5F9"));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setAntiAlias(true);


        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setAntiAlias(true);

        sweepAnimation = new SweepAnimation();
    }

    private int[] arc_colors;

    @Override
    protected void onDraw(Canvas canvas) {
        arc_colors = new int[]{0xFFFF657A, 0xFFFF3041};
        // The gradient is centred at the canvas origin, the view's top-left corner, so its colors
        // follow the angle around that corner rather than around the ring.
        Shader shader = new SweepGradient(0, 0, arc_colors, null);
        progressPaint.setShader(shader);
        // The track runs 359 degrees from three o'clock, nearly a full circle.
        canvas.drawArc(arcBounds, 0, 359, false, backgroundPaint);
        // The arc is drawn only while a listener is set; 270 degrees is twelve o'clock, and
        // positive sweeps run clockwise.
        if (progressFinishListener != null) {
            progressFinishListener.onProgressChanged((float) currentAngle, progressRatio);
            canvas.drawArc(arcBounds, 270, (float) currentAngle, false, progressPaint);
        }
        // The dot is centred on the arc's top point (x = viewSize / 2, y = the arc's top edge),
        // with a radius of half the track's stroke width.
        canvas.drawCircle(viewSize / 2, ringMargin + circleOffset, (5 + ringMargin) / 2, centerPaint);

    }

    /**
     * Measures a square from the smaller of the two default sizes. For a 500 px side: ringMargin
     * 15, circleOffset 5, arc bounds 20 to 480, progress stroke 30 and track stroke 20.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = View.getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
        final int heightSize = View.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec);
        viewSize = Math.min(widthSize, heightSize);
        setMeasuredDimension(viewSize, viewSize);

        ringMargin = scale(15, viewSize);
        circleOffset = scale(5, viewSize);

        arcBounds.set(circleOffset + ringMargin, circleOffset + ringMargin, viewSize - circleOffset - ringMargin, viewSize - circleOffset - ringMargin);

        progressPaint.setStrokeWidth(15 + ringMargin);
        backgroundPaint.setStrokeWidth(5 + ringMargin);

    }

    public float scale(float value, float viewSize) {
        return value / 500.0f * viewSize;
    }

    /**
     * The duration scales with amount / maximum so the sweep keeps the same rate for any share, so
     * both amounts must be set first; 1000 with 300 of 600 gives 500 ms. A zero maximum makes the
     * quotient infinite or NaN, which the long cast turns into Long.MAX_VALUE for positive
     * infinity and 0 for NaN.
     */
    public void setAnimationTime(double animationTime) {
        sweepAnimation.setDuration((long) (animationTime * performanceAmount / maxPerformanceAmount));
    }

    /**
     * Starting again restarts the sweep from zero.
     */
    public void startSweepAnimation() {
        startAnimation(sweepAnimation);
    }

    public void setPerformanceAmount(double performanceAmount) {
        this.performanceAmount = performanceAmount;
    }

    public void setMaxPerformanceAmount(double maxPerformanceAmount) {
        this.maxPerformanceAmount = maxPerformanceAmount;
    }

    public void setOnProgressFinishListener(ProgressFinishListener progressFinishListener) {
        this.progressFinishListener = progressFinishListener;
    }

    public interface ProgressFinishListener {
        public void onProgressChanged(float sweepAngle, float ratio);
    }

    /**
     * Every constructor goes through initPaints.
     */
    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(attrs, 0);

    }

    public CircleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(attrs, defStyle);
    }
}
