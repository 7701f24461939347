package com.baidu.ugc.editvideo.record.entity;

/** Where the video is drawn inside the GL surface (the viewport). */
public class GLViewPortLocation {
    public int x;
    public int y;
    public int width;
    public int height;
}
