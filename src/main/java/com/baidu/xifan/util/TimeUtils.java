/*
 * Turns timestamps into short display strings and checks which calendar day, month or year a
 * moment falls in. Every check formats both the moment and the current time in the device's
 * default time zone and locale, so results follow the device clock. The card formatter uses those
 * checks to pick an hour, month-day or full date pattern. The relative formatter counts minutes
 * and hours back from now, and whole days back from today's local midnight.
 */
package com.baidu.xifan.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Each product fits in int before it is widened to long; seven days is 604,800,000 ms.
     */
    private static final long ONE_MINUTE = 1000 * 60;

    private static final long ONE_HOUR = 1000 * 60 * 60;

    private static final long ONE_DAY = 1000 * 60 * 60 * 24;

    private static final long SEVEN_DAY = 1000 * 60 * 60 * 24 * 7;

    /**
     * Read again by getTimeStr on every call, so a process that outlives midnight does not keep
     * yesterday's start.
     */
    private static long mTodayTime = getTodayStartTime();

    public static String FORMAT_HM = "HH:mm";

    public static String FORMAT_MD = "MM-dd";

    public static String FORMAT_YMD = "yyyy-MM-dd";

    public static String formatCardTemplateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        String result = null;
        try {
            // A non-numeric string makes parseLong throw, and the caller then gets null, the same
            // as for empty input.
            result = formatCardTemplateTime(Long.parseLong(time));
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * @param time 单位s
     */
    public static String formatCardTemplateTime(long time) {
        // Values below 10^10 are taken as seconds: 1,500,000,000 becomes 1,500,000,000,000 ms. Any
        // millisecond value later than about 115 days after the epoch is already above the limit
        // and is left as is.
        if (time < 1000 * 1000 * 1000 * 10L) {//*1000单位转成ms
            time *= 1000;
        }

        String timeStr = "";
        if (isToday(time)) {
            timeStr = new SimpleDateFormat(FORMAT_HM, Locale.getDefault()).format(time);
        } else if (isThisYear(time)) {
            timeStr = new SimpleDateFormat(FORMAT_MD, Locale.getDefault()).format(time);
        } else {
            timeStr = new SimpleDateFormat(FORMAT_YMD, Locale.getDefault()).format(time);
        }

        return timeStr;
    }

    public static boolean isToday(long time) {
        return isThisTime(time, "yyyy-MM-dd");
    }

    public static boolean isThisMonth(long time) {
        return isThisTime(time, "yyyy-MM");
    }

    public static boolean isThisYear(long time) {
        return isThisTime(time, "yyyy");
    }

    /**
     * Two moments match when their formatted strings are equal, so the pattern sets the precision:
     * "yyyy" compares only the year.
     */
    private static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        String param = format.format(date);
        String now = format.format(new Date());
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    public static String getTimeStr(long time) {
        return getTimeStr("", ONE_MINUTE, time);
    }

    public static String getTimeStr(String prefix, long oneMinu, long time) {
        // A future time gives a negative difference and falls into the first branch.
        long currentTime = System.currentTimeMillis() - time;
        mTodayTime = getTodayStartTime();
        long todayTime = mTodayTime - time;
        if (currentTime < ONE_MINUTE) {
            return "刚刚";
        } else if (currentTime < ONE_HOUR) {
            int second = (int) (currentTime / ONE_MINUTE);
            return second + "分钟前";
        } else if (currentTime < ONE_DAY) {
            int hour = (int) (currentTime / ONE_HOUR);
            return hour + "小时前";
        } else if (todayTime < SEVEN_DAY) {
            // Days are counted from today's midnight and rounded up. Yesterday at 10:00 gives 14
            // h, so 1 day. Three days ago at 23:00 gives 49 h, so 3 days.
            int day = (int) Math.ceil(todayTime / (1.0 * ONE_DAY));
            // Clamps to at least one day.
            if (day <= 0) {
                day = 1;
            }
            return day + "天前";
        }

        // Anything seven or more days before today's midnight shows as a full date.
        return DateFormat.format("yyyy-MM-dd", time).toString();
    }

    public static long getTodayStartTime() {
        Date today = new Date(System.currentTimeMillis());
        // The deprecated year/month/day constructor builds local midnight of the current day.
        Date thisDate = new Date(today.getYear(), today.getMonth(), today.getDate());
        return thisDate.getTime();
    }

    public static boolean showNewYearSkin() {
        Date newYearDay = null;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMD, Locale.getDefault());
        try {
            newYearDay = format.parse("2019-02-20");
        } catch (Exception e) {

        }
        // True only while today is before the fixed day parsed above; false if that parse fails.
        return newYearDay != null && isBefore(newYearDay);
    }

    public static boolean isBefore(Date date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_YMD, Locale.getDefault());
            Calendar now = Calendar.getInstance();
            // Formatting and parsing with a date-only pattern drops the time of day, so "now"
            // becomes today's midnight.
            now.setTime(format.parse(format.format(new Date())));
            Calendar dest = Calendar.getInstance();
            dest.setTime(date);
            return now.before(dest);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

}
