/*
 * Stand-in for the chat plug-in's copy of Universal Image Loader's DisplayImageOptions
 * (com.baidu.sumeru.universalimageloader): wraps the served options
 * (com.nostra13.universalimageloader 1.9.5), whose builder does the work.
 */
package com.baidu.sumeru.universalimageloader.core;

import android.graphics.Bitmap;

import com.baidu.sumeru.universalimageloader.core.assist.ImageScaleType;

public final class DisplayImageOptions {
    private final com.nostra13.universalimageloader.core.DisplayImageOptions mServed;

    private DisplayImageOptions(com.nostra13.universalimageloader.core.DisplayImageOptions served) {
        mServed = served;
    }

    com.nostra13.universalimageloader.core.DisplayImageOptions served() {
        return mServed;
    }

    public static class Builder {
        private final com.nostra13.universalimageloader.core.DisplayImageOptions.Builder mServed =
                new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder();

        public Builder cacheInMemory(boolean cacheInMemory) {
            mServed.cacheInMemory(cacheInMemory);
            return this;
        }

        public Builder cacheOnDisc(boolean cacheOnDisc) {
            mServed.cacheOnDisk(cacheOnDisc);
            return this;
        }

        public Builder showImageOnLoading(int imageRes) {
            mServed.showImageOnLoading(imageRes);
            return this;
        }

        public Builder showImageForEmptyUri(int imageRes) {
            mServed.showImageForEmptyUri(imageRes);
            return this;
        }

        public Builder showImageOnFail(int imageRes) {
            mServed.showImageOnFail(imageRes);
            return this;
        }

        /**
         * A null scale type throws a NullPointerException in this stub, since served() is called
         * on it; Universal Image Loader's builder stores whatever value it is given.
         */
        public Builder imageScaleType(ImageScaleType imageScaleType) {
            mServed.imageScaleType(imageScaleType.served());
            return this;
        }

        public Builder resetViewBeforeLoading(boolean resetViewBeforeLoading) {
            mServed.resetViewBeforeLoading(resetViewBeforeLoading);
            return this;
        }

        public Builder considerExifParams(boolean considerExifParams) {
            mServed.considerExifParams(considerExifParams);
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
            mServed.bitmapConfig(bitmapConfig);
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions(mServed.build());
        }
    }
}
