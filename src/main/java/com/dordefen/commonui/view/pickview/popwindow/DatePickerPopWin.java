/*
 * The builder collects a title, a confirm text, a year range and a first date. The constructor
 * parses that date, fills three NumberPickers from it and ties the year and month wheels to the
 * day wheel through fitDays. fitDays runs once in the constructor so that the day range matches
 * the first month. onClick is called for both confirm and cancel; it reads the three wheels and
 * then dismisses the window.
 */
package com.dordefen.commonui.view.pickview.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dordefen.commonui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A window at the bottom of the screen to pick a date on three wheels (year, month, day) between
 * minYear and maxYear. Confirm reports the date (month counted from 1) with its "yyyy-MM-dd" text
 * and closes the window; cancel or a touch outside only closes it.
 */
public class DatePickerPopWin extends PickerWindow {

    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day, String dateDesc);
    }

    public static class Builder {
        private final Context context;
        private final OnDatePickedListener listener;
        private String confirmText;
        private String title;
        private int minYear = 1900;
        private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        private String defaultDate;

        public Builder(Context context, OnDatePickedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder maxYear(int maxYear) {
            this.maxYear = maxYear;
            return this;
        }

        /**
         * The date shown first, as "yyyy-MM-dd"; today when it is missing or cannot be read.
         */
        public Builder defaultDate(String defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public DatePickerPopWin build() {
            return new DatePickerPopWin(this);
        }
    }

    private final OnDatePickedListener listener;
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    private DatePickerPopWin(Builder builder) {
        super(builder.context, R.layout.pop_date_picker, builder.title, builder.confirmText);
        listener = builder.listener;

        Calendar date = Calendar.getInstance();
        if (builder.defaultDate != null) {
            try {
                date.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(builder.defaultDate));
            } catch (ParseException e) {
                // today stays
            }
        }
        yearPicker = setUp(content, R.id.picker_year, builder.minYear, builder.maxYear,
                date.get(Calendar.YEAR));
        // Calendar months count from 0, so 1 is added to show January as 1.
        monthPicker = setUp(content, R.id.picker_month, 1, 12, date.get(Calendar.MONTH) + 1);
        // The day wheel starts with the range 1 to 31; fitDays at the end of the constructor
        // narrows it to the real month.
        dayPicker = setUp(content, R.id.picker_day, 1, 31, date.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fitDays();
            }
        };
        // Only the year and month change a month's length, so the day wheel gets no listener.
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
        fitDays();
    }

    private static NumberPicker setUp(View content, int id, int min, int max, int value) {
        NumberPicker picker = (NumberPicker) content.findViewById(id);
        // Blocks focus on the picker's inner text field, so the wheel is scrolled rather than
        // typed into.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        // When max is below min the wheel holds min alone: minYear 2000 with maxYear 1990 gives
        // only 2000.
        picker.setMaxValue(Math.max(min, max));
        picker.setValue(value);
        return picker;
    }

    /**
     * Limits the day wheel to the days of the chosen month.
     */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        // Clearing first means only the fields set below count, with no time of day carried over
        // from now.
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // Gives 29 for February 2024 and 28 for February 2023; NumberPicker lowers a chosen day
        // that is past the new maximum, so 31 becomes 29.
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.picker_confirm && listener != null) {
            int year = yearPicker.getValue();
            int month = monthPicker.getValue();
            int day = dayPicker.getValue();
            // The month is reported counted from 1, and the text is zero-padded: 2024, 3, 7 gives
            // "2024-03-07".
            listener.onDatePicked(year, month, day,
                    String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
        }
        // Reached for cancel too, and for confirm with no listener, so every click closes the
        // window.
        dismiss();
    }
}
