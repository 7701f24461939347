/*
 * Tells whether a context can still be used for UI work by checking the lifecycle state of an
 * activity.
 */
package com.baidu.ugc.utils;

import android.app.Activity;
import android.content.Context;

public class CommonUtils {
    /** A context is usable unless it is an activity that is finishing or destroyed. */
    public static boolean isContextAvailable(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Application, service and other non-activity contexts always count as usable.
        return true;
    }
}
