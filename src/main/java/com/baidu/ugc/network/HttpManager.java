/*
 * Keeps one lazily created single-thread executor, so requests run one after another off the
 * calling thread. executeRequest first hands on any cached answer, then fetches, parses and caches
 * the fresh one on the worker. deliver posts every result to SafeHandler, where a tag marked in
 * mCancelled drops it. A new request under the same tag clears that mark.
 */
package com.baidu.ugc.network;

import com.baidu.ugc.utils.SafeHandler;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the kit's HttpRequests on a worker thread, each under a tag (the page that asked).
 * cancelRequest(tag) stops results from reaching the page; release() ends the worker.
 */
public class HttpManager {
    private static HttpManager sInstance;

    private ExecutorService mExecutor;
    /**
     * Weak keys let a tag object be collected without an explicit removal. The map is synchronized
     * because callers and the runnables posted by deliver both use it.
     */
    private final Map<Object, Boolean> mCancelled = Collections.synchronizedMap(new WeakHashMap<Object, Boolean>());

    public static synchronized HttpManager getInstance() {
        if (sInstance == null) {
            sInstance = new HttpManager();
        }
        return sInstance;
    }

    private synchronized ExecutorService executor() {
        // Recreated after release(), so the manager stays usable once it has been shut down.
        if (mExecutor == null || mExecutor.isShutdown()) {
            mExecutor = Executors.newSingleThreadExecutor();
        }
        return mExecutor;
    }

    public <T> void executeRequest(final Object tag, final HttpRequest<T> request) {
        mCancelled.remove(tag);
        if (request.useCache()) {
            String cache = request.readCache();
            if (cache != null) {
                // The cache is read and parsed on the calling thread and posted before the network
                // runs. A cache that parses to null shows nothing, because deliver then calls
                // neither callback.
                deliver(tag, request, request.parse(cache), false);
            }
        }
        executor().execute(new Runnable() {
            @Override
            public void run() {
                String response = request.executeNetwork();
                T data = response == null ? null : request.parse(response);
                if (data != null && request.useCache()) {
                    request.saveToCache(response);
                }
                // A null or unparseable response counts as an error, and only a parsed answer is
                // saved to the cache.
                deliver(tag, request, data, data == null);
            }
        });
    }

    private <T> void deliver(final Object tag, final HttpRequest<T> request, final T data, final boolean error) {
        SafeHandler.getInst().post(new Runnable() {
            @Override
            public void run() {
                if (Boolean.TRUE.equals(mCancelled.get(tag))) {
                    return;
                }
                if (error) {
                    request.onError();
                } else if (data != null) {
                    request.onSuccess(data);
                }
            }
        });
    }

    public void cancelRequest(Object tag) {
        mCancelled.put(tag, Boolean.TRUE);
    }

    public static void release() {
        getInstance().shutdown();
    }

    private synchronized void shutdown() {
        if (mExecutor != null) {
            mExecutor.shutdownNow();
            mExecutor = null;
        }
    }
}
