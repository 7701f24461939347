/*
 * Empty default hooks, so a subclass overrides only the events it needs; DownloadManager posts
 * them to the main thread.
 */
package com.baidu.ugc.download.base;

import com.baidu.ugc.download.exception.DownloadException;

/** What a download reports, on the main thread. Each step is optional. */
public abstract class DownloadCallback {
    public void onStarted() {
    }

    public void onProgress(long total, long current, int progress) {
    }

    public void onCompleted(String savePath) {
    }

    public void onFailed(DownloadException e) {
    }

    public void onCanceled() {
    }
}
