/*
 * Process-wide holder for the media processing layer: it keeps the application context, a cache
 * directory path, a report callback and a MediaProcessorSdkCallBack that supplies host-specific
 * values. Each query method asks the callback when one is set and otherwise returns a fixed
 * default. Before a callback is registered, callers therefore get null, "", false, 50 MB or
 * 720x1280. The setters assign plain fields, and the only synchronization is around creating the
 * singleton.
 */
package com.baidu.ugc;

import android.content.Context;
import android.graphics.Point;

import com.baidu.ugc.api.IReport;

import java.io.File;
import java.io.InputStream;

public class MediaProcessorSdk {

    public static String URL_GET_FILTER = "filter";
    public static String URL_GET_FACE = "face";
    public static String URL_GET_AR_FACE = "arface";
    public static final String BACK_CAMERA = "1";
    public static final String FRONT_CAMERA = "0";
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, returned by getMiniRecordSdCardSize when no callback is
     * set.
     */
    public static final int MIN_SD_AVALIABLE_SIZE = 50 * 1024 * 1024;
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private volatile static MediaProcessorSdk instance;
    private MediaProcessorSdkCallBack mMediaProcessorSdkCallBack;
    private Context mContext;
    private String mCacheDir;
    private IReport mUgcSdkReportCallback;

    /**
     * Get the singleton instance.
     *
     * @return MediaProcessorSdk instance
     */
    public static MediaProcessorSdk getInstance() {
        // The first null check skips the lock once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (MediaProcessorSdk.class) {
                if (instance == null) {
                    instance = new MediaProcessorSdk();
                }
            }
        }
        return instance;
    }

    public IReport getUgcSdkReportCallback() {
        return mUgcSdkReportCallback;
    }

    public void setUgcSdkReportCallback(IReport ugcSdkReportCallback) {
        this.mUgcSdkReportCallback = ugcSdkReportCallback;
    }

    public MediaProcessorSdkCallBack getMediaProcessorSdkCallBack() {
        return mMediaProcessorSdkCallBack;
    }

    public void setMediaProcessorSdkCallBack(MediaProcessorSdkCallBack mediaProcessorSdkCallBack) {
        mMediaProcessorSdkCallBack = mediaProcessorSdkCallBack;
    }

    /**
     * init Application context if needed!
     */
    public void initContext(Context context) {
        // A null context is ignored and any earlier one is kept; storing the application context
        // means the singleton never holds an Activity passed in here.
        if (context != null) {
            mContext = context.getApplicationContext();
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Set the cache dir.
     *
     * @param cacheDir user cache dir.
     */
    public void setCacheDir(String cacheDir) {
        mCacheDir = cacheDir;
    }

    /**
     * Get the cache dir.
     */
    public String getCacheDir() {
        return mCacheDir;
    }

    /**
     * To get an input stream of the resource source.
     *
     * @param path path
     */
    public InputStream getResInputStream(String path) {
        // With no callback registered, resource lookups yield null, so callers must handle a
        // missing stream.
        if (mMediaProcessorSdkCallBack != null) {
            return mMediaProcessorSdkCallBack.getResInputStream(path);
        }
        return null;
    }

    /**
     * Composite audio absolute path to obtain the video.
     */
    public String getMixVideoAudioAbsolutePath() {
        if (mMediaProcessorSdkCallBack != null) {
            return mMediaProcessorSdkCallBack.getMixVideoAudioAbsolutePath();
        }
        return "";
    }

    /**
     * Get audio transcoding generated file.
     */
    public File generateAudioTranstFile() {
        if (mMediaProcessorSdkCallBack != null) {
            return mMediaProcessorSdkCallBack.generateAudioTranstFile();
        }
        return null;
    }

    /**
     * Whether in AR mode.
     */
    public boolean isAr() {
        if (mMediaProcessorSdkCallBack != null) {
            return mMediaProcessorSdkCallBack.isAr();
        }
        return false;
    }


    /**
     * Minimum SD card space needed for recording.
     */
    public long getMiniRecordSdCardSize() {
        if (mMediaProcessorSdkCallBack != null) {
            return mMediaProcessorSdkCallBack.getMiniRecordSdCardSize();
        }
        return MIN_SD_AVALIABLE_SIZE; // 50MB
    }

    /**
     * Maximum encoding resolution specified
     */
    public Point getEncodeMaxSize() {
        if (mMediaProcessorSdkCallBack != null) {
            return mMediaProcessorSdkCallBack.getEncodeMaxSize();
        }
        // Default portrait size, 720 wide by 1280 high. A new Point is built on each call, so
        // changing the returned object does not affect later results.
        return new Point(720, 1280);
    }

}
