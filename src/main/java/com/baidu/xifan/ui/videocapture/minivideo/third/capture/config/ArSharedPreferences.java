/*
 * Stores the AR capture settings in the private "minivideo_capture_plugin" preferences file,
 * opened from the application context when the class loads. Brand type and auto mode are read
 * lazily, then cached in static fields. Their setters write only when the value changes, and they
 * commit synchronously. The face-parameter flag is read from the file on every call.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.xifan.XifanApplication;

public class ArSharedPreferences {

    private static final String TAG = "UgcSharedPreferencesTAG";
    private static final String PREF = "minivideo_capture_plugin";
    private static final String AR_BRAND_TYPE = "ar_face_type";
    private static final String AR_BRAND_TYPE_AUTO = "ar_face_type_auto";
    private static final String AR_FACE_PARAM_ABLE = "ar_face_param_enable";
    private static SharedPreferences sPref = XifanApplication.getContext().getSharedPreferences(PREF,Context.MODE_PRIVATE);
    private static int sArBrandType = ArType.AR_BRAND_UNINIT;
    private static Boolean sArBrandTypeAuto;

    public static int getArBrandType() {
        // A negative cache means the value has not been read yet. The stored value defaults to
        // ArBrandConfig.AR_BRAND_DEF, which is 0.
        if(sArBrandType<0){
            sArBrandType = sPref.getInt(AR_BRAND_TYPE, ArBrandConfig.AR_BRAND_DEF);
        }
        return sArBrandType;
    }

    public static boolean isArBrandTypeAuto() {
        //默认开
        if (sArBrandTypeAuto == null) {
            sArBrandTypeAuto = sPref.getBoolean(AR_BRAND_TYPE_AUTO, true);
        }
        return sArBrandTypeAuto;
    }

    public static void setArBrandTypeAuto(boolean enable) {
        if (isArBrandTypeAuto() != enable) {
            sArBrandTypeAuto = enable;
            sPref.edit().putBoolean(AR_BRAND_TYPE_AUTO, enable).commit();
        }
    }

    public static void setArBrandType(int type) {
        // A real change is reported as a type_update KPI before it is stored; for example,
        // switching to 1 sends ext "arUpdate:1". ArBrandConfig's in-use field does not follow this
        // change.
        if (getArBrandType() != type) {
            ArKpiLog.arReport(null, ArKpiLog.LOG_V_TYPE_UPDATE, "arUpdate"+":"+type,null);
            sArBrandType = type;
            sPref.edit().putInt(AR_BRAND_TYPE, type).commit();
        }
    }


    public static boolean isArFaceParamDebugModel() {
        return sPref.getBoolean(AR_FACE_PARAM_ABLE, false);
    }

    public static void setArFaceParamDebugModel(boolean enable) {
        sPref.edit().putBoolean(AR_FACE_PARAM_ABLE, enable).commit();
    }
}
