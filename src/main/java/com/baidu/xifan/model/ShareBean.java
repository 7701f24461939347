/*
 * Holds the title, description, link and image link used for sharing, mapped from JSON keys. It
 * parcels these values so PoiBean and TopicBean can carry it inside their own parcels.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareBean implements Parcelable {

    @SerializedName("title")
    public String title;

    /**
     * The JSON key is desc, but the field is named content.
     */
    @SerializedName("desc")
    public String content;

    @SerializedName("url")
    public String url;

    @SerializedName("img_url")
    public String imageUrl;

    public ShareBean() {

    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings in declaration order. The Parcel constructor must read them in that same
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.url);
        dest.writeString(this.imageUrl);
    }

    protected ShareBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
    }

    public static final Creator<ShareBean> CREATOR = new Creator<ShareBean>() {
        @Override
        public ShareBean createFromParcel(Parcel source) {
            return new ShareBean(source);
        }

        @Override
        public ShareBean[] newArray(int size) {
            return new ShareBean[size];
        }
    };

}
