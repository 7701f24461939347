/*
 * Gives out image and cache locations on external storage and creates each folder when it is
 * missing.
 */
package com.baidu.sumeru.implugin.util.image;

import android.os.Environment;

import java.io.File;

/**
 * Where the chat keeps its images: photos taken for a chat in the camera folder, compressed
 * copies in the plug-in's cache folder.
 */
public class ImagePathManager {
    private static final String CACHE_DIR = "baidu/implugin/cache";

    /** A new file in the camera folder for the next photo, as a path. */
    public static String localDcimMediaFileUri() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only a path is returned, and the file itself is not created; names come from the current
        // milliseconds.
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    public static File getCacheDir() {
        // The folder sits under the external storage root, and AudioRecords also writes its voice
        // files here.
        File dir = new File(Environment.getExternalStorageDirectory(), CACHE_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
