/*
 * Immutable value that FrameManager posts to a FrameCallback: a Bitmap or a Bitmap list, the
 * requested time, and the position within a serial request.
 */
package com.baidu.ugc.videoframe;

/** A frame (or frames) read from a video, at a time (microseconds); data is null on failure. */
public class FrameResult<T> {
    private final T mData;
    private final long mTime;
    private final int mIndex;

    public FrameResult(T data, long time, int index) {
        mData = data;
        mTime = time;
        mIndex = index;
    }

    public T getData() {
        return mData;
    }

    public long getTime() {
        return mTime;
    }

    public int getIndex() {
        return mIndex;
    }
}
