/*
 * Holds a praise count, its display string, the praise state and a time, as parsed from JSON, and
 * parcels them between components. The local click flag has no JSON key annotation and is left out
 * of the parcel.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PraiseBean implements Parcelable {

    @SerializedName("praise_count")
    public int praiseCount;

    @SerializedName("praise_count_show")
    public String praiseCountShow;

    @SerializedName("praise_state")
    public int praiseState;

    @SerializedName("praise_time")
    public long mPraiseTime;

    /**
     * 本地点击
     */
    private boolean isPraiseClicked;

    /**
     * Only a praiseState of 1 counts as praised.
     */
    public boolean isPraise() {
        return praiseState == 1;
    }

    public void setPraiseClicked(boolean praiseClicked) {
        isPraiseClicked = praiseClicked;
    }

    public boolean isPraiseClicked() {
        return isPraiseClicked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * isPraiseClicked is not written, so a copy rebuilt through CREATOR starts with it set to
     * false. The constructor must read these four values in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.praiseCount);
        dest.writeString(this.praiseCountShow);
        dest.writeInt(this.praiseState);
        dest.writeLong(this.mPraiseTime);
    }

    protected PraiseBean(Parcel in) {
        this.praiseCount = in.readInt();
        this.praiseCountShow = in.readString();
        this.praiseState = in.readInt();
        this.mPraiseTime = in.readLong();
    }

    /**
     * Android rebuilds instances from a parcel through this Creator, which calls the protected
     * constructor.
     */
    public static final Parcelable.Creator<PraiseBean> CREATOR = new Parcelable.Creator<PraiseBean>() {
        @Override
        public PraiseBean createFromParcel(Parcel source) {
            return new PraiseBean(source);
        }

        @Override
        public PraiseBean[] newArray(int size) {
            return new PraiseBean[size];
        }
    };
}
