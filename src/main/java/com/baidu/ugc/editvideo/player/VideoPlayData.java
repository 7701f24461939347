package com.baidu.ugc.editvideo.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One clip in a play list: its file, the part of it that plays, and whether it plays forward. */
public class VideoPlayData {
    public String videoPath;
    public int start;
    public int end;
    public boolean isPositive;

    public VideoPlayData(String videoPath, int start, int end, boolean isPositive) {
        this.videoPath = videoPath;
        this.start = start;
        this.end = end;
        this.isPositive = isPositive;
    }

    /**
     * The play list played backwards: the clips in reverse order, each one swapped for its
     * reversed file (or back to the forward file when {@code toReverse} is false).
     */
    public static ArrayList<VideoPlayData> reversePlayDataList(List<VideoPlayData> list, boolean toReverse) {
        ArrayList<VideoPlayData> result = new ArrayList<>();
        if (list == null) {
            return result;
        }
        for (VideoPlayData data : list) {
            String path = data.videoPath;
            boolean positive = !toReverse;
            if (toReverse) {
                path = com.baidu.ugc.editvideo.magicmusic.videoreverse.VideoReverseHelper.getVideoReversePath(data.videoPath);
            } else {
                path = com.baidu.ugc.editvideo.magicmusic.videoreverse.VideoReverseHelper.getVideoOriginPath(data.videoPath);
            }
            result.add(new VideoPlayData(path, data.start, data.end, positive));
        }
        if (toReverse != allReversed(list)) {
            Collections.reverse(result);
        }
        return result;
    }

    private static boolean allReversed(List<VideoPlayData> list) {
        for (VideoPlayData data : list) {
            if (data.isPositive) {
                return false;
            }
        }
        return !list.isEmpty();
    }
}
