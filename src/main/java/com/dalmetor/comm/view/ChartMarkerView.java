/*
 * Popup marker for bar charts that shows the highlighted bar's hour range and its sales share.
 * refreshContent fills two text views from the highlighted entry before the chart draws the
 * marker, and getOffset places the marker centred above the touched point.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.lib.util.StringUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class ChartMarkerView extends MarkerView {
    private IAxisValueFormatter valueFormatter;
    private TextView primaryTextView;
    private TextView ratioTextView;

    public ChartMarkerView(Context context, IAxisValueFormatter valueFormatter) {
        super(context, R.layout.layout_char_markerview);
        this.valueFormatter = valueFormatter;
        primaryTextView = (TextView) findViewById(R.id.tvContent1);
        ratioTextView = (TextView) findViewById(R.id.tvContent3);
    }

    /**
     * Only for bar charts. The formatter's text for e.getX() becomes an hour label: "0" means before
     * 09:00, "9" and "23" get explicit ranges, and anything else is shown as returned. e.getY() is
     * shown times 100 as a percentage.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (getChartView() instanceof BarChart) {
            float ratio = e.getY();
            // The formatter is called with a null axis, so it must not use that argument.
            String time = valueFormatter.getFormattedValue(e.getX(), null);
            if (time.equals("0")) {
                primaryTextView.setText("09:00以前");
            }else if (time.equals("9")) {
                primaryTextView.setText("09:00-10:00");
            }else if (time.equals("23")) {
                // Only 23 is built from the value itself, giving "23:00-23:59".
                primaryTextView.setText(time+":00-"+time+":59");
            }else{
                primaryTextView.setText(time);
            }
            // A ratio of 0.125 is passed to formatDecimal as 12.5 before "%" is appended.
            ratioTextView.setText("销售占比:" + StringUtils.formatDecimal(ratio*100)+"%");
        }
        // Runs for every chart type, so for charts other than BarChart the text views keep their
        // previous content.
        super.refreshContent(e, highlight);
    }

    /**
     * Shifts the marker left by half its width (integer division) and up by its full height.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
