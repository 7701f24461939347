/*
 * Stand-in for the emotion panel library's SPSwitchPanelLinearLayout (com.baidu.spswitch): the
 * layout under the input that holds the emotion panel in place of the keyboard, as tall as the
 * keyboard last was.
 */
package com.baidu.spswitch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class SPSwitchPanelLinearLayout extends LinearLayout {
    public SPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public SPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the keyboard's height, so that switching between the two keeps the input in place. */
    public void setPanelHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
