/*
 * Wraps a list of TopicBean from the list key and parcels it as a typed list, read back with
 * TopicBean.CREATOR.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicHubBean implements Parcelable {

    @SerializedName("list")
    public List<TopicBean> topics;


    protected TopicHubBean(Parcel in) {
        this.topics = in.createTypedArrayList(TopicBean.CREATOR);
    }

    public static final Creator<TopicHubBean> CREATOR = new Creator<TopicHubBean>() {
        @Override
        public TopicHubBean createFromParcel(Parcel source) {
            return new TopicHubBean(source);
        }

        @Override
        public TopicHubBean[] newArray(int size) {
            return new TopicHubBean[size];
        }
    };

    /**
     * Typed lists skip per-item class names, which is why the constructor passes
     * TopicBean.CREATOR. A null list stays null after a round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.topics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
