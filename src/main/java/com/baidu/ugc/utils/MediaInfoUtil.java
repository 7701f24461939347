/*
 * Reads single metadata values from a media file with MediaMetadataRetriever and parses them as
 * numbers, using 0 for anything missing or unreadable.
 */
package com.baidu.ugc.utils;

import android.media.MediaMetadataRetriever;

public class MediaInfoUtil {
    /**
     * Returns the raw text of one metadata key, or null for a null path, a file that cannot be
     * opened, or a missing key.
     */
    private static String extract(String path, int key) {
        if (path == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // The retriever is released on every path, and a failure while releasing is
                // ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Duration in milliseconds (0 when unreadable). */
    public static long extractFileDuration(String path) {
        return JavaTypesHelper.toLong(extract(path, MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
    }

    public static int getVideoDuration(String path) {
        // The int cast can hold milliseconds up to about 24 days.
        return (int) extractFileDuration(path);
    }

    public static int getVideoRotation(String path) {
        // The rotation in degrees as stored in the file, or 0 when it is absent or unreadable.
        return JavaTypesHelper.toInt(extract(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION), 0);
    }
}
