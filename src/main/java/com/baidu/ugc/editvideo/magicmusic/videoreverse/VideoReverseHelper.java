package com.baidu.ugc.editvideo.magicmusic.videoreverse;

import java.io.File;

/** Names the reversed copy of a video: beside it, with a "_reverse" suffix. */
public class VideoReverseHelper {
    private static final String SUFFIX = "_reverse";

    public static String getVideoReversePath(String videoPath) {
        if (videoPath == null || isReversePath(videoPath)) {
            return videoPath;
        }
        int dot = videoPath.lastIndexOf('.');
        int slash = videoPath.lastIndexOf(File.separatorChar);
        if (dot <= slash) {
            return videoPath + SUFFIX;
        }
        return videoPath.substring(0, dot) + SUFFIX + videoPath.substring(dot);
    }

    public static String getVideoOriginPath(String videoPath) {
        if (videoPath == null || !isReversePath(videoPath)) {
            return videoPath;
        }
        int index = videoPath.lastIndexOf(SUFFIX);
        return videoPath.substring(0, index) + videoPath.substring(index + SUFFIX.length());
    }

    public static boolean isReversePath(String videoPath) {
        int slash = videoPath.lastIndexOf(File.separatorChar);
        return videoPath.indexOf(SUFFIX, slash + 1) >= 0;
    }
}
