/*
 * Holds the AR brand choice for the capture code. Ids 0 and 1 map to two brand names, and any
 * other id falls back to the name for 0. The in-use brand and the face-parameter debug flag are
 * read from ArSharedPreferences once, when the class loads, and then kept in static fields.
 * setUsedArBrandType changes only the field, while setArFaceParamDebugModel writes both the field
 * and the preference.
 */
package com.baidu.xifan.ui.videocapture.minivideo.third.capture.config;

import java.io.File;

public class ArBrandConfig {
    public static final String AR_LOG_DIR = "ar_log";
    public static final String AR_BRAND_FACEUNITY = "faceunity";
    public static final String AR_BRAND_BAIDUAR = "baiduar";
    public static final int AR_BRAND_FU = 0;
    public static final int AR_BRAND_BD = 1;
    public static final int AR_BRAND_DEF = AR_BRAND_FU;

    public static final int AR_BRAND_UNINIT = -1;
    public static final int AR_BRAND_DEBUG = -1;

    private static int sUsingArBrandType = ArSharedPreferences.getArBrandType();
    private static boolean sArFaceParamDebugModel = ArSharedPreferences.isArFaceParamDebugModel();

    public static void setUsedArBrandType(int type) {
        sUsingArBrandType = type;
    }

    public static int getArBrandType() {
        return sUsingArBrandType;
    }

    /**
     * Reads the stored brand directly, so it sees a change that ArSharedPreferences.setArBrandType
     * made after this class cached its own copy.
     */
    public static int getNewArBrandType() {
        return ArSharedPreferences.getArBrandType();
    }

    public static boolean isArFaceParamDebugModel() {
        return sArFaceParamDebugModel;
    }

    public static void setArFaceParamDebugModel(boolean enable) {
        sArFaceParamDebugModel = enable;
        ArSharedPreferences.setArFaceParamDebugModel(enable);
    }

    public static String getArBrandName() {
        return getArBrandName(getArBrandType());
    }


    /**
     * The folder lives under FileConfig's external directory and is created on demand.
     */
    public static File getArLogDir() {
        return FileConfig.getExternalFilesDir(AR_LOG_DIR);
    }


    public static String getArBrandName(int type) {
        if (type == AR_BRAND_BD) {
            return AR_BRAND_BAIDUAR;
        }
        return AR_BRAND_FACEUNITY;
    }
}
