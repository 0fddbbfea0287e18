/*
 * Shows statistics on group messages for a chosen span. Four tabs pick 0 (all), 7, 30 or 90 days
 * and request data through TimeRangeRequester with this fragment as the callback. onSuccess3
 * parses the reply, fills the summary text views and rebuilds a two-line chart. lazyLoad opens the
 * 7-day tab first. Chart x values are list indices, and the axis formatter maps them back to
 * month/day labels from the same list. onCreateView must have run before any tab is chosen,
 * because selectTab and onSuccess3 write to the views it finds.
 */
package com.dalmetor.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.view.MyMarkerView;
import com.dalmetor.util.DateUtils;
import com.dalmetor.util.PriceFormat;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.goods.filter.TimeRangeRequester;
import com.dalmetor.smart.im.entity.Graph;
import com.dalmetor.smart.im.entity.StatisticsMassPageInfo;
import com.dalmetor.smart.mass.activity.MassListActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class StatisticsFragment extends BaseVisibleLazyFragment implements View.OnClickListener, RequestCallback {
    private TextView batchSendCountTv, sendPersonCountTv, orderCustomCountTv, orderCentTv, orderSkuNumTv;
    private TextView imSendPersonCountTv, imOrderCustomCountTv, conversionRateTv;
    private LinearLayout tipLayout;
    private LinearLayout chartContainer;
    /**
     * The quarter fields are bound to the end_* views and load the 90-day span.
     */
    private TextView allTv, weekTv, monthTv, quarterTv;
    private View allIndicator, weekIndicator, monthIndicator, quarterIndicator;
    private RelativeLayout allTab, weekTab, monthTab, quarterTab;
    private TextView messageTv;
    private TextView closeTipButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.statistics_layout, container, false);
        batchSendCountTv = view.findViewById(R.id.batchSendCount_tv);
        sendPersonCountTv = view.findViewById(R.id.sendPersonCount_tv);
        orderCustomCountTv = view.findViewById(R.id.orderCustomCount_tv);
        orderCentTv = view.findViewById(R.id.orderCent_tv);
        orderSkuNumTv = view.findViewById(R.id.orderSkuNum_tv);
        imSendPersonCountTv = view.findViewById(R.id.sendPersonCount_im);
        imOrderCustomCountTv = view.findViewById(R.id.orderCustomCount_im);
        conversionRateTv = view.findViewById(R.id.conversionRate_tv);
        allTv = view.findViewById(R.id.all_tv);
        weekTv = view.findViewById(R.id.week_tv);
        monthTv = view.findViewById(R.id.month_tv);

        allIndicator = view.findViewById(R.id.all_view);
        weekIndicator = view.findViewById(R.id.week_view);
        monthIndicator = view.findViewById(R.id.month_view);

        allTab = view.findViewById(R.id.all_rl);
        weekTab = view.findViewById(R.id.week_rl);
        monthTab = view.findViewById(R.id.month_rl);
        quarterTab = view.findViewById(R.id.end_rl);
        quarterTv = view.findViewById(R.id.end_tv);
        quarterIndicator = view.findViewById(R.id.end_view);

        messageTv = view.findViewById(R.id.message_tv);
        closeTipButton = view.findViewById(R.id.watch_skip);

        allTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        quarterTab.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        closeTipButton.setOnClickListener(this);
        chartContainer = view.findViewById(R.id.chart_ll);
        tipLayout = view.findViewById(R.id.tip_tv);
        return view;
    }

    /**
     * Sets all four labels back to titleClr and hides every indicator, so that after selectTab
     * only one tab looks active.
     */
    private void resetTabStyles() {
        allTv.setTextColor(context2.getResources().getColor(R.color.titleClr));
        weekTv.setTextColor(context2.getResources().getColor(R.color.titleClr));
        monthTv.setTextColor(context2.getResources().getColor(R.color.titleClr));
        quarterTv.setTextColor(context2.getResources().getColor(R.color.titleClr));
        allIndicator.setVisibility(View.GONE);
        weekIndicator.setVisibility(View.GONE);
        monthIndicator.setVisibility(View.GONE);
        quarterIndicator.setVisibility(View.GONE);
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public void onResponseCode(int i, Response response) {

    }

    /**
     * 解析结果后做进一步的处理
     */
    @Override
    public void onSuccess3(int responseCode, Response response) {
        // Only request code 0 is handled, which is the code loadStatistics sends. Replies with
        // other codes are ignored.
        if (responseCode == 0) {
            // The Gson TypeToken keeps the generic StatisticsMassPageInfo type, so getResultObject
            // returns that type rather than a map.
            ResultDto<StatisticsMassPageInfo> resultDto = JsonUtil.getInstance().fromJson(
                    response.get().toString(),
                    new com.google.gson.reflect.TypeToken<ResultDto<StatisticsMassPageInfo>>() {
                    }.getType()
            );
            // A null reply or a null result object leaves the previous numbers and chart on
            // screen.
            if (resultDto != null && resultDto.getResultObject() != null) {
                StatisticsMassPageInfo resultObject = resultDto.getResultObject();
                batchSendCountTv.setText(resultObject.getBatchSendCount() + "");
                sendPersonCountTv.setText(resultObject.getSendPersonCount() + "");
                orderCustomCountTv.setText(resultObject.getOrderCustomCount() + "");
                // The order amount comes as a string of cents. A null or non-numeric value makes
                // parseLong throw, after the first three counts are already set.
                long orderCent = Long.parseLong(resultObject.getOrderCent());
                Double doubleCent = Double.valueOf(PriceFormat.centsToYuan(orderCent));
                // The converted amount is rounded to a whole number before display. If the
                // conversion gives 123.5, the text is "¥ 124".
                orderCentTv.setText("¥ " + Math.round(doubleCent));
                orderSkuNumTv.setText(resultObject.getOrderSkuNum() + "");
                imSendPersonCountTv.setText("群发总人数 " + resultObject.getSendPersonCount());
                imOrderCustomCountTv.setText("成交总人数 " + resultObject.getOrderCustomCount());
                conversionRateTv.setText(resultObject.getConversionRate() + "%");
                // Up to 7 points get one axis label each. Any larger list asks for 10 labels, so
                // 30 points give maxCount 10. An empty list gives 0.
                int maxCount = resultObject.getList().size();
                if (resultObject.getList().size() > 7) {
                    maxCount = 10;
                }
                drawChart(maxCount, resultObject.getList());
            }
        }
    }

    @Override
    public void logRequest(String path, String body, Map params, Response response) {

    }

    /**
     * The formatter and the entry loop both index graphList, so each label index matches the point
     * drawn at that x.
     */
    private void drawChart(int maxCount, final List<Graph> graphList) {
        // The caller's list is reversed in place, so the response's last element is plotted at x =
        // 0.
        Collections.reverse(graphList);
        // The previous chart is removed, so each reply replaces the chart rather than stacking a
        // new one below it.
        chartContainer.removeAllViews();
        final LineChart chart = new LineChart(context2);
        chartContainer.addView(chart);
        // The cast works because chartContainer is a LinearLayout, and addView gives the chart
        // that layout's default params.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) chart.getLayoutParams();
        // The chart fills the container's height.
        lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
        chart.setLayoutParams(lp);


        chart.setDrawBorders(false); //是否在折线图上添加边框
        chart.setScaleEnabled(false);// 禁止放大缩小

        chart.setDoubleTapToZoomEnabled(false);// 禁止通过双击放大缩小
        chart.setDragEnabled(true);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        final YAxis left_yAxis = chart.getAxisLeft();
        // The y-axis starts at 0 whatever the smallest count is.
        left_yAxis.setAxisMinimum(0);
        YAxis right_yAxis = chart.getAxisRight();
        right_yAxis.setEnabled(false);

        // 只有一个点时仍按3个标签排布
        xAxis.setLabelCount(maxCount == 1 ? 3 : maxCount, false);

        // A granularity of 1 keeps axis positions at whole numbers, so the formatter's int cast
        // lands on valid list indices.
        xAxis.setGranularity(1.0f);

        //设置X轴显示字符
        xAxis.setValueFormatter(
                new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                        // With a single point, three label slots are drawn. Only position 0 gets
                        // the date, and any other position gets an empty label, so no index beyond
                        // 0 is read.
                        if (maxCount == 1) {
                            if ((int) value != 0) {
                                return "";
                            } else {
                                return DateUtils.formatMonthDay(graphList.get(0).getCurrentDate());
                            }
                        } else {
                            // For two or more points, the cast value is used directly as the list
                            // index, which relies on the axis staying within 0 to size minus one.
                            return DateUtils.formatMonthDay(graphList.get((int) value).getCurrentDate());
                        }
                    }
                });
        xAxis.setGranularityEnabled(true);
        xAxis.setGridColor(context2.getResources().getColor(R.color.char_color));
        xAxis.setAxisLineColor(context2.getResources().getColor(R.color.char_color));
        xAxis.setTextColor(context2.getResources().getColor(R.color.char_text_color));
        left_yAxis.setGridColor(context2.getResources().getColor(R.color.char_color));
        left_yAxis.setAxisLineColor(context2.getResources().getColor(R.color.char_color));
        left_yAxis.setTextColor(context2.getResources().getColor(R.color.char_text_color));
        chart.getLegend().setEnabled(false);  //左下角说明 不显示
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);

        List<Entry> buyList = new ArrayList<Entry>();
        List<Entry> saleList = new ArrayList<Entry>();
        // i is the float form of j because Entry takes a float x.
        float i = 0;
        for (int j = 0; j < graphList.size(); j++) {
            i = j;
            // At each index, the first series takes the send-person count and the second takes the
            // order-customer count.
            Entry buyEntry = new Entry(i, graphList.get(j).getSendPersonCount());
            buyList.add(buyEntry);
            Entry saleEntry = new Entry(i, graphList.get(j).getOrderCustomCount());
            saleList.add(saleEntry);
        }
        LineDataSet buyDataSet = new LineDataSet(buyList, "群发总人数");
        buyDataSet.setColor(context2.getResources().getColor(R.color.bluestatr));
        buyDataSet.setDrawCircles(true);
        buyDataSet.setCircleColor(context2.getResources().getColor(R.color.bluestatr));
        buyDataSet.setDrawValues(false);
        buyDataSet.setDrawCircleHole(true);
        LineDataSet saleDataSet = new LineDataSet(saleList, "成交总人数");
        saleDataSet.setColor(context2.getResources().getColor(R.color.bluek));
        saleDataSet.setDrawCircles(true);
        saleDataSet.setCircleColor(context2.getResources().getColor(R.color.bluek));
        saleDataSet.setDrawValues(false);
        saleDataSet.setDrawCircleHole(true);

        // Both series go into one LineData, so they share the x-axis and the left y-axis.
        LineData lineData = new LineData(buyDataSet);
        lineData.addDataSet(saleDataSet);

        chart.setData(lineData);

        // With more than 7 points, w is size divided by 10. For example, 30 points give 3.0,
        // passed as the first argument to chart.zoom.
        if (graphList.size() > 7) {
            float w = ((float) graphList.size()) / 10;
            // The y scale of 1 leaves the vertical range unchanged. Because dragging is enabled,
            // points outside the zoomed view are reached by dragging sideways.
            chart.zoom(w, 1, 0, 0);
        }
        // The marker receives the same formatter, so its popup shows the same date text as the
        // axis.
        MarkerView mv = new MyMarkerView(context2, xAxis.getValueFormatter());
        mv.setChartView(chart); // For bounds control
        chart.setMarker(mv); // Set the marker to the chart
        // The chart is redrawn only after the data and marker are both set.
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_rl:
                selectTab(R.id.all_rl);
                break;
            case R.id.week_rl:
                selectTab(R.id.week_rl);
                break;
            case R.id.month_rl:
                selectTab(R.id.month_rl);
                break;
            case R.id.end_rl:
                selectTab(R.id.end_rl);
                break;
            case R.id.message_tv:
                Intent intent = new Intent();
                intent.setClass(context2, MassListActivity.class);
                context2.startActivity(intent);
                break;
            case R.id.watch_skip:
                // The tip stays hidden until the view is created again.
                tipLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * days is the span: 0 for all time, or 7, 30 or 90. Responses come back to this fragment's
     * callbacks.
     */
    private void loadStatistics(int days) {
        // The final 0 is the request code that onSuccess3 checks for.
        TimeRangeRequester.loadTimeRange(context2, days, this, 0);
    }

    /**
     * Each call starts a new request, even when the tab already selected is tapped again.
     */
    private void selectTab(int id) {
        resetTabStyles();
        switch (id) {
            case R.id.all_rl:
                allTv.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
                allIndicator.setVisibility(View.VISIBLE);
                loadStatistics(0);
                break;
            case R.id.week_rl:
                weekTv.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
                weekIndicator.setVisibility(View.VISIBLE);
                loadStatistics(7);
                break;
            case R.id.month_rl:
                monthTv.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
                monthIndicator.setVisibility(View.VISIBLE);
                loadStatistics(30);
                break;
            case R.id.end_rl:
                quarterTv.setTextColor(context2.getResources().getColor(R.color.themeClr_new));
                quarterIndicator.setVisibility(View.VISIBLE);
                loadStatistics(90);
                break;
        }
    }

    @Override
    public void lazyLoad() {
        Log.i("TAGTAG", "StatisticsFragment");
        // The first lazy load selects the 7-day span, which highlights that tab and requests its
        // data.
        selectTab(R.id.week_rl);
    }
}
