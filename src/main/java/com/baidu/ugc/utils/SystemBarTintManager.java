/*
 * Works on an activity's window. setStatusBarTintEnabled(true) must come before setTintColor has
 * any effect, and setStatusBarDarkMode switches the light-status-bar flag on a decor view.
 */
package com.baidu.ugc.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Colours the status bar of an activity and picks dark or light status bar icons. */
public class SystemBarTintManager {
    private final Window mWindow;
    private boolean mEnabled;

    public SystemBarTintManager(Activity activity) {
        mWindow = activity.getWindow();
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mEnabled = enabled;
        if (enabled) {
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            // Disabling later keeps this flag but blocks new colours.
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
    }

    public void setTintColor(int color) {
        if (mEnabled) {
            // Ignored until tinting is enabled.
            mWindow.setStatusBarColor(color);
        }
    }

    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        // Uses the activity passed in here, not the one given to the constructor.
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            // The light-status-bar flag draws dark icons, which suit a light bar. The
            // read-modify-write keeps the other visibility flags.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
