/*
 * Wraps overridePendingTransition, which affects only the transition just started. So
 * activityAnimIn belongs right after starting a screen, and activityAnimOut right after finish;
 * the screen beneath stays still.
 */
package com.baidu.sumeru.implugin.util;

import android.app.Activity;

import com.baidu.sumeru.implugin.R;

/**
 * Transitions of the plug-in's settings screens: in from the right, out to the right.
 */
public class BaseAnimUtil {
    public static void activityAnimIn(Activity activity) {
        activity.overridePendingTransition(R.anim.bd_im_slip_in_from_right, R.anim.bd_im_anim_stay);
    }

    public static void activityAnimOut(Activity activity) {
        activity.overridePendingTransition(R.anim.bd_im_anim_stay, R.anim.bd_im_slip_out_from_right);
    }
}
