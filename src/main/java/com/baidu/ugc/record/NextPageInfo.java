/*
 * Plain data holder for the recorded video path, the music path and the duration.
 */
package com.baidu.ugc.record;

/** Where the capture screen goes when recording is done, and with what. */
public class NextPageInfo {
    public String videoPath;
    public String musicPath;
    public long duration;
}
