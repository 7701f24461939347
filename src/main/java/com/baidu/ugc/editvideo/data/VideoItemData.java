/*
 * Public-field holder for a clip's path, start and end times, and playback speed, which starts at
 * 1.0.
 */
package com.baidu.ugc.editvideo.data;

/** One recorded or imported clip of a video being made. */
public class VideoItemData {
    public String videoPath;
    public long startTime;
    public long endTime;
    public float speed = 1.0f;
}
