/*
 * Holds a recommendation reason from JSON (a type number, text, an icon URL and a color string)
 * and parcels the four values in a fixed order.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RecommendReason implements Parcelable {

    /**
     * 推荐原因类型
     */
    @SerializedName("type")
    public int mType;

    @SerializedName("reason")
    public String mReason;

    @SerializedName("url_icon")
    public String mUrl;

    @SerializedName("color")
    public String mColor;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first, then the three strings. The Parcel constructor reads them back in this
     * same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeString(this.mReason);
        dest.writeString(this.mUrl);
        dest.writeString(this.mColor);
    }

    protected RecommendReason(Parcel in) {
        this.mType = in.readInt();
        this.mReason = in.readString();
        this.mUrl = in.readString();
        this.mColor = in.readString();
    }

    /**
     * This Creator is how Android rebuilds instances. The class declares only the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<RecommendReason> CREATOR = new Parcelable.Creator<RecommendReason>() {
        @Override
        public RecommendReason createFromParcel(Parcel source) {
            return new RecommendReason(source);
        }

        @Override
        public RecommendReason[] newArray(int size) {
            return new RecommendReason[size];
        }
    };
}
