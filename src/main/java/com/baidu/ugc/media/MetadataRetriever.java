package com.baidu.ugc.media;

import android.media.MediaMetadataRetriever;

/** Reads what a media file says of itself. */
public class MetadataRetriever {

    /** The duration in ms, or 0 when the file can't be read. */
    public static long extractFileDuration(String path) {
        if (path == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
