/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader's ImageLoaderConfiguration
 * (com.baidu.sumeru.universalimageloader): wraps the served configuration
 * (com.nostra13.universalimageloader 1.9.5), whose builder does the work.
 */
package com.baidu.sumeru.universalimageloader.core;

import android.content.Context;

import com.baidu.sumeru.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.baidu.sumeru.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public final class ImageLoaderConfiguration {
    private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration mServed;

    private ImageLoaderConfiguration(com.nostra13.universalimageloader.core.ImageLoaderConfiguration served) {
        mServed = served;
    }

    com.nostra13.universalimageloader.core.ImageLoaderConfiguration served() {
        return mServed;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder mServed;
        private DiskCache mDiscCache;
        private FileNameGenerator mFileNameGenerator;

        public Builder(Context context) {
            mServed = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context);
        }

        public Builder threadPriority(int threadPriority) {
            mServed.threadPriority(threadPriority);
            return this;
        }

        public Builder denyCacheImageMultipleSizesInMemory() {
            mServed.denyCacheImageMultipleSizesInMemory();
            return this;
        }

        public Builder discCache(DiskCache discCache) {
            mDiscCache = discCache;
            return this;
        }

        public Builder discCacheFileNameGenerator(FileNameGenerator fileNameGenerator) {
            mFileNameGenerator = fileNameGenerator;
            return this;
        }

        public Builder imageDownloader(ImageDownloader imageDownloader) {
            mServed.imageDownloader(imageDownloader);
            return this;
        }

        public Builder tasksProcessingOrder(QueueProcessingType tasksProcessingType) {
            mServed.tasksProcessingOrder(tasksProcessingType.served());
            return this;
        }

        /** A folder cache given with a name generator names its files with it. */
        public ImageLoaderConfiguration build() {
            // When both a disc cache and a name generator are set, this stub rebuilds an
            // UnlimitedDiscCache in the same folder so that it names files with the generator.
            // Universal Image Loader's own builder instead keeps the given cache as it is and only
            // logs a warning that the two settings overlap.
            if (mDiscCache instanceof UnlimitedDiscCache && mFileNameGenerator != null) {
                mServed.diskCache(new UnlimitedDiscCache(mDiscCache.getDirectory(), mFileNameGenerator));
            } else if (mDiscCache != null) {
                mServed.diskCache(mDiscCache);
            } else if (mFileNameGenerator != null) {
                mServed.diskCacheFileNameGenerator(mFileNameGenerator);
            }
            return new ImageLoaderConfiguration(mServed.build());
        }
    }
}
