/*
 * Wraps a TextureMovieEncoder to record frames to a file. Callers set the size, bit rate, speed,
 * listeners and SurfaceTexture, then call startRecord with a path; that call only creates and
 * configures the encoder. Recording begins in onRecord, the per-frame RecordListener callback,
 * once the encoder reports status 2. After that, frames go to the RecordFrameListener, thinned by
 * the skip interval that setSpeed derives. The size fields are read only when recording starts, so
 * size changes must come before that frame.
 */
package com.baidu.ugc.record;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.baidu.ugc.editvideo.faceunity.encoder.TextureMovieEncoder;
import com.baidu.ugc.editvideo.listener.OnSpeedCallback;
import com.baidu.ugc.editvideo.record.listener.RecordListener;
import com.baidu.ugc.editvideo.record.RecordFrameListener;
import com.baidu.ugc.utils.BdLog;

import java.io.File;

public class VideoRecorder implements OnSpeedCallback, RecordListener {
    private static final String TAG = "VideoRecorder";

    private String mRecordPath;
    /**
     * Encode size in pixels, 720x1280 by default; setRecordSize and setDraftSize overwrite it.
     */
    private int sMovieEncodeWidthConf = 720;
    private int sMovieEncodeHeightConf = 1280;
    /**
     * Counts onRecord calls; only counts that are a multiple of mVideoSkipSize forward a frame.
     */
    private int mFrameId;
    private float mSpeed = 1.0f;
    private int mBitRate = 8 * 2 * 1024 * 1024 ;
    private TextureMovieEncoder mMovieEncoder;

    private int mVideoSkipSize = 1;//跳帧参数
    private TextureMovieEncoder.OnStartRecordingFrameAvailableListener mOnStartRecordingFrameAvailableListener;
    private TextureMovieEncoder.OnEncoderStatusUpdateListener mOnEncoderStatusUpdateListener;
    private RecordFrameListener mRecordFrameListener;
    private SurfaceTexture mSurfaceTexture;


    /**
     * Takes the width/height ratio scaled by the current width field, sets the shorter side to 720
     * and rounds the longer one down to a multiple of 16; equal sides keep the current width.
     * Example from 720 wide: 1000x700 gives 720*1000/700 = 1028, so the result is 720 wide and
     * 1028 - 4 = 1024 high. Non-positive input is ignored.
     */
    public void setRecordSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return;
        }

        sMovieEncodeHeightConf = (int)((sMovieEncodeWidthConf * width * 1.0f) / height);
        int widthResult = sMovieEncodeWidthConf;
        int heightResult = sMovieEncodeHeightConf;

        // 长边按720缩放后对齐到16
        if (sMovieEncodeHeightConf > sMovieEncodeWidthConf) {
            widthResult = 720;
            heightResult = 720 * sMovieEncodeHeightConf / sMovieEncodeWidthConf;
            int heightAlignRemain = heightResult % 16;
            heightResult -= heightAlignRemain;
        } else if(sMovieEncodeHeightConf < sMovieEncodeWidthConf){
            heightResult = 720;
            widthResult = 720 * sMovieEncodeWidthConf / sMovieEncodeHeightConf;
            int widthAlignRemain = widthResult % 16;
            widthResult -= widthAlignRemain;
        }


        sMovieEncodeWidthConf = widthResult;
        sMovieEncodeHeightConf = heightResult;
    }

    /**
     * Accepts only pairs with both sides in {544, 960} or both in {720, 1280}, squares included;
     * any other pair leaves the size unchanged.
     */
    public void setDraftSize(int width, int height) {
        if (
            (
                ((width ==544) || (width ==960))
                && ((height ==544) || (height ==960))
            )
            ||
            (
                ((width ==720) || (width ==1280))
                && ((height ==1280) || (height ==720))
            )
        ) {
            sMovieEncodeWidthConf = width;
            sMovieEncodeHeightConf = height;
        }
    }

    public void setOnStartRecordingFrameAvailableListener(TextureMovieEncoder.OnStartRecordingFrameAvailableListener onStartRecordingFrameAvailableListener) {
        mOnStartRecordingFrameAvailableListener = onStartRecordingFrameAvailableListener;
    }

    public void setOnEncoderStatusUpdateListener(TextureMovieEncoder.OnEncoderStatusUpdateListener onEncoderStatusUpdateListener) {
        mOnEncoderStatusUpdateListener = onEncoderStatusUpdateListener;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {

    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
    }

    public void setRecordFrameListener(RecordFrameListener recordFrameListener) {
        mRecordFrameListener = recordFrameListener;
    }

    /**
     * Each call builds a fresh encoder and copies the speed and listeners held now, so later
     * setter calls do not reach it; if construction throws, the error is logged and the previous
     * encoder stays in the field.
     */
    public void startRecord(String path) {
        mRecordPath = path;
        try {
            mMovieEncoder = new TextureMovieEncoder();
            mMovieEncoder.setSpeed(mSpeed);
            mMovieEncoder.setOnStartRecordingFrameAvailableListener(mOnStartRecordingFrameAvailableListener);
            mMovieEncoder.setOnEncoderStatusUpdateListener(mOnEncoderStatusUpdateListener);
        } catch (Throwable t) {
            BdLog.d(TAG, t.toString());
        }
    }

    /**
     * Returns the path even when no encoder was created.
     */
    public String stopRecord() {
        if (mMovieEncoder != null) {
            mMovieEncoder.stopRecording();
            mMovieEncoder.setOnStartRecordingFrameAvailableListener(null);
        }
        return mRecordPath;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public boolean hasStop() {
        if (mMovieEncoder == null || mMovieEncoder.hasStop()) {
            return true;
        }
        return false;
    }

    @Override
    public void onRecord() {
        mFrameId++;
        try {
            // Starts the encoder on the first frame for which it reports status 2, creating the
            // output directory first and using the surface texture's timestamp as the start time.
            if (mMovieEncoder != null && mMovieEncoder.checkRecordingStatus(2)) {
                File file = new File(mRecordPath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                mMovieEncoder.startRecording(new TextureMovieEncoder.EncoderConfig(
                        file,
                        sMovieEncodeWidthConf, sMovieEncodeHeightConf,
                        mBitRate, null, mSurfaceTexture.getTimestamp()));
            }
            // With a skip size of 2, only even frame counts reach the listener, halving the
            // forwarded frames.
            if (mMovieEncoder != null && mFrameId % mVideoSkipSize == 0) {
                if (mRecordFrameListener != null) {
                    mRecordFrameListener.onRecord(mMovieEncoder, mSurfaceTexture);
                }
            }
        } catch (Throwable t) {
            // Any exception in this frame is logged and swallowed, so it never reaches the caller.
            BdLog.d(TAG, t.toString());
        }
    }

    public int getVideoWidth() {
        return sMovieEncodeWidthConf;
    }

    public int getVideoHeight() {
        return sMovieEncodeHeightConf;
    }

    public String getVideoPath() {
        return mRecordPath;
    }

    @Override
    public void setSpeed(float speed) {
        mSpeed = speed;
        // 实现3倍加速, 跳帧.
        if (Math.abs(mSpeed - 3.0f) < 0.01f){
            mVideoSkipSize = 2;
        } else if (Math.abs(mSpeed - 2.0f) < 0.01f){
            mVideoSkipSize = 1;
        } else {
            mVideoSkipSize = 1;
        }

    }

    public void setBitRate(int bitRate){
        mBitRate = bitRate;
    }

    public boolean isRecording() {
        // Assumes startRecord has already created an encoder.
        return mMovieEncoder.checkRecordingStatus(1);
    }
}
