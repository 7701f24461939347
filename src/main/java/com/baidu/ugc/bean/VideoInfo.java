/*
 * A plain Serializable holder of one video's path, size, rotation, frame rate, bit rate, MIME type
 * and durations.
 */
package com.baidu.ugc.bean;

import java.io.Serializable;

/** A video file's facts: times in milliseconds except cutDuration (microseconds to test). */
public class VideoInfo implements Serializable {
    public String path;
    public int duration;
    public long cutDuration;
    public int width;
    public int height;
    public int rotation;
    public int frameRate;
    public int bitRate;
    public String mimeType;
}
