/*
 * Stand-in for the face-AR engine's ARControllerProxy (com.baidu.minivideo.arface). The engine
 * is a renderer and is not rebuilt; this answers the screen orientation it asks about.
 */
package com.baidu.minivideo.arface;

import android.content.Context;
import android.content.res.Configuration;

public final class ARControllerProxy {
    private ARControllerProxy() {
    }

    public static boolean isScreenOrientationLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
