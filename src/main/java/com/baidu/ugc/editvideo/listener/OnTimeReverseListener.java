/*
 * Declares two callbacks: one with no data, one carrying an exception.
 */
package com.baidu.ugc.editvideo.listener;

public interface OnTimeReverseListener {
    void onTimeReverseUnfinished();

    void onTimeReverseError(Exception e);
}
