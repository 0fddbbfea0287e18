// Stand-in for MPAndroidChart 3.x (written from the project's calls).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.text.DecimalFormat;

/** Draws each entry as a bar from zero to its value, in its data set's colour. */
public class BarChart extends Chart<BarData> {
    private final DecimalFormat valueFormat = new DecimalFormat("0.#");

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected float xPadding() {
        return Math.max(0.5f, mData.getBarWidth() / 2);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        float base = Math.max(getYChartMin(), Math.min(0, getYChartMax()));
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = pixelY(base + (e.getY() - base) * phaseY);
                float bottom = pixelY(base);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor());
                canvas.drawRect(pixelX(e.getX() - half), Math.min(top, bottom),
                        pixelX(e.getX() + half), Math.max(top, bottom), paint);
                // This stub writes each value with at most one decimal, at 9 dp and in the bar's
                // colour, while MPAndroidChart takes the value formatter, text size and colour
                // from the data set.
                if (set.isDrawValuesEnabled()) {
                    textPaint.setTextSize(9 * density);
                    textPaint.setColor(set.getColor());
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(valueFormat.format(e.getY()), pixelX(e.getX()),
                            Math.min(top, bottom) - 2 * density, textPaint);
                }
            }
        }
    }
}
