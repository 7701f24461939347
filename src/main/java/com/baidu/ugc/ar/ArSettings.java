/*
 * Process-wide AR choices held in volatile statics so any thread reads the latest value: which
 * engine brand is active, whether face-parameter debugging is on, and the external folder that
 * debug resources are read from.
 */
package com.baidu.ugc.ar;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Which face/AR engine the capture kit drives: 0 FaceUnity, 1 DuAR. The host sets it when it
 * starts the capture screen.
 */
public class ArSettings {
    public static final int AR_BRAND_FU = 0;
    public static final int AR_BRAND_DUAR = 1;
    /** Filter files a tester drops on the device to try them (debug mode only). */
    public static final String FU_FILE_FILTER_FOLDER =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "ugc_ar_filter";

    private static volatile int sArBrandType = AR_BRAND_FU;
    private static volatile boolean sFaceParamDebug = false;

    public static int getArBrandType() {
        return sArBrandType;
    }

    /** @param from who sets it, for the log */
    public static void setArBrandType(String from, int arBrandType) {
        Log.d("ArSettings", from + " sets ar brand " + arBrandType);
        // Any value other than AR_BRAND_DUAR, e.g. 5 or -1, falls back to AR_BRAND_FU, so the
        // stored brand is always one of the two.
        sArBrandType = arBrandType == AR_BRAND_DUAR ? AR_BRAND_DUAR : AR_BRAND_FU;
    }

    /** The brand name the filter and sticker requests send. */
    public static String getArBrandName(int arType) {
        return arType == AR_BRAND_DUAR ? "duar" : "faceunity";
    }

    /**
     * Uses the stored brand, unlike getArBrandName, which maps whatever type it is given.
     */
    public static String getArBrandLogName() {
        return sArBrandType == AR_BRAND_DUAR ? "dumix" : "fu";
    }

    public static String getArFilterFolder() {
        return FU_FILE_FILTER_FOLDER;
    }

    public static boolean isArFaceParamDebugModel() {
        return sFaceParamDebug;
    }

    public static void setArFaceParamDebugModel(boolean debug) {
        sFaceParamDebug = debug;
    }
}
