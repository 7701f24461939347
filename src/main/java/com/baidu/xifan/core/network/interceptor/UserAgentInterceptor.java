/*
 * Sets one User-Agent, built once when the interceptor is created, on every request.
 */
package com.baidu.xifan.core.network.interceptor;

import com.baidu.xifan.core.network.UAUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's User-Agent (see UAUtils) with every request.
 */
public class UserAgentInterceptor implements Interceptor {

    private final String mUserAgent = UAUtils.initDefaultUserAgent();

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any User-Agent the request already carries rather than adding a second
        // one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", mUserAgent)
                .build();
        return chain.proceed(request);
    }
}
