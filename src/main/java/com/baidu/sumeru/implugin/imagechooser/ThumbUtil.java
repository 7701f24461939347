/*
 * Looks for a file of the same name in a ".thumbnails" folder inside the picture's own folder; it
 * only checks the disk and makes nothing.
 */
package com.baidu.sumeru.implugin.imagechooser;

import java.io.File;

/**
 * Finds the thumbnail the gallery keeps for a picture (".thumbnails" beside the camera folder).
 */
public class ThumbUtil {
    private static final ThumbUtil sInstance = new ThumbUtil();

    public static ThumbUtil getInstance() {
        return sInstance;
    }

    /** The thumbnail's path, or null when the picture has none. */
    public String hasThumbFile(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir == null) {
            return null;
        }
        File thumb = new File(new File(dir, ".thumbnails"), file.getName());
        // A directory with that name does not count, since isFile is false for it.
        return thumb.isFile() ? thumb.getAbsolutePath() : null;
    }
}
