/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader
 * (com.baidu.sumeru.universalimageloader): the served loader
 * (com.nostra13.universalimageloader 1.9.5) does the work; this class takes this package's
 * options and configuration and hands on theirs.
 */
package com.baidu.sumeru.universalimageloader.core;

import android.widget.ImageView;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
    private static volatile ImageLoader sInstance;

    protected ImageLoader() {
    }

    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    public void init(ImageLoaderConfiguration configuration) {
        init(configuration.served());
    }

    public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
        displayImage(uri, imageView, options == null ? null : options.served());
    }
}
