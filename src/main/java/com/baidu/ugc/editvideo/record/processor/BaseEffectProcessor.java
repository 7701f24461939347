/*
 * Holds what every effect processor shares: setPreviewSize and setInputTextureMode store values
 * for subclasses to read while processing, the camera-byte and pause/resume hooks do nothing
 * unless overridden, and onDestroy hands cleanup to the subclass's release.
 */
package com.baidu.ugc.editvideo.record.processor;

/**
 * Keeps the preview size and the lifecycle defaults; subclasses free their GL objects in
 * release(), which onDestroy calls.
 */
public abstract class BaseEffectProcessor implements IEffectProcessor {
    protected int mPreviewWidth;
    protected int mPreviewHeight;
    /**
     * Set by MediaGLRenderer before each onProcessFrame, so it can change from frame to frame when
     * an earlier processor outputs its own texture.
     */
    protected int mInputTextureMode;

    @Override
    public void setPreviewSize(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    @Override
    public void setInputTextureMode(int mode) {
        mInputTextureMode = mode;
    }

    @Override
    public void onReceiveCameraNV21Byte(byte[] data) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // release runs on every onDestroy, so it must cope with GL objects that were never
        // created.
        release();
    }

    protected abstract void release();
}
