/*
 * FrameManager calls onSuccess with a FrameResult for each delivered request.
 */
package com.baidu.ugc.videoframe;

/** Receives frames read from a video, on the main thread. */
public interface FrameCallback<T> {
    void onSuccess(T result);
}
