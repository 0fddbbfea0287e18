/*
 * Works as a filter screen that is only a date picker filling the window. onCreate sets the
 * layout, paints the status bar white, stretches the window and opens the picker at once. Picking
 * a date hands it back to the caller with result code 110 and finishes. Dismissing the picker also
 * finishes with the same exit animation, and in that case no result is set here.
 */
package com.dalmetor.smart.commodity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.dalmetor.R;
import com.dalmetor.common.widget.picker.DatePickerDialog2;
import com.dalmetor.core.widget.picker.listener.DismissListener;
import com.dalmetor.core.widget.picker.view.TimePickerDialog;
import com.dalmetor.comm.base.BaseActivity;

import java.util.Calendar;
import java.util.Date;

/**
 * Description:筛选
 */

public class SxActivity extends BaseActivity implements DatePickerDialog2.TimeSelectListener, DismissListener {


    @Override
    public void onTimeSelect(Date date, View view) {
        Intent intent = new Intent();
        // Date is Serializable, so it travels as a serializable extra, and the caller reads it
        // back under the key "date".
        intent.putExtra("date", date);
        // 110 is a custom result code, so the caller has to check for that value rather than
        // RESULT_OK.
        setResult(110, intent);
        finish();
        overridePendingTransition(0, R.anim.activity_translate_out);
    }

    /**
     * 选择日期.
     */
    public void showDatePicker() {
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so month 1 is February, and the range begins on 1
        // February 1900 at the current time of day.
        startDate.set(1900, 1, 1);

        Calendar endDate = Calendar.getInstance();
        // Now is both the upper bound and the first date shown, so future dates cannot be chosen.
        endDate.setTime(new Date());

        DatePickerDialog2.TimePickerBuilder timePickerBuilder = new DatePickerDialog2.TimePickerBuilder(this, this);
        timePickerBuilder.setType(DatePickerDialog2.TimeType.YEAR_MONTH_DAY);
        timePickerBuilder.setRange(startDate, endDate);
        timePickerBuilder.setDate(endDate);
        TimePickerDialog timePickerDialog = timePickerBuilder.build();
        timePickerDialog.setOnDismissListener(this);
        timePickerDialog.show();
    }

    @Override
    public void onDismiss(Object object) {
        finish();
        overridePendingTransition(0, R.anim.activity_translate_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sx);//薄沉浸。
        Window window = getWindow();
        // This flag has to be set for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.white));


        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        showDatePicker();
    }

    @Override
    public String getPageName() {
        return "筛选";
    }
}
