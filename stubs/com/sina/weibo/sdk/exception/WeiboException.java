package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK 4.x error (not served by any registry): unchecked, as the SDK's is.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
