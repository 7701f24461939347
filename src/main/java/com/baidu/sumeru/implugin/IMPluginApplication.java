/*
 * Hands out the image display settings held by the host's runtime context, fetching them anew on
 * each call rather than keeping a copy.
 */
package com.baidu.sumeru.implugin;

import com.baidu.sumeru.universalimageloader.core.DisplayImageOptions;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;

/**
 * The plug-in's image display settings (avatars, own pictures, pictures in messages), as the host
 * app's runtime gives them.
 */
public class IMPluginApplication {
    /**
     * ChatAdapter uses these for the heads of both sides, the user's own included.
     */
    public static DisplayImageOptions getImageOptionsUser() {
        return XifanBaseRuntime.getXifanContext().getImageOptionsUser();
    }

    public static DisplayImageOptions getImageOptions4My() {
        return XifanBaseRuntime.getXifanContext().getImageOptions4My();
    }

    public static DisplayImageOptions getImageOptions4Image() {
        return XifanBaseRuntime.getXifanContext().getImageOptions4Image();
    }
}
