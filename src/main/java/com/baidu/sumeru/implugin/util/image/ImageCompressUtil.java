/*
 * Loads an image scaled down by a power-of-two sample size chosen from its bounds, then saves a
 * bitmap as JPEG; used together, the two make smaller copies.
 */
package com.baidu.sumeru.implugin.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks images before they are sent: decoded at a sample size that keeps the longer side
 * within the limit, then written as JPEG.
 */
public class ImageCompressUtil {
    /** Width to height of a pushed article's cover image (16:9). */
    public static final double PUSH_IMAGE = 16.0 / 9.0;
    /**
     * JPEG quality on the 0 to 100 scale.
     */
    private static final int JPEG_QUALITY = 80;

    public static Bitmap getBitmapFromPath(Context context, String path, float maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles until the longer side divided by it fits maxSide: 4000x3000 with
        // maxSide 1280 tries 1 (4000), 2 (2000), then 4 (1000), so it decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
            sample *= 2;
        }
        // The second pass decodes the pixels at the chosen sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static boolean bitmap2File(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Returns the result of compress; the stream is closed in finally either way, and a
            // partly written file is left on disk.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing left to do
                }
            }
        }
    }
}
