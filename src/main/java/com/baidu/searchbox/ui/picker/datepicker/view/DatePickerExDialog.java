/*
 * Shows a centered modal dialog with three wheels (date, hour, minute) and cancel and confirm
 * buttons, configured from a PickerOptions object. newInstance stores the options. When the view
 * is created, onInitView hands the wheel container to WheelDateCtrl, which is seeded with the
 * current time and then styled option by option. Wheel changes reach an OnTimeSelectChangeListener
 * as a Calendar, and button clicks go to an IDialogListener. The change listener must be set
 * before the view is built, while the dialog listener is read at click time. Until the view
 * exists, the selection methods fall back to the current time or do nothing.
 */
package com.baidu.searchbox.ui.picker.datepicker.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.android.common.ui.R;
import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.ui.picker.base.view.AbsBasePickerDialog;
import com.baidu.searchbox.ui.picker.base.view.WheelViewEx;
import com.baidu.searchbox.ui.picker.datepicker.listener.ISelectTimeCallback;
import com.baidu.searchbox.ui.picker.datepicker.listener.OnTimeSelectChangeListener;

import java.util.Calendar;

/**
 * Time picker dialog.
 */
public class DatePickerExDialog extends AbsBasePickerDialog {
    /**
     * Fixed dialog width in density-independent pixels, converted to pixels in configWindowAttr.
     */
    public static final int WINDOW_WIDTH_DP = 287;

    /**
     * Shared by reference with whoever built the dialog; read in initWheelTime and updated by
     * setSelectedOffsetBasedToday.
     */
    private PickerOptions mPickerOptions;

    /**
     * Null until onInitView runs; the public selection methods check it to tell whether the view
     * exists.
     */
    private WheelDateCtrl mWheelDateCtrl;
    /**
     * Must be set before the view is built, since initWheelTime wraps it only if it is non-null at
     * that moment.
     */
    private OnTimeSelectChangeListener mTimeSelectChangeListener;
    /**
     * Read at click time, so it can be set or replaced after the view exists; with a null value a
     * button click has no effect from this class.
     */
    private IDialogListener mDialogListener;

    /**
     * Receives button clicks; nothing here dismisses the dialog, so the implementation decides
     * what confirm and cancel lead to.
     */
    public interface IDialogListener {
        /**
         * Confirm button been clicked callback.
         */
        void confirmClicked();

        /**
         * Cancel button been clicked callback.
         */
        void cancelClicked();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.pickerview_date_root_layout;
    }

    /**
     * Window attributes are reapplied on every start, after the base class start, and tapping
     * outside never cancels the dialog.
     */
    @Override
    public void onStart() {
        super.onStart();
        configWindowAttr();
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Dims what is behind by half, fixes the width to WINDOW_WIDTH_DP converted to pixels with the
     * app context, lets the height wrap the content and centers the window.
     */
    private void configWindowAttr() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.5F;
        params.width = DeviceUtil.ScreenINFO.dp2px(AppRuntime.getAppContext(), WINDOW_WIDTH_DP);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    protected void onInitView(View v) {
        // Wheels are set up even without an activity; only the colors, backgrounds and button
        // click listeners below depend on the context.
        initWheelTime(v.findViewById(R.id.timepicker));
        Context context = getActivity();
        // With a null activity the buttons get no click listeners at all, so confirm and cancel
        // never reach mDialogListener.
        if (context != null) {
            v.setBackground(context.getResources().getDrawable(R.drawable.pickerview_date_bg));
           ((TextView) v.findViewById(R.id.title)).setTextColor(context.getResources().getColor(R.color.datepicker_title_text_color));
            TextView negativeButton = (TextView) v.findViewById(R.id.negative_button);
            negativeButton.setTextColor(context.getResources().getColor(R.color.datepicker_btn_text_color));
            negativeButton.setBackground(context.getResources().getDrawable(R.drawable.alertdialog_button_day_bg_left_selector));
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogListener != null) {
                        mDialogListener.cancelClicked();
                    }
                }
            });
            TextView positiveButton = (TextView) v.findViewById(R.id.positive_button);
            positiveButton.setTextColor(context.getResources().getColor(R.color.datepicker_btn_text_color));
            positiveButton.setBackground(context.getResources().getDrawable(R.drawable.alertdialog_button_day_bg_right_selector));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialogListener != null) {
                        mDialogListener.confirmClicked();
                    }
                }
            });
            v.findViewById(R.id.divier1).setBackgroundColor(context.getResources().getColor(R.color.datepicker_divider_color));
            v.findViewById(R.id.divier2).setBackgroundColor(context.getResources().getColor(R.color.datepicker_divider_color));
        }
    }

    /**
     * The change callback is installed before setTime because setTime builds the wheels, and
     * WheelDateCtrl attaches item listeners only if a callback is already present at that point.
     */
    private void initWheelTime(View timePickerView) {
        mWheelDateCtrl = new WheelDateCtrl(timePickerView,
                mPickerOptions.mTextGravity, mPickerOptions.mTextSizeContent);
        if (mTimeSelectChangeListener != null) {
            mWheelDateCtrl.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    // Each change reads the whole selection again, so the listener always gets
                    // date, hour and minute together.
                    mTimeSelectChangeListener.onTimeSelectChanged(mWheelDateCtrl.getSelectedCalendar());
                }
            });
        }
        setTime(mPickerOptions.mSelectedDayOffsetBasedToday);
        mWheelDateCtrl.setLabels(mPickerOptions.mLabelDate,
                mPickerOptions.mLabelHours, mPickerOptions.mLabelMinutes);
        mWheelDateCtrl.setTextXOffset(mPickerOptions.mXOffsetDate,
                mPickerOptions.mXOffsetHours, mPickerOptions.mXOffsetMinutes);
        mWheelDateCtrl.setCyclic(mPickerOptions.mCyclicDate,
                mPickerOptions.mCyclicHours, mPickerOptions.mCyclicMins);
        mWheelDateCtrl.setDividerColor(mPickerOptions.mDividerColor);
        mWheelDateCtrl.setDividerType(mPickerOptions.mDividerType);
        mWheelDateCtrl.setLineSpacingMultiplier(mPickerOptions.mLineSpacingMultiplier);
        mWheelDateCtrl.setTextColorOut(mPickerOptions.mTextColorOut);
        mWheelDateCtrl.setTextColorCenter(mPickerOptions.mTextColorCenter);
        mWheelDateCtrl.showCenterLabelOnly(mPickerOptions.mShowCenterLabelOnly);
    }

    /**
     * Keeps the given options object itself rather than a copy; the options are applied later,
     * when the view is created.
     */
    public static DatePickerExDialog newInstance(PickerOptions pickerOptions) {
        DatePickerExDialog dialog = new DatePickerExDialog();
        dialog.mPickerOptions = pickerOptions;
        return dialog;
    }

    /**
     * Before the view exists the call returns early and the options keep their old offset, so an
     * early call has no lasting effect. Afterwards the offset is clamped by WheelDateCtrl, and the
     * hour and minute wheels move to the current time.
     */
    public void setSelectedOffsetBasedToday(int selectedDayOffset) {
        if (mWheelDateCtrl == null) {
            return;
        }
        mPickerOptions.mSelectedDayOffsetBasedToday = selectedDayOffset;
        mWheelDateCtrl.setSelectedOffsetBasedToday(selectedDayOffset);
    }

    /**
     * Seeds the picker with the present moment: the date list is built around today, and the hour
     * and minute wheels start at the current hour and minute. The month is passed on zero-based,
     * as Calendar returns it.
     */
    private void setTime(int selectedDayOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        mWheelDateCtrl.setPicker(year, month, day, hour, minute, selectedDayOffset);
    }

    /**
     * Get selected calendar after X-day offset based on today.
     */
    public Calendar getSelectedCalendar() {
        // Falls back to the current time before the view is built.
        if (mWheelDateCtrl == null) {
            return Calendar.getInstance();
        }
        return mWheelDateCtrl.getSelectedCalendar();
    }

    public void setTimeSelectChangeListener(OnTimeSelectChangeListener listener) {
        this.mTimeSelectChangeListener = listener;
    }

    public void setDialogListener(IDialogListener dialogListener) {
        this.mDialogListener = dialogListener;
    }

    /**
     * Plain holder of settings, filled by the builder and applied in initWheelTime; any field left
     * unset keeps the default given here.
     */
    public static class PickerOptions {
        public boolean mCyclicDate = false;
        public boolean mCyclicHours = false;
        public boolean mCyclicMins = false;
        public int mTextGravity = Gravity.CENTER;
        /**
         *  Relative to today as offset.
         */
        public int mSelectedDayOffsetBasedToday;
        /**
         * Null labels are turned into empty strings by WheelDateCtrl.setLabels.
         */
        public String mLabelDate;
        public String mLabelHours;
        public String mLabelMinutes;
        public int mXOffsetDate;
        public int mXOffsetHours;
        public int mXOffsetMinutes;
        public int mTextSizeContent = 18;
        public int mTextColorOut = 0xFFA8A8A8;
        public int mTextColorCenter = 0xFF2A2A2A;
        public int mDividerColor = 0xFFD5D5D5;
        public float mLineSpacingMultiplier = 1.6F;
        public boolean mShowCenterLabelOnly = true;
        public WheelViewEx.DividerType mDividerType = WheelViewEx.DividerType.FILL;
    }
}
