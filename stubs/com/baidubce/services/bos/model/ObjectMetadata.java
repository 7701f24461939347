package com.baidubce.services.bos.model;

/**
 * Stand-in for a BOS object's metadata (cloud storage that can't be had, not served by any
 * registry).
 */
public class ObjectMetadata {
    private String mContentType;

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public String getContentType() {
        return mContentType;
    }
}
