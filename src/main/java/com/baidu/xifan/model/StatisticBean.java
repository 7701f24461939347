/*
 * Carries a view count as a number and as a display string from JSON, and parcels the pair.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StatisticBean implements Parcelable {

    @SerializedName("view_count")
    public int viewCount;

    @SerializedName("view_count_show")
    public String viewCountShow;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the int first, then the string. The constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.viewCount);
        dest.writeString(this.viewCountShow);
    }

    protected StatisticBean(Parcel in) {
        this.viewCount = in.readInt();
        this.viewCountShow = in.readString();
    }

    /**
     * Android's entry point for unparceling. The only declared constructor is the protected Parcel
     * one.
     */
    public static final Parcelable.Creator<StatisticBean> CREATOR = new Parcelable.Creator<StatisticBean>() {
        @Override
        public StatisticBean createFromParcel(Parcel source) {
            return new StatisticBean(source);
        }

        @Override
        public StatisticBean[] newArray(int size) {
            return new StatisticBean[size];
        }
    };
}
