/*
 * Response of a follow or unfollow request as Gson fills it; under the data key it carries the
 * auth_id and the resulting follow state.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

/**
 * description: 关注 / 取消关注的响应bean
 */
public class AttentionOptBean extends BaseModel {

    @SerializedName("data")
    Data data;

    public Data getData() {
        return data;
    }

    /**
     * Fields that are absent from the JSON keep their Java defaults, null and 0.
     */
    public static class Data {
        @SerializedName("auth_id")
        String authId;

        /**
         * The viewer's follow state of the user after the operation, as UserBean.followState.
         */
        @SerializedName("follow_state")
        int followState;

        public String getAuthId() {
            return authId;
        }

        public int getFollowState() {
            return followState;
        }
    }
}
