/*
 * Opens or reads a file from the app's assets. A missing or unreadable asset gives a null stream
 * instead of an exception.
 */
package com.baidu.ugc.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetFileUtils {
    public static InputStream getFileAsStream(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getFileContent(Context context, String name) {
        // A null stream from a missing asset is passed on to FileUtils.readText as is.
        return FileUtils.readText(getFileAsStream(context, name));
    }
}
