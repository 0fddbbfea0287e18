/*
 * Shows hourly sales for a day, a week, a month or a picked date range as a bar chart of each
 * hour's sales share and as a per-hour list. Tab clicks and the prev/next buttons set timeMode and
 * offset. loadData turns them into a start and end date and sends two hourly queries, and
 * onSuccess3 parses each reply and hands the rows to renderHourData, which buckets them into 16
 * hour slots for the chart or the list. A date picker started for a result replaces the tab range
 * with a custom one, and a data-bank link either launches an installed external app or opens
 * DataBankActivity.
 */
package com.dalmetor.data.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.comm.JSInterface.LocalStorage;
import com.dalmetor.comm.activity.SelectionDateActivity;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.comm.entity.GoodsRankDataDto;
import com.dalmetor.comm.view.ChartMarkerView;
import com.dalmetor.util.ListUtils;
import com.dalmetor.imageutil.query.ReportQueryHelper;
import com.dalmetor.data.entity.TimelIntervalBean;
import com.dalmetor.data.entity.TimelntervalBean;
import com.dalmetor.lib.entity.ResultDto;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.report.adapter.TimeIntervalAdapter;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 时段分析
 *
 */
public class TimeIntervalAnalysisActivity extends BaseActivity implements View.OnClickListener {

    private TextView updateTimeLabel;
    private TextView prevButton;
    private TextView nextButton;
    private TextView closeTipButton;
    private LinearLayout tipLayout;
    private LinearLayout navLayout;
    private LinearLayout navLayoutEnd;
    private TextView dayText;
    private TextView weekText;
    private TextView monthText;
    private View dayIndicator;
    private View weekIndicator;
    private View monthIndicator;
    private RelativeLayout dayTab;
    private RelativeLayout weekTab;
    private RelativeLayout monthTab;
    private RelativeLayout filterTab;
    private ImageView filterIcon;
    private TextView dateRangeText;
    private TextView dataBankEntry;
    private RecyclerView rankList;
    private TimeIntervalAdapter listAdapter;
    private LinearLayout chartContainer;

    /**
     * selectTab sets 0 for day, 1 for week and 2 for month, and onActivityResult sets 5 for a
     * picked range; loadData treats every value other than 0, 1 and 2 as the custom range.
     */
    private int timeMode = 0;
    /**
     * Holds the day computed by the last day-mode loadData; the week and month helpers build their
     * own local Calendar instead of using this field.
     */
    private Calendar calendar = null;
    /**
     * Counts periods back from the current one: 0 is today, this week or this month, and -1 is the
     * one before. It never rises above 0, because the next button only increments while it is
     * non-zero, and every tab switch resets it to 0.
     */
    private int offset = 0;
    /**
     * These are the custom range bounds taken from the picker's extras, in the yyyy-MM-dd form
     * loadData parses; they are read only when timeMode is not 0, 1 or 2.
     */
    private String startDay = "";
    private String endDay = "";
    /**
     * These are the x-axis labels indexed by bar position. The formatter created in styleBarChart
     * reads this field each time labels are drawn, so replacing the list relabels the current
     * chart.
     */
    private List<String> rangeLabels = null;
    /**
     * These are the axes of the most recently styled chart. styleBarChart reassigns them, and the
     * chart code reads leftAxis and xAxis right after styling, so styling must come first.
     */
    private XAxis xAxis;
    private YAxis leftAxis;
    private YAxis rightAxis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_interval_analysis);
        initViews();
        initDefaultTab();
    }

    @Override
    public String getPageName() {
        return "时段分析";
    }

    /**
     * Binds the views and makes this activity the click listener for navigation, tabs, the date
     * text, the tip close button and the data-bank entry; onClick dispatches all of them by view
     * id. The adapter starts with an empty list and is filled later through setNewData.
     */
    private void initViews() {
        updateTimeLabel = findViewById(R.id.text_update_time);
        prevButton = findViewById(R.id.text_prev);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.text_next);
        nextButton.setOnClickListener(this);
        dateRangeText = findViewById(R.id.text_date_range);
        dateRangeText.setOnClickListener(this);
        closeTipButton = findViewById(R.id.text_close);
        closeTipButton.setOnClickListener(this);
        tipLayout = findViewById(R.id.layout_tip);
        navLayout = findViewById(R.id.layout_nav);
        navLayoutEnd = findViewById(R.id.layout_nav_end);
        dayText = findViewById(R.id.text_day);
        weekText = findViewById(R.id.text_week);
        monthText = findViewById(R.id.text_month);
        dayIndicator = findViewById(R.id.view_indicator_day);
        weekIndicator = findViewById(R.id.view_indicator_week);
        monthIndicator = findViewById(R.id.view_indicator_month);
        dayTab = findViewById(R.id.rl_tab_day);
        dayTab.setOnClickListener(this);
        weekTab = findViewById(R.id.rl_tab_week);
        weekTab.setOnClickListener(this);
        monthTab = findViewById(R.id.rl_tab_month);
        monthTab.setOnClickListener(this);
        filterTab = findViewById(R.id.rl_tab_filter);
        filterTab.setOnClickListener(this);
        filterIcon = findViewById(R.id.iv_filter);
        dataBankEntry = findViewById(R.id.tv_data_bank);
        dataBankEntry.setOnClickListener(this);
        rankList = findViewById(R.id.recycler_view);
        rankList.setLayoutManager(new LinearLayoutManager(this));
        rankList.setNestedScrollingEnabled(false);
        listAdapter = new TimeIntervalAdapter(this, new ArrayList<>(), R.layout.item_timelinterval);
        rankList.setAdapter(listAdapter);
        chartContainer = findViewById(R.id.chart_ll);
    }

    /**
     * Starts on the day tab, which resets offset to 0 and triggers the first load.
     */
    private void initDefaultTab() {
        updateTimeText();
        selectTab(R.id.rl_tab_day);
    }

    /**
     * Stamps the label with the device clock time in HH:mm:ss. onSuccess3 calls this on every
     * reply, so the label shows when data last arrived, not when it was requested.
     */
    private void updateTimeText() {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        String nowDate = format.format(new Date());
        updateTimeLabel.setText("数据已更新至北京时间：" + nowDate);
    }

    /**
     * Clears every tab's highlight first, then highlights the chosen tab. Day, week and month each
     * relabel prev/next, show both nav layouts (a custom range hides them), set timeMode, reset
     * offset to 0 and reload. The filter case only swaps the icon and loads nothing, because its
     * range arrives later through onActivityResult.
     */
    private void selectTab(int selectedTabId) {
        resetTabState();
        switch (selectedTabId) {
            case R.id.rl_tab_day:
                dayText.setTextColor(getResources().getColor(R.color.themeClr_new));
                dayIndicator.setVisibility(View.VISIBLE);
                prevButton.setText("前一天");
                nextButton.setText("后一天");
                navLayout.setVisibility(View.VISIBLE);
                navLayoutEnd.setVisibility(View.VISIBLE);
                timeMode = 0;
                offset = 0;
                loadData();
                break;
            case R.id.rl_tab_week:
                weekText.setTextColor(getResources().getColor(R.color.themeClr_new));
                weekIndicator.setVisibility(View.VISIBLE);
                prevButton.setText("前一周");
                nextButton.setText("后一周");
                navLayout.setVisibility(View.VISIBLE);
                navLayoutEnd.setVisibility(View.VISIBLE);
                timeMode = 1;
                offset = 0;
                loadData();
                break;
            case R.id.rl_tab_month:
                monthText.setTextColor(getResources().getColor(R.color.themeClr_new));
                monthIndicator.setVisibility(View.VISIBLE);
                prevButton.setText("前一月");
                nextButton.setText("后一月");
                navLayout.setVisibility(View.VISIBLE);
                navLayoutEnd.setVisibility(View.VISIBLE);
                timeMode = 2;
                offset = 0;
                loadData();
                break;
            case R.id.rl_tab_filter:
                filterIcon.setImageResource(R.mipmap.shaixuan_ld_select);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the three tab labels to the title colour and the filter icon to its unselected
     * image, and hides every indicator; it leaves the nav layouts, timeMode and offset unchanged.
     */
    private void resetTabState() {
        dayText.setTextColor(getResources().getColor(R.color.titleClr));
        weekText.setTextColor(getResources().getColor(R.color.titleClr));
        monthText.setTextColor(getResources().getColor(R.color.titleClr));
        filterIcon.setImageResource(R.mipmap.shaixuan_ld);
        dayIndicator.setVisibility(View.GONE);
        weekIndicator.setVisibility(View.GONE);
        monthIndicator.setVisibility(View.GONE);
    }

    /**
     * Each case acts on the clicked view's id; ids not listed here do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_prev:
                // Going back has no lower bound; in day mode, offset 0 becomes -1 and the view
                // shows yesterday.
                offset--;
                loadData();
                break;
            case R.id.text_next:
                // Forward movement stops at the current period: from -1 a tap gives 0, and at 0
                // the tap is ignored, which loadData also shows by greying the button.
                if (offset != 0) {
                    offset++;
                    loadData();
                }
                break;
            case R.id.text_close:
                tipLayout.setVisibility(View.GONE);
                break;
            case R.id.text_date_range:
            case R.id.rl_tab_filter:
                // The date text and the filter tab open the same picker, but only the date text
                // asks for a single-day choice through singleSelect. onActivityResult checks for
                // request code 528.
                Intent intent = new Intent(this, SelectionDateActivity.class);
                if (view.getId() == R.id.text_date_range) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("singleSelect", true);
                    intent.putExtras(bundle);
                }
                startActivityForResult(intent, 528);
                break;
            case R.id.rl_tab_day:
                selectTab(R.id.rl_tab_day);
                break;
            case R.id.rl_tab_week:
                selectTab(R.id.rl_tab_week);
                break;
            case R.id.rl_tab_month:
                selectTab(R.id.rl_tab_month);
                break;
            case R.id.tv_data_bank:
                // When the external package is installed, its main activity is launched as a
                // launcher intent carrying the stored userId. Otherwise the app falls back to
                // DataBankActivity, which offers a download link.
                if (isPackageInstalled(this, "com.djboss")) {
                    ComponentName componentName = new ComponentName("com.djboss", "com.djboss.MainActivity");
                    Intent runIntent = new Intent();
                    LocalStorage storage = new LocalStorage(this);
                    runIntent.putExtra("userId", storage.getItem("userId"));
                    runIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    runIntent.setComponent(componentName);
                    startActivity(runIntent);
                } else {
                    startActivity(new Intent(this, DataBankActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Collects the package name of every entry returned by getInstalledPackages(0) and checks the
     * list for a match; a null list from the manager gives false.
     */
    private boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                packageNames.add(packageInfos.get(i).packageName);
            }
        }
        return packageNames.contains(packageName);
    }

    /**
     * Greys the next button at offset 0, then turns timeMode and offset into a yyyy-MM-dd start
     * and end date, a caption for dateRangeText and a granularity code. It then sends two hourly
     * queries with the same two-element date list, and each reply arrives in onSuccess3.
     */
    private void loadData() {
        if (offset == 0) {
            nextButton.setTextColor(Color.GRAY);
        } else {
            nextButton.setTextColor(getResources().getColor(R.color.titleClr));
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String startDate = null;
        String endDate = null;
        int granularity = 0;
        if (timeMode == 0) {
            calendar = Calendar.getInstance();
            // In day mode the date is today shifted by offset days, and start and end are the same
            // date; on the 10th with offset -1, both are the 9th.
            calendar.add(Calendar.DATE, offset);
            startDate = format.format(calendar.getTime());
            endDate = format.format(calendar.getTime());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            dateRangeText.setText(year + "年" + month + "月" + day + "日");
            granularity = 1;
        } else if (timeMode == 1) {
            SimpleDateFormat weekFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            // Week mode computes the same week bounds twice: once in yyyy-MM-dd for the query and
            // once in MM月dd日 for the caption.
            startDate = getWeekStart(format);
            endDate = getWeekEnd(format);
            dateRangeText.setText(getWeekStart(weekFormat) + "-" + getWeekEnd(weekFormat));
            granularity = 2;
        } else if (timeMode == 2) {
            SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
            // The month-mode caption shows only the year and month, while the query runs from the
            // 1st to the month's end, or to today for the current month.
            startDate = getMonthStart(format);
            endDate = getMonthEnd(format);
            dateRangeText.setText(getMonthStart(monthFormat));
            granularity = 3;
        } else {
            // Any other timeMode is the picked range: a one-day range shows one date, and a longer
            // one shows start-end. If parsing fails, only the caption is skipped; the query still
            // goes out with the raw strings.
            startDate = startDay;
            endDate = endDay;
            SimpleDateFormat selectedSource = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat selectedTarget = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                if (startDate.equals(endDate)) {
                    dateRangeText.setText(selectedTarget.format(selectedSource.parse(startDate)));
                } else {
                    dateRangeText.setText(selectedTarget.format(selectedSource.parse(startDate)) + "-" + selectedTarget.format(selectedSource.parse(endDate)));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            granularity = 7;
        }
        List<String> dateList = new ArrayList<>();
        dateList.add(startDate);
        dateList.add(endDate);
        // The two calls differ only in the third argument and in the ids 2 and 3, which are the
        // what values onSuccess3 passes on to renderHourData.
        ReportQueryHelper.getInstance().queryHourlyBills(this, dateList, 0, granularity, true, 2, this);
        ReportQueryHelper.getInstance().queryHourlyBills(this, dateList, 1, granularity, true, 3, this);
    }

    /**
     * Normalises the reply to exactly 16 rows, for hours 8 through 23, then fills the list when
     * responseType is 3 or draws the share chart for any other type. Missing or empty data becomes
     * all-zero rows, and rows for hours before 9 are merged into one row with hour 8.
     */
    private void renderHourData(int responseType, BizResultDto<GoodsRankDataDto> bizResult) {
        List<GoodsRankDataDto> ranks = bizResult.getContentDatas();
        // Null and empty content both get 16 zero rows. Each row is inserted at index 0, so they
        // end up in descending hour order; the hour-by-hour lookup below restores ascending order
        // anyway.
        if (ranks == null) {
            ranks = new ArrayList<>();
            for (int hour = 8; hour < 24; hour++) {
                GoodsRankDataDto item = new GoodsRankDataDto();
                item.setBillHour("" + hour);
                item.setSumSaleMoney(String.valueOf(0));
                item.setSumsaleMoney(String.valueOf(0));
                item.setSumSaleMoneyZb(String.valueOf(0));
                ranks.add(0, item);
            }
        }
        if (ranks.size() == 0) {
            for (int hour = 8; hour < 24; hour++) {
                GoodsRankDataDto item = new GoodsRankDataDto();
                item.setBillHour("" + hour);
                item.setSumSaleMoney(String.valueOf(0));
                item.setSumsaleMoney(String.valueOf(0));
                item.setSumSaleMoneyZb(String.valueOf(0));
                ranks.add(0, item);
            }
        }
        if (!ListUtils.isEmpty(ranks)) {
            List<GoodsRankDataDto> normalizedRanks = new ArrayList<>();
            double earlyHourSaleMoney = 0;
            double earlyHourSaleZb = 0;
            boolean hasEarlyHour = false;
            for (GoodsRankDataDto rank : ranks) {
                // Every hour below 9, including 8, is summed into one early bucket; list replies
                // read getSumsaleMoney and chart replies read getSumSaleMoney. For example, hours
                // 6, 7 and 8 with money 10, 20 and 5 become one row with hour "8" and money 35.0.
                if (!StringUtils.isEmpty(rank.getBillHour()) && StringUtils.toInt(rank.getBillHour()) < 9) {
                    String saleMoney = responseType == 3 ? rank.getSumsaleMoney() : rank.getSumSaleMoney();
                    if (!StringUtils.isEmpty(saleMoney)) {
                        earlyHourSaleMoney = earlyHourSaleMoney + StringUtils.toDouble(saleMoney);
                    }
                    if (!StringUtils.isEmpty(rank.getSumSaleMoneyZb())) {
                        earlyHourSaleZb = earlyHourSaleZb + StringUtils.toDouble(rank.getSumSaleMoneyZb());
                    }
                    hasEarlyHour = true;
                } else {
                    normalizedRanks.add(rank);
                }
            }
            // The merged row goes first and carries hour 8, so the lookup below matches it for
            // slot 8; the original hour-8 row has already been folded into it.
            if (hasEarlyHour) {
                GoodsRankDataDto item = new GoodsRankDataDto();
                item.setBillHour("8");
                item.setSumSaleMoney(String.valueOf(earlyHourSaleMoney));
                item.setSumsaleMoney(String.valueOf(earlyHourSaleMoney));
                item.setSumSaleMoneyZb(String.valueOf(earlyHourSaleZb));
                normalizedRanks.add(0, item);
            }
            List<GoodsRankDataDto> datas = new ArrayList<>();
            // Builds the 16 slots in ascending order, taking the first row whose hour matches and
            // a zero row where none does, so later duplicates of an hour are dropped. For example,
            // rows for hours 8, 10 and 12 fill positions 0, 2 and 4, and the rest are zero.
            for (int hour = 8; hour < 24; hour++) {
                boolean isExistData = false;
                GoodsRankDataDto rankDataDto = null;
                for (int i = 0; i < normalizedRanks.size(); i++) {
                    if (StringUtils.toInt(normalizedRanks.get(i).getBillHour()) == hour) {
                        isExistData = true;
                        rankDataDto = normalizedRanks.get(i);
                        break;
                    }
                }
                if (!isExistData) {
                    rankDataDto = new GoodsRankDataDto();
                    rankDataDto.setBillHour("" + hour);
                    rankDataDto.setSumSaleMoney("0");
                    rankDataDto.setSumsaleMoney("0");
                    rankDataDto.setSumSaleMoneyZb("0");
                }
                datas.add(rankDataDto);
            }
            // The list reply replaces all of the adapter's data; listAdapter is null only before
            // initViews has run.
            if (responseType == 3) {
                if (listAdapter != null) {
                    listAdapter.setNewData(datas);
                }
            } else {
                List<BarEntry> yValLeft = new ArrayList<>();
                rangeLabels = new ArrayList<>();
                for (int i = 0; i < datas.size(); i++) {
                    BarChart chart = new BarChart(this);
                    // Slot 0 holds the merged early row with hour 8, so it gets the before-9 label
                    // instead of an hour range; label index i matches bar x value i.
                    if (StringUtils.toInt(datas.get(i).getBillHour()) < 9) {
                        rangeLabels.add("9点以前");
                    } else {
                        rangeLabels.add(String.valueOf(formatHourRange(datas.get(i).getBillHour())));
                    }
                    // The container holds one chart at a time. The cast works because the
                    // container is a LinearLayout.
                    chartContainer.removeAllViews();
                    chartContainer.addView(chart);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) chart.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    chart.setLayoutParams(params);
                    styleBarChart(chart);
                    boolean hasNegative = false;
                    // Each share string is cut at its first % sign, and an empty share counts as
                    // 0; for example, "12.5%" becomes 12.5f at x = j.
                    for (int j = 0; j < datas.size(); j++) {
                        String percent = datas.get(j).getSumSaleMoneyZb();
                        if (!StringUtils.isEmpty(percent)) {
                            if (percent.contains("%")) {
                                percent = percent.split("%")[0];
                            }
                        } else {
                            percent = "0";
                        }
                        float value = Float.parseFloat(percent);
                        yValLeft.add(new BarEntry(j, value));
                        if (value < 0) {
                            hasNegative = true;
                        }
                    }
                    // leftAxis.setAxisMinimum(0) is called only when every share is zero or positive.
                    if (!hasNegative) {
                        leftAxis.setAxisMinimum(0);
                    }
                    BarDataSet leftSet = new BarDataSet(yValLeft, "销售占比");
                    leftSet.setColor(getResources().getColor(R.color.smart_bar_color));
                    leftSet.setDrawValues(false);
                    BarData barData = new BarData(leftSet);
                    // Each bar takes 0.3 of its x unit, which leaves gaps between the 16 slots.
                    barData.setBarWidth(0.3f);
                    // The marker reuses the x-axis formatter, so tapping a bar shows the same hour
                    // label as the axis; this relies on styleBarChart having already set xAxis for
                    // this chart.
                    MarkerView markerView = new ChartMarkerView(this, xAxis.getValueFormatter());
                    markerView.setChartView(chart);
                    chart.setMarker(markerView);
                    chart.setData(barData);
                }
            }
        }
    }

    /**
     * Pads the hour and the next hour to two digits and wraps 24 to 00; "9" gives 09:00-10:00 and
     * "23" gives 23:00-00:00. The padding checks the raw string length, so "09" is left as it is.
     */
    private String formatHourRange(String hourStr) {
        String hour = hourStr;
        if (hourStr.length() == 1) {
            hour = "0" + hourStr;
        }
        String next = "" + (StringUtils.toInt(hourStr) + 1);
        if (next.length() == 1) {
            next = "0" + next;
        }
        if (StringUtils.toInt(next) > 23) {
            next = "00";
        }
        return hour + ":00-" + next + ":00";
    }

    /**
     * Makes the chart static, with no zoom, drag or scaling, hides the description, legend and
     * right axis, and animates the bars upward over 1000 ms. It stores the chart's axes in the
     * xAxis, leftAxis and rightAxis fields for the caller to use next.
     */
    private void styleBarChart(BarChart chart) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setDragEnabled(false);
        chart.setScaleXEnabled(false);
        chart.setScaleYEnabled(false);
        chart.setScaleEnabled(false);
        chart.setDrawBorders(false);
        Description description = new Description();
        description.setEnabled(false);
        chart.setDescription(description);
        chart.getLegend().setEnabled(false);
        chart.animateY(1000);
        xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        // Granularity 1 with 16 labels allows one label per hour slot from 8 to 23, rotated -50°
        // so the range strings do not overlap.
        xAxis.setLabelCount(16);
        xAxis.setLabelRotationAngle(-50f);
        xAxis.setTextSize(8f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // A null rangeLabels list or an index past its end shows "0".
                if (rangeLabels != null) {
                    int index = (int) value;
                    if (index < rangeLabels.size()) {
                        return rangeLabels.get(index);
                    }
                }
                return "0";
            }
        });
        leftAxis = chart.getAxisLeft();
        xAxis.setGridColor(getResources().getColor(R.color.char_color));
        xAxis.setAxisLineColor(getResources().getColor(R.color.char_color));
        xAxis.setTextColor(getResources().getColor(R.color.char_text_color));
        leftAxis.setGridColor(getResources().getColor(R.color.char_color));
        leftAxis.setAxisLineColor(getResources().getColor(R.color.char_color));
        leftAxis.setTextColor(getResources().getColor(R.color.char_text_color));
        rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Scales a fraction to a whole percent, truncating; 0.259 shows as 25%.
                int percent = (int) (value * 100);
                return percent + "%";
            }
        });
    }

    /**
     * Returns the first day of the month that is offset months from now; offset -1 in March gives
     * 1 February.
     */
    public String getMonthStart(SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format.format(calendar.getTime());
    }

    /**
     * Returns the Monday of the week that is offset weeks from now. DAY_OF_WEEK runs from Sunday =
     * 1 to Saturday = 7; subtracting 1 and mapping Sunday's 0 to 7 numbers the days Monday = 1 to
     * Sunday = 7, so moving back dayOfWeek - 1 days lands on Monday. A Wednesday (4 → 3) moves
     * back 2 days, and a Sunday (1 → 0 → 7) moves back 6.
     */
    public String getWeekStart(SimpleDateFormat format) {
        Calendar currentCa = Calendar.getInstance();
        currentCa.add(Calendar.WEEK_OF_MONTH, offset);
        int dayOfWeek = currentCa.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        currentCa.add(Calendar.DATE, -dayOfWeek + 1);
        return format.format(currentCa.getTime());
    }

    /**
     * For the current month (offset 0) the end is today, so the range covers the month so far; for
     * past months it is the last day, taken from getActualMaximum, which is 28 to 31.
     */
    public String getMonthEnd(SimpleDateFormat format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, offset);
        if (offset == 0) {
            return format.format(calendar.getTime());
        }
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format.format(calendar.getTime());
    }

    /**
     * The current week ends today, and earlier weeks end on Sunday. With the same Monday = 1 to
     * Sunday = 7 numbering, the date moves forward 7 - dayOfWeek days, so a Wednesday (3) moves 4
     * days.
     */
    public String getWeekEnd(SimpleDateFormat format) {
        Calendar currentCa = Calendar.getInstance();
        currentCa.add(Calendar.WEEK_OF_MONTH, offset);
        if (offset == 0) {
            return format.format(currentCa.getTime());
        }
        int dayOfWeek = currentCa.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayOfWeek == 0) {
            dayOfWeek = 7;
        }
        currentCa.add(Calendar.DATE, -dayOfWeek + 7);
        return format.format(currentCa.getTime());
    }

    /**
     * Handles each query reply by its what id. Every reply first refreshes the update time, then
     * the JSON body is parsed into the type that id expects, and a null parse result returns
     * without drawing.
     */
    @Override
    public void onSuccess3(int what, Response r) {
        updateTimeText();
        switch (what) {
            case 0:
                ResultDto<List<TimelIntervalBean>> dto = JsonUtil.getInstance().fromJson((String)r.get(), new TypeToken<ResultDto<List<TimelIntervalBean>>>(){}.getType());
                if (dto == null) return;
                break;
            case 1: {
                ResultDto<List<TimelntervalBean>> hourRatioDto =
                        JsonUtil.getInstance().fromJson((String)r.get(), new TypeToken<ResultDto<List<TimelntervalBean>>>(){}.getType());
                if (hourRatioDto == null) return;

                List<BarEntry> yVals1 = new ArrayList<>();
                List<TimelntervalBean> beanList = hourRatioDto.getResultObject();
                if (beanList != null) {
                    for (int i = 0; i < beanList.size(); i++) {
                        // Only the entry keyed total_sale_money_kpi_proportion is drawn: its
                        // rangeData becomes the x labels, and its valData, parsed as floats, gives
                        // the bar heights at x = 0, 1 and so on.
                        if (beanList.get(i).getQuotaKey().equals("total_sale_money_kpi_proportion")) {
                            BarChart barChart = new BarChart(this);
                            chartContainer.removeAllViews();
                            chartContainer.addView(barChart);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barChart.getLayoutParams();
                            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                            barChart.setLayoutParams(params);
                            styleBarChart(barChart);

                            rangeLabels = beanList.get(i).getRangeData();
                            List<String> valData = beanList.get(i).getValData();

                            boolean hasNegative = false;
                            for (int j = 0; j < valData.size(); j++) {
                                float val = Float.parseFloat(valData.get(j));
                                yVals1.add(new BarEntry(j, val));
                                if (val < 0) {
                                    hasNegative = true;
                                }
                            }
                            if (!hasNegative) {
                                leftAxis.setAxisMinimum(0);
                            }
                            BarDataSet leftSet = new BarDataSet(yVals1, "销售占比");
                            leftSet.setColor(getResources().getColor(R.color.smart_bar_color));
                            leftSet.setDrawValues(false);

                            BarData barData = new BarData(leftSet);
                            barData.setBarWidth(0.3f);
                            MarkerView mv = new ChartMarkerView(this, xAxis.getValueFormatter());
                            mv.setChartView(barChart);
                            barChart.setMarker(mv);
                            barChart.setData(barData);
                        }
                    }
                }
                break;
            }
            case 2:  // 2：占比柱状图，3：分时段列表
            case 3: {
                ResultDto<BizResultDto<GoodsRankDataDto>> rankDto =
                        JsonUtil.getInstance().fromJson((String)r.get(), new TypeToken<ResultDto<BizResultDto<GoodsRankDataDto>>>(){}.getType());
                // A reply with no result object is ignored, which leaves the previous chart or
                // list in place.
                if (rankDto == null || rankDto.getResultObject() == null) return;
                renderHourData(what, rankDto.getResultObject());
                break;
            }
        }
    }

    /**
     * Accepts only the picker reply where both the request code and the result code are 528. It
     * clears the tab highlights, marks the filter tab and hides prev/next with INVISIBLE, which
     * keeps their space in the layout. It then switches to custom mode 5 and reloads with the
     * startDay and endDay extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 528 && resultCode == 528) {
            resetTabState();
            filterIcon.setImageResource(R.mipmap.shaixuan_ld_select);
            navLayout.setVisibility(View.INVISIBLE);
            navLayoutEnd.setVisibility(View.INVISIBLE);
            timeMode = 5;
            startDay = data.getStringExtra("startDay");
            endDay = data.getStringExtra("endDay");
            loadData();
        }
    }
}
