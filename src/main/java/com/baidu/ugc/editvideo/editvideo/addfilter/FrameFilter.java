/*
 * Render-to-texture step. init stores the size, cache mode and handler and builds the full-screen
 * quad buffers. After setInputTextureId, onFrameChanged runs on the GL thread and copies the input
 * into an RGBA texture through a framebuffer. That texture and framebuffer are created the first
 * time both an input and a size are present. release deletes them, so the next valid frame builds
 * them again. Until the first draw, getOutputTextureId reports the input id itself.
 */
package com.baidu.ugc.editvideo.editvideo.addfilter;

import android.opengl.GLES20;
import android.os.Handler;

import com.baidu.ugc.editvideo.faceunity.gles.GlUtil;
import com.baidu.ugc.editvideo.faceunity.gles.Texture2dProgram;

import java.nio.FloatBuffer;

/**
 * A filter step over 2D frames: each frame, the input texture is drawn into this step's own
 * output texture (mOutputTextureId) of width x height. Unless it only caches frames, it also has
 * a screen drawer to show the output.
 */
public class FrameFilter {
    /**
     * Full-screen quad in clip space, drawn as four vertices in triangle-strip order: bottom-left,
     * bottom-right, top-left, top-right.
     */
    private static final float[] VERTEX = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture coordinates in the same corner order, so the image fills the quad without flipping.
     */
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** Draws a 2D texture with given vertex and texture coordinates into the current target. */
    public static class ScreenDrawer {
        private final Texture2dProgram mProgram = new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D);

        public void drawFrame(int textureId, FloatBuffer vertexBuffer, FloatBuffer textureBuffer) {
            // Identity matrices are passed for both transforms, so the coordinates in the two
            // buffers are used as given.
            mProgram.draw(GlUtil.IDENTITY_MATRIX, vertexBuffer, 4, 2, 8, GlUtil.IDENTITY_MATRIX,
                    textureBuffer, textureId, 8, 1f, 0f, 0f, 0f, 0);
        }
    }

    protected int mWidth;
    protected int mHeight;
    /**
     * When true, no screen drawer is made and the step only renders offscreen.
     */
    protected boolean mIsCache;
    protected Handler mHandler;
    protected int mInputTextureId;
    protected int mOutputTextureId;
    protected ScreenDrawer mScreenDrawer;
    protected FloatBuffer mVertexBuffer;
    protected FloatBuffer mTextureBuffer;
    /**
     * Non-null exactly while the output texture and framebuffer exist; both onFrameChanged and
     * release test it.
     */
    private ScreenDrawer mOffscreenDrawer;
    private final int[] mFrameBuffer = new int[1];

    protected void init(int width, int height, boolean isCache, Handler handler) {
        mWidth = width;
        mHeight = height;
        mIsCache = isCache;
        mHandler = handler;
        mVertexBuffer = GlUtil.createFloatBuffer(VERTEX);
        mTextureBuffer = GlUtil.createFloatBuffer(TEXTURE);
    }

    public void setInputTextureId(int inputTextureId) {
        mInputTextureId = inputTextureId;
    }

    public int getOutputTextureId() {
        return mOutputTextureId;
    }

    /** Processes the current frame into the output texture (made on the GL thread at first use). */
    public void onFrameChanged(int currentFrame) {
        // With no input or no size, nothing is drawn. Before the GL objects exist the input id
        // passes straight through; after that the last drawn output is kept.
        if (mInputTextureId == 0 || mWidth == 0 || mHeight == 0) {
            if (mOffscreenDrawer == null) {
                mOutputTextureId = mInputTextureId;
            }
            return;
        }
        // Built on first real use because GL objects need the current context of the calling GL
        // thread.
        if (mOffscreenDrawer == null) {
            mOffscreenDrawer = new ScreenDrawer();
            if (!mIsCache) {
                mScreenDrawer = new ScreenDrawer();
            }
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mOutputTextureId = textures[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mOutputTextureId);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            // Allocates width x height RGBA storage with no pixel data; the draw below fills it.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, mWidth, mHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glGenFramebuffers(1, mFrameBuffer, 0);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        // The output texture is attached every frame, so this framebuffer's target is always set
        // before drawing.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, mOutputTextureId, 0);
        // The viewport matches the output size so the quad covers the whole texture. The caller's
        // viewport is not restored.
        GLES20.glViewport(0, 0, mWidth, mHeight);
        mOffscreenDrawer.drawFrame(mInputTextureId, mVertexBuffer, mTextureBuffer);
        // Binding framebuffer 0 again sends later drawing to the default target, not into this
        // texture.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void release() {
        // The guard makes a second release, or a release before any draw, do nothing.
        if (mOffscreenDrawer != null) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            GLES20.glDeleteTextures(1, new int[]{mOutputTextureId}, 0);
            mOffscreenDrawer = null;
            mScreenDrawer = null;
            // With the id reset to 0, the next frame without input passes its input through again.
            mOutputTextureId = 0;
        }
    }
}
