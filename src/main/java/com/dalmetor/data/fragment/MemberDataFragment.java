/*
 * Shows member sales statistics for a day, week, month or a chosen date range, and reloads them
 * whenever the period changes. Tab taps, the previous/next buttons and results from the
 * date-selection screen all update dateMode, dayOffset or startDay/endDay and then call
 * refreshData. refreshData turns that state into a start and end date string and fires five report
 * queries with this fragment as the callback. Replies arrive in onSuccess3, which parses the JSON
 * by response code and either fills the views directly or hands the parsed result to fillResult.
 * Every handler writes into views looked up in onCreateView, so that method has to run before
 * lazyLoad or any click.
 */
package com.dalmetor.data.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import com.dalmetor.R;
import com.dalmetor.comm.activity.SelectionDateActivity;
import com.dalmetor.comm.base.BaseVisibleLazyFragment;
import com.dalmetor.comm.entity.BizResultDto;
import com.dalmetor.util.DateUtils;
import com.dalmetor.util.ListUtils;
import com.dalmetor.imageutil.query.ReportQueryHelper;
import com.dalmetor.data.entity.HotalSurveyDto;
import com.dalmetor.data.entity.Hy;
import com.dalmetor.data.entity.HyPageInfo;
import com.dalmetor.lib.util.JsonUtil;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.lib.core.callback.RequestCallback;
import com.dalmetor.lib.entity.ResultDto;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *
 * 类功能描述 会员信息统计
 */
public class MemberDataFragment extends
        BaseVisibleLazyFragment implements View.OnClickListener, RequestCallback {

    /**
     * @param dayLayout
     * 1.按日统计的view，weekLayout 2. 按周统计的view，monthLayout 3. 按月统计的view rangeLayout
     * 4. 自己选择区间统计的view
     */
    private RelativeLayout dayLayout, weekLayout, monthLayout, rangeLayout;

    /**
     * @param dateMode
     * 1. 0-按日统计 2. 1- 按周统计 3. 2- 按月统计 4. 5- 选择自己的区间信息
     */
    private int dateMode = 0;
    /**
     * @param dayOffset
     * 1. 日期偏移量 2. 周偏移量 3. 月偏移量
     */
    private int dayOffset = 0;
    /**
     * @param weekTab dayTab, monthTab
     * 1. 天tab ，周tab ，月tab
     */
    private TextView dayTab, weekTab, monthTab;

    /**
     * dateLabel shows the current period and opens the date picker when tapped. totalActiveView
     * and accActiveView are written by tags 4 and 5 in fillResult and by response code 1 in
     * onSuccess3.
     */
    private TextView dateLabel, totalActiveView, accActiveView;

    /**
     * These step the period through dayOffset. Both are hidden while a custom range is shown and
     * made visible again by any tab.
     */
    private TextView prevButton, nextButton;

    /**
     * These are the markers under the three tabs: resetTabs hides all of them and onTabSelected
     * shows the chosen one.
     */
    private View dayIndicator, weekIndicator, monthIndicator;

    /**
     * It shows the selected image after a range comes back from the picker and the plain image
     * again after resetTabs.
     */
    private ImageView filterIcon;

    /**
     * These are the gr-prefixed values, filled by tag 6 in fillResult and by response code 0 in
     * onSuccess3.
     */
    private TextView grSaleMoney, grSaleCount, grSaleNum, grPerOrderPrice,
            grPerItemPrice, grJointRate;
    /**
     * These are the md-prefixed values, filled by tag 8 in fillResult and by response code 2 in
     * onSuccess3.
     */
    private TextView mdSaleMoney, mdSaleCount, mdSaleNum, mdPerOrderPrice,
            mdPerItemPrice, mdJointRate;
    /**
     * In each of these rate groups the first three views get a share percentage from calcRate and
     * the last three a growth percentage from calcGrowthRate.
     */
    private TextView grSaleMoneyRate, grSaleCountRate, grSaleNumRate,
            grPerOrderPriceRate, grPerItemPriceRate, grJointRateRate;
    private TextView mdSaleMoneyRate, mdSaleCountRate, mdSaleNumRate,
            mdPerOrderPriceRate, mdPerItemPriceRate, mdJointRateRate;
    /**
     * These are filled by tag 9 in fillResult and by response code 2 in onSuccess3.
     */
    private TextView mdBuyerCount, mdAvgBuyCount, mdRepurchaseRate;

    /**
     * @param calendar
     * 1. 用于计算日期的日历实体
     */
    private Calendar calendar = null;

    /**
     * @param startDay
     * 1. 用于保存用户自己选择的区间开始日期
     */
    private String startDay = "";

    /**
     * @param endDay
     * 1. 用于保存用户自己选择的区间结束日期
     */
    private String endDay = "";
    /**
     * Returns null; the fragment's layout is built in onCreateView below.
     */
    @Override
    public View createView() {
        return null;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 功能描述 重置所有tab页面
     */
    private void resetTabs() {

        // Sets all three tab labels back to the title colour; the caller then highlights one tab,
        // or none when a custom range is shown.
        dayTab.setTextColor(context2.getResources().getColor(
                R.color.titleClr));
        weekTab.setTextColor(context2.getResources().getColor(
                R.color.titleClr));
        monthTab.setTextColor(context2.getResources().getColor(
                R.color.titleClr));
        // Restores the plain filter image, so choosing a tab after a range clears the range
        // marker.
        filterIcon.setImageResource(R.mipmap.shaixuan_ld);
        dayIndicator.setVisibility(View.GONE);
        weekIndicator.setVisibility(View.GONE);
        monthIndicator.setVisibility(View.GONE);

    }

    /**
     * 功能描述 按照当前情况刷新数据
     */
    private void refreshData() {
        // dayOffset is never positive, because onClick only steps forward while it is non-zero.
        // Offset 0 is therefore the current period, and the next button is greyed there.
        if (dayOffset == 0) {
            nextButton.setTextColor(Color.GRAY);
        } else {
            nextButton.setTextColor(context2.getResources().getColor(R.color.titleClr));
        }
        // Query dates use yyyy-MM-dd in every mode; each mode builds its label with its own
        // format.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
                Locale.CHINA);
        String sd = "", ed = "";
        // Each branch below assigns its own cycle type: 1 for a day, 2 for a week, 3 for a month,
        // or a value from DateUtils.getCycleType for a range.
        int dayType = 7;
        if (dateMode == 0) { // 天
            dayType = 1;
            // A fresh Calendar for today is moved by dayOffset days. With offset -3, sd and ed are
            // both the date three days before today, so a day query starts and ends on the same
            // date.
            calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, dayOffset);
            sd = format.format(calendar.getTime());
            ed = format.format(calendar.getTime());
            // Calendar.MONTH is zero-based, hence the +1 for the label.
            int y = calendar.get(Calendar.YEAR);
            int m = calendar.get(Calendar.MONTH) + 1;
            int dd = calendar.get(Calendar.DAY_OF_MONTH);

            dateLabel.setText(y + "年" + m + "月" + dd + "日");
        } else if (dateMode == 1) { // 周
            dayType = 2;
            SimpleDateFormat labelFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            // formatWeekStart and formatWeekEnd each build their own Calendar from dayOffset, so
            // the query dates and the label (formatted again with MM月dd日) always describe the same
            // week.
            sd = formatWeekStart(format);
            ed = formatWeekEnd(format);
            dateLabel.setText(formatWeekStart(labelFormat) + "-"
                    + formatWeekEnd(labelFormat));
        } else if (2 == dateMode) { // 月
            dayType = 3;
            SimpleDateFormat labelFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);

            // The month label uses only the first day of the month, formatted as yyyy年MM月.
            sd = formatMonthStart(format);
            ed = formatMonthEnd(format);
            dateLabel.setText(formatMonthStart(labelFormat));

        } else {
            try {
                // 重新上传计算的天数和时间区间
                sd = startDay;
                ed = endDay;

                // Parses the stored yyyy-MM-dd strings and reprints them in the label format. A
                // one-day range shows a single date; otherwise it shows start-end.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                // For a range the cycle type is worked out from its two ends instead of being
                // fixed by the mode.
                dayType = DateUtils.getCycleType(sd, ed);

                if (sd.equals(ed)) {
                    dateLabel.setText(sdf2.format(sdf.parse(sd)));
                } else {
                    dateLabel.setText(sdf2.format(sdf.parse(sd)) + "-"
                            + sdf2.format(sdf.parse(ed)));
                }
                // When parsing succeeds, dateMode goes back to 0, so the range branch runs only on
                // the refresh that onActivityResult triggers.
                dateMode = 0;

            } catch (ParseException e) {
                // On a parse failure the label keeps its old text and dateMode stays 5, but the
                // queries below still run with sd and ed.
                e.printStackTrace();
            }
        }

        // 调用API
        List<String> cycleDays = new ArrayList<String>();
        // The list always holds [start, end]; for a day query both entries are equal.
        cycleDays.add(sd);
        cycleDays.add(ed);
        // The five queries share cycleDays and dayType and differ in business type (3 to 7), the
        // boolean flag (true only for the last one) and the tag. The tags 4, 5, 6, 8 and 9 match
        // the response codes that onSuccess3 hands to fillResult, which writes a separate set of
        // views for each.
        ReportQueryHelper.getInstance().queryBillsByBizType(context2,
                cycleDays, 3, dayType, false,
                4, this);
        ReportQueryHelper.getInstance().queryBillsByBizType(context2,
                cycleDays, 4, dayType, false,
                5, this);
        ReportQueryHelper.getInstance().queryBillsByBizType(context2,
                cycleDays, 5, dayType, false,
                6, this);
        ReportQueryHelper.getInstance().queryBillsByBizType(context2,
                cycleDays, 6, dayType, false,
                8, this);
        ReportQueryHelper.getInstance().queryBillsByBizType(context2,
                cycleDays, 7, dayType, true,
                9, this);

    }

    /**
     * 功能描述 tab切换选择
     *
     */
    private void onTabSelected(int id) {
        // Clears every highlight first, so at most one tab ends up highlighted.
        resetTabs();

        // Each case highlights its tab, relabels the step buttons and shows them again (they are
        // hidden after a range), sets the mode and returns to the current period before
        // refreshing. An unknown id only resets the tabs.
        switch (id) {

            case R.id.tab_day: // 天 tab
                dayTab.setTextColor(context2.getResources().getColor(
                        R.color.themeClr_new));
                dayIndicator.setVisibility(View.VISIBLE);
                prevButton.setText("前一天");
                nextButton.setText("后一天");
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                dateMode = 0;
                dayOffset = 0;
                refreshData();
                break;

            case R.id.tab_week: // 周 tab
                weekTab.setTextColor(context2.getResources().getColor(
                        R.color.themeClr_new));
                weekIndicator.setVisibility(View.VISIBLE);
                prevButton.setText("前一周");
                nextButton.setText("后一周");
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                dateMode = 1;
                dayOffset = 0;
                refreshData();
                break;
            case R.id.tab_month: // 月 tab
                monthTab.setTextColor(context2.getResources().getColor(
                        R.color.themeClr_new));
                monthIndicator.setVisibility(View.VISIBLE);
                prevButton.setText("前一月");
                nextButton.setText("后一月");
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                dateMode = 2;
                dayOffset = 0;
                refreshData();
                break;
        }
    }

    @Override
    public void onClick(View view) {

        // Every view given this listener in onCreateView lands here, and the view id picks the
        // action.
        switch (view.getId()) {
            case R.id.date_prev: // 上一个周期
                // Stepping back has no lower bound. Depending on dateMode, one step is a day, a
                // week or a month.
                dayOffset--;
                refreshData();
                break;
            case R.id.date_display:
                // The date label opens the picker with singleSelect set to true; the range entry
                // below opens it without extras.
                Intent intent = new Intent(context2, SelectionDateActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("singleSelect", true);
                intent.putExtras(bundle);
                // 528 is the request code checked in onActivityResult. The range entry uses the same code, so
                // both share one result path.
                startActivityForResult(intent, 528);
                break;
            case R.id.date_next: // 下一个周期
                // Keeps dayOffset at or below 0: a forward tap at the current period is ignored.
                if (dayOffset != 0) {
                    dayOffset++;
                    refreshData();
                }
                break;

            case R.id.tab_day: // 天

                // The tab cases reuse onTabSelected, so a click and lazyLoad follow the same path.
                onTabSelected(R.id.tab_day);

                break;
            case R.id.tab_week: // 周
                onTabSelected(R.id.tab_week);
                break;
            case R.id.tab_month: // 月
                onTabSelected(R.id.tab_month);

                break;
            case R.id.range_layout:
                // Its result comes back to onActivityResult under the same request code as the
                // date label's.
                Intent intent_range = new Intent(context2, SelectionDateActivity.class);
                startActivityForResult(intent_range, 528);
                break;
        }
    }

    // 获取月的第一天
    public String formatMonthStart(SimpleDateFormat format) {

        // Today is shifted by dayOffset months and then the day is pinned to 1; offset -1 gives
        // the first day of last month. add() clamps the day into the target month, and setting day
        // 1 afterwards gives the month's first date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, dayOffset);

        calendar.set(Calendar.DAY_OF_MONTH, 1);

        return format.format(calendar.getTime());
    }

    // 获取月的最后一天
    public String formatMonthEnd(SimpleDateFormat format) {

        // Uses the same month shift as formatMonthStart, then sets the day to getActualMaximum: 28
        // or 29 for February, 30 or 31 otherwise.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, dayOffset);

        if (dayOffset == 0) {
            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DATE));
            return format.format(calendar.getTime());
        } else {

            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.getActualMaximum(Calendar.DATE));
            return format.format(calendar.getTime());
        }

    }

    // 获取当前周的第一天
    public String formatWeekStart(SimpleDateFormat format) {

        // Adding WEEK_OF_MONTH moves the date by seven days per step, so dayOffset -2 lands two
        // weeks back before the week start is found.
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.WEEK_OF_MONTH, dayOffset);

        // DAY_OF_WEEK runs Sunday=1 to Saturday=7. Subtracting 1 and mapping Sunday's 0 to 7 gives
        // Monday=1 to Sunday=7, and adding 1 minus that value lands on Monday. A Wednesday (3)
        // moves back 2 days; a Sunday (7) moves back 6.
        int day_of_week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0)
            day_of_week = 7;
        calendar.add(Calendar.DATE, -day_of_week + 1);

        return format.format(calendar.getTime());
    }

    // 获取当前周的最后一天
    public String formatWeekEnd(SimpleDateFormat format) {

        // Uses the same seven-day shift as formatWeekStart, so start and end stay in the same
        // week.
        Calendar calendar = Calendar.getInstance();

        calendar.add(Calendar.WEEK_OF_MONTH, dayOffset);
        if (dayOffset == 0) {

            // Adding 7 minus the Monday-based day reaches Sunday: a Wednesday (3) moves forward 4
            // days, and a Sunday (7) stays put.
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0)
                dayOfWeek = 7;
            calendar.add(Calendar.DATE, -dayOfWeek + 7);

            return format.format(calendar.getTime());

        } else {

            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (dayOfWeek == 0)
                dayOfWeek = 7;
            calendar.add(Calendar.DATE, -dayOfWeek + 7);
            return format.format(calendar.getTime());

        }
    }

    /**
     * 功能描述 总和转为百分比
     */
    public String calcRate(String a, String b) {

        // Returns the first value as a percentage of the second. With a=25 and b=200 the share is
        // 0.125, shown as formatDouble(12.5) plus "%". "--" in either input passes through, and a
        // zero on either side returns "0%" before dividing. Empty or non-numeric input other than
        // "--" makes parseDouble throw, which the callers in onSuccess3 catch.
        if (a.equals("--") || b.equals("--"))
            return "--";
        else {

            double fc = Double.parseDouble(a);
            double zc = Double.parseDouble(b);
            if (fc == 0 || zc == 0) {
                return "0%";
            }
            double share = fc / zc;
            return StringUtils.formatDouble(share * 100) + "%";

        }
    }

    /**
     * 功能描述 增长率
     */
    public String calcGrowthRate(String a, String b) {

        // Returns (a - b) / b as a percentage. With a=120 and b=100 that is 0.2, shown as 20%;
        // with a=80 it is -20%. "--" passes through the same way as in calcRate, and a zero on
        // either side gives "0%".
        if (a.equals("--") || b.equals("--"))
            return "--";
        else {

            double c = Double.parseDouble(a);
            double d = Double.parseDouble(b);
            if (c == 0 || d == 0) {
                return "0%";
            }
            double growth = (c - d) / d;
            return StringUtils.formatDouble(growth * 100) + "%";

        }
    }

    /**
     * 功能描述统计结果
     */

    private void fillResult(BizResultDto data, int api) {

        // Flattens the BizResultDto into maps keyed by field name; api is the response tag chosen
        // in refreshData.
        List<LinkedTreeMap<String,String>> mlist = ReportQueryHelper
                .getInstance().parseResultList(data);
        // 保存会员信息相关值

        if (api != 4
                && api != 5) {

            // Only tags 6, 8 and 9 carry the sales fields; any other tag besides 4 and 5 is
            // ignored.
            if (api == 6
                    || api == 8
                    || api == 9) {

                // An empty list leaves these views showing their previous values.
                if (!ListUtils.isEmpty(mlist)) {

                    String grsaleMoney = "";// 会员销售金额
                    String rzsaleMoney = "";// 总销售金额
                    String grSalecount = "";// 会员销售订单数
                    String rzSalecount = "";// 总销售订单数
                    String grsaleNum = "";// 会员销售件数
                    String rzsaleNum = "";// 总销售件数

                    // 购买人数
                    String dhds = "";

                    // 人均购买次数
                    String dss = "";

                    // 会员客单价
                    String grHyKDJ = "";
                    String rzHYKDJ = "";

                    // 会员件单价
                    String grHYJDJ = "";
                    String rzHYJDJ = "";

                    // 复购率
                    String dpLDL = "";
                    // 会员联带率
                    String grLDL = "";

                    String rzLDL = "";

                    // Each map overwrites the previous one, so with several rows only the last
                    // row's values are shown.
                    for (LinkedTreeMap<String,String> map : mlist) {
                        // 会员销售额

                        grsaleMoney = map.get("sumMemberSaleMoney");
                        rzsaleMoney = map.get("sumSaleMoney");
                        grSalecount = map.get("countMemberSaleCount");
                        rzSalecount = map.get("countSaleCount");
                        grsaleNum = map.get("sumMemberSaleNum");
                        rzsaleNum = map.get("sumSaleNum");
                        grHyKDJ = map.get("rateCountSaleMoneyMember");
                        rzHYKDJ = map.get("rateCountSaleMoney");
                        grHYJDJ = map.get("rateNumSaleMoneyMember");
                        rzHYJDJ = map.get("rateNumSaleMoney");
                        grLDL = map.get("rateNumCountSaleRateMember");
                        rzLDL = map.get("rateNumCountSaleRate");

                        grsaleMoney = StringUtils.toStringValue(grsaleMoney);
                        rzsaleMoney = StringUtils.toStringValue(rzsaleMoney);
                        grSalecount = StringUtils.toStringValue(grSalecount);
                        rzSalecount = StringUtils.toStringValue(rzSalecount);
                        grsaleNum = StringUtils.toStringValue(grsaleNum);
                        rzsaleNum = StringUtils.toStringValue(rzsaleNum);
                        grHyKDJ = StringUtils.toStringValue(grHyKDJ);
                        rzHYKDJ = StringUtils.toStringValue(rzHYKDJ);
                        grHYJDJ = StringUtils.toStringValue(grHYJDJ);
                        rzHYJDJ = StringUtils.toStringValue(rzHYJDJ);
                        grLDL = StringUtils.toStringValue(grLDL);
                        rzLDL = StringUtils.toStringValue(rzLDL);

                        dhds = map.get("countDisCustomId");
                        dhds = StringUtils.toStringValue(dhds);
                        dss = map.get("countMemberAvgPeopleBuyNum");
                        dss = StringUtils.toStringValue(dss);
                        dpLDL = map.get("countMemberRepeatBuyCountRate");
                        dpLDL = StringUtils.toStringValue(dpLDL);
                    }

                    // Tag 6 fills the gr views, tag 8 writes the same fields into the md views,
                    // and tag 9 writes only the buyer, frequency and repurchase views. An empty
                    // value shows "--".
                    if (api == 6) {

                        // Money and unit prices go through formatNumber; order and item counts are
                        // shown as received.
                        grSaleMoney.setText(StringUtils.isEmpty(grsaleMoney) ? "--"
                                : StringUtils.formatNumber(grsaleMoney));
                        // 销售订单
                        grSaleCount.setText(StringUtils.isEmpty(grSalecount) ? "--"
                                : grSalecount);
                        // 销售件数
                        grSaleNum.setText(StringUtils.isEmpty(grsaleNum) ? "--" : grsaleNum);
                        // 客单价
                        grPerOrderPrice.setText(StringUtils.isEmpty(grHyKDJ) ? "--"
                                : StringUtils.formatNumber(grHyKDJ));
                        // 件单价
                        grPerItemPrice.setText(StringUtils.isEmpty(grHYJDJ) ? "--"
                                : StringUtils.formatNumber(grHYJDJ));
                        // 联带率
                        grJointRate.setText(StringUtils.isEmpty(grLDL) ? "--"
                                : StringUtils.formatNumber(grLDL));
                        // 百分比
                        grSaleMoneyRate.setText(calcRate(grsaleMoney, rzsaleMoney));
                        grSaleCountRate.setText(calcRate(grSalecount, rzSalecount));
                        grSaleNumRate.setText(calcRate(grsaleNum, rzsaleNum));

                        // Unit prices and the joint rate are compared with calcGrowthRate, first
                        // value against second, rather than as a share.
                        grPerOrderPriceRate.setText(calcGrowthRate(grHyKDJ, rzHYKDJ));
                        grPerItemPriceRate.setText(calcGrowthRate(grHYJDJ, rzHYJDJ));
                        grJointRateRate.setText(calcGrowthRate(grLDL, rzLDL));

                    } else if (api == 8) {

                        mdSaleMoney.setText(StringUtils.isEmpty(grsaleMoney) ? "--" : StringUtils
                                .formatNumber(grsaleMoney));
                        // 销售订单
                        mdSaleCount.setText(StringUtils.isEmpty(grSalecount) ? "--" : grSalecount);
                        mdSaleNum.setText(StringUtils.isEmpty(grsaleNum) ? "--" : grsaleNum);
                        // 客单价
                        mdPerOrderPrice.setText(StringUtils.isEmpty(grHyKDJ) ? "--" : StringUtils
                                .formatNumber(grHyKDJ));
                        // 件单价
                        mdPerItemPrice.setText(StringUtils.isEmpty(grHYJDJ) ? "--" : StringUtils
                                .formatNumber(grHYJDJ));
                        mdJointRate.setText(StringUtils.isEmpty(grLDL) ? "--" : StringUtils
                                .formatNumber(grLDL));
                        // 百分比
                        mdSaleMoneyRate.setText(calcRate(grsaleMoney, rzsaleMoney));
                        mdSaleCountRate.setText(calcRate(grSalecount, rzSalecount));
                        mdSaleNumRate.setText(calcRate(grsaleNum, rzsaleNum));

                        mdPerOrderPriceRate.setText(calcGrowthRate(grHyKDJ, rzHYKDJ));
                        mdPerItemPriceRate.setText(calcGrowthRate(grHYJDJ, rzHYJDJ));
                        mdJointRateRate.setText(calcGrowthRate(grLDL, rzLDL));

                    } else {

                        // The repurchase value goes through formatPercent, while the buyer count
                        // is shown raw and the frequency goes through formatNumber.
                        mdBuyerCount.setText(StringUtils.isEmpty(dhds) ? "--" : dhds);
                        mdAvgBuyCount.setText(StringUtils.isEmpty(dss) ? "--" : StringUtils.formatNumber(dss));
                        mdRepurchaseRate.setText(StringUtils.isEmpty(dpLDL) ? "--" : StringUtils
                                .formatPercent(dpLDL));

                    }

                }

            }
        } else {

            // Tags 4 and 5 read the same row shape. Tag 4 shows countActiveCustomId in
            // totalActiveView, tag 5 shows totalActiveCustomId in accActiveView, and an empty list
            // shows "0".
            if (!ListUtils.isEmpty(mlist)) {
                // 进货会员数和累进会员
                String jhhysNumStr = "0";
                String ljhyNumStr = "0";
                // As above, the last row wins when the list has several.
                for (LinkedTreeMap<String,String> map : mlist) {
                    jhhysNumStr = map.get("countActiveCustomId");
                    ljhyNumStr = map.get("totalActiveCustomId");
                    jhhysNumStr = StringUtils.toStringValue(jhhysNumStr);
                    ljhyNumStr = StringUtils.toStringValue(ljhyNumStr);
                }
                if (api == 4) {
                    totalActiveView.setText(jhhysNumStr);

                } else {
                    accActiveView.setText(ljhyNumStr);

                }
            } else {
                if (api == 4) {
                    totalActiveView.setText("0");// 进货会员数
                } else {
                    accActiveView.setText("0");// 累进会员
                }
            }
        }
    }

    /**
     * 功能描述初始化界面数据
     *
     */
    @Override
    public void lazyLoad() {
        // The first visible load selects the day tab, which sets offset 0 and runs the first set
        // of queries.
        onTabSelected(R.id.tab_day);
        Log.i("TAGTAG","MemeberDataFragment");
    }

    /**
     * This callback and onResponseCode below are left empty; all handling happens in onSuccess3.
     */
    @Override
    public void logRequest(String url, String params, Map headers,
                           Response result) {
    }

    @Override
    public void onResponseCode(int responseCode, Response data) {
    }

    @Override
    public void onSuccess3(int responseCode, Response data) {

        // Routes each reply by its response code. Codes 0, 1 and 2 are parsed into typed DTOs and
        // written straight to the views, while codes 4, 5, 6, 8 and 9 share one parse into
        // BizResultDto and go to fillResult. Unknown codes are ignored, and any exception inside a
        // case, including a cast or parse failure, is only printed.
        switch (responseCode) {
            case 0: // 会员个人数据
                try {
                    // data.get() is cast to String, and Gson parses it with the generic type
                    // captured by the anonymous TypeToken subclass.
                    ResultDto<HotalSurveyDto> surveyDto = JsonUtil
                            .getInstance()
                            .fromJson((String) data.get(),
                                    new TypeToken<ResultDto<HotalSurveyDto>>() {
                                    }.getType());

                    // Each level is null-checked. The total block is optional and only decides
                    // whether the rate views are updated.
                    if (null != surveyDto
                            && null != surveyDto.getResultObject()
                            && null != surveyDto.getResultObject().getMemberSurveyDto()) {
                        HotalSurveyDto.MemberSurveyDtoBean mGrInfo = surveyDto
                                .getResultObject().getMemberSurveyDto();
                        HotalSurveyDto.TotalSurveyDtoBean.SurveyDtoBean totalGrInfo = null;
                        if (null != surveyDto.getResultObject().getTotalSurveyDto()
                                && null != surveyDto.getResultObject()
                                .getTotalSurveyDto().getSurveyDto())
                            totalGrInfo = surveyDto.getResultObject()
                                    .getTotalSurveyDto().getSurveyDto();

                        if (null != mGrInfo) {
                            // "--" is shown as is; any other value is parsed and rounded to a
                            // whole number, so "1234.6" becomes 1235.
                            grSaleMoney.setText(mGrInfo.getTotalSaleMoneyKpi().equals("--") ? "--"
                                    : "" + Math.round(Double.valueOf(mGrInfo.getTotalSaleMoneyKpi())));
                            // Counts and the joint rate are shown unformatted.
                            grSaleCount.setText(mGrInfo.getTotalOrdCountKpi());
                            grSaleNum.setText(mGrInfo.getTotalSaleCountKpi());
                            grPerOrderPrice.setText(mGrInfo.getSaleMoneyPerOrderKpi().equals("--") ? "--"
                                    : "" + Math.round(Double.valueOf(mGrInfo.getSaleMoneyPerOrderKpi())));
                            grPerItemPrice.setText(mGrInfo.getSaleMoneyPerItemKpi().equals("--") ? "--"
                                    : "" + Math.round(Double.valueOf(mGrInfo.getSaleMoneyPerItemKpi())));
                            grJointRate.setText(mGrInfo.getJointRateKpi());
                            // 百分比
                            if (null != totalGrInfo) {

                                // Share rates divide the member figure by the total figure; price
                                // and joint-rate views show growth of the first over the second.
                                grSaleMoneyRate.setText(calcRate(mGrInfo.getTotalSaleMoneyKpi(), totalGrInfo.getTotalSaleMoneyKpi()));
                                grSaleCountRate.setText(calcRate(mGrInfo.getTotalOrdCountKpi(), totalGrInfo.getTotalOrdCountKpi()));
                                grSaleNumRate.setText(calcRate(mGrInfo.getTotalSaleCountKpi(), totalGrInfo.getTotalSaleCountKpi()));
                                grPerOrderPriceRate.setText(calcGrowthRate(mGrInfo.getSaleMoneyPerOrderKpi(), totalGrInfo.getSaleMoneyPerOrderKpi()));
                                grPerItemPriceRate.setText(calcGrowthRate(mGrInfo.getSaleMoneyPerItemKpi(), totalGrInfo.getSaleMoneyPerItemKpi()));
                                grJointRateRate.setText(calcGrowthRate(mGrInfo.getJointRateKpi(), totalGrInfo.getJointRateKpi()));
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 1: // 进货会员数和累进会员
                try {
                    ResultDto<HyPageInfo> pageResult = JsonUtil
                            .getInstance()
                            .fromJson((String) data.get(),
                                    new TypeToken<ResultDto<HyPageInfo>>() {
                                    }.getType());

                    // Only the first row of the page is read; a missing or empty list leaves both
                    // views unchanged.
                    if (null != pageResult
                            && null != pageResult.getResultObject()
                            && null != pageResult.getResultObject().getList()
                            && pageResult.getResultObject().getList().size() != 0) {
                        Hy hy = pageResult
                                .getResultObject().getList().get(0);
                        String jhrs = hy.getTotalActiveCount();
                        String ljhy = hy.getAccActiveCount();
                        totalActiveView.setText(jhrs);
                        accActiveView.setText(ljhy);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;

            case 2: // 会员门店数据
                try {
                    ResultDto<HotalSurveyDto> surveyDto = JsonUtil
                            .getInstance()
                            .fromJson((String) data.get(),
                                    new TypeToken<ResultDto<HotalSurveyDto>>() {
                                    }.getType());

                    // Code 2 mirrors code 0 into the md views and also fills the buyer, frequency
                    // and repurchase views.
                    if (null != surveyDto
                            && null != surveyDto.getResultObject()
                            && null != surveyDto.getResultObject().getMemberSurveyDto()) {
                        HotalSurveyDto.MemberSurveyDtoBean mMdInfo = surveyDto
                                .getResultObject().getMemberSurveyDto();
                        HotalSurveyDto.TotalSurveyDtoBean.SurveyDtoBean totalMdInfo = null;
                        if (null != surveyDto.getResultObject().getTotalSurveyDto()
                                && null != surveyDto.getResultObject()
                                .getTotalSurveyDto().getSurveyDto())
                            totalMdInfo = surveyDto.getResultObject()
                                    .getTotalSurveyDto().getSurveyDto();

                        if (null != mMdInfo) {
                            mdSaleMoney.setText(mMdInfo.getTotalSaleMoneyKpi().equals("--") ? "--"
                                    : "" + Math.round(Double.valueOf(mMdInfo.getTotalSaleMoneyKpi())));
                            mdSaleCount.setText(mMdInfo.getTotalOrdCountKpi());
                            mdSaleNum.setText(mMdInfo.getTotalSaleCountKpi());
                            mdPerOrderPrice.setText(mMdInfo.getSaleMoneyPerorderKpi().equals("--") ? "--"
                                    : "" + Math.round(Double.valueOf(mMdInfo.getSaleMoneyPerorderKpi())));
                            mdPerItemPrice.setText(mMdInfo.getSaleMoneyPerItemKpi().equals("--") ? "--"
                                    : "" + Math.round(Double.valueOf(mMdInfo.getSaleMoneyPerItemKpi())));
                            mdJointRate.setText(mMdInfo.getJointRateKpi());
                            // 百分比
                            if (null != totalMdInfo) {

                                mdSaleMoneyRate.setText(calcRate(mMdInfo.getTotalSaleMoneyKpi(), totalMdInfo.getTotalSaleMoneyKpi()));
                                mdSaleCountRate.setText(calcRate(mMdInfo.getTotalOrdCountKpi(), totalMdInfo.getTotalOrdCountKpi()));
                                mdSaleNumRate.setText(calcRate(mMdInfo.getTotalSaleCountKpi(), totalMdInfo.getTotalSaleCountKpi()));
                                mdPerOrderPriceRate.setText(calcGrowthRate(mMdInfo.getSaleMoneyPerorderKpi(), totalMdInfo.getSaleMoneyPerOrderKpi()));
                                mdPerItemPriceRate.setText(calcGrowthRate(mMdInfo.getSaleMoneyPerItemKpi(), totalMdInfo.getSaleMoneyPerItemKpi()));
                                mdJointRateRate.setText(calcGrowthRate(mMdInfo.getJointRateKpi(), totalMdInfo.getJointRateKpi()));
                            }
                            // 购买人数
                            mdBuyerCount.setText(mMdInfo.getPurchaseCount());
                            // 人均购买次数
                            String purchaseFrequency = mMdInfo.getPurchaseFrequency();
                            // Frequency goes through formatDecimal. The repurchase value is a
                            // fraction multiplied by 100, so "0.256" shows as formatDouble(25.6)
                            // plus "%".
                            mdAvgBuyCount.setText(purchaseFrequency.equals("--") ? "--"
                                    : StringUtils.formatDecimal(purchaseFrequency));
                            // 复购率
                            String rePpurchaseRate = mMdInfo.getRePpurchaseRate();
                            mdRepurchaseRate.setText(rePpurchaseRate.equals("--") ? "--"
                                    : StringUtils.formatDouble(Double.parseDouble(rePpurchaseRate) * 100) + "%");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
                try {

                    // Unwraps the ResultDto to its BizResultDto; the response code is passed on so
                    // fillResult can pick the views to write.
                    BizResultDto mdResult = ((ResultDto<BizResultDto>) JsonUtil
                            .getInstance()
                            .fromJson((String) data.get(),
                                    new TypeToken<ResultDto<BizResultDto>>() {
                                    }.getType())).getResultObject();
                    fillResult(mdResult, responseCode);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request 528 is handled, and only when the picker returns result code 528; any other
        // result leaves the current period shown.
        switch (requestCode) {
            case 528:

                if (528 == resultCode) {

                    // No tab is highlighted while a custom range is shown.
                    resetTabs();

                    filterIcon.setImageResource(R.mipmap.shaixuan_ld_select);
                    // The picker returns startDay and endDay, which refreshData parses as
                    // yyyy-MM-dd.
                    startDay = data.getStringExtra("startDay");
                    endDay = data.getStringExtra("endDay");
                    // The step buttons are hidden because a chosen range has no offset to step
                    // through.
                    prevButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    // Any mode other than 0, 1 or 2 sends refreshData into its range branch.
                    dateMode = 5;
                    refreshData();

                }
                break;
            default:
                break;
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, since the returned view is
        // what gets attached. Every field the handlers use is bound here.
        View contentView = inflater.inflate(R.layout.memberdata_layout,
                container, false);

        // 会员信息相关控件
        grSaleMoney = (TextView) contentView.findViewById(R.id.gr_hyxsje);
        // Each value view has a paired _zb view that holds its percentage.
        grSaleMoneyRate = (TextView) contentView.findViewById(R.id.gr_hyxsje_zb);

        grSaleCount = (TextView) contentView.findViewById(R.id.gr_hyxsds);
        grSaleCountRate = (TextView) contentView.findViewById(R.id.gr_hyxsds_zb);

        grSaleNum = (TextView) contentView.findViewById(R.id.gr_hyxsjs);
        grSaleNumRate = (TextView) contentView.findViewById(R.id.gr_hyxsjs_zb);

        // 客单价
        grPerOrderPrice = (TextView) contentView.findViewById(R.id.gr_hykdj);
        grPerOrderPriceRate = (TextView) contentView.findViewById(R.id.gr_hykdj_zb);
        // 件单价
        grPerItemPrice = (TextView) contentView.findViewById(R.id.gr_hyjdj);
        grPerItemPriceRate = (TextView) contentView.findViewById(R.id.gr_hyjdj_zb);

        // 联带率
        grJointRate = (TextView) contentView.findViewById(R.id.gr_hyldl);
        grJointRateRate = (TextView) contentView.findViewById(R.id.gr_hyldl_zb);

        // 门店会员销售数据
        mdSaleMoney = (TextView) contentView.findViewById(R.id.md_hyxsje);
        mdSaleMoneyRate = (TextView) contentView.findViewById(R.id.md_hyxsje_zb);

        mdSaleCount = (TextView) contentView.findViewById(R.id.md_hyxsds);
        mdSaleCountRate = (TextView) contentView.findViewById(R.id.md_hyxsds_zb);

        mdSaleNum = (TextView) contentView.findViewById(R.id.md_hyxsjs);
        mdSaleNumRate = (TextView) contentView.findViewById(R.id.md_hyxsjs_zb);

        mdPerOrderPrice = (TextView) contentView.findViewById(R.id.md_hykdj);
        mdPerOrderPriceRate = (TextView) contentView.findViewById(R.id.md_hykdj_zb);
        // 件单价
        mdPerItemPrice = (TextView) contentView.findViewById(R.id.md_hyjdj);
        mdPerItemPriceRate = (TextView) contentView.findViewById(R.id.md_hyjdj_zb);

        // 联带率
        mdJointRate = (TextView) contentView.findViewById(R.id.md_hyldl);
        mdJointRateRate = (TextView) contentView.findViewById(R.id.md_hyldl_zb);
        // 购买人数
        mdBuyerCount = (TextView) contentView.findViewById(R.id.md_gmrs);
        // 人均购买次数
        mdAvgBuyCount = (TextView) contentView.findViewById(R.id.md_rjgmcs);
        // 返购率
        mdRepurchaseRate = (TextView) contentView.findViewById(R.id.md_fgl);

        // 三个tab
        dayTab = (TextView) contentView.findViewById(R.id.tab_day_text);

        // 进货会员数

        totalActiveView = (TextView) contentView.findViewById(R.id.jhhys_tv);
        // 日期显示
        dateLabel = (TextView) contentView.findViewById(R.id.date_display);
        // dateLabel, the step buttons, the three tab layouts and the range layout are the views
        // that get this fragment as their click listener.
        dateLabel.setOnClickListener(this);
        // 累进会员
        accActiveView = (TextView) contentView.findViewById(R.id.ljhy_tv);

        // 前后切换按钮
        prevButton = (TextView) contentView.findViewById(R.id.date_prev);
        prevButton.setOnClickListener(this);
        nextButton = (TextView) contentView.findViewById(R.id.date_next);
        nextButton.setOnClickListener(this);

        weekTab = (TextView) contentView.findViewById(R.id.tab_week_text);
        monthTab = (TextView) contentView.findViewById(R.id.tab_month_text);

        // 标记
        dayIndicator = contentView
                .findViewById(R.id.tab_day_indicator);
        weekIndicator = contentView
                .findViewById(R.id.tab_week_indicator);
        monthIndicator = contentView
                .findViewById(R.id.tab_month_indicator);

        // The tab layouts, not their text views, receive the clicks, which is why onClick and
        // onTabSelected switch on R.id.tab_day and its siblings.
        dayLayout = (RelativeLayout) contentView.findViewById(R.id.tab_day);
        dayLayout.setOnClickListener(this);

        weekLayout = (RelativeLayout) contentView.findViewById(R.id.tab_week);
        weekLayout.setOnClickListener(this);

        monthLayout = (RelativeLayout) contentView
                .findViewById(R.id.tab_month);
        monthLayout.setOnClickListener(this);

        rangeLayout = (RelativeLayout) contentView
                .findViewById(R.id.range_layout);
        rangeLayout.setOnClickListener(this);

        // The filter icon has no listener of its own; only its image changes, in resetTabs and
        // onActivityResult.
        filterIcon = (ImageView) contentView.findViewById(R.id.filter_icon);

        return contentView;
    }
}
