/*
 * Holds one uploaded video's details for the publish request: media id, storage key, duration,
 * frame size, byte size and cover URL. Each field has a setter, and nothing in this class reads
 * the fields back.
 */
package com.baidu.xifan.model;

/**
 * description: 发布视频时提交的一个视频（JSON 数组中的一项）
 */
public class VideoParams {

    private String mediaId;

    private String bosKey;

    /**
     * Seconds.
     */
    private long duration;

    private int width;

    private int height;

    /**
     * Bytes.
     */
    private long size;

    /**
     * URL of the uploaded cover image.
     */
    private String cover;

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setBosKey(String bosKey) {
        this.bosKey = bosKey;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }
}
