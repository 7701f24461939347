/*
 * Keeps the chosen filter path for other code to read through getFilter. Its frame hook hands the
 * input texture back untouched, and its surface and release hooks do nothing.
 */
package com.baidu.ugc.editvideo.editvideo.addfilter;

import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.record.processor.BaseEffectProcessor;

import javax.microedition.khronos.opengles.GL10;

/**
 * The AR engine's colour filter for the edit preview: the filter file chosen is kept; the engine
 * that would apply it is a renderer that is not rebuilt, so the frame passes unchanged.
 */
public class FilterVideoProcessor extends BaseEffectProcessor {
    /**
     * volatile so that a path written on one thread is seen by a read on another, such as the GL
     * thread.
     */
    private volatile String mFilterPath;

    public void setFilter(String filterPath) {
        mFilterPath = filterPath;
    }

    public String getFilter() {
        return mFilterPath;
    }

    @Override
    public int onProcessFrame(int inputTextureId, float[] matrix) {
        // The same id is returned, so the next step in the chain draws the frame as it came in.
        return inputTextureId;
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullScreen2D, FullFrameRect fullScreenEXT) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    protected void release() {
    }
}
