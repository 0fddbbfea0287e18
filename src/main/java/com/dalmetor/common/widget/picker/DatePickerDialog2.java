/*
 * TimePickerBuilder collects the listener, an optional range and an optional initial date, and
 * build passes them to the private constructor. The constructor sets up a platform DatePicker,
 * adds a Cancel/OK row below it and sets the result as the content. OK turns the picked day into a
 * Calendar at midnight, closes the dialog and then calls the listener, passing the OK view.
 * setType is accepted and ignored.
 */
package com.dalmetor.common.widget.picker;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetor.core.widget.picker.view.TimePickerDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker dialog: a year/month/day DatePicker with Cancel and OK; OK hands the chosen day to
 * the TimeSelectListener. Built with TimePickerBuilder.
 */
public class DatePickerDialog2 extends TimePickerDialog {

    public enum TimeType {
        YEAR_MONTH_DAY
    }

    public interface TimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final DatePicker datePicker;

    private DatePickerDialog2(Context context, final TimeSelectListener listener, Calendar start, Calendar end, Calendar date) {
        super(context);
        datePicker = new DatePicker(context);
        if (start != null) {
            // The bound is taken from the Calendar's full timestamp, including its time of day.
            datePicker.setMinDate(start.getTimeInMillis());
        }
        if (end != null) {
            datePicker.setMaxDate(end.getTimeInMillis());
        }
        // Without a date the picker opens on the current day.
        Calendar selected = date != null ? date : Calendar.getInstance();
        // Calendar.MONTH is zero-based, as is DatePicker's month, so no +1 adjustment is needed.
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        final TextView cancel = newButton(context, "取消");
        final TextView confirm = newButton(context, "确定");
        buttons.addView(cancel);
        buttons.addView(confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // Calendar.getInstance starts from the current moment, so hours, minutes and
                // seconds are set to zero here and milliseconds on the next line; picking any day
                // gives 00:00:00.000 of that day in the default time zone.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
                picked.set(Calendar.MILLISECOND, 0);
                // The dialog closes before the listener runs, so it is already closed even if the
                // listener throws.
                dismiss();
                if (listener != null) {
                    listener.onTimeSelect(picked.getTime(), confirm);
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(datePicker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    private static TextView newButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF1E78DC);
        // This converts 12 dp to pixels, with the fraction truncated; at density 2.75 that gives
        // 33 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public static class TimePickerBuilder {
        private final Context context;
        private final TimeSelectListener listener;
        private Calendar startDate;
        private Calendar endDate;
        private Calendar date;

        public TimePickerBuilder(Context context, TimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The type is ignored; the method only returns the builder so calls can be chained.
         */
        public TimePickerBuilder setType(TimeType type) {
            return this;
        }

        /**
         * The Calendars are stored by reference, so changes made to them before build are
         * reflected in the dialog.
         */
        public TimePickerBuilder setRange(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /**
         * From 1 January of startYear to 31 December of endYear.
         */
        public TimePickerBuilder setRange(int startYear, int endYear) {
            // Only year, month and day are set, so both bounds keep the current time of day.
            startDate = Calendar.getInstance();
            startDate.set(startYear, Calendar.JANUARY, 1);
            endDate = Calendar.getInstance();
            endDate.set(endYear, Calendar.DECEMBER, 31);
            return this;
        }

        public TimePickerBuilder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public DatePickerDialog2 build() {
            // Each call creates a new dialog from the builder's current values, so the builder can
            // be reused.
            return new DatePickerDialog2(context, listener, startDate, endDate, date);
        }
    }
}
