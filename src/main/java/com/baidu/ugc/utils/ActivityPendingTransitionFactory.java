/*
 * Sets the transition for a screen being entered. Any type other than 2 gets the fade, and the
 * outgoing screen runs ugc_hold in both cases. overridePendingTransition takes effect only when
 * called right after startActivity or finish.
 */
package com.baidu.ugc.utils;

import android.app.Activity;

import com.baidu.ugc.R;

/** Enter animations of the kit's screens: 1 fades in, 2 slides in from the right. */
public class ActivityPendingTransitionFactory {
    public static void enterAnimation(Activity activity, int type) {
        if (activity == null) {
            return;
        }
        if (type == 2) {
            activity.overridePendingTransition(R.anim.ugc_slide_in_right, R.anim.ugc_hold);
        } else {
            activity.overridePendingTransition(android.R.anim.fade_in, R.anim.ugc_hold);
        }
    }
}
