package com.baidu.xifan.model.comment;

import com.baidu.xifan.model.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * Answer to a like, delete or report of a comment: state 1 when it was done.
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
        private int state;

        public int getState() {
            return state;
        }
    }
}
