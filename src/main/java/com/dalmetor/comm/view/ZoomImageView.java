/*
 * A single Matrix holds the image's scale and offset and is applied in MATRIX scale mode. fitImage
 * resets the matrix to a centred fit and records that scale as baseScale. It runs whenever a new
 * drawable is set or the size changes, which discards any zoom or pan. Every touch event goes to
 * both detectors. The scale detector zooms around the pinch focus, clamped between 1× and 4× the
 * fit scale. The gesture detector shifts the image by the raw scroll distance with no limit on the
 * offset, and reports confirmed single taps.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that fits the view, zooms with two fingers (1x to 4x), pans with one, and reports a
 * single tap to its SingleClickListener.
 */
public class ZoomImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float baseScale = 1f;
    private SingleClickListener singleClickListener;

    public interface SingleClickListener {
        void onSingleClick();
    }

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setImageMatrix only affects drawing in MATRIX scale mode.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float factor = detector.getScaleFactor();
                // Worked example: with baseScale 0.5 the upper limit is 2.0. If the current scale
                // is 1.8 and the pinch factor is 1.25, the product 2.25 is clamped to 2.0.
                float target = Math.max(baseScale, Math.min(baseScale * MAX_SCALE, current * factor));
                // Recomputing the factor from the clamped target makes the post-scale land exactly
                // on the limit; in the example the factor becomes 2.0 / 1.8 ≈ 1.11.
                factor = target / current;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleClickListener != null) {
                    singleClickListener.onSingleClick();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // GestureDetector gives the distance as previous position minus current position,
                // so negating it moves the image with the finger.
                matrix.postTranslate(-dx, -dy);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setSingleClicklistener(SingleClickListener listener) {
        this.singleClickListener = listener;
    }

    private float currentScale() {
        // Reading MSCALE_X as the zoom level works because the matrix only ever gets scales and
        // translations, never a rotation or skew.
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Fits the drawable into the view, centred. */
    protected void fitImage() {
        Drawable d = getDrawable();
        // Before layout the view has zero size, including during construction, so fitting is
        // skipped; onSizeChanged fits again once the view is sized.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        // Taking the smaller ratio makes the whole image fit. Example: a 1080×1920 view and a
        // 2000×1000 image give min(0.54, 1.92) = 0.54, so the image draws at 1080×540 and is
        // shifted down by (1920 − 540) / 2 = 690.
        baseScale = Math.min(getWidth() / dw, getHeight() / dh);
        matrix.reset();
        matrix.postScale(baseScale, baseScale);
        matrix.postTranslate((getWidth() - dw * baseScale) / 2, (getHeight() - dh * baseScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // super runs first so that getDrawable already returns the new drawable when fitImage
        // reads it.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
