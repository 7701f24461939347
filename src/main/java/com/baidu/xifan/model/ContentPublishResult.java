/*
 * Gson-filled response of the publish request, whose data object carries the nid.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

/**
 * description: 发布笔记（xfapp/content/publish）的响应bean
 */
public class ContentPublishResult extends BaseModel {

    @SerializedName("data")
    public PublishRstData data;

    public static class PublishRstData {
        /**
         * The new note's id.
         */
        @SerializedName("nid")
        public String nid;
    }
}
