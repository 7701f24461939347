/*
 * Static lookups of strings, colours, drawables, dimensions and assets, each resolved through
 * UgcSdk's context at call time. That context must be set before any call.
 */
package com.baidu.ugc.utils;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.baidu.ugc.UgcSdk;

import java.io.IOException;
import java.io.InputStream;

/** Reads the kit's resources through the kit's context. */
public class ResourceReader {
    private static Resources res() {
        return UgcSdk.getInstance().getContext().getResources();
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    public static String getString(int id, Object... args) {
        // Formats the string resource with the arguments, in the way String.format does.
        return res().getString(id, args);
    }

    public static int getColor(int id) {
        // The colour is read without a theme.
        return res().getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return res().getDrawable(id);
    }

    public static float getDimension(int id) {
        // Gives the dimension in pixels as a float. Of the next two, getDimensionPixelSize rounds
        // to at least 1 for a non-zero size, and getDimensionPixelOffset truncates.
        return res().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return res().getDimensionPixelSize(id);
    }

    public static int getDimensionPixelOffset(int id) {
        return res().getDimensionPixelOffset(id);
    }

    /** Opens the named file of the kit's assets. */
    public static InputStream getAssets(String name) throws IOException {
        // The caller owns the returned stream and must close it; a missing asset throws
        // IOException.
        return UgcSdk.getInstance().getContext().getAssets().open(name);
    }
}
