/*
 * Scales a bitmap to fit a box with its aspect ratio kept, and returns the source itself when no
 * change is needed.
 */
package com.baidu.ugc.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /**
     * Scales a cover to fit within width x height, keeping its ratio; a size of 0 keeps the
     * bitmap as it is. With recycle, the source is recycled once a copy is made.
     */
    public static Bitmap scaleCover(Bitmap src, int width, int height, boolean recycle) {
        if (src == null || width <= 0 || height <= 0) {
            return src;
        }
        // The smaller ratio makes the whole bitmap fit. For example, 1080x1920 into 540x540 gives
        // min(0.5, 0.28125) = 0.28125, so 304x540. A ratio above 1 enlarges a small source.
        float scale = Math.min((float) width / src.getWidth(), (float) height / src.getHeight());
        // Rounding can reach 0 for a very thin source, so each side is kept at least 1 pixel.
        int w = Math.max(1, Math.round(src.getWidth() * scale));
        int h = Math.max(1, Math.round(src.getHeight() * scale));
        if (w == src.getWidth() && h == src.getHeight()) {
            return src;
        }
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true);
        // Recycling happens only when a new bitmap was made, so the returned bitmap is never the
        // one recycled.
        if (recycle && out != src) {
            src.recycle();
        }
        return out;
    }
}
