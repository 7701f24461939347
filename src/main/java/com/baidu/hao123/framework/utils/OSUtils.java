/*
 * Platform level checks against SDK_INT, plus helpers that hide or show the soft keyboard through
 * InputMethodManager.
 */
package com.baidu.hao123.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Platform version checks and the soft keyboard.
 */
public final class OSUtils {
    private OSUtils() {
    }

    /**
     * Each hasX check is true on that release and on every later one; e.g. hasHoneycomb is true on
     * any device at level 11 or above.
     */
    public static boolean hasECLAIR01() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_0_1;
    }

    public static boolean hasEclairMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR_MR1;
    }

    public static boolean hasFroyo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token, so when nothing has focus the decor view
        // supplies the token of the same window.
        hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing service turns this call into a no-op.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first because the input method attaches to the focused view;
            // SHOW_IMPLICIT marks the request as one the user did not explicitly make, so the
            // system may decline it.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
