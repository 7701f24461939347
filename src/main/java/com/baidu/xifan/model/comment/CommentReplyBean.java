/*
 * Gson model of the response to posting a comment or reply. The request id sits beside a data
 * object holding one string. data itself is null when the response omits it, so it must be checked
 * before reading replyId.
 */
package com.baidu.xifan.model.comment;

import com.baidu.xifan.model.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * description: 发表评论或回复的响应bean；replyId 为新评论的 id，为空时未发表
 */
public class CommentReplyBean extends BaseModel {

    @SerializedName("requestId")
    long requestId;

    @SerializedName("data")
    DataBean data;

    public long getRequestId() {
        return requestId;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("replyId")
        String replyId;

        public String getReplyId() {
            return replyId;
        }
    }
}
