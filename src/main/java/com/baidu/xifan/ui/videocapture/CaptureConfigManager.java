package com.baidu.xifan.ui.videocapture;

import android.content.Context;

import com.baidu.xifan.ui.videocapture.minivideo.third.capture.CaptureManager;

/**
 * Set up at the application's start: the capture configuration kept from the server goes to the
 * capture entry, which hands it on with every capture it starts.
 */
public class CaptureConfigManager {

    public static void initConfig(Context context) {
        CaptureManager captureManager = CaptureManager.getInstance();
        captureManager.setUpdateData(captureManager.getMergedUpdateData());
    }
}
