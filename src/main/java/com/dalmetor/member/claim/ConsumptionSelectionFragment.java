/*
 * A filter panel that lets the user choose one consumption criterion from four tabs, either by
 * picking a preset row in a list or by typing a custom start and end range in the list footer.
 * Changing the tab swaps the adapter's option array and the input hints, and it brings back the
 * values from setSelectionArgs when the checked tab matches the stored type. Touching a footer
 * input marks the custom range as chosen, and on the date tab it opens a date picker whose
 * callback fills the field that was touched. Finish puts the range in order and sends the tab,
 * index and texts to the listener.
 */
package com.dalmetor.member.claim;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalmetor.R;
import com.dalmetor.comm.base.BaseFragment;
import com.dalmetor.common.widget.picker.DatePickerDialog2;
import com.dalmetor.lib.util.StringUtils;
import com.dalmetor.adapter2.ConsumptionOptionAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Handles its own button clicks and date picker results; the tab and index are kept as strings so
 * they can be passed straight to the listener.
 */
public class ConsumptionSelectionFragment extends BaseFragment implements View.OnClickListener, DatePickerDialog2.TimeSelectListener {

    private View rootView;
    private RadioGroup tabGroup;
    private ListView listView;
    private ConsumptionSelectionListener listener;
    ConsumptionOptionAdapter optionAdapter;
    private View footerView;
    private EditText startInput;
    private EditText endInput;
    private RadioButton lastRadio;
    /**
     * consumptionTypeName is the label reported on finish and is set by each tab case; startText
     * and endText hold the input texts read at finish.
     */
    private String consumptionTypeName, startText, endText;
    /**
     * Each array is the list content for one tab; finish treats position 0 of any list specially
     * by replacing the label.
     */
    String[] amountOptions = new String[]{"全部", "4000以上", "1000-4000", "1000以下", "未消费"};
    String[] recentAmountOptions = new String[]{"全部", "2000以上", "500-2000", "500以下"};
    String[] timesOptions = new String[]{"全部", "5以上", "2-5", "1", "未消费"};
    String[] dateOptions = new String[]{"全部", "本月", "本周", "今日"};
    /**
     * Index of the checked tab, "0" to "3"; "3" is the date tab, which uses the picker instead of
     * typed input.
     */
    private String selectedTab = "0";
    /**
     * Chosen list position as a string, or the option count when the custom range is in use, e.g.
     * "5" on the first tab with its five options.
     */
    private String selectedIndex = "0";
    /**
     * Earlier selection passed in through setSelectionArgs; it is applied only while the tab it
     * names is checked.
     */
    private String selectionType, selectionCount;
    private String startValue, endValue;

    /**
     * Compared against startFieldId and endFieldId in onTimeSelect to decide which input receives
     * the picked date.
     */
    private  int activeField = 0;
    public  int startFieldId = 0;
    public  int endFieldId = 1;
    /**
     * The same pattern is used to format picked dates and to parse them back in swapIfReversed, so
     * the two always agree.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
            Locale.CHINA);

    /**
     * A new picker is built on every call; its year range runs from 100 years before the current
     * year up to the current year.
     */
    private void createDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog2.TimePickerBuilder pvDate = new DatePickerDialog2.TimePickerBuilder(context, this);
        pvDate.setType(DatePickerDialog2.TimeType.YEAR_MONTH_DAY);
        pvDate.setRange(calendar.get(Calendar.YEAR) - 100, calendar.get(Calendar.YEAR));
        datePicker = pvDate.build();
    }
    private void bindViews(View rootView) {
        TextView btnFinish;
        TextView btnCancel;

        tabGroup = (RadioGroup) rootView.findViewById(R.id.consumptionSelection_tabGroup);
        listView = (ListView) rootView.findViewById(R.id.consumptionSelection_listView);
        lastRadio = (RadioButton) rootView.findViewById(R.id.consumptionSelection_lastView);
        btnCancel = (TextView) rootView.findViewById(R.id.consumptionSelection_cancel);
        btnFinish = (TextView) rootView.findViewById(R.id.consumptionSelection_finsh);
        View btnCancelView = rootView.findViewById(R.id.consumptionSelection_outSide);
        // Inflated without a parent because setupOptionList adds it as a list footer, after the
        // preset rows.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_consumption_selection, null);
        startInput = (EditText) footerView.findViewById(R.id.consumptionSelection_startInput);
        endInput = (EditText) footerView.findViewById(R.id.consumptionSelection_endInput);

        footerView.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        btnCancelView.setOnClickListener(this);

        // Every case sets selectedTab before setInputsEnabled, because setInputsEnabled compares
        // selectedTab with the stored type. The adapter must already exist, which holds because
        // setupOptionList runs before restoreTabSelection.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.consumptionSelection_tab_cumulativeAmount:
                        selectedTab = "0";
                        optionAdapter.setOptions(amountOptions);
                        lastRadio.setVisibility(View.VISIBLE);
                        startInput.setHint("请输入金额");
                        endInput.setHint("请输入金额");
                        consumptionTypeName = "累计消费金额";
                        setInputsEnabled(true);
                        break;
                    case R.id.consumptionSelection_tab_recentAmount:
                        selectedTab = "1";
                        optionAdapter.setOptions(recentAmountOptions);
                        lastRadio.setVisibility(View.GONE);
                        startInput.setHint("请输入金额");
                        endInput.setHint("请输入金额");
                        consumptionTypeName = "最近消费金额";
                        setInputsEnabled(true);
                        break;
                    case R.id.consumptionSelection_tab_recentTimes:
                        selectedTab = "2";
                        optionAdapter.setOptions(timesOptions);
                        lastRadio.setVisibility(View.VISIBLE);
                        startInput.setHint("请输入消费次数");
                        endInput.setHint("请输入消费次数");
                        consumptionTypeName = "累计消费次数";
                        setInputsEnabled(true);
                        break;
                    case R.id.consumptionSelection_tab_recentDate:
                        selectedTab = "3";
                        optionAdapter.setOptions(dateOptions);
                        lastRadio.setVisibility(View.GONE);
                        startInput.setHint("请选择时间");
                        endInput.setHint("请选择时间");
                        consumptionTypeName = "最近消费时间";
                        // Inputs are made unfocusable on the date tab so no keyboard opens; a
                        // touch opens the picker instead.
                        setInputsEnabled(false);
                        break;
                    // Also reached when restoreTabSelection clears the group with check(-1), which
                    // reports -1 to this listener; the first tab's settings are applied.
                    default:
                        selectedTab = "0";
                        optionAdapter.setOptions(amountOptions);
                        lastRadio.setVisibility(View.VISIBLE);
                        startInput.setHint("请输入金额");
                        endInput.setHint("请输入金额");
                        consumptionTypeName = "累计消费金额";
                        setInputsEnabled(true);
                        break;
                }
            }
        });

        // On ACTION_UP the custom range becomes the selection; returning false lets the EditText
        // still handle the touch as usual.
        startInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("getActivity()", "test4");
                        // Position getCount() is one past the last preset, e.g. 4 on the
                        // recent-amount tab, so no preset row shows as selected.
                        selectedIndex = "" + optionAdapter.getCount();
                        optionAdapter.setSelectedPosition(optionAdapter.getCount());
                        if ("3".equals(selectedTab)) {
                            activeField = startFieldId;
                            showDatePicker();
                        }
                        break;
                }
                return false;
            }
        });
        endInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        selectedIndex = "" + optionAdapter.getCount();
                        optionAdapter.setSelectedPosition(optionAdapter.getCount());
                        if ("3".equals(selectedTab)) {
                            activeField = endFieldId;
                            showDatePicker();
                        }
                        break;
                }
                return false;
            }
        });
    }
    private DatePickerDialog2 datePicker;
    /**
     * The footer is added before the adapter is set, so it sits after the preset rows.
     */
    private void setupOptionList() {
        listView.addFooterView(footerView);
        optionAdapter = new ConsumptionOptionAdapter(amountOptions, getActivity());
        listView.setAdapter(optionAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // Picking a preset clears both inputs so that a preset and a custom range are
                // never active together.
                selectedIndex = "" + position;
                optionAdapter.setSelectedPosition(position);
                startInput.setText("");
                endInput.setText("");
            }
        });
    }

    // 初始化默认选中的标签页
    private void restoreTabSelection() {
        // check(-1) comes first so that checking the tab that is already checked still fires the
        // change listener and applies the stored values again. An unknown type leaves the group
        // cleared, which the listener handles as the first tab.
        if (StringUtils.isEmpty(selectionType)) {
            tabGroup.check(-1);
            tabGroup.check(R.id.consumptionSelection_tab_cumulativeAmount);
        } else {
            tabGroup.check(-1);
            switch (selectionType) {
                case "0":
                    tabGroup.check(R.id.consumptionSelection_tab_cumulativeAmount);
                    break;
                case "1":
                    tabGroup.check(R.id.consumptionSelection_tab_recentAmount);
                    break;
                case "2":
                    tabGroup.check(R.id.consumptionSelection_tab_recentTimes);
                    break;
                case "3":
                    tabGroup.check(R.id.consumptionSelection_tab_recentDate);
                    break;
            }
        }
    }

    /**
     * Resets the index to "0", then restores the stored index and range only when the current tab
     * equals selectionType. For example, with type "2" and count "3", switching to tab "2" selects
     * row 3; any other tab gets empty inputs.
     */
    private void setInputsEnabled(boolean enabled) {
        startInput.setFocusable(enabled);
        startInput.setFocusableInTouchMode(enabled);
        endInput.setFocusable(enabled);
        endInput.setFocusableInTouchMode(enabled);
        selectedIndex = "0";
        if (selectedTab.equals(selectionType)) {
            if (!StringUtils.isEmpty(selectionCount)) {
                optionAdapter.setSelectedPosition(Integer.parseInt(selectionCount));
                selectedIndex = selectionCount;
            }
            startInput.setText(startValue);
            endInput.setText(endValue);
        } else {
            startInput.setText("");
            endInput.setText("");
        }
    }

    /**
     * A fresh picker is built on every show, so each pick starts from a newly built dialog.
     */
    private void showDatePicker() {
        createDatePicker();
        datePicker.show();
    }

    @Override
    public void onDestroyView() {
        // Closes an open picker before the view goes away, since its window would otherwise
        // outlive the view.
        if (datePicker != null && datePicker.isShowing()) {
            datePicker.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused; setup runs only on the first call, and the view is
        // taken off any old parent because a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_consumption_selection, null);
            bindViews(rootView);
            setupOptionList();
            restoreTabSelection();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applies the stored selection again each time the panel is shown, picking up any new
        // setSelectionArgs values.
        if (!hidden) {
            restoreTabSelection();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Selecting the input area works like touching an input: the custom range becomes the
            // selection.
            case R.id.consumptionSelection_inputLayout:
                selectedIndex = "" + optionAdapter.getCount();
                optionAdapter.setSelectedPosition(optionAdapter.getCount());
                break;
            case R.id.consumptionSelection_finsh:
                // Runs before the texts are read so that the listener gets an ordered range.
                validateRange();
                if (listener != null) {
                    startText = startInput.getText().toString();
                    endText = endInput.getText().toString();
                    // Index "0" is the first row of every list, and it reports a fixed label in
                    // place of the tab's own name.
                    if ("0".equals(selectedIndex)) {
                        consumptionTypeName = "消费";
                    }
                    listener.onConsumptionSelected(consumptionTypeName, selectedTab, selectedIndex, startText, endText);
                }
                break;
            case R.id.consumptionSelection_cancel:
                listener.onCancel();
                break;
            case R.id.consumptionSelection_outSide:
                listener.hidePanel();
                break;
        }

    }

    /**
     * 非时间类型时，若起始值大于终止值则互换
     */
    private void validateRange() {
        // Skips the date tab, where swapIfReversed keeps the order as dates are picked. For
        // example, start "4000" and end "1000" become "1000" and "4000".
        if (!selectedTab.equals("3")) {
            String startStr = startInput.getText().toString();
            String endStr = endInput.getText().toString();
            if (!StringUtils.isEmpty(startStr) && !StringUtils.isEmpty(endStr)) {
                if (Integer.parseInt(startStr) > Integer.parseInt(endStr)) {
                    startInput.setText(endStr);
                    endInput.setText(startStr);
                }
            }
        }
    }
    /**
     * 输入日期后如果检测到选择区间不对则调整
     */
    private void swapIfReversed() {
        // Parses both texts with dateFormat and swaps them when the start is later; if either text
        // fails to parse, the trace is printed and both fields stay as they were.
        String startStr = startInput.getText().toString();
        String endStr = endInput.getText().toString();
        Date start, end;
        try {
            start = dateFormat.parse(startStr);
            end = dateFormat.parse(endStr);
            if (start.getTime() > end.getTime()) {
                startInput.setText(endStr);
                endInput.setText(startStr);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTimeSelect(Date date, View triggerView) {
        // Writes to the field recorded when the input was touched, and checks the order only once
        // the other field also has a value.
        if (activeField == startFieldId) {
            startInput.setText(dateFormat.format(date));
            if (!StringUtils.isEmpty(endInput.getText().toString())) {
                swapIfReversed();
            }
        } else {
            endInput.setText(dateFormat.format(date));
            if (!StringUtils.isEmpty(startInput.getText().toString())) {
                swapIfReversed();
            }
        }
    }
    /**
     * hidePanel, called for a tap on the outside area, comes from PanelCallback.
     */
    public interface ConsumptionSelectionListener extends PanelCallback {
        /**
         * 点击筛选确定按钮
         *
         * @param actionName 如“累计消费金额”
         * @param selectedTab 对应顶部按钮，如“0”至“3”
         * @param selectedIndex 选中的筛选选项序号
         * @param startValue 起始自定义值
         * @param endValue 终止自定义值
         */
        void onConsumptionSelected(String actionName, String selectedTab, String selectedIndex, String startValue, String endValue);

        void onCancel();
    }

    public void setListener(ConsumptionSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values; they take effect at the next restoreTabSelection, when the view is
     * created or shown again.
     */
    public void setSelectionArgs(String selectionType, String selectionCount, String startValue, String endValue) {
        this.selectionType = selectionType;
        this.selectionCount = selectionCount;
        this.startValue = startValue;
        this.endValue = endValue;
    }
}
