package com.baidubce.services.bos.model;

import com.baidubce.services.bos.callback.BosProgressCallback;

import java.io.File;

/**
 * Stand-in for a BOS upload (cloud storage that can't be had, not served by any registry): a file
 * to store under a bucket and key.
 */
public class PutObjectRequest {
    private final String mBucketName;
    private final String mKey;
    private final File mFile;
    private final ObjectMetadata mObjectMetadata;
    private BosProgressCallback<PutObjectRequest> mProgressCallback;

    public PutObjectRequest(String bucketName, String key, File file) {
        this(bucketName, key, file, new ObjectMetadata());
    }

    public PutObjectRequest(String bucketName, String key, File file, ObjectMetadata metadata) {
        mBucketName = bucketName;
        mKey = key;
        mFile = file;
        mObjectMetadata = metadata;
    }

    public String getBucketName() {
        return mBucketName;
    }

    public String getKey() {
        return mKey;
    }

    public File getFile() {
        return mFile;
    }

    public ObjectMetadata getObjectMetadata() {
        return mObjectMetadata;
    }

    public void setProgressCallback(BosProgressCallback<PutObjectRequest> progressCallback) {
        mProgressCallback = progressCallback;
    }

    public BosProgressCallback<PutObjectRequest> getProgressCallback() {
        return mProgressCallback;
    }
}
