/*
 * Logs, for each request, whether its connection was already used by an earlier request this
 * interceptor saw.
 */
package com.baidu.xifan.core.network.interceptor;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Response;

import timber.log.Timber;

/**
 * A network interceptor that logs, per request, whether it went over a connection that an earlier
 * request had opened.
 */
public class ConnReuseProbeInterceptor implements Interceptor {

    /**
     * Weak keys let connections be collected once they are dropped; the synchronized wrapper
     * serves calls arriving on many threads.
     */
    private final Map<Connection, Boolean> mSeen = Collections.synchronizedMap(new WeakHashMap<>());

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Null for application interceptors, so this logs only when installed as a network
        // interceptor.
        Connection connection = chain.connection();
        if (connection != null) {
            // put returns the earlier value, so non-null means the connection was seen before.
            boolean reused = mSeen.put(connection, Boolean.TRUE) != null;
            Timber.tag("ConnReuse").d("%s reused=%s", chain.request().url().host(), reused);
        }
        return chain.proceed(chain.request());
    }
}
