/*
 * A chart marker that, when a point on a LineChart is highlighted, shows the formatted X value and
 * the Y values of the first two data sets at that position. refreshContent fills the three text
 * views from the chart's line data before the base class updates the marker, and getOffset places
 * the marker above the point. For other chart types only the base refresh runs.
 */
package com.dalmetor.comm.view;

import android.content.Context;
import android.widget.TextView;

import com.dalmetor.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * 自定义MarkerView
 * 数据点选中后显示的界面布局
 *
 */
public class MyMarkerView extends MarkerView {

    private IAxisValueFormatter formatter;
    private TextView contentView1; // X轴数值
    private TextView contentView2; // 第一条数据线的数值
    private TextView contentView3; // 第二条数据线的数值

    public MyMarkerView(Context context, IAxisValueFormatter formatter) {
        super(context, R.layout.layout_markerview);
        this.formatter = formatter;

        contentView1 = (TextView) findViewById(R.id.tvContent1);
        contentView2 = (TextView) findViewById(R.id.tvContent2);
        contentView3 = (TextView) findViewById(R.id.tvContent3);
    }

    /**
     * Each data set is looked up by using the highlighted X as a list index, so X values must
     * match entry positions in every set. Y values are truncated to int, and sets after the second
     * are read but not shown.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        Chart chart = getChartView();
        if (chart instanceof LineChart) {
            List<ILineDataSet> list = ((LineChart) chart).getLineData().getDataSets();
            // set the entry-value as the display text
            for (int i = 0; i < list.size(); i++) {
                // 获取数据线
                LineDataSet myData = (LineDataSet) list.get(i);

                // 数据线上对应位置的实体数据
                Entry entry = myData.getValues().get((int) e.getX());
                float y = entry.getY();

                if (i == 0) {
                    // 第一条数据线对应的数值
                    contentView2.setText(myData.getLabel() + "：" + (int) y);
                }
                if (i == 1) {
                    // 第二条数据线对应的数值
                    contentView3.setText(myData.getLabel() + "：" + (int) y);
                }

            }
            // 设置X轴点击Mark的位置值
            contentView1.setText(formatter.getFormattedValue(e.getX(), null));
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker horizontally over the point and puts its bottom edge on it; a 200x80
        // marker gets the offset (-100, -80).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
