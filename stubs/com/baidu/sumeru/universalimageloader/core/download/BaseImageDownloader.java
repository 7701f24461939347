/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader's BaseImageDownloader
 * (com.baidu.sumeru.universalimageloader): the served downloader
 * (com.nostra13.universalimageloader 1.9.5) under this package, for downloaders that extend it.
 */
package com.baidu.sumeru.universalimageloader.core.download;

import android.content.Context;

public class BaseImageDownloader extends com.nostra13.universalimageloader.core.download.BaseImageDownloader {
    public BaseImageDownloader(Context context) {
        super(context);
    }

    public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }
}
