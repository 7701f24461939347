/*
 * Stand-in for the face-AR engine's ArFaceSdk (com.baidu.minivideo.arface). The engine is a
 * renderer and is not rebuilt: init keeps the keys and the resource folder it is given, so that
 * the recorder runs on without face effects.
 */
package com.baidu.minivideo.arface;

import android.content.Context;

public final class ArFaceSdk {
    private static Context sContext;
    private static String sAppId;
    private static String sApiKey;
    private static String sSecretKey;
    private static DuArResConfig sResConfig;

    private ArFaceSdk() {
    }

    public static void init(Context context, String appId, String apiKey, String secretKey,
            DuArResConfig resConfig) {
        sContext = context;
        sAppId = appId;
        sApiKey = apiKey;
        sSecretKey = secretKey;
        sResConfig = resConfig;
    }
}
