/*
 * Static wrappers around the faceunity native library, covering setup with a certificate and
 * queries for errors and the version. checkCertificate loads the "v3.mp3" resource bytes through
 * the SDK proxy and passes them, with the SDK certificate, to fuSetup. It then returns the
 * library's system error code, or 2 if setup threw, after reporting the throw.
 * checkCertificateValid treats only codes 19, 20 and 21 as certificate failures. sPreTab carries
 * the tab value from the two-argument overload into that report.
 */
package com.baidu.ugc.filter.effect;

import android.content.Context;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.utils.FileUtils;
import com.faceunity.wrapper.faceunity;

public class EffectManager {

    public static final int FLAG_ENABLE_READBACK = 2;
    public static final int FLAG_EXTERNAL_OES_TEXTURE = 1;
    public static final int FLAG_FLIP_X = 32;
    public static final int NAMA_ERROR_BAD_AUTH_PACKAGE = 19;
    public static final int NAMA_ERROR_CERTIFICATE_EXPIRED = 20;
    public static final int NAMA_ERROR_INVALID_CERTIFICATE = 21;
    private static final String TAG = "EffectManagerTag";

    /**
     * This static value is kept after the two-argument overload sets it, so later single-argument
     * calls report the same tab.
     */
    private static String sPreTab = "";

    public static int checkCertificate(Context context, String preTab) {
        sPreTab = preTab;
        return checkCertificate(context);
    }

    public static int checkCertificate(Context context) {
        long start = System.currentTimeMillis();
        byte[] v3Data = FileUtils.loadDataFromStream(UgcSdk.getInstance().getIPoxy().getResInputStream("v3.mp3"));
        long v3DataEnd = System.currentTimeMillis();

        byte[] certificate = UgcSdk.getInstance().getSDKCertificateData();
        // Without certificate data, setup is skipped and whatever system error the library
        // currently holds is returned.
        if (certificate != null) {
            try {
                faceunity.fuSetup(v3Data, null, certificate);
            } catch (Throwable e) {
                e.printStackTrace();
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    // The report carries sPreTab, the AR brand type and the exception message, so
                    // the failure can be traced to its screen and setup.
                    UgcSdk.getInstance().getUgcSdkReportCallback().doReport(24,
                            null, null, sPreTab, null, null,
                            "fu_so_error", String.valueOf(100007), "arType: " +
                                    ArSettings.getArBrandType() + ", fuSetup " + e.getMessage(), null,
                            null);
                }
                // This fixed 2 is not one of the codes 19–21, so checkCertificateValid(2) returns
                // true.
                return 2;
            }
        }

        int errorCode = faceunity.fuGetSystemError();
        return errorCode;
    }


    /**
     * 停止特效
     */
    public static void effectStop() {
        faceunity.fuOnDeviceLost();
    }

    public static String getEffectVersion() {
        return faceunity.fuGetVersion();
    }

    public static void onCameraChange() {
        faceunity.fuOnCameraChange();
    }

    public static int getSystemError() {
        return faceunity.fuGetSystemError();
    }

    /**
     * Every other code, including 0 and 2, counts as valid.
     */
    public static boolean checkCertificateValid(int errorCode) {
        switch (errorCode) {
            case NAMA_ERROR_BAD_AUTH_PACKAGE:
            case NAMA_ERROR_CERTIFICATE_EXPIRED:
            case NAMA_ERROR_INVALID_CERTIFICATE:
                return false;
            default:
                return true;
        }
    }

    public static void debugError2String(int errCode) {
    }

}
