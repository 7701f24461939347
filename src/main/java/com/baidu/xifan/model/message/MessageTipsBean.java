/*
 * Gson model of the unread-count response. data.state holds the unread likes, comments and new
 * followers, and data.newContent the count of new posts. Every count is an int that reads 0 when
 * the JSON omits it. State is a sibling nested class, not an inner part of DataBean.
 */
package com.baidu.xifan.model.message;

import com.baidu.xifan.model.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * description: 未读消息数（点赞、评论、粉丝）与关注的人的新内容数
 */
public class MessageTipsBean extends BaseModel {

    @SerializedName("data")
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("state")
        State state;

        @SerializedName("newContent")
        int newContent;

        public State getState() {
            return state;
        }

        public int getNewContent() {
            return newContent;
        }
    }

    public static class State {
        @SerializedName("zan")
        int zan;

        @SerializedName("comment")
        int comment;

        @SerializedName("follow")
        int follow;

        public int getZan() {
            return zan;
        }

        public int getComment() {
            return comment;
        }

        public int getFollow() {
            return follow;
        }
    }
}
