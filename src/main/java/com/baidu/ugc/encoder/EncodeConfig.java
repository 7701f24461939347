package com.baidu.ugc.encoder;

import android.graphics.Point;

import com.baidu.ugc.MediaProcessorSdk;

/** The largest picture the encoder takes (the host may set it, else 1920 x 1080). */
public class EncodeConfig {
    public static final int DEFAULT_MAX_WIDTH = 1920;
    public static final int DEFAULT_MAX_HEIGHT = 1080;

    public static Point getEncodeMaxSize() {
        Point size = null;
        try {
            size = MediaProcessorSdk.getInstance().getEncodeMaxSize();
        } catch (Exception ignored) {
        }
        return size != null ? size : new Point(DEFAULT_MAX_WIDTH, DEFAULT_MAX_HEIGHT);
    }
}
