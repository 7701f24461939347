/*
 * Captures the context's cache directory once, in the constructor; getCacheDir then keeps
 * returning that same File.
 */
package com.baidu.xifan.core.data;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder.
 */
public class CacheManager {
    private final File cacheDir;

    public CacheManager(Context context) {
        this.cacheDir = context.getCacheDir();
    }

    public File getCacheDir() {
        return cacheDir;
    }
}
