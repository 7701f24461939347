/*
 * Shared helpers for the chat screens. Each is a static method with no state of its own, apart
 * from the preferences behind the update timer. The size helpers turn density-independent values
 * into pixels and measure the status and navigation bars. Others drive the soft keyboard, toasts
 * and the network check, read image bounds, format message times, turn web addresses into
 * clickable links, and look up the local IPv4 address and the last known location. isTimeToUpdate
 * and timeUpdate work as a pair over PrefUtils: timeUpdate stores a time in seconds under key plus
 * id, and isTimeToUpdate compares the current time against it.
 */
package com.baidu.sumeru.implugin.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.util.xml.PrefUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Calendar;
import java.util.Collections;
import java.util.regex.Matcher;

/**
 * Helpers of the chat screens: sizes, keyboard, times, links in text, location and address.
 */
public class Utils {
    private static final String TAG = "Utils";

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 5dp at density
     * 2.75 is 13.75, plus 0.5 gives 14.25, so the result is 14 rather than 13.
     */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the same rounding as dip2px, but with scaledDensity, which also follows the user's font
     * size setting, so text sizes grow with it.
     */
    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** The status bar's height as the system's dimension gives it, 0 when it has none. */
    public static int getSysStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, which is why the id is checked
        // before the size is read.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The status bar's height as the activity's window shows it, else the system's dimension. */
    public static int getStatusBarHeight(Context context) {
        if (context instanceof Activity) {
            android.graphics.Rect frame = new android.graphics.Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // top stays 0 when the window covers the status bar or has not been laid out yet, so
            // only a positive value is trusted; otherwise the system dimension is used.
            if (frame.top > 0) {
                return frame.top;
            }
        }
        return getSysStatusBarHeight(context);
    }

    /** Height of the navigation bar: the real screen height less the usable one. */
    public static int getBottomBarHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return 0;
        }
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(real);
        wm.getDefaultDisplay().getMetrics(usable);
        // The real metrics include the system decorations and the plain metrics leave them out,
        // e.g. 2340 real minus 2210 usable gives 130; max keeps the result from going negative.
        return Math.max(0, real.heightPixels - usable.heightPixels);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is requested first because the input method shows the keyboard for the focused
        // view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored, since its window token is needed to hide the keyboard.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service or no active network the answer is false rather than an
        // exception.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Width and height of an image file, read from its header only. */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded: decodeFile allocates no pixels and just fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** A message time (seconds): "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm". */
    public static String getTime(Context context, long timeSeconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        // The input is in seconds, so it is scaled to milliseconds for Calendar.
        then.setTimeInMillis(timeSeconds * 1000);
        String format;
        // The year is compared first, so a time on the same day of the year but in another year
        // still gets the full date; a time from earlier this year gets month and day, and only
        // today gets the bare hour and minute.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            format = "MM-dd HH:mm";
        } else {
            format = "HH:mm";
        }
        return DateFormat.format(format, then).toString();
    }

    /** A push message's time (seconds) as a date, "MM-dd" this year, else "yyyy-MM-dd". */
    public static String getPushTime(Context context, long timeSeconds) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeSeconds * 1000);
        // Shows no time of day; only the year decides whether the year part is shown.
        String format = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return DateFormat.format(format, then).toString();
    }

    /**
     * Makes each web address in the text a link that opens in the host's light browser. Returns
     * null when the text holds none.
     */
    public static Spannable loadTextUrlWithLightBrowser(final Context context, CharSequence text) {
        if (text == null) {
            return null;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        boolean found = false;
        // Every match gets its own span, and url is a final local per match, so each span's click
        // opens its own address.
        while (matcher.find()) {
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    String target = url.startsWith("http") ? url : "http://" + url;
                    PluginHostFactory.getInstance().loadUrlWithLightBrowser(context, target, false);
                }
            }, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            found = true;
        }
        // Returns null rather than the unchanged text, so callers can tell that no link was found.
        return found ? spannable : null;
    }

    /** The device's first IPv4 address that is not a loopback one, "" when there is none. */
    public static String getLocalIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped; interfaces are taken in the order
                    // the system lists them, and the first match wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is logged, and the method falls through to the
            // empty result.
            LogcatUtil.e(TAG, "getLocalIP " + e.getMessage());
        }
        return "";
    }

    /** The last known location as "latitude:longitude", "" when none is known or allowed. */
    public static String getLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                // Only enabled providers are asked, and only for a cached fix; no new fix is
                // requested, so the result can be stale or empty.
                for (String provider : lm.getProviders(true)) {
                    Location location = lm.getLastKnownLocation(provider);
                    if (location != null) {
                        return location.getLatitude() + ":" + location.getLongitude();
                    }
                }
            }
        } catch (SecurityException e) {
            // Without location permission getLastKnownLocation throws SecurityException, which is
            // turned into the empty result.
            LogcatUtil.e(TAG, "getLocation " + e.getMessage());
        }
        return "";
    }

    /** True when at least intervalSeconds passed since timeUpdate stored a time for key + id. */
    public static boolean isTimeToUpdate(Context context, long intervalSeconds, String key, String id) {
        long last = PrefUtils.getPrefLong(context, key + id, 0L);
        // Times are compared in seconds, so timeUpdate must be given seconds too. Example: stored
        // 1000, now 1500, interval 600; 500 is below 600, so false. A key never stored reads 0, so
        // the first check is true.
        return System.currentTimeMillis() / 1000 - last >= intervalSeconds;
    }

    public static void timeUpdate(Context context, long timeSeconds, String key, String id) {
        // Stores the time it is given, not the current one; passing the current seconds starts a
        // new interval for isTimeToUpdate.
        PrefUtils.setPrefLong(context, key + id, timeSeconds);
    }
}
