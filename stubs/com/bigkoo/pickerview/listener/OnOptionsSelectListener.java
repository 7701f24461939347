package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's listener (not served by any registry): the confirmed option's
 * index on each wheel (this stand-in shows one wheel, so options2 and options3 are 0), and the
 * button that confirmed it.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
