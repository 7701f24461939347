/*
 * Callbacks for one video generation run: progress as a percent, success with the output file
 * path, two kinds of error each with a code and a message, and abort.
 */
package com.baidu.ugc.editvideo.editvideo.addfilter;

/** Hears the making of a video with its filter and watermark drawn in. */
public interface OnGenFilterVideoListener {
    void onGenFilterVideoSuccess(String filePath);

    void onGenFilterVideoFail(int errorCode, String errorMsg);

    void onGenFilterVideoRecordError(int errorCode, String errorMsg);

    void onGenFilterVideoAbort();

    void onGenFilterVideoProgress(int percent);
}
