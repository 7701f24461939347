package com.baidu.searchbox.ui.picker.base.interfaces;

/**
 * Provide the data for displaying.
 *
 */
public interface IPickerViewData {

    /**
     * Get item showing text
     */
    String getPickerViewText();
}
