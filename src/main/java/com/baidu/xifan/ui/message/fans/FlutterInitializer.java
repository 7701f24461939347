/*
 * Starts Flutter initialization at most once per static flag; the method is synchronized, so two
 * threads calling it for the first time cannot both start it.
 */
package com.baidu.xifan.ui.message.fans;

import android.content.Context;

import io.flutter.view.FlutterMain;

/**
 * flutter初始化加载
 */

public class FlutterInitializer {

    private static boolean mInitialized = false;

    public synchronized static void initFlutter(Context context) {
        if (!mInitialized) {
            FlutterMain.startInitialization(context);
            mInitialized = true;
        }
    }
}
