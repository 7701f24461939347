/*
 * Wraps Android's MediaMetadataRetriever. One call fills a whole VideoInfo and the other reads
 * only the duration. Both release the retriever in every case and turn unreadable files into zeros
 * instead of exceptions.
 */
package com.baidu.ugc.media;

import android.media.MediaMetadataRetriever;

import com.baidu.ugc.bean.VideoInfo;

/** Reads what a media file says of itself. */
public class MetadataRetriever {

    /** A video's facts (times in ms); whatever can't be read stays 0 or null. */
    public VideoInfo extractMetadata(String path) {
        VideoInfo info = new VideoInfo();
        // The path is set before reading, so it is there even when everything else fails.
        info.path = path;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // If this throws for a missing or unreadable file, every later field keeps its
            // default.
            retriever.setDataSource(path);
            info.duration = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            info.width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            info.rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            info.bitRate = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
            info.mimeType = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
        } catch (Exception ignored) {
        } finally {
            try {
                // Released in its own try, so a failing release can't replace the result.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return info;
    }

    private static int parseInt(String value) {
        try {
            // Example: null or "abc" gives 0, while "1920" gives 1920.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The duration in ms, or 0 when the file can't be read. */
    public static long extractFileDuration(String path) {
        if (path == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Parsed as a long; non-numeric text falls into the catch and gives 0.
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
