/*
 * Converts between dp, sp and px using the display metrics, reports window size, density and
 * status-bar height, and edits a view's size, margins and padding in place. The sp and px
 * conversions go through applyDimen, which multiplies or divides by density or scaledDensity. The
 * layout editors share the NOT_CHANGE sentinel: a dimension passed as NOT_CHANGE keeps its current
 * value. The size and margin editors write layout params back only when some value actually
 * changed.
 */
package com.baidu.xifan.util;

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

import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.xifan.XifanApplication;

public class DimenUtils {
    /**
     * mdpi
     */
    public static final int DENSITY_MEDIUM = 160;

    /**
     * hdpi
     */
    public static final int DENSITY_HIGH = 240;

    /**
     * xhdpi
     */
    public static final int DENSITY_XHIGH = 320;

    public static final int DENSITY_LOW = 120;

    public static final int DENSITY_TV = 213;

    public static final int DENSITY_400 = 400;

    public static final int DENSITY_XXHIGH = 480;

    public static final int DENSITY_560 = 560;

    public static final int DENSITY_XXXHIGH = 640;

    public static final int DENSITY_280 = 280;

    /*
     *不修改值的标志
     */
    public static final int NOT_CHANGE = -10;

    /**
     * Selectors for applyDimen; any other value makes it throw IllegalArgumentException.
     */
    private static final int DP_TO_PX = 0;
    private static final int SP_TO_PX = 1;
    private static final int PX_TO_DP = 2;
    private static final int PX_TO_SP = 3;

    /**
     * Divides by density for px to dp and multiplies for dp to px. For sp it uses scaledDensity,
     * which follows the user's font scale. With density 3.0, 10 dp gives 30 px, and 31 px gives
     * 10.33 dp, which the int casts in the callers truncate to 10.
     */
    private static float applyDimen(int flagParam/*[0,3]*/, float value, DisplayMetrics dm) {
        switch (flagParam) {
            case PX_TO_DP:
                return value / dm.density;
            case DP_TO_PX:
                return value * dm.density;
            case PX_TO_SP:
                return value / dm.scaledDensity;
            case SP_TO_PX:
                return value * dm.scaledDensity;
            default:
                throw new IllegalArgumentException("DimenBean#applyDimen, error unit = " + flagParam);
        }
    }

    public static int dpToPx(Context context, float dp) {
        return DeviceUtil.ScreenINFO.dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        // The int cast truncates toward zero, so 10 sp at scaledDensity 1.15 gives 11 px (11.5
        // truncated).
        return (int) applyDimen(SP_TO_PX, sp,
                context.getResources().getDisplayMetrics());
    }


    public static int pxToDp(Context context, float px) {
        return (int) applyDimen(PX_TO_DP, px,
                context.getResources().getDisplayMetrics());
    }

    public static int pxToSp(Context context, float px) {
        return (int) applyDimen(PX_TO_SP, px,
                context.getResources().getDisplayMetrics());
    }

    public static int getWindowWidth(Context context) {
        return DeviceUtil.ScreenINFO.getDisplayWidth(context);
    }

    /**
     * Width comes from the library helper, while height reads the display metrics directly.
     */
    public static int getWindowHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getWindowDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static void printMetric(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Logs width*height*density, e.g. "1080*1920*3.0".
        Log.d("show",
                String.format("%s*%s*%s", metrics.widthPixels, metrics.heightPixels, metrics.density));
    }

    public static boolean checkWindowDensity(Context context, float density) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The float comparison is exact, so the argument must equal the stored density precisely,
        // e.g. 3.0f.
        return metrics.density == density;
    }

    /**
     * lowdensity <= mdpi
     */
    public static boolean lowDensity(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // True for mdpi (160) and below, which includes ldpi (120).
        return metrics.densityDpi <= DENSITY_MEDIUM;
    }

    /**
     * Determine the height of the status bar
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * @return px
     */
    public static int getStatusBarHeight2(Context context) {
        return DeviceUtil.ScreenINFO.getStatusBarHeight();
    }

    /**
     * Dynamically update view height/width; a value of NOT_CHANGE leaves that dimension unchanged.
     */
    public static void updateDimen(View view, int width, int height) {
        // Null views and views without layout params are ignored. NOT_CHANGE (-10) differs from
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2), so those constants can still be passed as
        // sizes.
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams vl = view.getLayoutParams();
        if (vl == null) {
            return;
        }

        boolean changed = false;
        if (width != NOT_CHANGE && vl.width != width) {
            vl.width = width;
            changed = true;
        }
        if (height != NOT_CHANGE && vl.height != height) {
            vl.height = height;
            changed = true;
        }

        // setLayoutParams runs only on a real change, which avoids a needless layout request.
        // Before Ice Cream Sandwich the minimum size is also set to the new values.
        if (changed) {
            view.setLayoutParams(vl);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                view.setMinimumWidth(vl.width);
                view.setMinimumHeight(vl.height);
            }
        }
    }

    /**
     * Dynamically update view child view margin
     */
    public static void updateMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        ViewGroup.LayoutParams vl = view.getLayoutParams();
        if (vl == null) {
            return;
        }

        // Only RelativeLayout, LinearLayout and FrameLayout params are handled; views with other
        // params keep their margins.
        if (vl instanceof RelativeLayout.LayoutParams) {
            updateMarginImpl(view, (RelativeLayout.LayoutParams) vl, left, top, right, bottom);
        } else if (vl instanceof LinearLayout.LayoutParams) {
            updateMarginImpl(view, (LinearLayout.LayoutParams) vl, left, top, right, bottom);
        } else if (vl instanceof FrameLayout.LayoutParams) {
            updateMarginImpl(view, (FrameLayout.LayoutParams) vl, left, top, right, bottom);
        }
    }

    /**
     * Skips each margin that equals NOT_CHANGE or already holds its target. For example,
     * (NOT_CHANGE, 8, NOT_CHANGE, 8) on margins 0,0,0,0 sets only top and bottom to 8 and writes
     * the params back once.
     */
    private static void updateMarginImpl(View view, ViewGroup.MarginLayoutParams vl, int left, int top, int right, int bottom) {
        boolean changed = false;
        if (left != NOT_CHANGE && vl.leftMargin != left) {
            vl.leftMargin = left;
            changed = true;
        }
        if (top != NOT_CHANGE && vl.topMargin != top) {
            vl.topMargin = top;
            changed = true;
        }
        if (right != NOT_CHANGE && vl.rightMargin != right) {
            vl.rightMargin = right;
            changed = true;
        }
        if (bottom != NOT_CHANGE && vl.bottomMargin != bottom) {
            vl.bottomMargin = bottom;
            changed = true;
        }

        if (changed) {
            view.setLayoutParams(vl);
        }
    }

    public static void updatePadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }

        // Replaces NOT_CHANGE with the current padding so those sides keep their value; setPadding
        // is called even when nothing differs.
        left = left == NOT_CHANGE ? view.getPaddingLeft() : left;
        top = top == NOT_CHANGE ? view.getPaddingTop() : top;
        right = right == NOT_CHANGE ? view.getPaddingRight() : right;
        bottom = bottom == NOT_CHANGE ? view.getPaddingBottom() : bottom;
        view.setPadding(left, top, right, bottom);
    }

    public static void updateListViewDimen(View view, int width, int height) {

        if (view == null) {
            return;
        }

        // The view must carry AbsListView.LayoutParams or none, because this cast fails for any
        // other type.
        AbsListView.LayoutParams vl = (AbsListView.LayoutParams) view.getLayoutParams();
        // A view with no params yet gets new ones, where a NOT_CHANGE width means MATCH_PARENT and
        // a NOT_CHANGE height means WRAP_CONTENT.
        if (vl == null) {
            width = width == NOT_CHANGE ? ViewGroup.LayoutParams.MATCH_PARENT : width;
            height = height == NOT_CHANGE ? ViewGroup.LayoutParams.WRAP_CONTENT : height;
            view.setLayoutParams(new AbsListView.LayoutParams(width, height));
        } else {
            boolean changed = false;
            if (width != NOT_CHANGE && vl.width != width) {
                vl.width = width;
                changed = true;
            }
            if (height != NOT_CHANGE && vl.height != height) {
                vl.height = height;
                changed = true;
            }

            if (changed) {
                view.setLayoutParams(vl);
            }
        }
    }

    /**
     * Same as getWindowWidth, but uses the application context, so the caller needs no context.
     */
    public static int getScreenWidth() {
        return DeviceUtil.ScreenINFO.getDisplayWidth(XifanApplication.getContext());
    }
}
