/*
 * Receives the full selected date and time each time a wheel selection changes.
 */
package com.baidu.searchbox.ui.picker.datepicker.listener;

import java.util.Calendar;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Calendar date);
}
