package com.sina.weibo.sdk.auth;

/**
 * Stand-in for the Weibo SDK 4.x sign-in error (not served by any registry): a code and a message
 * for the user.
 */
public class WbConnectErrorMessage {
    private final String mErrorCode;
    private final String mErrorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
