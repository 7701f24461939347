/*
 * Runs the GL pipeline for a preview on the GLSurfaceView thread. onSurfaceCreated builds the two
 * shared full-frame rects and passes them to every processor and renderer. Each onDrawFrame first
 * calls the listener, which latches the frame through setUpdateTexture, then runs the processors
 * in order. It then clears the screen, has every renderer draw the final texture, and lets the
 * recorder take the frame. The viewport object is one shared instance that renderers keep, and
 * onSurfaceChanged updates it in place.
 */
package com.baidu.ugc.editvideo.record.renderer;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.Texture2dProgram;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;
import com.baidu.ugc.editvideo.record.processor.IEffectProcessor;
import com.baidu.ugc.record.VideoRecorder;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL pipeline of a preview: each frame, the listener (the recorder or the player view)
 * latches its texture through setUpdateTexture; the effect processors run on it in order, then
 * every renderer draws the result; while recording, the recorder takes the frame too.
 */
public class MediaGLRenderer implements GLSurfaceView.Renderer {

    /**
     * Called once at the end of every drawn frame, after the renderers and the recorder.
     */
    public interface OnDrawFrameFrequencyListener {
        void onDrawFrameFrequency();
    }

    private GLSurfaceView.Renderer mRendererListener;
    private OnDrawFrameFrequencyListener mOnDrawFrameFrequencyListener;
    private List<IMediaRenderer> mMediaRenderers;
    private List<IEffectProcessor> mEffectProcessors;
    private FullFrameRect mFullScreenEXT;
    private FullFrameRect mFullScreen2D;
    /**
     * Final and updated in place, so renderers that keep it from onGLLocation always see the
     * current surface size.
     */
    private final GLViewPortLocation mGLViewPortLocation = new GLViewPortLocation();
    private int mSurfaceViewWidth;
    private int mSurfaceViewHeight;
    /**
     * Volatile because it is set from outside the GL thread and read in onDrawFrame.
     */
    private volatile boolean mWaitingDrawFrame;
    private VideoRecorder mVideoRecorder;
    private int mTextureId;
    private int mTextureMode;
    private final float[] mMatrix = new float[16];
    private boolean mPaused;

    public void setRendererListener(GLSurfaceView.Renderer listener) {
        mRendererListener = listener;
    }

    public void setOnDrawFrameFrequencyListener(OnDrawFrameFrequencyListener listener) {
        mOnDrawFrameFrequencyListener = listener;
    }

    public void setMediaRenderer(List<IMediaRenderer> mediaRenderers) {
        mMediaRenderers = mediaRenderers;
        // Renderers set after the surface exists still need it.
        if (mFullScreen2D != null && mediaRenderers != null) {
            for (IMediaRenderer renderer : mediaRenderers) {
                if (renderer != null) {
                    renderer.onSurfaceCreate(mFullScreenEXT, mFullScreen2D);
                    renderer.onGLLocation(mGLViewPortLocation);
                }
            }
        }
    }

    public void setEffectProcessor(List<IEffectProcessor> effectProcessors) {
        mEffectProcessors = effectProcessors;
    }

    /** While true, frames are latched but not drawn (the camera is switching). */
    public void setWaitingDrawFrame(boolean waitingDrawFrame) {
        mWaitingDrawFrame = waitingDrawFrame;
    }

    public void setVideoRecorder(VideoRecorder videoRecorder) {
        mVideoRecorder = videoRecorder;
    }

    /** The texture to process and draw this frame, its transform and mode (0 OES, 1 2D). */
    public void setUpdateTexture(int textureId, float[] matrix, int textureMode) {
        mTextureId = textureId;
        mTextureMode = textureMode;
        if (matrix != null) {
            // Copied into the renderer's own array; a null matrix keeps the previous one, and a
            // shorter one only overwrites its leading entries.
            System.arraycopy(matrix, 0, mMatrix, 0, Math.min(16, matrix.length));
        }
    }

    public FullFrameRect getFullScreenEXT() {
        return mFullScreenEXT;
    }

    public FullFrameRect getFullScreen2D() {
        return mFullScreen2D;
    }

    public GLViewPortLocation getGLViewPortLocation() {
        return mGLViewPortLocation;
    }

    public int getSurfaceViewWidth() {
        return mSurfaceViewWidth;
    }

    public int getSurfaceViewHeight() {
        return mSurfaceViewHeight;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Created on the GL thread, since the programs need a current context; processors and
        // renderers receive them in their own parameter orders.
        mFullScreenEXT = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT));
        mFullScreen2D = new FullFrameRect(new Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D));
        if (mEffectProcessors != null) {
            for (IEffectProcessor processor : mEffectProcessors) {
                processor.onSurfaceCreate(mFullScreen2D, mFullScreenEXT);
            }
        }
        if (mMediaRenderers != null) {
            for (IMediaRenderer renderer : mMediaRenderers) {
                if (renderer != null) {
                    renderer.onSurfaceCreate(mFullScreenEXT, mFullScreen2D);
                }
            }
        }
        if (mRendererListener != null) {
            // The listener is told last, so it can already read the rects through the getters.
            mRendererListener.onSurfaceCreated(gl, config);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        mSurfaceViewWidth = width;
        mSurfaceViewHeight = height;
        // The viewport covers the whole surface again on each size change.
        mGLViewPortLocation.x = 0;
        mGLViewPortLocation.y = 0;
        mGLViewPortLocation.width = width;
        mGLViewPortLocation.height = height;
        GLES20.glViewport(0, 0, width, height);
        if (mEffectProcessors != null) {
            for (IEffectProcessor processor : mEffectProcessors) {
                processor.onSurfaceChanged(gl, width, height);
            }
        }
        if (mMediaRenderers != null) {
            for (IMediaRenderer renderer : mMediaRenderers) {
                if (renderer != null) {
                    renderer.onSurfaceChanged(gl, width, height);
                    // onGLLocation runs on every size change, so each renderer holds the shared
                    // viewport.
                    renderer.onGLLocation(mGLViewPortLocation);
                }
            }
        }
        if (mRendererListener != null) {
            mRendererListener.onSurfaceChanged(gl, width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mRendererListener != null) {
            // The listener runs before any check, so frames are still latched while waiting or
            // paused.
            mRendererListener.onDrawFrame(gl);
        }
        // A texture id of 0 means nothing has been latched yet.
        if (mWaitingDrawFrame || mPaused || mTextureId == 0) {
            return;
        }
        int textureId = mTextureId;
        int mode = mTextureMode;
        if (mEffectProcessors != null) {
            for (IEffectProcessor processor : mEffectProcessors) {
                // Each processor is told the mode of the texture it receives; e.g. an OES texture
                // 5 in mode 0 that a processor turns into texture 12 reaches the later stages as
                // 12 in mode 1.
                processor.setInputTextureMode(mode);
                int out = processor.onProcessFrame(textureId, mMatrix);
                // A processor that draws into a texture of its own hands on a 2D texture.
                if (out != textureId && out != 0) {
                    textureId = out;
                    mode = 1;
                }
            }
        }
        // Processors may leave their own framebuffer and viewport bound, so the screen framebuffer
        // and full viewport are restored before the renderers draw.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, mSurfaceViewWidth, mSurfaceViewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mMediaRenderers != null) {
            for (IMediaRenderer renderer : mMediaRenderers) {
                if (renderer != null) {
                    renderer.setTextureMode(mode);
                    renderer.onDrawFrame(textureId, mMatrix);
                }
            }
        }
        if (mVideoRecorder != null) {
            // The recorder runs after the renderers, so it sees this frame's state.
            mVideoRecorder.onRecord();
        }
        if (mOnDrawFrameFrequencyListener != null) {
            mOnDrawFrameFrequencyListener.onDrawFrameFrequency();
        }
    }

    public void onResume() {
        mPaused = false;
    }

    public void onPause() {
        mPaused = true;
    }

    public void onDestroy() {
        // Drawing stops and references are dropped; with the rects null, setMediaRenderer no
        // longer hands them to late renderers.
        mPaused = true;
        mVideoRecorder = null;
        mFullScreenEXT = null;
        mFullScreen2D = null;
    }
}
