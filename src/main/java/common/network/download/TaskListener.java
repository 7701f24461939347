/*
 * All methods have empty defaults, so a caller overrides only the events it needs. Downloader
 * calls onStart, then onProgress after each chunk, then onComplete, or onFail.
 */
package common.network.download;

import java.io.File;

/**
 * Events of a download, on the downloader's thread. Sizes are in bytes; total is -1 when the
 * server does not say.
 */
public abstract class TaskListener {

    /** The download starts with progress bytes of total already in file. */
    public void onStart(File file, int progress, int total) {
    }

    /**
     * progress counts the bytes in the file so far, including those present before a resumed
     * start.
     */
    public void onProgress(int progress, int total) {
    }

    public void onComplete(File file) {
    }

    public void onFail(Exception e) {
    }
}
