/*
 * A base class that a request subclass extends: the subclass supplies executeNetwork and parse and
 * may override the callbacks. File caching comes through mCacheFile, and it needs both useCache()
 * true and a cache file. With mCacheFile null, reads give null and writes do nothing.
 */
package com.baidu.ugc.network;

import com.baidu.ugc.utils.FileUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A request of the kit run by HttpManager: it fetches its answer (executeNetwork), parses it
 * and hears onSuccess / onError on the main thread. A cached answer, when kept, is handed on
 * first, so lists show at once and refresh when the network answers.
 */
public abstract class HttpRequest<T> {
    protected String mUrl;
    protected JSONObject mData;
    protected File mCacheFile;

    /** Fetches the answer (on a worker thread); null when it fails. */
    public abstract String executeNetwork();

    public abstract T parse(String json);

    public void onSuccess(T data) {
    }

    public void onError() {
    }

    /**
     * Subclasses return false to skip both reading and writing the cache.
     */
    public boolean useCache() {
        return true;
    }

    public String readCache() {
        if (mCacheFile == null || !mCacheFile.exists()) {
            return null;
        }
        return FileUtils.readText(mCacheFile);
    }

    public void saveToCache(String response) {
        if (mCacheFile == null || response == null) {
            return;
        }
        FileOutputStream out = null;
        try {
            // Parent folders are created first, so the first save to a new cache path works.
            if (mCacheFile.getParentFile() != null) {
                mCacheFile.getParentFile().mkdirs();
            }
            // The file is overwritten whole, so only the latest answer is kept.
            out = new FileOutputStream(mCacheFile);
            out.write(response.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(out);
        }
    }
}
