/*
 * Parameterless hook that WheelDateCtrl calls whenever any of its wheels selects an item.
 */
package com.baidu.searchbox.ui.picker.datepicker.listener;

public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
