/*
 * Reads a creator-center configuration, stored as a JSON string under the preference key
 * "mini_ugc_creator_center", to decide whether to show the camera entrance and its tip bubble and
 * which texts and images they use. Each method parses the string again on every call, and an empty
 * string, unparseable JSON or a missing field gives false or "". showCreatorCenter also checks the
 * SDK status and a stored last-close time. showCreatorCenterTips compares a stored display count
 * with the configured limit. These stored values are only read here.
 */
package com.baidu.ugc.creatorcenter;

import android.text.TextUtils;

import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.utils.JavaTypesHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UgcCreatorCenterHelper {

    /**
     * 是否展示创作者中心入口
     */
    public static boolean showCreatorCenter() {
        // A status of "0" from the SDK hides the entrance whatever the configuration says; any
        // other value, null included, goes on to the checks below.
        String status = UgcSdk.getInstance().getCreatorCenterStatus();
        if (TextUtils.equals("0",status)) {
            return false;
        } else {

            String result = PreferenceUtils.getString("mini_ugc_creator_center");
            if (TextUtils.isEmpty(result)){
                return false;
            }
            // jsonObject stays null when parsing fails, and the following check turns that into
            // false.
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (jsonObject == null) {
                return false;
            }
            // The entrance is shown only when showInCameraEntrance is exactly 1 and both the jump
            // URL and the image URL are non-empty.
            int showCreatorCenter = jsonObject.optInt("showInCameraEntrance", 0);
            if (showCreatorCenter != 1) {
                return false;
            }
            String launchUrl = jsonObject.optString("jumpUrlInCameraEntrance");
            if (TextUtils.isEmpty(launchUrl)) {
                return false;
            }
            String launchImage = jsonObject.optString("imageInCameraEntrance");
            if (TextUtils.isEmpty(launchImage)) {
                return false;
            }
            // closeInCameraDuration arrives as a string and is converted to a number of days, with
            // 0 as the default.
            long duration = JavaTypesHelper.toLong(jsonObject.optString("closeInCameraDuration"), 0L);
            long lastCloseCreatorCenterTime = PreferenceUtils.getLong("close_creator_center_last_time", 0L);
            long now = System.currentTimeMillis();
            // The product is computed in long because duration is a long. For example, 3 days
            // gives 259,200,000 ms: a close 2 days ago keeps the entrance hidden, a close 4 days
            // ago shows it, and with no recorded close it is always shown.
            if (lastCloseCreatorCenterTime <= 0 || now - lastCloseCreatorCenterTime > duration * 24 * 60 * 60 * 1000) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * 获取创作者中心跳转协议
     */
    public static String getCreatorCenterScheme() {
        // Unlike showCreatorCenter, this does not check the SDK status or the show flag; it only
        // returns the configured jump URL or "".
        String result = PreferenceUtils.getString("mini_ugc_creator_center");
        if (TextUtils.isEmpty(result)){
            return "";
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return "";
        }
        String schemeUrl = jsonObject.optString("jumpUrlInCameraEntrance");
        if (TextUtils.isEmpty(schemeUrl)) {
            return "";
        } else {
            return schemeUrl;
        }
    }

    /**
     * 是否展示气泡提醒
     */
    public static boolean showCreatorCenterTips() {
        String result = PreferenceUtils.getString("mini_ugc_creator_center");
        if (TextUtils.isEmpty(result)){
            return false;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return false;
        }
        String content = jsonObject.optString("textInCameraTips");
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        // For example, with a limit of 3 the tip shows for stored counts 0, 1 and 2 and is hidden
        // at 3. A stored count of 0 shows the tip even when the limit is 0 or missing.
        int count = jsonObject.optInt("showCountInCameraTips", 0);
        int showCount = PreferenceUtils.getInt("show_creator_center_tips_count",0);
        if (showCount <= 0 || showCount < count) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 获取气泡提醒文案
     */
    public static String getCreatorCenterTips() {
        String result = PreferenceUtils.getString("mini_ugc_creator_center");
        if (TextUtils.isEmpty(result)){
            return "";
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return "";
        }
        String content = jsonObject.optString("textInCameraTips");
        if (TextUtils.isEmpty(content)) {
            return "";
        } else {
            return content;
        }
    }

    /**
     * 获取创作者中心icon图
     */
    public static String getCreatorCenterImageUrl() {
        String result = PreferenceUtils.getString("mini_ugc_creator_center");
        if (TextUtils.isEmpty(result)){
            return "";
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return "";
        }
        String imageUrl = jsonObject.optString("imageInCameraEntrance");
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        } else {
            return imageUrl;
        }
    }

    /**
     * 获取icon关闭图
     */
    public static String getCloseImageUrl() {
        String result = PreferenceUtils.getString("mini_ugc_creator_center");
        if (TextUtils.isEmpty(result)){
            return "";
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return "";
        }
        // The close image is returned only when showCloseBtnInCameraEntrance is non-zero; a
        // missing flag defaults to 0 and yields "".
        int needShowCloseBtn = jsonObject.optInt("showCloseBtnInCameraEntrance", 0);
        if (needShowCloseBtn == 0) {
            return "";
        }
        String imageUrl = jsonObject.optString("imageCloseBtnInCameraEntrance");
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        } else {
            return imageUrl;
        }
    }

}
