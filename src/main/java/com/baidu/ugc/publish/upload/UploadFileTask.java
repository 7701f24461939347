/*
 * Base of the upload tasks that UploadManager runs in order. Subclasses implement upload against a
 * Session and report whether the file is a video. The manager moves the status from wait through
 * uploading to success or failed, and reads url and key afterwards.
 */
package com.baidu.ugc.publish.upload;

import com.baidu.ugc.log.PageInfo;

/** A file for UploadManager to upload: its state, and where it ended up (url, BOS key). */
public abstract class UploadFileTask {
    public static final int STATUS_WAIT = 0;
    public static final int STATUS_UPLOADING = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    protected final PageInfo mPageInfo;
    protected final String mFileName;
    protected String mCompressFileName;
    /**
     * Both stay null until a subclass's upload sets them.
     */
    protected String mUrl;
    protected String mBosKey;
    protected boolean mJumpCompress;
    protected int mUploadVideoType;
    /**
     * Written on the upload worker thread and read on the main thread when results are delivered,
     * hence volatile.
     */
    protected volatile int mStatus = STATUS_WAIT;

    public UploadFileTask(PageInfo pageInfo, String fileName) {
        mPageInfo = pageInfo;
        mFileName = fileName;
        // Starts equal to the source path; nothing in this class changes it afterwards.
        mCompressFileName = fileName;
    }

    /** Uploads the file with the session's clients; throws on failure. */
    protected abstract void upload(UploadManager.Session session, UploadManager.ProgressListener listener)
            throws Exception;

    /** Whether the file is a video (the token is asked for with type 1). */
    protected abstract boolean isVideo();

    public String getFileName() {
        return mFileName;
    }

    public String getCompressFileName() {
        return mCompressFileName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getBosKey() {
        return mBosKey;
    }

    public int getStatus() {
        return mStatus;
    }

    public boolean isJumpCompress() {
        return mJumpCompress;
    }

    public void setJumpCompress(boolean jumpCompress) {
        mJumpCompress = jumpCompress;
    }

    public void setUploadVideoType(int type) {
        mUploadVideoType = type;
    }
}
