/*
 * Describes one topic (id, name, count, big and small image lists, collect state and share data)
 * as parsed from JSON. It has helpers for the first small image and for a #-prefixed name. Its
 * parcel order differs from declaration order, and TargetBean, TopicHubBean and PublishResult nest
 * it inside their own parcels.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopicBean implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("total_num")
    public int totalNum;

    @SerializedName("big_images")
    public List<ImageBean> bigImgs;

    @SerializedName("small_images")
    public List<ImageBean> smallImgs;

    @SerializedName("collect_state")
    public int mState;

    @SerializedName("share_info")
    public ShareBean shareInfo;

    /**
     * Reads in write order: id, name, totalNum, mState, then the two image lists through
     * ImageBean.CREATOR, then shareInfo. Any change must be mirrored in writeToParcel.
     */
    protected TopicBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.totalNum = in.readInt();
        this.mState = in.readInt();
        this.bigImgs = in.createTypedArrayList(ImageBean.CREATOR);
        this.smallImgs = in.createTypedArrayList(ImageBean.CREATOR);
        this.shareInfo = in.readParcelable(ShareBean.class.getClassLoader());
    }

    /**
     * Only an mState of 1 counts as collected.
     */
    public boolean isCollect() {
        return mState == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取第一个小图
     */
    public ImageBean getFirstSmallImg() {
        // Returns null when the list is null or empty, so callers must check for null.
        if (smallImgs != null && smallImgs.size() > 0) {
            return smallImgs.get(0);
        }
        return null;
    }

    /**
     * 获取带 # 前缀的话题名称
     */
    public String getAppendName() {
        // A null or empty name gives "" rather than a lone "#". A name of Food gives #Food.
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return "#" + name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.mState);
        dest.writeTypedList(this.bigImgs);
        dest.writeTypedList(this.smallImgs);
        dest.writeParcelable(this.shareInfo, flags);
    }

    public static final Creator<TopicBean> CREATOR = new Creator<TopicBean>() {
        @Override
        public TopicBean createFromParcel(Parcel source) {
            return new TopicBean(source);
        }

        @Override
        public TopicBean[] newArray(int size) {
            return new TopicBean[size];
        }
    };
}
