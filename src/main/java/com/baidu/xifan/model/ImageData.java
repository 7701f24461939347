/*
 * Holds up to three sizes of one image (original, big and small), each mapped by Gson to an
 * ImageBean, and is Parcelable so it can pass between components. getBigCardImg picks the URL used
 * for large cards; FeedNote shows it and compares it between notes.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ImageData implements Parcelable {
    @SerializedName("original")
    public ImageBean mOriginal;

    @SerializedName("big")
    public ImageBean mBig;

    @SerializedName("small")
    public ImageBean mSmall;

    /**
     * Reads the three beans in the same order writeToParcel writes them.
     */
    protected ImageData(Parcel in) {
        mOriginal = in.readParcelable(ImageBean.class.getClassLoader());
        mBig = in.readParcelable(ImageBean.class.getClassLoader());
        mSmall = in.readParcelable(ImageBean.class.getClassLoader());
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };

    /**
     * Prefers the big URL and falls back to the original one when big is missing or its URL is
     * empty. For example, a big URL of "" with an original of "o.jpg" returns "o.jpg". With no
     * original, it returns null or the empty big URL. The small image is never consulted.
     */
    public String getBigCardImg() {
        String url = null;
        if (mBig != null) {
            url = mBig.getImgUrl();
        }
        if (TextUtils.isEmpty(url)) {
            if (mOriginal != null) {
                url = mOriginal.getImgUrl();
            }
        }
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mOriginal, flags);
        dest.writeParcelable(mBig, flags);
        dest.writeParcelable(mSmall, flags);
    }
}
