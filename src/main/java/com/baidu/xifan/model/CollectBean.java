/*
 * Parcelable collect state of a feed item, parsed by Gson: a state int and a collect time.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * description: 首页流收藏bean
 */
public class CollectBean implements Parcelable {

    @SerializedName("collect_state")
    public int collectState;

    @SerializedName("collect_time")
    public long mCollectTime;

    /**
     * The only constructor reads from a Parcel, collectState then mCollectTime, in writeToParcel's
     * order.
     */
    protected CollectBean(Parcel in) {
        collectState = in.readInt();
        mCollectTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(collectState);
        dest.writeLong(mCollectTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only state 1 counts as collected; 0 or any other value reads as not collected.
     */
    public boolean isCollected() {
        return collectState == 1;
    }

    public static final Creator<CollectBean> CREATOR = new Creator<CollectBean>() {
        @Override
        public CollectBean createFromParcel(Parcel in) {
            return new CollectBean(in);
        }

        @Override
        public CollectBean[] newArray(int size) {
            return new CollectBean[size];
        }
    };
}
