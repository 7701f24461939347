/*
 * Video metadata parsed from JSON through the @SerializedName keys and passed between components
 * as a Parcelable. The JSON key mediaId maps to vid, src to videoUrl and cover to coverUrl. Size
 * and duration stay strings, while width and height are ints.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VideoBean implements Parcelable {

    @SerializedName("mediaId")
    public String vid;          // 视频Vid
    @SerializedName("size")
    public String size;         // 视频大小
    @SerializedName("src")
    public String videoUrl;     // 视频播放地址
    @SerializedName("cover")
    public String coverUrl;     // 视频封面
    @SerializedName("duration")
    public String duration;     // 视频时长
    @SerializedName("width")
    public int width;   // 视频宽度
    @SerializedName("height")
    public int height;  // 视频高度
    /**
     * Reads the five strings, then the two ints, in the same order that writeToParcel writes them.
     * Changing the order in only one of the two methods shifts every later field.
     */
    protected VideoBean(Parcel in) {
        vid = in.readString();
        size = in.readString();
        videoUrl = in.readString();
        coverUrl = in.readString();
        duration = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
        @Override
        public VideoBean createFromParcel(Parcel in) {
            return new VideoBean(in);
        }

        @Override
        public VideoBean[] newArray(int size) {
            return new VideoBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vid);
        dest.writeString(size);
        dest.writeString(videoUrl);
        dest.writeString(coverUrl);
        dest.writeString(duration);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
