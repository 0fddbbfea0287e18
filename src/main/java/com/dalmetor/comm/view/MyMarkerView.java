package com.dalmetor.comm.view;

import android.content.Context;
import android.widget.TextView;

import com.dalmetor.R;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.m;

import java.util.List;

/**
 * 自定义MarkerView
 * 数据点选中后显示的界面布局
 *
 */
public class MyMarkerView extends MarkerView {

    private com.github.mikephil.charting.c.d_2 formatter;
    private TextView contentView1; // X轴数值
    private TextView contentView2; // 第一条数据线的数值
    private TextView contentView3; // 第二条数据线的数值

    public MyMarkerView(Context context, com.github.mikephil.charting.c.d_2 formatter) {
        super(context, R.layout.layout_markerview);
        this.formatter = formatter;

        contentView1 = (TextView) findViewById(R.id.tvContent1);
        contentView2 = (TextView) findViewById(R.id.tvContent2);
        contentView3 = (TextView) findViewById(R.id.tvContent3);
    }

    /**
     * Only the first two data sets are written to the text views; any further sets are read but
     * not shown.
     */
    @Override
    public void a(Entry e, com.github.mikephil.charting.d.d_2 highlight) {
        Chart chart = getChartView();
        // For any chart that is not a LineChart, the text views keep their previous contents.
        if (chart instanceof LineChart) {
            List<com.github.mikephil.charting.e.b.f> list = ((LineChart) chart).getLineData().h();
            // set the entry-value as the display text
            for (int i = 0; i < list.size(); i++) {
                // 获取数据线
                m myData = (m) list.get(i);

                // 数据线上对应位置的实体数据
                Entry entry = (Entry) myData.X0().get((int) e.o());
                float y = entry.l();

                if (i == 0) {
                    // 第一条数据线对应的数值
                    contentView2.setText(myData.A() + "：" + (int) y);
                }
                if (i == 1) {
                    // 第二条数据线对应的数值
                    contentView3.setText(myData.A() + "：" + (int) y);
                }

            }
            // 设置X轴点击Mark的位置值
            contentView1.setText(formatter.a(e.o(), null));
        }
        super.a(e, highlight);
    }

    @Override
    public com.github.mikephil.charting.h.e_2 getOffset() {
        // This moves the marker left by half its width and up by its full height, placing it
        // centred above the point. A 200x80 marker gives (-100, -80).
        return new com.github.mikephil.charting.h.e_2(-(getWidth() / 2), -getHeight());
    }
}
