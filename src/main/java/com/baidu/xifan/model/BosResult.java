/*
 * Parcelable holder for an upload result: URL, object name, media id, size, duration, key and
 * pixel width and height, with plain getters and setters and a readable toString.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BosResult implements Parcelable {

    private String bosurl;

    private String bosobject;

    private String mediaId;

    private long size;

    private long duration;

    private String bosKey;

    // 宽度
    private int width;

    // 高度
    private int height;

    public String getBosurl() {
        return bosurl;
    }

    public void setBosurl(String bosurl) {
        this.bosurl = bosurl;
    }

    public String getBosobject() {
        return bosobject;
    }

    public void setBosobject(String bosobject) {
        this.bosobject = bosobject;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getBosKey() {
        return bosKey;
    }

    public void setBosKey(String bosKey) {
        this.bosKey = bosKey;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "{ bosurl = " + bosurl + ", " +
                "bosobject = " + bosobject + ", " +
                "mediaId = " + mediaId + ", " +
                "size = " + size + ", " +
                "duration = " + duration + ", " +
                "bosKey = " + bosKey + ", " +
                "width = " + width + ", " +
                "height = " + height + " }";
    }

    public BosResult() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The write order must match the Parcel constructor's read order field by field; changing
     * either side shifts every later value. Example: writing duration before size makes size read
     * back the duration.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.bosurl);
        out.writeString(this.bosobject);
        out.writeString(this.mediaId);
        out.writeLong(this.size);
        out.writeLong(this.duration);
        out.writeString(this.bosKey);
        out.writeInt(this.width);
        out.writeInt(this.height);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a null string written reads back
     * as null.
     */
    protected BosResult(Parcel in) {
        this.bosurl = in.readString();
        this.bosobject = in.readString();
        this.mediaId = in.readString();
        this.size = in.readLong();
        this.duration = in.readLong();
        this.bosKey = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Creator<BosResult> CREATOR = new Creator<BosResult>() {
        @Override
        public BosResult createFromParcel(Parcel source) {
            return new BosResult(source);
        }

        @Override
        public BosResult[] newArray(int size) {
            return new BosResult[size];
        }
    };
}
