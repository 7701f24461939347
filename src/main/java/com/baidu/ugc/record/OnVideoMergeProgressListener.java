/*
 * Merge callbacks for percent progress, the time of the latest written frame, and completion.
 */
package com.baidu.ugc.record;

/** Hears the merging of the recorded segments into one video. */
public interface OnVideoMergeProgressListener {
    /** @param progress percent done */
    void onUpdateProgress(int progress);

    /** The time (microseconds) of the last frame written. */
    void onPtsTime(long pts);

    void onUpdateProgressFinished();
}
