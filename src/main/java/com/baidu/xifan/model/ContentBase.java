/*
 * Base for typed content payloads: "type" tells image from video, and each subclass maps "data" to
 * its own payload type.
 */
package com.baidu.xifan.model;

import com.google.gson.annotations.SerializedName;

public class ContentBase {
    /**
     * These values match the "type" field that ContentBaseJsonDeser dispatches on.
     */
    public static final String TYPE_VIDEO = "ugc_video";
    public static final String TYPE_IMAGE = "image";
    @SerializedName("type")
    public String mType; // 接口返回type类型

    public class ImageContent extends ContentBase {
        @SerializedName("data")
        public ImageData mImage;

    }

    public class VideoContent extends ContentBase {
        @SerializedName("data")
        public VideoBean mVideo;
    }
}
