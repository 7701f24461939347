package com.baidu.xifan.ui.my.widget.progressbar;

/**
 * This interface is used for the development of user-defined text rendering
 * for the progress bar.
 */
public interface ProgressFormatter {

    /**
     * Returns the current <i>displayed value</i>
     *
     * @param progress the value that needs to be converted to a value to be displayed
     * @param max      the maximum progress value
     * @return the current <i>displayed value</i>
     */
    public String getFormattedText(int progress, int max);

}
