package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's settings (not served by any registry): what a builder sets and
 * a picker dialog reads. Sizes are in sp.
 */
public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;

    public String textContentTitle = "";
    /**
     * Unset, the buttons read "Cancel" and "OK" here; Android-PickerView keeps these fields empty
     * and falls back to its own string resources.
     */
    public String textContentCancel = "Cancel";
    public String textContentConfirm = "OK";
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorTitle = Color.BLACK;
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCenter = 0xFF2A2A2A;
    public int bgColorTitle = 0xFFF5F5F5;
    public int bgColorWheel = Color.WHITE;
    public int dividerColor = 0xFFD5D5D5;
    public float lineSpacingMultiplier = 1.6f;

    public Calendar startDate;
    public Calendar endDate;
    public int option1;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
