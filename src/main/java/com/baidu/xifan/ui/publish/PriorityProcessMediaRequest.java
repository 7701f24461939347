/*
 * Extends the VOD request with a transcoding priority and keeps builder chaining: each override
 * calls the parent setter and returns this subtype.
 */
package com.baidu.xifan.ui.publish;

import com.baidubce.services.vod.model.ProcessMediaRequest;

/**
 * A VOD process request that also carries the transcoding priority. Each with... method returns
 * this type, so withPriority can end the chain.
 */
public class PriorityProcessMediaRequest extends ProcessMediaRequest {
    /**
     * Stays 0 when withPriority is never called.
     */
    private int mPriority;

    /**
     * The narrowed return type lets withPriority follow any setter, as in
     * withMediaId(id).withPriority(p); otherwise the chain would carry the parent type, which has
     * no withPriority.
     */
    @Override
    public PriorityProcessMediaRequest withMediaId(String mediaId) {
        super.withMediaId(mediaId);
        return this;
    }

    @Override
    public PriorityProcessMediaRequest withTitle(String title) {
        super.withTitle(title);
        return this;
    }

    @Override
    public PriorityProcessMediaRequest withDescription(String description) {
        super.withDescription(description);
        return this;
    }

    @Override
    public PriorityProcessMediaRequest withSourceExtension(String sourceExtension) {
        super.withSourceExtension(sourceExtension);
        return this;
    }

    @Override
    public PriorityProcessMediaRequest withTranscodingPresetGroupName(String transcodingPresetGroupName) {
        super.withTranscodingPresetGroupName(transcodingPresetGroupName);
        return this;
    }

    public PriorityProcessMediaRequest withPriority(int priority) {
        mPriority = priority;
        return this;
    }

    public int getPriority() {
        return mPriority;
    }
}
