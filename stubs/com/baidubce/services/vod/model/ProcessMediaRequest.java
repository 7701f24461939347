package com.baidubce.services.vod.model;

/**
 * Stand-in for a VOD request to process an uploaded media (cloud storage that can't be had, not
 * served by any registry).
 */
public class ProcessMediaRequest {
    private String mMediaId;
    private String mTitle;
    private String mDescription;
    private String mSourceExtension;
    private String mTranscodingPresetGroupName;

    public ProcessMediaRequest withMediaId(String mediaId) {
        mMediaId = mediaId;
        return this;
    }

    public ProcessMediaRequest withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ProcessMediaRequest withDescription(String description) {
        mDescription = description;
        return this;
    }

    public ProcessMediaRequest withSourceExtension(String sourceExtension) {
        mSourceExtension = sourceExtension;
        return this;
    }

    public ProcessMediaRequest withTranscodingPresetGroupName(String transcodingPresetGroupName) {
        mTranscodingPresetGroupName = transcodingPresetGroupName;
        return this;
    }

    /**
     * Only the id can be read back; the SDK's request has getters for every setting.
     */
    public String getMediaId() {
        return mMediaId;
    }
}
