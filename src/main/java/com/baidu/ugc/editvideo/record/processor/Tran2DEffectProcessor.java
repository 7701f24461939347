/*
 * Converts each OES input texture into a plain 2D RGBA texture of preview size by drawing it into
 * an offscreen framebuffer, then returns that texture's id. The two programs, the texture and the
 * framebuffer are created lazily on the first frame with a non-zero preview size. They are kept
 * until release, so all calls must run on the thread that owns the GL context.
 */
package com.baidu.ugc.editvideo.record.processor;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.Texture2dProgram;
import com.baidu.ugc.utils.BdLog;

import javax.microedition.khronos.opengles.GL10;

/**
 * 通过FrameBuffer将纹理转为2D纹理
 *
 */
public class Tran2DEffectProcessor extends BaseEffectProcessor {
    // OES纹理全屏矩形
    private FullFrameRect mFullScreenEXT;
    /**
     * The 2D program is used only to create the target texture object.
     */
    private FullFrameRect mFullScreen2D;
    /**
     * Framebuffer id, copied out of mFramebuffers, which release passes to glDeleteFramebuffers.
     */
    private int mFrameBuffer;
    private int[] mFramebuffers = new int[1];
    /**
     * 0 means the texture and framebuffer are not built yet; the texture keeps the preview size it
     * was first built with.
     */
    private int mTexture2DId;

    @Override
    public int onProcessFrame(int inputTexture, float[] matrix4) {
        // A zero preview size returns the input texture untouched and builds nothing.
        if (mPreviewHeight == 0 || mPreviewWidth == 0) {
            return inputTexture;
        }
        try {
            if (mFullScreenEXT == null) {
                mFullScreenEXT = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
            }
            if (mFullScreen2D == null) {
                mFullScreen2D = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
            }
            if (mTexture2DId == 0) {
                mTexture2DId = mFullScreen2D.createTexture2DObject();
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mPreviewWidth, mPreviewHeight, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                GLES20.glGenFramebuffers(1, mFramebuffers, 0);
                mFrameBuffer = mFramebuffers[0];
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mTexture2DId, 0);

            // 清除屏幕和深度缓存
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glViewport(0, 0, mPreviewWidth, mPreviewHeight);

            mFullScreenEXT.setScale(1, 1);
            mFullScreenEXT.setAlpha(1);
            // The caller's matrix is applied while drawing the OES texture into the 2D target.
            mFullScreenEXT.drawFrame(inputTexture, matrix4);

            // Unbinding returns later draws to the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // The transform is already applied to the output, so the caller's matrix is reset to
            // identity in place for the next stage.
            Matrix.setIdentityM(matrix4, 0);

        } catch (Exception e) {
            // On any failure the resources are freed and mTexture2DId becomes 0, so 0 is returned
            // and the next frame rebuilds everything.
            release();
            BdLog.e(e);
        }

        return mTexture2DId;
    }

    @Override
    protected void release() {
        if (mFullScreenEXT != null) {
            mFullScreenEXT.release(false);
            mFullScreenEXT = null;
        }
        if (mFullScreen2D != null) {
            mFullScreen2D.release(false);
            mFullScreen2D = null;
        }
        // The framebuffer is deleted together with the texture, because both are created under the
        // same texture-id check.
        if (mTexture2DId != 0) {
            GLES20.glDeleteFramebuffers(1, mFramebuffers, 0);
            GLES20.glDeleteTextures(1, new int[]{mTexture2DId}, 0);
            mTexture2DId = 0;
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullFrameRect, FullFrameRect fullFrameRectEXT) {
    }
}
