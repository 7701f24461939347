/*
 * Records microphone input into an AMR narrowband file in the cache directory, one recording at a
 * time. audioStart begins a recording and posts a time-out on the main thread. audioInCancelArea
 * marks whether the current gesture should throw the recording away, and audioStop or audioCancel
 * ends it and removes the time-out. When MAX_SECONDS pass, the time-out only calls the listener
 * and does not stop the recorder, which keeps running until audioStop or audioCancel is called.
 */
package com.baidu.sumeru.implugin.util.audio;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.image.ImagePathManager;

import java.io.File;

/**
 * Records a voice message into a file (AMR, the system recorder's own encoder). A recording stops
 * by itself after MAX_SECONDS and tells the listener; stopping while the finger is in the cancel
 * area, or before MIN_SECONDS, throws the clip away.
 */
public class AudioRecords {
    private static final String TAG = "AudioRecords";
    public static final int MAX_SECONDS = 60;
    public static final int MIN_SECONDS = 1;

    /** The formats the host transcodes a voice file into before it is uploaded. */
    public enum FormatFactory {
        /**
         * Each constant pairs a numeric code with a short format name, read back through the
         * getters.
         */
        MP3(0, "mp3");

        private final int mFormatCode;
        private final String mFormatDesc;

        FormatFactory(int code, String desc) {
            mFormatCode = code;
            mFormatDesc = desc;
        }

        public int getFormatCode() {
            return mFormatCode;
        }

        public String getFormatDesc() {
            return mFormatDesc;
        }
    }

    public interface IOnOutTimerListener {
        void outTimerListener();
    }

    private final Activity mActivity;
    private final IOnOutTimerListener mListener;
    /**
     * The handler is bound to the main looper, so the time-out runs on the UI thread whichever
     * thread started the recording.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;
    private boolean mInCancelArea;

    private final Runnable mOutTimer = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.outTimerListener();
            }
        }
    };

    public AudioRecords(Activity activity, IOnOutTimerListener listener) {
        mActivity = activity;
        mListener = listener;
    }

    public void audioStart() {
        // Any earlier recording still running is stopped and its file deleted before a new one
        // starts.
        audioCancel();
        mInCancelArea = false;
        // The file is named by the start time in milliseconds, so recordings started in different
        // milliseconds get different files.
        mFile = new File(ImagePathManager.getCacheDir(), "audio_" + System.currentTimeMillis() + ".amr");
        try {
            mRecorder = new MediaRecorder();
            // The recorder's setters must be called in this order: source, output format, encoder,
            // output file, then prepare and start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = System.currentTimeMillis();
            mHandler.postDelayed(mOutTimer, MAX_SECONDS * 1000L);
        } catch (Exception e) {
            LogcatUtil.e(TAG, "record start failed " + e.getMessage());
            // On failure mRecorder ends up null, so a later audioStop returns null.
            release();
        }
    }

    public void audioInCancelArea(boolean inCancelArea) {
        mInCancelArea = inCancelArea;
    }

    /** Ends the recording: the file's path and its length in seconds, or null when thrown away. */
    public Pair<String, Integer> audioStop() {
        mHandler.removeCallbacks(mOutTimer);
        if (mRecorder == null) {
            return null;
        }
        // Counts whole seconds, truncated: 900 ms counts as 0 and is then dropped as shorter than
        // MIN_SECONDS.
        int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        try {
            // stop throws when no audio data was captured; the file is then deleted and null
            // returned, while finally still releases the recorder.
            mRecorder.stop();
        } catch (RuntimeException e) {
            LogcatUtil.e(TAG, "record stop failed " + e.getMessage());
            mFile.delete();
            return null;
        } finally {
            release();
        }
        if (mInCancelArea || seconds < MIN_SECONDS) {
            mFile.delete();
            return null;
        }
        // The length is capped at MAX_SECONDS: a stop after 61.4 s counts 61 and reports 60.
        return new Pair<String, Integer>(mFile.getAbsolutePath(), Math.min(seconds, MAX_SECONDS));
    }

    public void audioCancel() {
        mHandler.removeCallbacks(mOutTimer);
        if (mRecorder != null) {
            try {
                // stop may fail here without harm, because the file is deleted anyway.
                mRecorder.stop();
            } catch (Exception ignored) {
                // nothing was recorded yet
            }
            release();
            // The file is deleted only when a recorder was still active; after audioStop has run,
            // the file it returned is left alone.
            if (mFile != null) {
                mFile.delete();
            }
        }
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }
}
