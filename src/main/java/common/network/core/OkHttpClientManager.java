/*
 * Builds one OkHttpClient on first use, with 15-second connect, read and write timeouts, and
 * returns it from then on. newBuilder starts from that client, so a tailored client keeps those
 * timeouts.
 */
package common.network.core;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient of the framework's requests; newBuilder() derives a client that shares its
 * connection pool and dispatcher.
 */
public final class OkHttpClientManager {
    private static final long TIMEOUT_SECONDS = 15;
    /**
     * volatile so the double-checked locking hands out a fully built client.
     */
    private static volatile OkHttpClient sClient;

    private OkHttpClientManager() {
    }

    public static OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            synchronized (OkHttpClientManager.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }

    public static OkHttpClient.Builder newBuilder() {
        // Changes made on the returned builder affect only the client it builds, never the shared
        // one.
        return getOkHttpClient().newBuilder();
    }
}
