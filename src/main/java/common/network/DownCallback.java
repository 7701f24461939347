/*
 * Receives a download's saved local path, a failure message, or a progress value.
 */
package common.network;

/**
 * Progress and result of a download through HttpPool: the local path when done.
 */
public interface DownCallback {
    void onload(String path);

    void onFailed(String errorMsg);

    void onUpdate(int progress);
}
