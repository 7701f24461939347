/*
 * Draws a texture over the whole viewport through one Texture2dProgram. Scale, alpha, texture
 * offset and distance are stored by their setters and passed to the program on the next drawFrame;
 * they stay set until changed. The program is owned here: release and changeProgram free it.
 */
package com.baidu.ugc.editvideo.faceunity.gles;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.FloatBuffer;

/**
 * A rectangle that fills the viewport, drawn with one Texture2dProgram: scale, alpha and an
 * offset of the texture coordinates can be set before each draw.
 */
public class FullFrameRect {
    private static final float[] FULL_RECTANGLE_COORDS = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    private static final float[] FULL_RECTANGLE_TEX_COORDS = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Direct buffers shared by every instance; CameraClipFrameRect reuses TEX_BUF as well.
     */
    protected static final FloatBuffer VERTEX_BUF = GlUtil.createFloatBuffer(FULL_RECTANGLE_COORDS);
    protected static final FloatBuffer TEX_BUF = GlUtil.createFloatBuffer(FULL_RECTANGLE_TEX_COORDS);

    private Texture2dProgram mProgram;
    private final float[] mMvpMatrix = new float[16];
    private float mScaleX = 1f;
    private float mScaleY = 1f;
    private float mAlpha = 1f;
    private float mDx;
    private float mDy;
    private float mDistance;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
        Matrix.setIdentityM(mMvpMatrix, 0);
    }

    public Texture2dProgram getProgram() {
        return mProgram;
    }

    /**
     * With false it only drops the reference, making no GL calls; either way no program is left to
     * draw with afterwards.
     */
    public void release(boolean doEglCleanup) {
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    /**
     * Needs a program to be held, since it releases the current one first; after release(...)
     * mProgram is null.
     */
    public void changeProgram(Texture2dProgram program) {
        mProgram.release();
        mProgram = program;
    }

    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    /** A 2D texture object, left bound so the caller can size it with glTexImage2D. */
    public int createTexture2DObject() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return textures[0];
    }

    public void setScale(float scaleX, float scaleY) {
        mScaleX = scaleX;
        mScaleY = scaleY;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public void setDxDy(float dx, float dy) {
        mDx = dx;
        mDy = dy;
    }

    public void setDistance(float distance) {
        mDistance = distance;
    }

    public void drawFrame(int textureId, float[] texMatrix) {
        drawFrame(textureId, texMatrix, 0, null);
    }

    public void drawFrame(int textureId, float[] texMatrix, int textureId2, float[] texMatrix2) {
        // Reset on every call so the scale is applied once, rather than compounding over frames.
        Matrix.setIdentityM(mMvpMatrix, 0);
        Matrix.scaleM(mMvpMatrix, 0, mScaleX, mScaleY, 1f);
        // Four vertices of two floats each, with an 8-byte stride in both buffers; textureId2 is 0
        // when the one-texture overload is used.
        mProgram.draw(mMvpMatrix, VERTEX_BUF, 4, 2, 8, texMatrix, TEX_BUF, textureId, 8,
                mAlpha, mDx, mDy, mDistance, textureId2);
    }
}
