/*
 * Gson model of the response to a comment action. The request id sits beside a data object whose
 * int state carries the outcome. data is null when the response has no data object, and state
 * reads 0 when the JSON omits it.
 */
package com.baidu.xifan.model.comment;

import com.baidu.xifan.model.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * description: 评论点赞、删除、举报的响应bean；state 为 1 时操作成功
 */
public class CommentCommonBean extends BaseModel {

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
        @SerializedName("state")
        int state;

        public int getState() {
            return state;
        }
    }
}
