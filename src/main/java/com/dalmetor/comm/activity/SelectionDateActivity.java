/*
 * Builds a scrollable month-by-month calendar and returns the date or date range the user picks.
 * onCreate reads the extras and shows a loading indicator. After 200 ms it runs loadDates, which
 * fills allCells with a title cell and the day cells for each of 61 months. loadDates then calls
 * initViews, which lays the cells out in a seven-column grid. CalendarAdapter reports taps through
 * its listener, which updates the tip and date labels and stores startDay and endDay. The confirm
 * button returns those dates with result code 528, but only once the tip reads "您已选择" and the
 * range is at most 90 days.
 */
package com.dalmetor.comm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmetor.R;
import com.dalmetor.adapter.CalendarAdapter;
import com.dalmetor.comm.base.BaseActivity;
import com.dalmetor.comm.entity.DateBean;
import com.dalmetor.lib.util.ChatSettingUtils;
import com.dalmetor.util.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 选择日期
 */

public class SelectionDateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the cells of the month being built; it is cleared at the start of every month in
     * loadDates and then copied into allCells.
     */
    private List<DateBean> monthCells = new ArrayList<>();
    /**
     * Holds every title and day cell in display order. The adapter and the span lookup both index
     * into this list, so it must not change after initViews; running loadDates a second time would
     * append a second copy of all 61 months.
     */
    private List<DateBean> allCells = new ArrayList<>();
    private RecyclerView recyclerView;
    private CalendarAdapter adapter;

    /**
     * These are bound in initViews, so they are null until loadDates has finished.
     */
    private TextView tipsText, dateText, determineText;
    /**
     * These stay empty until a range or a single day is picked, and onClick only reads them after
     * the tip text shows a finished choice.
     */
    private String startDay = "", endDay = "";
    /**
     * 是否单选
     */
    private boolean singleSelect;
    /**
     * false;不允许 其余为允许
     */
    private boolean afterTodayCanSelect  = false;
    /**
     * With "after" the calendar starts at the current month and runs forward; any other value
     * starts five years back and ends at the current month.
     */
    private String dateMode = "pre";

    /**
     * Pads to two digits so built dates match the yyyy-MM-dd pattern used for comparison: 7
     * becomes "07", and 12 stays "12".
     */
    private String fixSingle(int a) {
        return a < 10 ? "0" + a : "" + a;
    }

    /**
     * 解析获取日历数据的方法
     * 类型 0 为月份标题，1 为日期格子
     */
    private void loadDates() {
        Calendar calendar0 = Calendar.getInstance();
        int addIndex = 0;
        // addIndex shifts the start by whole years. With -5 and idx running from 0 to 60, the
        // first month is five years ago and idx 60 is the current month again.
        if(!"after".equals(dateMode)) {
            addIndex = -5;
        }
        // 5*12+1 gives 61 months, so both the first and the last month are included.
        for (int idx = 0; idx < 5*12+1; idx++) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, addIndex);
            int j = calendar.get(Calendar.YEAR);//获取年份
            calendar.add(Calendar.MONTH, idx);//获取滚动的月份数
            int year = calendar.get(Calendar.YEAR);//获取年份
            int month = calendar.get(Calendar.MONTH) + 1;//获取月份
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//获取月最大天数

            // Only the first seven characters of this formatted date are used, as the "yyyy-MM"
            // title.
            Date date = calendar.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String sate = sdf.format(date);

            DateBean dateBeanTitle = new DateBean();
            dateBeanTitle.setDate(sate.substring(0,7));
            dateBeanTitle.setCanSelect(false);
            dateBeanTitle.setType(0);
            monthCells.clear();
            monthCells.add(dateBeanTitle);
            // Moving to the 1st keeps the same month as the title. DAY_OF_WEEK counts Sunday as 1,
            // so a month that starts on a Wednesday (4) gets three blank cells before it.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int dayStartInWeek = calendar.get(Calendar.DAY_OF_WEEK);//获取这个1号是这周的第几天，由此借以知道1号之前空几个格子
            //月份起始前空的格子填充
            for (int a = 0; a < dayStartInWeek - 1; a++) {
                DateBean dateBean = new DateBean();
                dateBean.setCanSelect(false);
                dateBean.setType(1);
                dateBean.setDate("");
                monthCells.add(dateBean);
            }

            for (int i = 0; i < days; i++) {
                final DateBean dateBean = new DateBean();

                dateBean.setType(1);
                int day = i+1;
                dateBean.setCenterString(day+"");
                dateBean.setSelect(true);
                dateBean.setDate(year+"-"+ fixSingle(month) +"-"+ fixSingle(day));
                // diffFromNow is called with a one-day unit of 86400000 ms. A positive result is
                // selectable only when afterTodayCanSelect is set, a negative result is always
                // selectable, and zero labels the cell as today. Each branch builds its own
                // formatter for the call.
                if (DateFormatUtils.diffFromNow(dateBean.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA), 86400000) > 0) {
                    dateBean.setCenterString(day+"");
                    if(afterTodayCanSelect) {
                        dateBean.setCanSelect(true);
                    } else {
                        dateBean.setCanSelect(false);
                    }
                } else if (DateFormatUtils.diffFromNow(dateBean.getDate(), new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA), 86400000) < 0) {
                    dateBean.setCenterString(day+"");
                    dateBean.setCanSelect(true);
                } else {
                    //当时间是今天
                    dateBean.setCenterString("今天");
                    dateBean.setCanSelect(true);
                    if (singleSelect) {
                        dateBean.setCanSelect(true);
                    }
                }

                monthCells.add(dateBean);

            }
            //所有数据存入总的集合中用以统一展示
            allCells.addAll(monthCells);

        }
        // The views and adapter are set up only after every month is in allCells, and the loading
        // indicator started in onCreate is hidden here.
        initViews();
        ChatSettingUtils.hideLoading();
    }

    private void initViews() {
        tipsText= findViewById(R.id.tips_tv);
        dateText= findViewById(R.id.date_tv);
        determineText= findViewById(R.id.determine_tv);
        determineText.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // There is one column per weekday. The lookup below gives title cells (type 0) a full row,
        // so each month starts on a new line that lines up with its blank padding cells.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (allCells.get(position).getType() == 0) {
                    return 7;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.setFocusable(false);
        // 固定大小
        recyclerView.setHasFixedSize(true);
        adapter = new CalendarAdapter(this, allCells);
        // In single mode the adapter is told to pick one day and the labels are reset; otherwise
        // the labels keep the text the layout gives them.
        if (singleSelect) {
            adapter.setSingleSelect(singleSelect);
            tipsText.setText("请选择时间");
            dateText.setText("未知");
        }
        recyclerView.setAdapter(adapter);

        adapter.setOnDateSelectListener(new CalendarAdapter.OnDateSelectListener() {
            @Override
            public void onRangeSelected(String start, String end) {
                // The three branches follow the adapter's progress: nothing chosen, only a start,
                // or both ends. Only the first 10 characters, the yyyy-MM-dd part, are shown.
                if (start == null && end == null) {
                    tipsText.setText("请选择起始时间");
                    dateText.setText("未知 至 未知");
                } else if (start != null && end == null) {
                    tipsText.setText("请选择结束时间");
                    dateText.setText(start.substring(0, 10) + " 至 未知");
                } else if (start != null && end != null) {
                    tipsText.setText("您已选择");
                    dateText.setText(start.substring(0, 10) + " 至 " + end.substring(0, 10));
                    // A range longer than 90 days only raises a toast here. It is still stored,
                    // and onClick checks the limit again before returning it.
                    if(DateFormatUtils.diffInDays(end, start, 86400000)>90) {
                        Toast.makeText(SelectionDateActivity.this,"只能选择90天时间！",Toast.LENGTH_SHORT).show();
                    }
                    startDay = start;
                    endDay = end;
                    Log.i("TAGTAG", start + "~" + end + "-----" + DateFormatUtils.diffInDays(start, end, 86400000));
                }
            }

            @Override
            public void onDaySelected(int position) {
                Log.i("TAGTAG", "position--" + position  + "----" + allCells.size() + "--日期-" + allCells.get(position).getDate());
                // Taps are ignored outside single-select mode, where onRangeSelected handles the
                // range. In single mode start and end get the same date, so the result is a
                // one-day range.
                if (!singleSelect) return;
                tipsText.setText("您已选择");
                String dateStr = allCells.get(position).getDate();
                dateText.setText(dateStr);
                startDay = dateStr;
                endDay = dateStr;
            }
        });
        // Scrolls so the current month is in view: it is the first item in "after" mode and the
        // last item otherwise.
        if("after".equals(dateMode)) {
            recyclerView.scrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(adapter.getItemCount()-1);
        }
    }

    private void readIntentExtras(){
        Bundle bundle = getIntent().getExtras();
        // Missing extras leave the defaults: range selection, no future days and "pre" mode.
        // getBoolean yields false for an absent key.
        if (bundle != null && bundle.size()>0) {
            singleSelect = bundle.getBoolean("singleSelect");
            afterTodayCanSelect = bundle.getBoolean("afterTodayCanSelect");
            dateMode = bundle.getString("dateMode", "pre");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.determine_tv:
                // The tip label doubles as the completion flag. It reads "您已选择" only after a full
                // range, or in single mode a day, has been chosen.
                if (!tipsText.getText().toString().equals("您已选择")) {
                    return;
                } else {
                    if(DateFormatUtils.diffInDays(endDay, startDay, 86400000)>90) {
                        Toast.makeText(SelectionDateActivity.this,"只能选择90天时间！",Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        // Both strings are cut to yyyy-MM-dd before they are sent back with result
                        // code 528.
                        intent.putExtra("startDay", startDay.substring(0, 10));
                        intent.putExtra("endDay", endDay.substring(0, 10));
                        setResult(528, intent);
                        finish();
                    }
                }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_date);

        // The extras must be read before loadDates runs, because it depends on dateMode,
        // afterTodayCanSelect and singleSelect.
        readIntentExtras();

        View backView = findViewById(com.dalmetor.lib.R.id.img_return);
        ChatSettingUtils.showLoading(this, true,"加载中...");
        // The back view serves only as a handler here. loadDates is posted to run 200 ms later on
        // the main thread, after the content view and the loading indicator are shown.
        backView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDates();
            }
        },200);
    }

    @Override
    public String getPageName() {
        return "选择日期";
    }

}
