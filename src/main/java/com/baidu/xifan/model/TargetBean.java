/*
 * Wraps a list of TopicBean from the topics key and parcels it as a typed list.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TargetBean implements Parcelable {

    @SerializedName("topics")
    public List<TopicBean> topics;


    protected TargetBean(Parcel in) {
        this.topics = in.createTypedArrayList(TopicBean.CREATOR);
    }

    /**
     * writeTypedList stores no class names, so the reader must supply TopicBean.CREATOR, as the
     * constructor does. A null list comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.topics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TargetBean> CREATOR = new Parcelable.Creator<TargetBean>() {
        @Override
        public TargetBean createFromParcel(Parcel source) {
            return new TargetBean(source);
        }

        @Override
        public TargetBean[] newArray(int size) {
            return new TargetBean[size];
        }
    };
}
