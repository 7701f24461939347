/*
 * Stand-in for the searchbox upload library's upload provider (com.baidu.searchbox.upload.provider):
 * uploads local images and tells the listener of each.
 */
package com.baidu.searchbox.upload.provider;

import com.baidu.searchbox.upload.provider.listener.UploadImageListener;

import java.util.List;

public interface IUploadProvider {
    void upLoadImage(List<String> imagePaths, UploadImageListener listener);
}
