/*
 * Reads an image's pixel size from its header without decoding the pixels, and turns it into the
 * size to draw it at across an activity's width. getBitmapSize builds on getBitmapBound; its 0 x 0
 * answer for an unreadable image makes getBitmapSize fall back to the whole screen. getSizeInMB
 * converts a byte count.
 */
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes of the picked media.
 */
public final class PhotoMetadataUtils {
    private PhotoMetadataUtils() {
    }

    /**
     * Width and height of the image, from its header; 0 x 0 if it can't be read.
     */
    public static Point getBitmapBound(ContentResolver resolver, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills outWidth and
        // outHeight. A failed decode leaves them negative, so Math.max turns that case into 0 x 0.
        options.inJustDecodeBounds = true;
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            return new Point(Math.max(0, options.outWidth), Math.max(0, options.outHeight));
        } catch (Exception e) {
            return new Point(0, 0);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
    }

    /**
     * The size to show the image at on the activity's screen: as wide as the screen, the height
     * in the image's ratio; an image that can't be read is shown screen-sized.
     */
    public static Point getBitmapSize(Uri uri, Activity activity) {
        Point bound = getBitmapBound(activity.getContentResolver(), uri);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        if (bound.x <= 0 || bound.y <= 0) {
            return new Point(metrics.widthPixels, metrics.heightPixels);
        }
        // A 1000 x 500 image on a screen 1080 px wide gives scale 1.08, so the result is 1080 x
        // 540.
        float scale = (float) metrics.widthPixels / bound.x;
        return new Point(metrics.widthPixels, (int) (bound.y * scale));
    }

    public static float getSizeInMB(long sizeInBytes) {
        // Divides by 1024 twice, so 2,097,152 bytes gives 2.0.
        return sizeInBytes / 1024f / 1024f;
    }
}
