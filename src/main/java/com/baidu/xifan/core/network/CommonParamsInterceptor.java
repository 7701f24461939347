/*
 * Rewrites each outgoing URL through CommonUrlParamManager and sends the request on with the new
 * URL.
 */
package com.baidu.xifan.core.network;

import com.baidu.common.param.CommonUrlParamManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the client's common parameters (CommonUrlParamManager) to every request's URL.
 */
public class CommonParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = HttpUrl.parse(CommonUrlParamManager.getInstance().processUrl(request.url().toString()));
        // If the processed string is not a valid URL, HttpUrl.parse returns null and the request
        // goes on unchanged.
        if (url == null) {
            return chain.proceed(request);
        }
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
