// Stand-in for MPAndroidChart 3.x (written from the project's calls).
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * A chart with an x axis at the bottom (or top), a left and a right value axis, grid lines and
 * axis labels from the axes' formatters. Subclasses draw the data. A tap selects the nearest value
 * and shows the marker there; when zoomed in, a drag moves along the x axis.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private MarkerView marker;
    private Highlight highlight;
    private Entry highlightedEntry;
    private boolean dragEnabled = true;
    private boolean drawBorders = false;
    private float zoomX = 1f;
    private float panX = 0f;
    protected float phaseY = 1f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean moved;

    // the content area and the value ranges, set at each draw
    protected float contentLeft;
    protected float contentTop;
    protected float contentRight;
    protected float contentBottom;
    private float xMinFull;
    private float xRangeFull;
    private float yMin;
    private float yMax;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(T data) {
        mData = data;
        highlight = null;
        highlightedEntry = null;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description desc) {
        description = desc;
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** This chart offers no touch zoom, only {@link #zoom}; the flag is accepted as such. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This chart offers no touch zoom, only {@link #zoom}; the flag is accepted as such. */
    public void setScaleXEnabled(boolean enabled) {
    }

    /** This chart offers no touch zoom, only {@link #zoom}; the flag is accepted as such. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** This chart offers no touch zoom, only {@link #zoom}; the flag is accepted as such. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Shows 1/scaleX of the x range (y is not zoomed), starting where pixel x falls. */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        // MPAndroidChart zooms both axes about the pixel point (x, y) as a centre. This stub
        // applies scaleX only and moves the left edge of the view to the x value under pixel x.
        float width = contentRight - contentLeft;
        float start = width > 0 ? panX + (x - contentLeft) / width * (xRangeFull / zoomX) : panX;
        zoomX = Math.max(1f, zoomX * scaleX);
        panX = start;
        clampPan();
        invalidate();
    }

    /** Grows the values from the x axis to their height over the given time. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void notifyDataSetChanged() {
        clampPan();
        invalidate();
    }

    private void clampPan() {
        float visible = xRangeFull / zoomX;
        panX = Math.max(0, Math.min(panX, xRangeFull - visible));
    }

    // ---- subclasses ----

    /** How far the x range reaches beyond the first and last x, in x units. */
    protected abstract float xPadding();

    protected abstract void drawData(Canvas canvas);

    protected float pixelX(float x) {
        float visible = xRangeFull / zoomX;
        return contentLeft + (x - xMinFull - panX) / visible * (contentRight - contentLeft);
    }

    protected float pixelY(float y) {
        return contentBottom - (y - yMin) / (yMax - yMin) * (contentBottom - contentTop);
    }

    protected float getYChartMin() {
        return yMin;
    }

    protected float getYChartMax() {
        return yMax;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        // MPAndroidChart draws the legend and the description text by default. This stub draws
        // neither, so settings made through getLegend and setDescription show nothing.
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(12 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        float pad = xPadding();
        xMinFull = mData.getXMin() - pad;
        xRangeFull = Math.max(mData.getXMax() + pad - xMinFull, 1e-3f);
        clampPan();

        // Without a custom minimum, the range here always includes zero. No custom maximum is
        // read, and the top is then raised to the last round label. MPAndroidChart instead widens
        // the data's min and max by the axis' top and bottom space (10 percent each by default)
        // unless a custom bound is set.
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0, mData.getYMin());
        yMax = Math.max(mData.getYMax(), yMin);
        if (yMax - yMin < 1e-6f) {
            yMax = yMin + 1;
        }
        float[] yLabels = axisValues(axisLeft, yMin, yMax + (yMax - yMin) * 0.05f);
        if (yLabels.length > 0) {
            yMax = Math.max(yMax, yLabels[yLabels.length - 1]);
        }

        float textHeight = textHeight(axisLeft);
        contentTop = getPaddingTop() + 8 * density + textHeight / 2;
        contentLeft = getPaddingLeft() + 8 * density;
        if (axisLeft.isEnabled()) {
            contentLeft += maxLabelWidth(axisLeft, yLabels) + 4 * density;
        }
        contentRight = getWidth() - getPaddingRight() - 8 * density;
        if (axisRight.isEnabled()) {
            contentRight -= maxLabelWidth(axisRight, yLabels) + 4 * density;
        }
        float xLabelSpace = xAxis.isEnabled() ? xLabelHeight() + 4 * density : 0;
        // This stub puts BOTTOM_INSIDE and TOP_INSIDE labels outside the content, like BOTTOM and
        // TOP, and draws any other position, BOTH_SIDED included, only at the bottom.
        // MPAndroidChart draws inside labels within the content area and BOTH_SIDED labels on both
        // edges.
        boolean xOnTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                || xAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE;
        if (xOnTop) {
            contentTop += xLabelSpace;
            contentBottom = getHeight() - getPaddingBottom() - 8 * density;
        } else {
            contentBottom = getHeight() - getPaddingBottom() - 4 * density - xLabelSpace;
        }
        if (contentRight <= contentLeft || contentBottom <= contentTop) {
            return;
        }

        drawYAxis(canvas, yLabels);
        drawXAxis(canvas, xOnTop);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(density);
            canvas.drawRect(contentLeft, contentTop, contentRight, contentBottom, paint);
        }
        int saveId = canvas.save();
        canvas.clipRect(contentLeft, contentTop - 8 * density, contentRight, contentBottom);
        drawData(canvas);
        canvas.restoreToCount(saveId);
        if (marker != null && highlight != null && highlightedEntry != null) {
            marker.refreshContent(highlightedEntry, highlight);
            marker.draw(canvas, pixelX(highlight.getX()), pixelY(highlight.getY() * phaseY));
        }
    }

    private float textHeight(AxisBase axis) {
        textPaint.setTextSize(axis.getTextSize() * density);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float maxLabelWidth(AxisBase axis, float[] values) {
        textPaint.setTextSize(axis.getTextSize() * density);
        float max = 0;
        for (float v : values) {
            max = Math.max(max, textPaint.measureText(axis.getValueFormatter().getFormattedValue(v, axis)));
        }
        return max;
    }

    private float xLabelHeight() {
        float height = textHeight(xAxis);
        double angle = Math.toRadians(xAxis.getLabelRotationAngle());
        if (angle == 0) {
            return height;
        }
        float width = maxLabelWidth(xAxis, axisValues(xAxis, xMinFull, xMinFull + xRangeFull));
        return (float) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle)));
    }

    /** The label values of an axis over [min, max]: a round step, at least the granularity. */
    private float[] axisValues(AxisBase axis, float min, float max) {
        int count = axis.getLabelCount();
        float range = max - min;
        if (axis.isForceLabelsEnabled()) {
            float step = range / (count - 1);
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                values[i] = min + step * i;
            }
            return values;
        }
        double raw = range / count;
        if (axis.isGranularityEnabled() && raw < axis.getGranularity()) {
            raw = axis.getGranularity();
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double step = (normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1) * magnitude;
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) {
            step = axis.getGranularity();
        }
        double first = Math.ceil(min / step) * step;
        int n = (int) Math.floor((max - first) / step + 1e-6) + 1;
        float[] values = new float[Math.max(0, n)];
        for (int i = 0; i < values.length; i++) {
            values[i] = (float) (first + step * i);
        }
        return values;
    }

    private void drawYAxis(Canvas canvas, float[] values) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density / 2);
        // Grid lines here are drawn in the left axis' colour even when that axis is disabled, and
        // the x grid in drawXAxis likewise ignores a disabled x axis. MPAndroidChart draws no grid
        // lines for a disabled axis.
        for (float v : values) {
            float y = pixelY(v);
            paint.setColor(axisLeft.getGridColor());
            canvas.drawLine(contentLeft, y, contentRight, y, paint);
        }
        drawYLabels(canvas, axisLeft, values, contentLeft - 4 * density, Paint.Align.RIGHT);
        // The right axis reuses the left axis' label values here, so both sides show the same
        // numbers. MPAndroidChart computes each axis' labels from its own range.
        drawYLabels(canvas, axisRight, values, contentRight + 4 * density, Paint.Align.LEFT);
        paint.setStrokeWidth(density);
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(contentLeft, contentTop, contentLeft, contentBottom, paint);
        }
        if (axisRight.isEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(contentRight, contentTop, contentRight, contentBottom, paint);
        }
    }

    private void drawYLabels(Canvas canvas, YAxis axis, float[] values, float x, Paint.Align align) {
        if (!axis.isEnabled()) {
            return;
        }
        textPaint.setTextSize(axis.getTextSize() * density);
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        float shift = textHeight(axis) / 3;
        for (float v : values) {
            canvas.drawText(axis.getValueFormatter().getFormattedValue(v, axis), x, pixelY(v) + shift, textPaint);
        }
    }

    private void drawXAxis(Canvas canvas, boolean onTop) {
        float visible = xRangeFull / zoomX;
        float[] values = axisValues(xAxis, xMinFull + panX, xMinFull + panX + visible);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density / 2);
        paint.setColor(xAxis.getGridColor());
        for (float v : values) {
            float x = pixelX(v);
            canvas.drawLine(x, contentTop, x, contentBottom, paint);
        }
        if (!xAxis.isEnabled()) {
            return;
        }
        float lineY = onTop ? contentTop : contentBottom;
        paint.setStrokeWidth(density);
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(contentLeft, lineY, contentRight, lineY, paint);
        textPaint.setTextSize(xAxis.getTextSize() * density);
        textPaint.setColor(xAxis.getTextColor());
        float angle = xAxis.getLabelRotationAngle();
        float height = textHeight(xAxis);
        for (float v : values) {
            String label = xAxis.getValueFormatter().getFormattedValue(v, xAxis);
            float x = pixelX(v);
            float y = onTop ? lineY - 4 * density : lineY + 4 * density + height * 0.75f;
            if (angle == 0) {
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, y, textPaint);
            } else {
                // rotated labels end (or start) at the tick
                textPaint.setTextAlign(angle < 0 == !onTop ? Paint.Align.RIGHT : Paint.Align.LEFT);
                int saveId = canvas.save();
                canvas.rotate(angle, x, y - height / 3);
                canvas.drawText(label, x, y, textPaint);
                canvas.restoreToCount(saveId);
            }
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    moved = true;
                }
                if (moved && dragEnabled && zoomX > 1f) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    float visible = xRangeFull / zoomX;
                    panX -= (event.getX() - lastX) / (contentRight - contentLeft) * visible;
                    clampPan();
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    selectNearest(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the value nearest to the touched point, or clears the selection outside the data. */
    private void selectNearest(float touchX, float touchY) {
        Highlight best = null;
        Entry bestEntry = null;
        float bestDistance = Float.MAX_VALUE;
        if (touchX >= contentLeft && touchX <= contentRight) {
            for (int i = 0; i < mData.getDataSetCount(); i++) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(i);
                for (int j = 0; j < set.getEntryCount(); j++) {
                    Entry e = set.getEntryForIndex(j);
                    float dx = Math.abs(pixelX(e.getX()) - touchX);
                    float dy = Math.abs(pixelY(e.getY()) - touchY);
                    float distance = dx * 1000 + dy;
                    if (distance < bestDistance) {
                        bestDistance = distance;
                        best = new Highlight(e.getX(), e.getY(), i);
                        bestEntry = e;
                    }
                }
            }
        }
        if (best != null && highlight != null && highlight.getX() == best.getX()
                && highlight.getDataSetIndex() == best.getDataSetIndex()) {
            best = null;
            bestEntry = null;
        }
        highlight = best;
        highlightedEntry = bestEntry;
        invalidate();
    }
}
