/*
 * Stand-in for the searchbox upload library's UploadImageListener
 * (com.baidu.searchbox.upload.provider.listener): told of each uploaded image (its URL and size),
 * of a failure, and of the progress.
 */
package com.baidu.searchbox.upload.provider.listener;

public interface UploadImageListener {
    void uploadSuccess(String url, int width, int height);

    void uploadFail();

    void uploadProgress(float percent);
}
