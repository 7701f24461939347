/*
 * Static helpers for screen measurements. They convert between dp, sp and px through the display
 * metrics, read display size and density, find the status bar height in two ways, and edit a
 * view's size, margins and padding. All public converters funnel into applyDimen, which picks a
 * formula by an internal unit code; the float result is then truncated to int. The update methods
 * share the NOT_CHANGE sentinel: an argument equal to it keeps the current value, and layout
 * params are written back only when some value really changed.
 */
package com.baidu.xifan.libutils.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

public class DimenUtils {
    /**
     * Sentinel for "keep the current value". It is distinct from MATCH_PARENT (-1) and
     * WRAP_CONTENT (-2), so those can still be passed as real sizes, but a literal size of -10
     * cannot be set.
     */
    public static final int NOT_CHANGE = -10;

    /**
     * densityDpi buckets; the bracketed number is the scale factor dpi/160, e.g. 240/160 = 1.5.
     */
    public static final int DENSITY_LOW = 120; // 120 (0.75)
    public static final int DENSITY_MEDIUM = 160; // 160 (1)
    public static final int DENSITY_TV = 213;
    public static final int DENSITY_HIGH = 240; // 240 (1.5)
    public static final int DENSITY_XHIGH = 320; // 320 (2)
    public static final int DENSITY_400 = 400;
    public static final int DENSITY_XXHIGH = 480; // 480 (3)
    public static final int DENSITY_560 = 560;
    public static final int DENSITY_XXXHIGH = 640; // 640 (4)
    public static final int DENSITY_280 = 280; // 280 (1.75)

    /**
     * 支持的尺寸转换类型
     */
    private static final int DP_TO_PX = 0;
    /**
     * Unit codes understood by applyDimen; any other code makes it throw IllegalArgumentException.
     */
    private static final int SP_TO_PX = 1;
    private static final int PX_TO_DP = 2;
    private static final int PX_TO_SP = 3;

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dpToPx(Context context, float dpValue) {
        // The cast truncates toward zero rather than rounding: 10.5dp at density 1.5 is 15.75,
        // returned as 15.
        return (int) applyDimen(DP_TO_PX, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * sp转px
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int spToPx(Context context, float spValue) {
        // Uses scaledDensity, which follows the user's font scale: 14sp with scaledDensity 3.3
        // gives 46.2, returned as 46.
        return (int) applyDimen(SP_TO_PX, spValue, context.getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToDp(Context context, float pxValue) {
        // Truncation can lose almost 1dp: 100px at density 3 is 33.33, returned as 33.
        return (int) applyDimen(PX_TO_DP, pxValue, context.getResources().getDisplayMetrics());
    }

    /**
     * px转sp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int pxToSp(Context context, float pxValue) {
        return (int) applyDimen(PX_TO_SP, pxValue, context.getResources().getDisplayMetrics());
    }

    /**
     * Multiplies by the density for conversions to px and divides by it for conversions from px;
     * sp conversions use scaledDensity instead of density.
     */
    private static float applyDimen(int unit, float value,
                                    DisplayMetrics metrics) {
        switch (unit) {
            case DP_TO_PX:
                return value * metrics.density;
            case SP_TO_PX:
                return value * metrics.scaledDensity;
            case PX_TO_DP:
                return value / metrics.density;
            case PX_TO_SP:
                return value / metrics.scaledDensity;
            default:
                throw new IllegalArgumentException(
                        "DimenBean#applyDimen, error unit = " + unit);
        }
    }

    public static int getWindowWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Size of the display as reported by the resources' metrics, in px, not the size of any
        // particular view.
        return dm.widthPixels;
    }

    public static int getWindowHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static float getWindowDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static void printMetric(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Logs width, height and density under the tag "show", e.g. "1080*1920*3.0".
        Log.d("show", String.format("%s*%s*%s",
                dm.widthPixels, dm.heightPixels, dm.density));
    }

    public static boolean checkWindowDensity(Context context, float density) {
        // Exact float comparison, so the argument must equal the reported density exactly, e.g.
        // 2.75f, not a rounded value.
        return context.getResources().getDisplayMetrics().density == density;
    }

    public static boolean lowDensity(Context context) {
        // True for 160 dpi and below: 120 gives true, 240 gives false.
        return context.getResources().getDisplayMetrics().densityDpi <= DENSITY_MEDIUM;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect localRect = new Rect();
        // The top of the visible display frame is taken as the status bar height, so the result
        // depends on the window's current layout and on whether the status bar is shown.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
        return localRect.top; // 状态栏高度
    }

    public static int getStatusBarHeight2(Context context) {
        Class<?> c;
        Object obj;
        Field field;
        int x;
        int statusBarHeight = 0;
        try {
            // Reads the platform's internal status_bar_height resource id by reflection, then
            // resolves it to px through the app's Resources. Any failure is printed and the method
            // returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }


    /**
     * update view's size
     */
    public static void updateDimen(View view, int newWidth, int newHeight) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        boolean modified = false;
        // A side is skipped when its argument is NOT_CHANGE or already matches, so setLayoutParams
        // runs only on a real change.
        if (newWidth != NOT_CHANGE && lp.width != newWidth) {
            lp.width = newWidth;
            modified = true;
        }
        if (newHeight != NOT_CHANGE && lp.height != newHeight) {
            lp.height = newHeight;
            modified = true;
        }
        if (modified) {
            view.setLayoutParams(lp);
            // Below API 14 the new size is also applied as the view's minimum width and height.
            if (Build.VERSION.SDK_INT < 14) {
                view.setMinimumWidth(lp.width);
                view.setMinimumHeight(lp.height);
            }
        }
    }

    /**
     * update view's margin
     */
    public static void updateMargin(View view,
                                    int newLeftMargin,
                                    int newTopMargin,
                                    int newRightMargin,
                                    int newBottomMargin) {
        if (view == null) return;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) return;
        // Handles RelativeLayout, LinearLayout and FrameLayout params only; a view with any other
        // params type is left unchanged.
        if (lp instanceof RelativeLayout.LayoutParams) {
            updateMarginImpl(view, (RelativeLayout.LayoutParams) lp,
                    newLeftMargin, newTopMargin, newRightMargin, newBottomMargin);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            updateMarginImpl(view, (LinearLayout.LayoutParams) lp,
                    newLeftMargin, newTopMargin, newRightMargin, newBottomMargin);
        } else if (lp instanceof FrameLayout.LayoutParams) {
            updateMarginImpl(view, (FrameLayout.LayoutParams) lp,
                    newLeftMargin, newTopMargin, newRightMargin, newBottomMargin);
        }
    }

    /**
     * Each margin is checked on its own. For example, (NOT_CHANGE, 8, NOT_CHANGE, NOT_CHANGE) with
     * topMargin already 8 leaves modified false, and setLayoutParams is skipped.
     */
    private static void updateMarginImpl(View view, ViewGroup.MarginLayoutParams lp,
                                         int newLeftMargin,
                                         int newTopMargin,
                                         int newRightMargin,
                                         int newBottomMargin) {
        boolean modified = false;
        if (newLeftMargin != NOT_CHANGE && lp.leftMargin != newLeftMargin) {
            lp.leftMargin = newLeftMargin;
            modified = true;
        }
        if (newTopMargin != NOT_CHANGE && lp.topMargin != newTopMargin) {
            lp.topMargin = newTopMargin;
            modified = true;
        }
        if (newRightMargin != NOT_CHANGE && lp.rightMargin != newRightMargin) {
            lp.rightMargin = newRightMargin;
            modified = true;
        }
        if (newBottomMargin != NOT_CHANGE && lp.bottomMargin != newBottomMargin) {
            lp.bottomMargin = newBottomMargin;
            modified = true;
        }
        if (modified) {
            view.setLayoutParams(lp);
        }
    }

    public static void updatePadding(View view, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (view == null) return;
        // Unlike the size and margin helpers, this always calls setPadding, even when every value
        // is NOT_CHANGE.
        view.setPadding(paddingLeft == NOT_CHANGE ? view.getPaddingLeft() : paddingLeft
                , paddingTop == NOT_CHANGE ? view.getPaddingTop() : paddingTop
                , paddingRight == NOT_CHANGE ? view.getPaddingRight() : paddingRight
                , paddingBottom == NOT_CHANGE ? view.getPaddingBottom() : paddingBottom);
    }

    /**
     * update ListView's item size
     */
    public static void updateListViewDimen(View view, int newWidth, int newHeight) {
        if (view == null) return;
        // The cast expects AbsListView params or none; a view carrying another params type throws
        // ClassCastException here.
        AbsListView.LayoutParams lp = ((AbsListView.LayoutParams) view.getLayoutParams());
        if (lp == null) {
            // Missing params are created with MATCH_PARENT width and WRAP_CONTENT height for any
            // NOT_CHANGE side: (NOT_CHANGE, 120) gives (MATCH_PARENT, 120).
            int w = newWidth == NOT_CHANGE ? AbsListView.LayoutParams.FILL_PARENT : newWidth;
            int h = newHeight == NOT_CHANGE ? AbsListView.LayoutParams.WRAP_CONTENT : newHeight;
            view.setLayoutParams(new AbsListView.LayoutParams(w, h));
        } else {
            boolean modified = false;
            if (newWidth != NOT_CHANGE && lp.width != newWidth) {
                lp.width = newWidth;
                modified = true;
            }
            if (newHeight != NOT_CHANGE && lp.height != newHeight) {
                lp.height = newHeight;
                modified = true;
            }
            if (modified) {
                view.setLayoutParams(lp);
            }
        }
    }
}
