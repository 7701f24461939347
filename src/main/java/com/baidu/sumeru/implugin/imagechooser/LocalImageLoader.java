/*
 * Keeps one process-wide loader that decodes each picture on a background task at a 240-pixel
 * target and caches the bitmaps, up to 4 MB counted by their byte size, least recently used first
 * out. A view's tag holds the path last asked for it, so a late decode for a recycled view only
 * fills the cache. A generation counter lets reset make tasks that have not started yet skip their
 * decode.
 */
package com.baidu.sumeru.implugin.imagechooser;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.LruCache;
import android.widget.ImageView;

import com.baidu.sumeru.implugin.util.image.ImageCompressUtil;

/**
 * Shows the device's pictures small in the chooser's grids, decoding each once and keeping the
 * recent ones in memory. reset drops what is pending; release drops the memory too.
 */
public class LocalImageLoader {
    private static final int THUMB_SIDE = 240;
    private static LocalImageLoader sInstance;
    /**
     * If a picture is decoded at 240x240 with 4 bytes per pixel it takes 230,400 bytes, so the
     * 4,194,304-byte budget holds about 18 of them.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private int mGeneration;

    public static synchronized LocalImageLoader getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalImageLoader();
        }
        return sInstance;
    }

    public void loadImage(final String path, final ImageView view) {
        Bitmap cached = mCache.get(path);
        view.setTag(path);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        view.setImageDrawable(null);
        final int generation = mGeneration;
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // A task made before reset sees a newer generation and returns null, so nothing is
                // decoded, cached or shown for it.
                return generation == mGeneration
                        ? ImageCompressUtil.getBitmapFromPath(view.getContext(), path, THUMB_SIDE) : null;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    mCache.put(path, bitmap);
                    if (path.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                }
            }
        }.execute();
    }

    public void reset() {
        mGeneration++;
    }

    public void release() {
        reset();
        mCache.evictAll();
    }
}
