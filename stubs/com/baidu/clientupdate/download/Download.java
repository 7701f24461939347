package com.baidu.clientupdate.download;

import java.io.Serializable;

/** Stand-in for the update SDK's download: what is fetched, where to, and how far it is. */
public class Download implements Serializable {
    private static final long serialVersionUID = 1L;

    public long mId;
    public String mUrl;
    public String mSourceKey;
    public String mSavedPath;
    public String mFileName;
    public volatile DownloadState mState;

    public DownloadState getState() {
        return mState;
    }

    @Override
    public String toString() {
        return "Download " + mId + " " + mUrl + " " + mState;
    }
}
