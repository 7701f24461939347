/*
 * Static helpers for window and status-bar flags, hashing, toasts, image compression, network and
 * keyboard checks, installed-package checks and a few display strings. Most calls hand off to a
 * shared library's Utils or DeviceUtil. The no-argument overloads fetch the application context
 * from XifanApplication and pass it to the context version. setFullScreen and isFullScreen test
 * the same flags per API level, so isFullScreen reports true after setFullScreen on those levels.
 * The like-toast strings are loaded once and cached in a static field shared across calls.
 */
package com.baidu.xifan.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.google.common.io.Closeables;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import timber.log.Timber;

/**
 * Cannot be instantiated; every member is static.
 */
public final class Utils {

    private static final int MAX_NOT_READ_COUNT = 100;

    /**
     * Loaded from resources on first use by showLikeToast and reused afterwards.
     */
    private static String[] toastMsgs;
    private static Random random = new Random();

    public static void setFullScreen(Window window) {
        setFullScreen(window, false);
    }

    public static void setFullScreen(Window window, boolean showStatus) {
        if (window == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Adds to the flags already on the decor view instead of replacing them, so layout
            // still extends under the status bar.
            int flag = window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up, showStatus sets the light-status-bar flag and false clears it.
                // The flag gives dark status-bar icons.
                flag = showStatus ? flag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR :
                        flag & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flag);
            // The translucent flag would draw its own scrim and hide the transparent bar color set
            // below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public static void lightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
                if (light) {
                    // Returns early when the bit is already in the wanted state, so the decor view
                    // is not updated for nothing.
                    if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View
                            .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                        return;
                    }
                    systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    if ((systemUiVisibility & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) !=
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                        return;
                    }
                    // XOR clears the bit here because the check above proved it is set.
                    systemUiVisibility = systemUiVisibility ^ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
        }
    }

    public static boolean isFullScreen(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Both layout flags must be set; either alone gives false.
                    return (window.getDecorView().getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)) == (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                    return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
                }
            }
        }

        return false;
    }

    public static void setPaddingStatusBarHeight(View view) {
        if (view != null) {
            // Adds to the current top padding, so each call adds the status-bar height again.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() +
                            Utils.getStatusBarHeight(XifanApplication.getContext()),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as uppercase hex. The 20-byte digest gives 40
     * characters. If the algorithm or encoding is missing it returns an empty string.
     */
    public static String getHash(String src) {
        MessageDigest messageDigest = null;
        byte[] resultBytes = null;
        try {
            messageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {

        }
        try {
            if (messageDigest != null) {
                resultBytes = messageDigest.digest(src.getBytes("UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {

        }
        StringBuilder sb = new StringBuilder();
        if (resultBytes != null) {
            for (byte b : resultBytes) {
                // Negative bytes still print as two digits, since the formatter treats a byte as
                // unsigned for %X.
                sb.append(String.format("%02X", b));
            }
        }

        return sb.toString();
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceUtil.ScreenINFO.getStatusBarHeight();
    }

    public static void showToast(Context context, Object content) {
        ToastUtils.showToast(context, content);
    }

    public static void showToast(Object content) {
        Context context = XifanApplication.getContext();
        showToast(context, content);
    }

    /**
     * Input no larger than maxImageSize is returned as the same array. Otherwise each pass
     * re-encodes the bitmap as JPEG at the current quality and then lowers the quality by one,
     * until the output fits or the quality has reached zero.
     */
    public static byte[] compressImage(byte[] data, int maxImageSize) {
        if (data.length > maxImageSize) {
            // Decoding the whole image just to re-encode it only happens when the input is over
            // the limit.
            Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int options = 99;
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
            while (baos.toByteArray().length > maxImageSize && options >= 0) {
                baos.reset();
                bm.compress(Bitmap.CompressFormat.JPEG, options--, baos);
            }
            bm.recycle();
            // The bytes are copied from the stream, so recycling the bitmap first does not affect
            // them.
            final byte[] result = baos.toByteArray();
            try {
                // Passing true swallows the close exception; the catch only covers the declared
                // signature.
                Closeables.close(baos, true);
            } catch (IOException e) {
                Timber.e(e, "compress image output stream close exception");
            }
            return result;
        } else {
            return data;
        }
    }

    private Utils() {
        // Also stops construction by reflection.
        throw new AssertionError("no instances");
    }

    public static boolean isNetworkConnected(Context context) {
        return com.baidu.xifan.libutils.common.Utils.isNetworkConnected(context);
    }

    public static boolean isNetworkConnected() {
        Context context = XifanApplication.getContext();
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return com.baidu.xifan.libutils.common.Utils.isWifiConnected(context);
    }

    public static boolean isWifiConnected() {
        Context context = XifanApplication.getContext();
        return isWifiConnected(context);
    }

    public static void hideInputMethod(Activity activity) {
        com.baidu.xifan.libutils.common.Utils.hideInputMethod(activity);
    }

    public static void showInputMethod(Activity activity) {
        com.baidu.xifan.libutils.common.Utils.showInputMethod(activity);
    }

    public static void showInputMethod(Activity activity, View editText) {
        com.baidu.xifan.libutils.common.Utils.showInputMethod(activity, editText);
    }

    public static boolean isShowInputMethod(Activity activity) {
        return com.baidu.xifan.libutils.common.Utils.isShowInputMethod(activity);
    }


    /**
     * Looks up a fixed package name, shows a toast and returns false when it is not installed. The
     * same pattern is repeated in the next two methods with other packages.
     */
    public static boolean isInstallWeixin(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo("com.tencent.mm", 0);
        } catch (PackageManager.NameNotFoundException e) {
            showToast(context, "您未安装微信");
            return false;
        }
        return true;
    }

    public static boolean isInstallQQ(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo("com.tencent.mobileqq", 0);
        } catch (PackageManager.NameNotFoundException e) {
            showToast(context, "您未安装QQ");
            return false;
        }
        return true;
    }

    public static boolean isInstallWeibo(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo("com.sina.weibo", 0);
        } catch (PackageManager.NameNotFoundException e) {
            showToast(context, "您未安装微博");
            return false;
        }
        return true;
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtil.ScreenINFO.getDisplayHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtil.ScreenINFO.getDisplayWidth(context);
    }

    @Nullable
    public static Activity getActivity(Context context) {
        return com.baidu.xifan.libutils.common.Utils.getActivity(context);
    }

    public static String getCuid() {
        Context context = XifanApplication.getContext();
        return com.baidu.xifan.libutils.common.Utils.getCuid(context);
    }

    public static void showLikeToast() {
        // The toast appears on about half of the calls.
        if (random.nextBoolean()) {
            Context context = XifanApplication.getContext();
            // A null or empty cache triggers a reload from resources, so an empty array is read
            // again on each call.
            if (null == toastMsgs || toastMsgs.length == 0) {
                toastMsgs = context.getResources().getStringArray(R.array.like_toast);
            }
            int randomIndex = new Random().nextInt(toastMsgs.length);
            ToastUtils.showToast(context, toastMsgs[randomIndex]);
        }
    }

    /**
     * Zero or less gives null, 1 to 99 gives the number, and 100 or more gives "99+", for example
     * 150 gives "99+".
     */
    public static String parseNotReadCount(long count) {
        if (count <= 0) {
            return null;
        } else if (count > 0 && count < MAX_NOT_READ_COUNT) {
            String notReadCount = String.valueOf(count);
            return notReadCount;
        } else {
            return "99+";
        }
    }

    /**
     * Opens the system details screen for this app. Any failure, such as no activity handling the
     * action, is printed and ignored.
     */
    public static void gotoAppSettings(Activity activity) {
        try {
            Intent localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Falls back to a fixed city name when there is no manager, no result, or an empty city name.
     */
    public static String getLocatedCityName(LocationManager locationManager) {
        if (locationManager != null) {
            LocationResult locationResult = locationManager.getLocationResult();
            if (locationResult != null) {
                String cityName = locationResult.getCityName();
                if (!TextUtils.isEmpty(cityName)) {
                    return cityName;
                }
            }
        }
        return "北京";
    }
}
