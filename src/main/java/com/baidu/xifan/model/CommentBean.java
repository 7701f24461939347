/*
 * Comment summary for a feed item, parsed by Gson: the raw count, the display string and the
 * comments to show.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.xifan.model.comment.CommentListBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * description: 评论的基本参数
 */
public class CommentBean implements Parcelable {


    /**
     * comment_count : 10  源数据
     * comment_count_show : "评论" /"168" 动态变化
     * list : []   展示的评论数据，不参与序列化
     *
     */

    /**
     * 源数据
     */
    @SerializedName("comment_count")
    public int commentCount;
    /**
     * 评论 / 168 交互变化
     */
    @SerializedName("comment_count_show")
    public String commentCountShow;
    /**
     * 展示的评论数据
     */
    @SerializedName("list")
    public List<CommentListBean.DataBean.ListBean> commentList;

    /**
     * Reads the two scalar fields in writeToParcel's order; commentList is never parcelled, so it
     * is null after a round trip.
     */
    protected CommentBean(Parcel in) {
        commentCount = in.readInt();
        commentCountShow = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(commentCount);
        dest.writeString(commentCountShow);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
        @Override
        public CommentBean createFromParcel(Parcel in) {
            return new CommentBean(in);
        }

        @Override
        public CommentBean[] newArray(int size) {
            return new CommentBean[size];
        }
    };
}
