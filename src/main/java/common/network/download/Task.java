/*
 * Pairs a url with the file name it is saved under. The pause flag is written by Downloader.pause
 * on the caller's thread and read by the download worker.
 */
package common.network.download;

/**
 * One download: what to fetch and the file name to store it under.
 */
public class Task {
    private final String mUrl;
    private final String mFileName;
    /**
     * volatile so the worker's loop sees a pause set from another thread.
     */
    volatile boolean mPaused;

    public Task(String url, String fileName) {
        mUrl = url;
        mFileName = fileName;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public boolean isPaused() {
        return mPaused;
    }
}
