/*
 * Static helpers for the profile screens. Most of them read or write the current user's cached
 * profile values in a key-value store reached through the application context. Others turn
 * millisecond timestamp strings into dates, an age, a table-based sign or calendars, and open the
 * personal center or an in-app browser. getUserAuthId fills its key on first use from the encoded
 * login uid, and isMe and authorMe compare against that id. setSignature and loadHeadPic share two
 * static fields, so that the next head image load after setSignature first clears that URL's
 * cached image.
 */
package com.baidu.xifan.ui.my;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.ui.login.LoginHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * my page utils
 */
public class MyUtils {

    /**
     * 跳转个人中心
     */
    public static void startPersonalCenterActivity(String authId) {
        // ARouter builds the personal center route and passes the id as the "auth_id" string
        // extra.
        ARouter.getInstance().build("/route/personal_center").withString("auth_id",
                authId).navigation();
    }

    public static boolean isVideoAutoPlay() {
        // Auto-play is reported on while the stored value is null or empty, so storing any
        // non-empty string turns it off.
        return TextUtils.isEmpty(KvStorge.getInstance(XifanApplication.getContext()).getValue(
                "key_video_auto_play"));
    }

    public static boolean isVideoAutoPlaySet() {
        // Asks the store whether the auto-play key is present, which the getter above cannot tell
        // apart from an empty value.
        return KvStorge.getInstance(XifanApplication.getContext()).isSet("key_video_auto_play");
    }

    public static String getUserName() {
        return KvStorge.getInstance(XifanApplication.getContext()).getValue(
                "key_user_name");
    }

    public static void setUserName(String userName) {
        KvStorge.getInstance(XifanApplication.getContext()).setValue("key_user_name", userName);
    }

    public static String getUserHeadUrl() {
        return KvStorge.getInstance(XifanApplication.getContext()).getValue(
                "key_user_head_url");
    }

    public static void setUserHeadUrl(String headUrl) {
        KvStorge.getInstance(XifanApplication.getContext()).setValue("key_user_head_url", headUrl);
    }

    public static String getUserBigHeadUrl() {
        return KvStorge.getInstance(XifanApplication.getContext()).getValue("key_user_head_big_url");
    }

    public static void setUserBigHeadUrl(String headUrl) {
        KvStorge.getInstance(XifanApplication.getContext()).setValue("key_user_head_big_url", headUrl);
    }

    public static String getUserAuthId() {
        // The stored id is used when present, and the login uid is encoded only as a fallback.
        String authId = KvStorge.getInstance(XifanApplication.getContext()).getValue("key_user_auth_id");
        if (TextUtils.isEmpty(authId)) {
            // The derived id is written back, so later calls read it from the store; if the
            // encoding yields an empty string, it is derived again on the next call.
            authId = IMUtils.api_encode_uid(LoginHelper.getUid());
            setUserAuthId(authId);
        }
        return authId;
    }

    public static void setUserAuthId(String authId) {
        KvStorge.getInstance(XifanApplication.getContext()).setValue("key_user_auth_id", authId);
    }


    public static boolean isMe(String authId) {
        // A null or empty id is never treated as the current user, even when the cached id is also
        // empty.
        return !TextUtils.isEmpty(authId) && authId.equals(MyUtils.getUserAuthId());
    }

    public static FeedDataList getUserInfo() {
        String json = KvStorge.getInstance(XifanApplication.getContext()).getValue(
                "key_local_personal_info");
        // An absent or empty entry gives null, so callers must check for null before using the
        // profile.
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the FeedDataList type for Gson to
            // deserialize into.
            FeedDataList userInfo = gson.fromJson(json, new TypeToken<FeedDataList>() {
            }.getType());
            return userInfo;
        }
    }

    public static void setUserInfo(FeedDataList userInfo) {
        Gson gson = new Gson();
        // Passing null stores Gson's "null" text, which getUserInfo parses back to null.
        String json = gson.toJson(userInfo);
        KvStorge.getInstance(XifanApplication.getContext()).setValue("key_local_personal_info", json);
    }


    public static boolean authorMe(FeedNote note) {
        // The login check runs first, so getUserAuthId is not reached while logged out;
        // TextUtils.equals would also match two null ids.
        return LoginHelper.isLogin() && note != null && TextUtils.equals(getUserAuthId(), note.getAuthId());
    }

    public static void gotoLightBrowser(Context context, String url) {
        // An empty or null url is ignored and no activity is started.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, LightBrowserActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void clearUserData() {
        // Clears the name, small head URL, auth id and serialized profile; the big head URL is not
        // touched here.
        setUserHeadUrl(null);
        setUserName(null);
        setUserAuthId(null);
        setUserInfo(null);
    }

    /**
     * Starts true, so the first head load in the process clears its cache entry; it returns to
     * true on every setSignature call.
     */
    public static boolean signatureModify = true;

    /**
     * Holds the time of class load or of the last setSignature call.
     */
    public static long signature = System.currentTimeMillis();

    public static void setSignature() {
        signature = System.currentTimeMillis();
        signatureModify = true;
    }

    /**
     * Because the flag is global, only the URL passed to the first load after setSignature has its
     * cache entry cleared.
     */
    public static void loadHeadPic(Context context, String url, XifanNetImgView view) {
        if (signatureModify) {
            NetImgUtils.getInstance(XifanApplication.getContext());
            NetImgUtils.clearSingleCache(url);
            // Resetting the flag lets every later load use the image cache again.
            signatureModify = false;
        }
        // Draws a circular image, with the default head drawable as placeholder.
        NetImgUtils.getInstance(XifanApplication.getContext()).displayCircleImage(url, view, R.drawable.my_head_default_ic);
    }


    public static String getSexString(Context context, int sex) {
        // 0 maps to the women string, 1 to the man string, and any other value, including
        // negatives, to the none string.
        if (sex == 0) {
            return context.getString(R.string.edit_sex_women);
        } else if (1 == sex) {
            return context.getString(R.string.edit_sex_man);
        } else {
            return context.getString(R.string.edit_none);
        }
    }

    public static String getTimeFormat(String timestamp) {
        try {
            // The string must hold epoch milliseconds; null or non-numeric input throws inside the
            // try and yields "".
            Long time = Long.parseLong(timestamp);
            // A new formatter is built on each call, using the default locale with dash-separated
            // fields.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String result = simpleDateFormat.format(time);
            return result;
        } catch (Exception e) {
            return "";
        }
    }


    public static String getTimeFormat(long timestamp) {
        try {
            // Same as the string overload but takes the long directly and uses slashes between
            // fields.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            String result = simpleDateFormat.format(timestamp);
            return result;
        } catch (Exception e) {
            return "";
        }
    }


    public static int getAge(String birthday) {
        try {
            // A bad or null string throws here and the method returns 0.
            Long time = Long.parseLong(birthday);
            // 得到当前日期
            Calendar now = Calendar.getInstance();
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(time));
            // A birth time that is not before now, such as a future timestamp, gives age 0.
            if (now.after(cal)) {
                int yearNow = now.get(Calendar.YEAR);
                int monthNow = now.get(Calendar.MONTH);
                int dayOfMonthNow = now.get(Calendar.DAY_OF_MONTH);

                int yearBirth = cal.get(Calendar.YEAR);
                int monthBirth = cal.get(Calendar.MONTH);
                int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

                // Starts from the plain year difference and subtracts one if this year's birthday
                // has not yet come.
                int age = yearNow - yearBirth;

                // Calendar.MONTH counts from 0 on both sides, so the comparison holds. Example:
                // birth in month index 5 on day 10 and today in month 5 on day 9 gives the year
                // difference minus 1; on day 10 or later nothing is subtracted.
                if (monthNow <= monthBirth) {
                    if (monthNow == monthBirth) {
                        if (dayOfMonthNow < dayOfMonthBirth) {
                            age--;
                        }
                    } else {
                        age--;
                    }
                }
                return age;
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Entry i is the first day of month i+1 that moves to the next name. The name table has 13
     * entries, with the last equal to the first, so index month stays in range.
     */
    private static final int[] dayArr = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    private static final String[] constellationArr = new String[]{"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getConstellation(String timestamp) {
        try {
            Long time = Long.parseLong(timestamp);
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(time));
            // Converts the 0-based month to 1 to 12 so that month-1 indexes the day table.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Example: month 3, day 25 checks dayArr[2]=21, and 25 ≥ 21 returns
            // constellationArr[3], while day 10 returns constellationArr[2]; month 12, day 25
            // reaches index 12.
            if (day < dayArr[month - 1]) {
                return constellationArr[month - 1];
            } else {
                return constellationArr[month];
            }
        } catch (Exception e) {
            return "";
        }
    }


    public static Calendar getCalendar(String timestamp) {
        // The calendar is made before the try, so a bad string returns the current time instead of
        // null.
        Calendar cal = Calendar.getInstance();
        try {
            Long time = Long.parseLong(timestamp);
            cal.setTime(new Date(time));
            return cal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }


    public static Calendar getSpecialCalendar(String dateStr) {
        Calendar cal = Calendar.getInstance();
        try {
            // Parses a dash-separated year-month-day string in the default locale; if parsing
            // fails, the calendar keeps the current time and the stack trace is printed.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            cal.setTime(simpleDateFormat.parse(dateStr));
            return cal;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cal;
    }
}
