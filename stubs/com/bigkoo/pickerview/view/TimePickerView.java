package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's date picker (not served by any registry): year, month and day
 * wheels held inside the range set on the builder (1900-01-01 to 2100-12-31 when none is set). A
 * pick is that day at 00:00 local time.
 */
public class TimePickerView extends BasePickerView {
    private final Calendar mStart;
    private final Calendar mEnd;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    public TimePickerView(PickerOptions options) {
        super(options);
        mStart = options.startDate != null ? options.startDate : day(1900, 0, 1);
        mEnd = options.endDate != null ? options.endDate : day(2100, 11, 31);
        mYear = addWheel();
        mMonth = addWheel();
        mDay = addWheel();
        mYear.setMinValue(mStart.get(Calendar.YEAR));
        mYear.setMaxValue(mEnd.get(Calendar.YEAR));
        NumberPicker.OnValueChangeListener onTurn = (picker, oldValue, newValue) -> {
            updateBounds();
            if (mPickerOptions.timeSelectChangeListener != null) {
                mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getPick().getTime());
            }
        };
        mYear.setOnValueChangedListener(onTurn);
        mMonth.setOnValueChangedListener(onTurn);
        mDay.setOnValueChangedListener(onTurn);
        setDate(Calendar.getInstance());
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * Turns the wheels to this day, or to the nearest end of the range.
     */
    public void setDate(Calendar date) {
        Calendar target = date.before(mStart) ? mStart : date.after(mEnd) ? mEnd : date;
        mYear.setValue(target.get(Calendar.YEAR));
        updateBounds();
        mMonth.setValue(target.get(Calendar.MONTH) + 1);
        updateBounds();
        mDay.setValue(target.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Months and days outside the range, or past the month's end, are taken off the wheels.
     */
    private void updateBounds() {
        int year = mYear.getValue();
        boolean firstYear = year == mStart.get(Calendar.YEAR);
        boolean lastYear = year == mEnd.get(Calendar.YEAR);
        mMonth.setMinValue(firstYear ? mStart.get(Calendar.MONTH) + 1 : 1);
        mMonth.setMaxValue(lastYear ? mEnd.get(Calendar.MONTH) + 1 : 12);
        int month = mMonth.getValue();
        boolean firstMonth = firstYear && month == mStart.get(Calendar.MONTH) + 1;
        boolean lastMonth = lastYear && month == mEnd.get(Calendar.MONTH) + 1;
        mDay.setMinValue(firstMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1);
        mDay.setMaxValue(lastMonth ? mEnd.get(Calendar.DAY_OF_MONTH)
                : day(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private Calendar getPick() {
        return day(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
    }

    @Override
    protected void onSubmit(View submit) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getPick().getTime(), submit);
        }
    }
}
