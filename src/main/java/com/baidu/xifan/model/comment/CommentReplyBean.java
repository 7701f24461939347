package com.baidu.xifan.model.comment;

import com.baidu.xifan.model.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a new comment or reply: the id the server gave it.
 */
public class CommentReplyBean extends BaseModel {
    @SerializedName("data")
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("replyId")
        private String replyId;

        public String getReplyId() {
            return replyId;
        }
    }
}
