/*
 * Receives a video download's start with its url and Task, then each progress value, then the
 * saved path or a failure.
 */
package common.downloadvideo;

import common.network.download.Task;

/**
 * Progress of DownloadVideoManager on the main thread; progress runs from 0 to 1.
 */
public interface DownloadVideoListener {
    void onStart(String url, Task task, float progress);

    void onProgress(float progress);

    void onSuccess(String path);

    void onFailure();
}
