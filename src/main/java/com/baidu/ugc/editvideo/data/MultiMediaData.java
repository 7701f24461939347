/*
 * Mutable holder for one timeline item, which is either TYPE_IMAGE or TYPE_VIDEO. mtx is a 4x4
 * matrix that is allocated up front so it can be filled in place.
 */
package com.baidu.ugc.editvideo.data;

/** One item of a photo movie or mixed timeline: an image or a video, and its GL texture. */
public class MultiMediaData {
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_VIDEO = 1;

    public int type;
    public String path;
    public int width;
    public int height;
    public int angle;
    public int textureId;
    public float[] mtx = new float[16];
    public long start;
    public long end;
    public long originalDuration;
}
