/*
 * Composes each frame in an offscreen framebuffer, with the camera in the left half and the
 * player's latest frame in the right, then draws that texture over the whole screen.
 */
package com.baidu.ugc.record;

import android.opengl.GLES20;

import com.baidu.ugc.editvideo.faceunity.gles.GlUtil;

/**
 * The left/right follow shot: the camera on the left half, the followed video on the right,
 * drawn side by side into one frame (which is also what is recorded).
 */
public class BothScreenFollowRenderer extends FollowVideoRenderer {

    public BothScreenFollowRenderer(int followRecordRotation, OnSurfaceCreateListener listener) {
        super(followRecordRotation, listener);
    }

    @Override
    public void onDrawFrame(int cameraTextureId, float[] mtx) {
        // Nothing is drawn until the renderer is enabled and the player's texture and
        // SurfaceTexture exist.
        if (!isEnable || mPlayerTextureId == 0 || mPlayerSurfaceTexture == null) {
            return;
        }
        // Latches the newest player frame before its matrix is read, so the matrix and the image
        // belong to the same frame.
        mPlayerSurfaceTexture.updateTexImage();
        mPlayerSurfaceTexture.getTransformMatrix(mPlayerMtx);
        initFbo();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mFBOTextureId, 0);
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // An odd width puts the spare pixel on the right: 1081 gives a left viewport of 540 and a
        // right one of 541.
        int half = mSurfaceViewWidth / 2;
        GLES20.glViewport(0, 0, half, mSurfaceViewHeight);
        mFullScreen2D.drawFrame(cameraTextureId, mtx);
        GLES20.glViewport(half, 0, mSurfaceViewWidth - half, mSurfaceViewHeight);
        // The external-texture drawer is used because a SurfaceTexture feeds a
        // GL_TEXTURE_EXTERNAL_OES texture.
        mFullScreenEXT.drawFrame(mPlayerTextureId, mPlayerMtx);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The viewport must go back to full size; otherwise the final draw would stay confined to
        // the right half set above.
        GLES20.glViewport(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
        mFullScreen2D.drawFrame(mFBOTextureId, GlUtil.IDENTITY_MATRIX);
    }
}
