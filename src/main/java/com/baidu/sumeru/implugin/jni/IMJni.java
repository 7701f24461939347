/*
 * Loads the library once, when the class is first used, and remembers whether that worked.
 * encryptAdapter then tries the native call and falls back to the plain bytes on any throw, so a
 * caller gets bytes back for any non-null text.
 */
package com.baidu.sumeru.implugin.jni;

import android.util.Log;

import java.nio.charset.Charset;

/**
 * Java side of the plug-in's native library ("imjni"), which signs the red packet requests with a
 * key it holds. The library isn't part of this build: when it can't be loaded, encryptAdapter
 * answers plainly with the text's own UTF-8 bytes, unsigned.
 */
public class IMJni {
    private static final String TAG = "IMJni";
    private static boolean sLoaded;

    static {
        try {
            System.loadLibrary("imjni");
            sLoaded = true;
        } catch (Throwable t) {
            Log.e(TAG, "native library imjni not available");
            sLoaded = false;
        }
    }

    public static native byte[] encrypt(String content, int type);

    public static byte[] encryptAdapter(String content, int type) {
        if (sLoaded) {
            try {
                // A load that worked can still fail on a call, e.g. an UnsatisfiedLinkError for a
                // missing native method, which the catch turns into the fallback.
                return encrypt(content, type);
            } catch (Throwable t) {
                Log.e(TAG, "encrypt failed: " + t.getMessage());
            }
        }
        return content.getBytes(Charset.forName("UTF-8"));
    }
}
