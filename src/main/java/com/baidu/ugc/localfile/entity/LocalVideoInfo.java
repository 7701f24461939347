/*
 * A plain serializable record, filled in row by row by the video loading task.
 */
package com.baidu.ugc.localfile.entity;

/**
 * A video of the device: path, size, duration (ms), and durationType against the allowed
 * length: 0 fits, 1 too short, 2 too long.
 */
public class LocalVideoInfo extends LocalEntity {
    private static final long serialVersionUID = 1L;

    public String path;
    public long duration;
    /**
     * Worked out once at load time from the start data's limits.
     */
    public int durationType;
    public int width;
    public int heigth;
    public long size;
    public long date;

    public String getPath() {
        return path;
    }
}
