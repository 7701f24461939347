/*
 * Static helpers used by the picker screens: media type checks against the MimeType video entries,
 * screen and bar heights, full-screen status-bar setup and toolbar padding. setFullScreen and
 * setupToolbar work as a pair, since setupToolbar pads the toolbar only when the decor view
 * carries both layout flags that setFullScreen adds.
 */
package com.zhihu.matisse.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.SelectionSpec;

public class Util {

    public Util() {
    }

    /**
     * Only the first element the set's iterator returns is checked, so a set holding {MP4} gives
     * true and an empty or null set gives false.
     */
    public static boolean checkIsVideo(SelectionSpec selectionSpec) {
        if (selectionSpec.mimeTypeSet == null || selectionSpec.mimeTypeSet.isEmpty()) {
            return false;
        }
        return isVideo(selectionSpec.mimeTypeSet.iterator().next().toString());
    }

    public static boolean isVideo(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        // Exact string match against each video MimeType's string form, so a type differing in
        // case or with parameters attached gives false.
        return mimeType.equals(MimeType.MPEG.toString())
                || mimeType.equals(MimeType.MP4.toString())
                || mimeType.equals(MimeType.QUICKTIME.toString())
                || mimeType.equals(MimeType.THREEGPP.toString())
                || mimeType.equals(MimeType.THREEGPP2.toString())
                || mimeType.equals(MimeType.MKV.toString())
                || mimeType.equals(MimeType.WEBM.toString())
                || mimeType.equals(MimeType.TS.toString())
                || mimeType.equals(MimeType.AVI.toString());
    }

    public static int getScreenHeight(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void setFullScreen(Window window) {
        setFullScreen(window, false);
    }

    /**
     * On Lollipop and later, content is laid out behind a transparent status bar; on Marshmallow
     * and later, lightStatusBar also switches the dark-icon flag. KitKat falls back to a
     * translucent status bar, and older versions or a null window are left unchanged.
     */
    public static void setFullScreen(Window window, boolean lightStatusBar) {
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int flag = window.getDecorView().getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (lightStatusBar) {
                        flag = flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        // Clearing the flag keeps the light icons even if the decor view had the
                        // dark-icon flag set before.
                        flag = flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                }
                window.getDecorView().setSystemUiVisibility(flag);
                // The translucent flag is cleared so that the status bar colour set below takes
                // effect.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //需要设置这个才能设置状态栏颜色
                window.setStatusBarColor(Color.TRANSPARENT);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if the resource is not
        // found, 0 is returned.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static int getStatusBarAndToolBarHeight(Context context) {
        return getStatusBarHeight(context) + getToolBarHeight(context);
    }


    public static int getToolBarHeight(Context context) {
        return context.getResources().getDimensionPixelSize(R.dimen.tool_bar_height);
    }


    /**
     * Only on Lollipop and later with both layout flags set, the toolbar's top padding grows by
     * the status-bar height and its height becomes status bar plus toolbar. For example, a 72px
     * status bar and a 168px tool_bar_height give a 240px toolbar with 72px of extra top padding.
     */
    public static void setupToolbar(Activity activity,Toolbar toolbar){
        if (hasLollipop()&&activity!=null) {
            Window window = activity.getWindow();
            if (window != null && (window.getDecorView().getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE))
                    == (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE)) {
                int statusBarHeight = getStatusBarHeight(activity);
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = getStatusBarAndToolBarHeight(activity);
                toolbar.setLayoutParams(layoutParams);
            }
        }
    }
    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
