/*
 * Receives the outcome of a publish: the response body on success, or an error text.
 */
package com.baidu.searchbox.publisher.controller.listener;

/**
 * Told of the server's answer to a publish request (its body), or of a failure. Called off the
 * main thread.
 */
public interface PublishRequestListener {
    void onSuccess(String responseContent);

    void onFailed(String error);
}
