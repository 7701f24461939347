package com.baidu.searchbox.ui.picker.base.listener;

/**
 * Callback for item selected
 *
 */
public interface OnItemSelectedListener {

    /**
     * The callback method when item is selected
     *
     * @param index the item position
     */
    void onItemSelected(int index);
}
