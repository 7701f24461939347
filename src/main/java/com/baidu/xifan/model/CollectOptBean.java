/*
 * Gson model for the response to a collect action, carrying a source id and a state int.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

/**
 * description: feeds收藏时操作的响应bean
 */
public class CollectOptBean extends BaseModel {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("source_id")
        public String sourceId;
        @SerializedName("state")
        public int state;
    }

}
