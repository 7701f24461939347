/*
 * The plain drawing stage: it draws the frame texture with the rect that matches the texture mode,
 * and keeps that texture and matrix so that onRecord can pass the same frame to the encoder.
 * onRecord does nothing until onDrawFrame has run once after onSurfaceCreate.
 */
package com.baidu.ugc.editvideo.record.renderer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.baidu.ugc.editvideo.faceunity.encoder.TextureMovieEncoder;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.record.RecordFrameListener;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;

import javax.microedition.khronos.opengles.GL10;

/**
 * The plain stage: draws the frame's texture over the viewport, and hands the same texture to
 * the encoder while recording.
 */
public class MediaBaseRenderer implements IMediaRenderer, RecordFrameListener {
    protected FullFrameRect mFullScreen2D;
    private FullFrameRect mExtRect;
    protected GLViewPortLocation mViewPortLocation;
    protected int mTextureMode;
    protected boolean mEnable = true;
    /**
     * 0 until the first onDrawFrame; onRecord skips while it is 0.
     */
    private int mLastTextureId;
    private float[] mLastMatrix;

    @Override
    public void onSurfaceCreate(FullFrameRect fullScreenEXT, FullFrameRect fullScreen2D) {
        mExtRect = fullScreenEXT;
        mFullScreen2D = fullScreen2D;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(int textureId, float[] matrix) {
        // Stored even while disabled, so recording still gets frames when nothing is drawn on
        // screen.
        mLastTextureId = textureId;
        // Only the reference is kept, so it shows whatever the caller last wrote into that array.
        mLastMatrix = matrix;
        FullFrameRect rect = currentRect();
        if (!mEnable || rect == null) {
            return;
        }
        if (mViewPortLocation != null) {
            GLES20.glViewport(mViewPortLocation.x, mViewPortLocation.y, mViewPortLocation.width, mViewPortLocation.height);
        }
        rect.drawFrame(textureId, matrix);
    }

    private FullFrameRect currentRect() {
        // Mode 0 picks the OES rect and any other value the 2D rect.
        return mTextureMode == 0 ? mExtRect : mFullScreen2D;
    }

    @Override
    public void onRecord(TextureMovieEncoder textureMovieEncoder, SurfaceTexture surfaceTexture) {
        // Nothing is sent before a frame has been drawn or before the surface rects exist.
        if (mLastTextureId == 0 || currentRect() == null) {
            return;
        }
        // The encoder gets the texture id and matrix from the last onDrawFrame, together with the
        // rect for the current mode.
        textureMovieEncoder.setTextureId(currentRect(), mLastTextureId, mLastMatrix);
        textureMovieEncoder.frameAvailable(surfaceTexture);
    }

    @Override
    public void onGLLocation(GLViewPortLocation glViewPortLocation) {
        mViewPortLocation = glViewPortLocation;
    }

    @Override
    public void setTextureMode(int mode) {
        mTextureMode = mode;
    }

    @Override
    public void setScaleAndTranslate(float scaleX, float scaleY, float translateX, float translateY) {
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
