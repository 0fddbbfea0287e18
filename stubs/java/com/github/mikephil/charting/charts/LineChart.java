// Stand-in for MPAndroidChart 3.x (written from the project's calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;

/** Draws each data set as a line through its entries, with circles on the points if asked. */
public class LineChart extends Chart<LineData> {
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected float xPadding() {
        // a single point gets room on both sides
        return mData.getXMax() > mData.getXMin() ? 0f : 1f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getEntryCount() == 0) {
                continue;
            }
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY() * phaseY);
                if (i == 0) {
                    line.moveTo(x, y);
                } else {
                    line.lineTo(x, y);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            // Line width is fixed here, while the library takes it from the data set's
            // setLineWidth.
            paint.setStrokeWidth(1.5f * density);
            paint.setColor(set.getColor());
            canvas.drawPath(line, paint);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = pixelX(e.getX());
                float y = pixelY(e.getY() * phaseY);
                if (set.isDrawCirclesEnabled()) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getCircleColor());
                    // Circle and hole radii are fixed dp sizes here, while the library reads both
                    // from the data set.
                    canvas.drawCircle(x, y, 4 * density, paint);
                    if (set.isDrawCircleHoleEnabled()) {
                        // The hole is always white here, while the library uses the data set's
                        // circle hole colour, which can be changed.
                        paint.setColor(Color.WHITE);
                        canvas.drawCircle(x, y, 2 * density, paint);
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTextSize(9 * density);
                    textPaint.setColor(set.getColor());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueFormat.format(e.getY()), x, y - 6 * density, textPaint);
                }
            }
        }
    }
}
