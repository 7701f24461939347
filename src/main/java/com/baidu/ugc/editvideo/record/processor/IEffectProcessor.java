/*
 * Contract for a stage that runs before any renderer: MediaGLRenderer hands it the frame texture,
 * then either passes on the texture it returns or keeps the input.
 */
package com.baidu.ugc.editvideo.record.processor;

import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.record.IMediaLifeCycle;

import javax.microedition.khronos.opengles.GL10;

/**
 * One processing stage before drawing: it takes the frame's texture and returns the texture
 * the next stage reads (the same one when it changes nothing).
 */
public interface IEffectProcessor extends IMediaLifeCycle {

    /**
     * MediaGLRenderer treats a result that is neither 0 nor the input id as a new 2D texture; 0 or
     * the same id leaves the input in place.
     */
    int onProcessFrame(int inputTextureId, float[] matrix);

    /**
     * The parameter order is 2D then EXT, the reverse of IMediaRenderer.onSurfaceCreate.
     */
    void onSurfaceCreate(FullFrameRect fullScreen2D, FullFrameRect fullScreenEXT);

    void onSurfaceChanged(GL10 gl, int width, int height);

    void onReceiveCameraNV21Byte(byte[] data);

    void setPreviewSize(int width, int height);

    /** 0: the input texture is an external (OES) one, 1: a 2D one. */
    void setInputTextureMode(int mode);
}
