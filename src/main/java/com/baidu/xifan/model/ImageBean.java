/*
 * Holds an image's url and pixel size, filled by Gson from the JSON keys url, width and height,
 * and passed between components as a Parcelable. The Parcel constructor reads back url, width and
 * height, and CREATOR calls it to rebuild an instance.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * description: 一张图片：地址与宽高（像素）
 */
public class ImageBean implements Parcelable {

    @SerializedName("url")
    public String url;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    public ImageBean() {
    }

    protected ImageBean(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    public String getImgUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor.
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };
}
