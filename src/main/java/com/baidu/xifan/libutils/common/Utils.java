/*
 * Static helpers for network state, the soft keyboard, device and package facts, and finding the
 * Activity behind a context. The network checks pass through to NetworkUtils, and the no-argument
 * form uses App.get. getCuid builds its id from getImei and the package name and caches it in
 * sCuid for the life of the process, so later calls ignore the context they are given.
 */
package com.baidu.xifan.libutils.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Device and app facts for requests and logs.
 */
public final class Utils {
    private static String sCuid;

    private Utils() {
    }

    public static boolean isNetworkConnected() {
        return isNetworkConnected(App.get());
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifi(context);
    }

    public static void hideInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When no view has focus, the decor view lends its window token, so the keyboard can still
        // be hidden.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        showInputMethod(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the input method is shown for the view that holds
            // focus.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** True when the soft keyboard covers more than a quarter of the activity's window. */
    public static boolean isShowInputMethod(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        // height - visible.bottom is the part of the window below the visible frame: with a 2000
        // px root and a bottom of 1200 it is 800, which is over 500, so the result is true. A
        // height of 0 before layout gives false.
        return height > 0 && height - visible.bottom > height / 4;
    }

    /**
     * The client's user id: an upper-case MD5 of the device's ANDROID_ID and the package, the
     * same for the app on this device across runs.
     */
    public static synchronized String getCuid(Context context) {
        if (sCuid == null) {
            // When getImei returns "", the seed is only "|" and the package name, which is the
            // same on every such device.
            String seed = getImei(context) + "|" + context.getPackageName();
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    // Each of the 16 digest bytes becomes two upper-case hex digits, giving 32
                    // characters.
                    hex.append(String.format("%02X", b));
                }
                sCuid = hex.toString();
            } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
                // If MD5 or UTF-8 is unavailable, the unhashed seed is cached and returned
                // instead.
                sCuid = seed;
            }
        }
        return sCuid;
    }

    /**
     * An id of this device. The IMEI needs a privileged permission on current Android, so the
     * device's ANDROID_ID stands for it; "" if there is none.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getModel(Context context) {
        return Build.MODEL;
    }

    public static String getManufacurer() {
        return Build.MANUFACTURER;
    }

    /** The activity a view's context wraps, or null. */
    public static Activity getActivity(Context context) {
        // Walks down the chain of wrapped base contexts until it finds an Activity; a chain that
        // reaches a context that is not a wrapper ends the loop, and the method returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Opens the app's page in an app market; false if none is installed. */
    public static boolean openAppInMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // NEW_TASK lets a non-activity context, such as the application, start the market
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
