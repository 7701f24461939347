/*
 * Schedules uploads of recorded statistic files through a Handler on the main looper.
 * POST_EVENT_MSG sends the cache directory to AuncelDataPoster when it holds files accepted by
 * BackUpFileFilter. FORCE_POST_MSG asks the processor to force an upload. The delay is derived
 * from the saved last upload time plus the upload interval. While a delayed forced upload is
 * pending, a screen-on receiver re-checks that delay.
 */
package com.baidu.abtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.abtest.common.CommUtils;
import com.baidu.abtest.common.FileUtils;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.statistic.BackUpFileFilter;
import com.baidu.abtest.statistic.FileFilter;
import com.baidu.abtest.transmite.AuncelDataPoster;

import java.lang.ref.WeakReference;

public class ExperimentStatisticPoster {
    private static final String TAG = "ExperimentStatisticPoster";

    /**
     * Handler message codes that tell the two upload actions apart.
     */
    private static final int POST_EVENT_MSG = 601;
    private static final int FORCE_POST_MSG = 602;
    private String mUploadDir;
    private Context mContext;
    private StatisticOptions mOptions;
    private ExperimentConfigSaver mConfigSaver;
    private FileFilter mRecordFileFilter;
    /**
     * Tracks registration so unregisterReceiver, which throws for a receiver that is not
     * registered, is only called after registering.
     */
    private boolean mIsScreenOnRegister;

    private EventPostHandler mEventPostHandler;
    private AuncelDataPoster mAncelDataPoster;

    private ScreenOnReceiver mReceiver;


    ExperimentStatisticPoster(Context context,ExperimentConfigSaver saver, StatisticOptions options) {
        mContext = context;
        mOptions = options;
        mConfigSaver = saver;
        mIsScreenOnRegister = false;
        mRecordFileFilter = new BackUpFileFilter();
        mAncelDataPoster = new AuncelDataPoster(context, options, mRecordFileFilter);
        mAncelDataPoster.setConfigSaver(mConfigSaver);
        mUploadDir = CommUtils.getFileCacheDir(mContext).getAbsolutePath();
        // The main looper makes every upload decision run on the main thread.
        mEventPostHandler = new EventPostHandler(this, Looper.getMainLooper());
        mReceiver = new ScreenOnReceiver();
    }

    public void notifyHasFileToUpload() {
        // Dropping any pending message first collapses repeated notifications into one.
        mEventPostHandler.removeMessages(POST_EVENT_MSG);
        Message msg = mEventPostHandler.obtainMessage(POST_EVENT_MSG);
        mEventPostHandler.sendMessage(msg);
    }

    /**
     * Example: with an interval of 3,600,000 ms and 600,000 ms since the last upload, the delay is
     * 3,000,000 ms. A forced upload is scheduled only if none is pending, so the first added data
     * fixes the time.
     */
    void notifyHasDataAdded() {
        long uploadDely = getUploadDelay();
        if (uploadDely <= 0) {
            notifyForceUpload();
        } else if (!mEventPostHandler.hasMessages(FORCE_POST_MSG)) {
            mEventPostHandler.sendEmptyMessageDelayed(FORCE_POST_MSG, uploadDely);
            addScreenOnRecevier();
        }
    }

    void notifyForceUpload() {
        // Both kinds of pending message are dropped, so the forced upload runs once.
        mEventPostHandler.removeMessages(FORCE_POST_MSG);
        mEventPostHandler.removeMessages(POST_EVENT_MSG);
        mEventPostHandler.sendEmptyMessage(FORCE_POST_MSG);
    }

    void notifyCheckUpload() {
        long uploadDelay = getUploadDelay();
        if (uploadDelay <= 0) {
            notifyForceUpload();
        } else {
            notifyHasFileToUpload();
        }
    }

    private void addScreenOnRecevier() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIsScreenOnRegister = true;
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    private void removeScreenOnReceiver() {
        if (mReceiver != null && mIsScreenOnRegister) {
            mIsScreenOnRegister = false;
            mContext.unregisterReceiver(mReceiver);
        }
    }

    private long getUploadDelay() {
        long lastUploadTime = mConfigSaver.getLastUploadTime();
        long now = System.currentTimeMillis();
        // On first use the default timestamp is replaced by now and saved, so the first upload
        // waits a full interval.
        if (lastUploadTime == CommUtils.LAST_UPLOAD_TIME_DEFAULT) {
            lastUploadTime = now;
            ExperimentManager.getInstance(mContext).getExpConfigSaver().saveLastUploadTime(lastUploadTime);
        }
        long uploadInterval = mOptions.getUploadInterval();
        long uploadDely = lastUploadTime + uploadInterval - now;
        LogUtils.d(TAG, " lastUpload time: " + lastUploadTime
                + " upload interval: " + uploadInterval
                + "current Time: " + now + " uploadDely: " + uploadDely);
        return uploadDely;
    }

    /**
     * If uploading is due, it forces one. Otherwise a pending delayed upload is rescheduled with a
     * delay recomputed from the current saved time and interval.
     */
    private void handleScreenOn() {
        long uploadDely = getUploadDelay();
        if (uploadDely <= 0) {
            notifyForceUpload();
        } else if (mEventPostHandler.hasMessages(FORCE_POST_MSG)) {
            mEventPostHandler.removeMessages(FORCE_POST_MSG);
            mEventPostHandler.sendEmptyMessageDelayed(FORCE_POST_MSG, uploadDely);
        }
    }

    private void handlePostEventMessage() {
        boolean isEmpty = FileUtils.isEmptyDir(mUploadDir, mRecordFileFilter);
        LogUtils.d(TAG, "has file to upload, dir = " + mUploadDir + " isEmpty: " + isEmpty);
        if (!isEmpty) {
            mAncelDataPoster.postData(mUploadDir);
        }
    }

    private void handleForcePostMessage() {
        // The delayed forced upload has now fired, so the receiver is no longer needed.
        removeScreenOnReceiver();
        ExperimentManager.getInstance(mContext).getStatisticProcessor().forceUpload();
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep the poster alive.
     * Messages that arrive after the poster is collected are ignored.
     */
    static class EventPostHandler extends Handler {
        private WeakReference<ExperimentStatisticPoster> mPoster;

        public EventPostHandler(ExperimentStatisticPoster poster, Looper looper) {
            super(looper);
            mPoster = new WeakReference<ExperimentStatisticPoster>(poster);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, " handle message: " + msg.what);
            ExperimentStatisticPoster poster = mPoster.get();
            if (poster == null) {
                return;
            }
            switch (msg.what) {
                case POST_EVENT_MSG:
                    poster.handlePostEventMessage();
                    break;
                case FORCE_POST_MSG:
                    poster.handleForcePostMessage();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Non-static so it can call the outer poster's handleScreenOn.
     */
    class ScreenOnReceiver extends BroadcastReceiver {

        private ScreenOnReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d(TAG, " receive action: " + action);
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                handleScreenOn();
            }
        }

    }
}
