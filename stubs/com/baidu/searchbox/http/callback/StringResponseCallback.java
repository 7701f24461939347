/*
 * Stand-in for the searchbox HTTP library's StringResponseCallback
 * (com.baidu.searchbox.http.callback): a response callback whose result is the body text.
 */
package com.baidu.searchbox.http.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringResponseCallback extends ResponseCallback<String> {
    @Override
    public String parseResponse(Response response, int statusCode) throws Exception {
        ResponseBody body = response.body();
        return body == null ? null : body.string();
    }
}
