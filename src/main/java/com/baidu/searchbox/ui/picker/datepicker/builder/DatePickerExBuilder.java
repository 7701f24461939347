package com.baidu.searchbox.ui.picker.datepicker.builder;

import com.baidu.searchbox.ui.picker.base.view.WheelViewEx;
import com.baidu.searchbox.ui.picker.datepicker.view.DatePickerExDialog;

/**
 * Collects options into one PickerOptions object. build() hands that object to the dialog by
 * reference, so setters called after build() still change that dialog's options, and two build()
 * calls share them.
 */
public class DatePickerExBuilder {
    private DatePickerExDialog.PickerOptions mPickerOptions;

    public DatePickerExBuilder() {
        mPickerOptions = new DatePickerExDialog.PickerOptions();
    }

    /**
     * Set the gravity for time text. (Default center)
     */
    public DatePickerExBuilder setGravity(int mTextGravity) {
        this.mPickerOptions.mTextGravity = mTextGravity;
        return this;
    }

    /**
     * Set the relative to today time offset for display as current time.
     */
    public DatePickerExBuilder setSelectedOffsetBasedToday(int selectedDayOffset) {
        // Offset in days from today. The date wheel clamps it to the range -7 to 61: 1 selects
        // tomorrow, and 100 selects the last entry.
        this.mPickerOptions.mSelectedDayOffsetBasedToday = selectedDayOffset;
        return this;
    }

    /**
     * Set the spacing between items.(Default 1.6F)
     */
    public DatePickerExBuilder setLineSpacingMultiplier(float mLineSpacingMultiplier) {
        this.mPickerOptions.mLineSpacingMultiplier = mLineSpacingMultiplier;
        return this;
    }

    /**
     * Set the color for split line.(Default light gray color)
     */
    public DatePickerExBuilder setDividerColor(int mDividerColor) {
        this.mPickerOptions.mDividerColor = mDividerColor;
        return this;
    }

    /**
     * Set the type of split line.(Default fill)
     */
    public DatePickerExBuilder setDividerType(WheelViewEx.DividerType dividerType) {
        this.mPickerOptions.mDividerType = dividerType;
        return this;
    }

    /**
     * Set the text color of the center item.(Default dark gray color)
     */
    public DatePickerExBuilder setTextColorCenter(int mTextColorCenter) {
        this.mPickerOptions.mTextColorCenter = mTextColorCenter;
        return this;
    }

    /**
     * Set the text color of other items.(Default gray color)
     */
    public DatePickerExBuilder setTextColorOut(int mTextColorOut) {
        this.mPickerOptions.mTextColorOut = mTextColorOut;
        return this;
    }

    /**
     * Set the item whether to loop.
     */
    public DatePickerExBuilder setCyclic(boolean cyclicDate, boolean cyclicHours, boolean cyclicMins) {
        this.mPickerOptions.mCyclicDate = cyclicDate;
        this.mPickerOptions.mCyclicHours = cyclicHours;
        this.mPickerOptions.mCyclicMins = cyclicMins;
        return this;
    }

    /**
     * Set the unit to display.
     */
    public DatePickerExBuilder setLabel(String DateLabel, String HoursLabel, String MinutesLabel) {
        // A null label is shown as an empty label.
        this.mPickerOptions.mLabelDate = DateLabel;
        this.mPickerOptions.mLabelHours = HoursLabel;
        this.mPickerOptions.mLabelMinutes = MinutesLabel;
        return this;
    }

    /**
     * Set the text offset to adjust text position.
     */
    public DatePickerExBuilder setTextXOffset(int xOffsetDate, int xOffsetHours, int xOffsetMinutes) {
        this.mPickerOptions.mXOffsetDate = xOffsetDate;
        this.mPickerOptions.mXOffsetHours = xOffsetHours;
        this.mPickerOptions.mXOffsetMinutes = xOffsetMinutes;
        return this;
    }

    /**
     * Show the label of the center item only.
     */
    public DatePickerExBuilder showCenterLabelOnly(boolean mShowCenterLabelOnly) {
        this.mPickerOptions.mShowCenterLabelOnly = mShowCenterLabelOnly;
        return this;
    }

    /**
     * Set the text size of items.
     */
    public DatePickerExBuilder setTextSize(int textSize) {
        // Read once, when the dialog creates its wheels. The default is 18.
        this.mPickerOptions.mTextSizeContent = textSize;
        return this;
    }

    /**
     * Every call builds a new dialog around the same options object.
     */
    public DatePickerExDialog build() {
        return DatePickerExDialog.newInstance(mPickerOptions);
    }
}
