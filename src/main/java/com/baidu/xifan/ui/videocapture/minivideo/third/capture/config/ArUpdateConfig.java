/*
 * Turns a server JSON config into an AR brand choice. A "switch" of 1 asks for brand 1, and any
 * other value asks for brand 0. When the switch is on, a "device" list can override that for the
 * running device. The verdict is stored only while auto mode is on.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture.config;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArUpdateConfig {
    private static final String DEV_SPLIT = ",";
    private static final int V_FILTER_SWITCH_ABLE = 1;

    public static void parseArUpdateConfig(JSONObject obj) {
        if (obj == null) {
            return;
        }
        try {
            int switchVal = obj.optInt("switch", 0);

            boolean able = V_FILTER_SWITCH_ABLE == switchVal;

            if (!able) {
                onFilterSwitchUpdate(able);
                return;
            }
            JSONArray array = obj.optJSONArray("device");
            // Only the first entry whose text starts with Build.BRAND counts, a case-sensitive
            // prefix test. If no entry matches, the switch value stands. A non-string entry throws
            // in the cast, and the catch then drops the whole update.
            if (array != null && array.length() > 0) {

                String brand = android.os.Build.BRAND;
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.opt(i);
                    String deviceStr = (String) item;
                    if (deviceStr != null && deviceStr.trim().length() != 0 && deviceStr.startsWith(brand)) {
                        // a listed device stays enabled only from its given SDK version on
                        int sdkVer = getSdkVersion(deviceStr);
                        // Example: entry "acme,26" gives brand 1 on API 28 and brand 0 on API 24.
                        // An entry with no version yields 0 and so brand 0.
                        if (sdkVer > 0 && Build.VERSION.SDK_INT >= sdkVer) {
                            able = true;
                        } else {
                            able = false;
                        }

                        break;

                    }
                }

            }

            onFilterSwitchUpdate(able);
        } catch (Exception e) {
        }
    }

    @Deprecated
    public static void parseArUpdateConfigOld(JSONObject obj) {
        if (obj == null) {
            return;
        }
        try {
            int switchVal = obj.optInt("switch", 0);

            boolean able = V_FILTER_SWITCH_ABLE == switchVal;

            onFilterSwitchUpdate(able);
        } catch (Exception e) {
        }
    }

    /**
     * Parses the text after the first comma. "acme,26" gives 26, while "acme" and "acme, 26" both
     * give 0, because parseInt rejects the space.
     */
    private static int getSdkVersion(String dev) {
        String[] strError = dev.split(DEV_SPLIT);
        if (strError != null && strError.length > 1) {
            String sdkStr = strError[1];
            try {
                return Integer.parseInt(sdkStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static void onFilterSwitchUpdate(boolean able) {

        if (!ArSharedPreferences.isArBrandTypeAuto()) {
            return;
        }

        if (able) {
            ArSharedPreferences.setArBrandType(ArType.AR_BRAND_BD);
        } else {
            ArSharedPreferences.setArBrandType(ArType.AR_BRAND_FU);
        }
    }
}
