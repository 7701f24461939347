package com.baidubce.services.vod.model;

/**
 * Stand-in for the VOD answer to a new media (cloud storage that can't be had, not served by any
 * registry): the media id, and the bucket and key its source is to be uploaded to.
 */
public class GenerateMediaIdResponse {
    private final String mMediaId;
    private final String mSourceBucket;
    private final String mSourceKey;

    public GenerateMediaIdResponse(String mediaId, String sourceBucket, String sourceKey) {
        mMediaId = mediaId;
        mSourceBucket = sourceBucket;
        mSourceKey = sourceKey;
    }

    public String getMediaId() {
        return mMediaId;
    }

    public String getSourceBucket() {
        return mSourceBucket;
    }

    public String getSourceKey() {
        return mSourceKey;
    }
}
