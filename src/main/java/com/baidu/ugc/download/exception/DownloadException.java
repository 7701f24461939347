/*
 * Checked exception carrying an error code and a message. The code is the HTTP status for non-200
 * responses and -1 for other failures, and the cause is kept when another exception is wrapped.
 */
package com.baidu.ugc.download.exception;

/** Why a download failed: an error code (HTTP status, or -1) and a message. */
public class DownloadException extends Exception {
    /**
     * Stays -1 when the one-argument constructor is used.
     */
    private int mErrorCode = -1;
    private String mErrorMessage;

    public DownloadException(String message) {
        super(message);
        mErrorMessage = message;
    }

    public DownloadException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
        mErrorMessage = message;
    }

    public DownloadException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
        mErrorMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
