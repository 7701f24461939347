/*
 * Stand-in for the searchbox album library's OnSelectPhotoListener
 * (com.baidu.searchbox.album.provider.listener): told of the images picked, as file paths, or that
 * the pick was cancelled.
 */
package com.baidu.searchbox.album.provider.listener;

import java.util.List;

public interface OnSelectPhotoListener {
    void onSelectPhoto(List<String> imagePaths);

    void onCanceled();
}
