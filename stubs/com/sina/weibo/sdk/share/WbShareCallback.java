package com.sina.weibo.sdk.share;

/**
 * Stand-in for the Weibo SDK 4.x share result (not served by any registry).
 */
public interface WbShareCallback {
    void onWbShareSuccess();

    void onWbShareFail();

    void onWbShareCancel();
}
