/*
 * AsyncUploadTask calls these on the main thread; onFailed gets the HTTP status, or -1 with the
 * error's message.
 */
package com.baidu.sumeru.implugin.net.upload;

/**
 * Progress and end of one file's upload; the key is the file's local path.
 */
public interface IUploadTransferListener {
    void onProgress(String key, int percent);

    void onFinished(String key);

    void onFailed(int errCode, String errDesc);
}
