/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader's UnlimitedDiscCache
 * (com.baidu.sumeru.universalimageloader): the served unlimited disk cache
 * (com.nostra13.universalimageloader 1.9.5) in a folder.
 */
package com.baidu.sumeru.universalimageloader.cache.disc.impl;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache {
    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }

    public UnlimitedDiscCache(File cacheDir, FileNameGenerator fileNameGenerator) {
        super(cacheDir, null, fileNameGenerator);
    }
}
