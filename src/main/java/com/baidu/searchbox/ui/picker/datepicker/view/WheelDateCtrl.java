/*
 * Drives three wheels for choosing a date near a given day, an hour and a minute, and turns their
 * positions back into a Calendar. setPicker builds the date list, records its first entry in
 * mBaseDate, picks the start positions and installs numeric hour and minute adapters.
 * getSelectedCalendar then adds the date wheel's index to mBaseDate and sets the hour and minute
 * from the other wheels. The remaining setters copy one style value onto all three wheels.
 * setSelectChangeCallback must come before setPicker, since listeners are attached there only when
 * a callback exists.
 */
package com.baidu.searchbox.ui.picker.datepicker.view;

import android.view.View;

import com.baidu.android.common.ui.R;
import com.baidu.searchbox.ui.picker.base.adapter.ArrayWheelAdapter;
import com.baidu.searchbox.ui.picker.base.adapter.NumericWheelAdapter;
import com.baidu.searchbox.ui.picker.base.listener.OnItemSelectedListener;
import com.baidu.searchbox.ui.picker.base.view.WheelViewEx;
import com.baidu.searchbox.ui.picker.datepicker.listener.ISelectTimeCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The date wheel holds 69 entries: indices 0 to 6 are the seven days before the given day, 7 is
 * that day shown as today, 8 is tomorrow, and 9 to 68 are the following 60 days.
 */
public class WheelDateCtrl {
    /**
     * The number of days before today that will display as DateFormat.
     */
    private static final int MAX_BEFORE_DATE_NUMS = 7;

    /**
     * The number of days after tomorrow that will display as DateFormat.
     */
    private static final int MAX_AFTER_DATE_NUMS = 60;

    /**
     * Month then day, both as plain integers; the month is passed one-based.
     */
    private static final String DATE_PATTERN = "%d月%d日";

    private View mRootView;
    private WheelViewEx mWVDate;
    private WheelViewEx mWVHour;
    private WheelViewEx mWVMinutes;

    /**
     * The text gravity of the wheels.
     */
    private int mGravity;

    /**
     * The date of the first item of the date wheel.
     */
    private Calendar mBaseDate;
    /**
     * Only consulted in setSolar, so setting it afterwards attaches no listeners to the wheels.
     */
    private ISelectTimeCallback mSelectChangeCallback;

    /**
     * The text size of items.
     */
    private int mTextSize;

    /**
     * Wheels are looked up by id under the given view, and all three start with empty labels.
     */
    public WheelDateCtrl(View view, int gravity, int textSize) {
        super();
        this.mRootView = view;
        this.mGravity = gravity;
        this.mTextSize = textSize;
        mWVDate = (WheelViewEx) mRootView.findViewById(R.id.date);
        mWVHour = (WheelViewEx) mRootView.findViewById(R.id.hour);
        mWVMinutes = (WheelViewEx) mRootView.findViewById(R.id.min);
        setLabels("", "", "");
    }

    public Calendar getSelectedCalendar() {
        // Before setPicker has run, mBaseDate is null and the current time is returned.
        if (mWVDate == null || mWVHour == null ||
                mWVMinutes == null || mBaseDate == null) {
            return Calendar.getInstance();
        }
        // Works on a copy so mBaseDate stays the anchor for later reads; seconds and milliseconds
        // keep the values captured when the date list was built.
        Calendar cal = (Calendar) mBaseDate.clone();
        int dateIndex = mWVDate.getCurrentItem();
        // The hour and minute adapters start at 0, so each index equals its value.
        int hour = mWVHour.getCurrentItem();
        int minute = mWVMinutes.getCurrentItem();
        // Example: with a base of 3 March, index 9 gives 12 March; add rolls over the ends of
        // months and years.
        cal.add(Calendar.DATE, dateIndex);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);

        return cal;
    }

    /**
     * Also moves the hour and minute wheels to the current time, not just the day.
     */
    public void setSelectedOffsetBasedToday(int selectedDayOffset) {
        Calendar baseCal = Calendar.getInstance();
        setSelectedOffsetBasedToday(baseCal.get(Calendar.HOUR_OF_DAY),
                baseCal.get(Calendar.MINUTE), selectedDayOffset);
    }

    public void setSelectedOffsetBasedToday(int hour, int minutes, int selectedDayOffset) {
        if (mWVDate == null || mWVHour == null || mWVMinutes == null) {
            return;
        }
        // Clamps to the list range: offsets below -7 become -7 and offsets above 61 become 61, so
        // -10 selects index 0 and 100 selects index 68.
        if (selectedDayOffset < 0 && -selectedDayOffset > MAX_BEFORE_DATE_NUMS) {
            selectedDayOffset = -MAX_BEFORE_DATE_NUMS;
        }
        if (selectedDayOffset > 0 && selectedDayOffset > MAX_AFTER_DATE_NUMS + 1) {
            selectedDayOffset = MAX_AFTER_DATE_NUMS + 1;
        }
        // Offset 0 maps to index 7, the today entry.
        mWVDate.setCurrentItem(selectedDayOffset + MAX_BEFORE_DATE_NUMS);
        mWVHour.setCurrentItem(hour);
        mWVMinutes.setCurrentItem(minutes);
    }

    /**
     * Preselects the given day itself.
     */
    public void setPicker(int year, int month, int day, int h, int m) {
        setSolar(year, month, day, h, m, 0);
    }

    public void setPicker(int year, int month, int day, int h, int m, int selectedDateOffset) {
        setSolar(year, month, day, h, m, selectedDateOffset);
    }

    /**
     * The date position is set only after the date adapter is installed; the hour and minute
     * chosen by that call are then replaced by h and m once their own adapters are set.
     */
    private void setSolar(int year, int month, int day, int h, int m, int selectedDayOffset) {
        mWVDate.setAdapter(generateDateAdapter(year, month, day));
        setSelectedOffsetBasedToday(selectedDayOffset);
        mWVDate.setGravity(mGravity);

        {
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 23);
            mWVHour.setAdapter(numericWheelAdapter);
            mWVHour.setCurrentItem(h);
            mWVHour.setGravity(mGravity);
        }

        {
            NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(0, 59);
            mWVMinutes.setAdapter(numericWheelAdapter);
            mWVMinutes.setCurrentItem(m);
            mWVMinutes.setGravity(mGravity);
        }
        // Every wheel fires the same callback, whichever one moved.
        setChangedListener(mWVDate);
        setChangedListener(mWVHour);
        setChangedListener(mWVMinutes);

        // set text size
        setContentTextSize();
    }

    /**
     * Generate DateFormat as "today" for today, "tomorrow" for tomorrow,
     * other format as "month-day".
     */
    private ArrayWheelAdapter generateDateAdapter(int year, int month, int day) {
        List<String> dateDisplayList = new ArrayList<String>();
        // Starts from the current moment, so the current time of day is carried into mBaseDate.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        // Goes back seven days; this day becomes mBaseDate, which is index 0.
        calendar.add(Calendar.DATE, -MAX_BEFORE_DATE_NUMS);
        mBaseDate = (Calendar) calendar.clone();
        // Seven passes leave the calendar on the given day.
        for (int x = MAX_BEFORE_DATE_NUMS; x > 0; x--) {
            int monthValue = calendar.get(Calendar.MONTH);
            int dateValue = calendar.get(Calendar.DATE);
            dateDisplayList.add(String.format(DATE_PATTERN, monthValue + 1, dateValue));
            calendar.add(Calendar.DATE, 1);
        }
        // Add today
        dateDisplayList.add("今天");
        // Steps to tomorrow so that the next loop, which advances before formatting, starts at the
        // day after tomorrow.
        calendar.add(Calendar.DATE, 1);
        // Add tomorrow
        dateDisplayList.add("明天");
        // Sixty entries, ending 61 days after the given day at index 68.
        for (int i = MAX_AFTER_DATE_NUMS; i > 0; i--) {
            calendar.add(Calendar.DATE, 1);
            int monthValue = calendar.get(Calendar.MONTH);
            int dateValue = calendar.get(Calendar.DATE);
            dateDisplayList.add(String.format(DATE_PATTERN, monthValue + 1, dateValue));
        }
        ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter(dateDisplayList);
        return arrayWheelAdapter;
    }

    /**
     * Callback listener to notify time select change.
     */
    private void setChangedListener(WheelViewEx wheelView) {
        // With no callback, whatever listener the wheel already has is left as it is.
        if (mSelectChangeCallback != null) {
            wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    mSelectChangeCallback.onTimeSelectChanged();
                }
            });
        }
    }

    /**
     * Set text size for all items.
     */
    private void setContentTextSize() {
        mWVDate.setTextSize(mTextSize);
        mWVHour.setTextSize(mTextSize);
        mWVMinutes.setTextSize(mTextSize);
    }

    /**
     * Null is replaced by an empty label for each wheel.
     */
    public void setLabels(String date, String hour, String min) {
        if (date != null) {
            mWVDate.setLabel(date);
        } else {
            mWVDate.setLabel("");
        }

        if (hour != null) {
            mWVHour.setLabel(hour);
        } else {
            mWVHour.setLabel("");
        }

        if (min != null) {
            mWVMinutes.setLabel(min);
        } else {
            mWVMinutes.setLabel("");
        }
    }

    public void setTextXOffset(int xOffsetDate, int xOffsetHours, int xOffsetMinutes) {
        mWVDate.setTextXOffset(xOffsetDate);
        mWVHour.setTextXOffset(xOffsetHours);
        mWVMinutes.setTextXOffset(xOffsetMinutes);
    }

    public void setCyclic(boolean cyclicDate, boolean cyclicHours, boolean cyclicMins) {
        mWVDate.setCyclic(cyclicDate);
        mWVHour.setCyclic(cyclicHours);
        mWVMinutes.setCyclic(cyclicMins);
    }

    public void setLineSpacingMultiplier(float mLineSpacingMultiplier) {
        mWVDate.setLineSpacingMultiplier(mLineSpacingMultiplier);
        mWVHour.setLineSpacingMultiplier(mLineSpacingMultiplier);
        mWVMinutes.setLineSpacingMultiplier(mLineSpacingMultiplier);
    }

    public void setDividerColor(int dividerColor) {
        mWVDate.setDividerColor(dividerColor);
        mWVHour.setDividerColor(dividerColor);
        mWVMinutes.setDividerColor(dividerColor);
    }

    public void setDividerType(WheelViewEx.DividerType dividerType) {
        mWVDate.setDividerType(dividerType);
        mWVHour.setDividerType(dividerType);
        mWVMinutes.setDividerType(dividerType);
    }

    public void setTextColorCenter(int textColorCenter) {
        mWVDate.setTextColorCenter(textColorCenter);
        mWVHour.setTextColorCenter(textColorCenter);
        mWVMinutes.setTextColorCenter(textColorCenter);
    }

    public void setTextColorOut(int textColorOut) {
        mWVDate.setTextColorOut(textColorOut);
        mWVHour.setTextColorOut(textColorOut);
        mWVMinutes.setTextColorOut(textColorOut);
    }

    public void showCenterLabelOnly(boolean mShowCenterLabelOnly) {
        mWVDate.isCenterLabel(mShowCenterLabelOnly);
        mWVHour.isCenterLabel(mShowCenterLabelOnly);
        mWVMinutes.isCenterLabel(mShowCenterLabelOnly);
    }

    public void setSelectChangeCallback(ISelectTimeCallback mSelectChangeCallback) {
        this.mSelectChangeCallback = mSelectChangeCallback;
    }
}
