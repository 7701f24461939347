/*
 * Stand-in for the searchbox HTTP library's ResponseCallback (com.baidu.searchbox.http.callback):
 * turns a response into a result off the main thread, then hands the result or the failure on.
 */
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

public abstract class ResponseCallback<T> {
    public abstract T parseResponse(Response response, int statusCode) throws Exception;

    public abstract void onSuccess(T result, int statusCode);

    public abstract void onFail(Exception exception);
}
