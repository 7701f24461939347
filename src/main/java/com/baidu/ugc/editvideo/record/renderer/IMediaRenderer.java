/*
 * Contract for the stages MediaGLRenderer runs after its processors, in list order, each drawing
 * onto the default framebuffer.
 */
package com.baidu.ugc.editvideo.record.renderer;

import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.record.IMediaLifeCycle;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;

import javax.microedition.khronos.opengles.GL10;

/**
 * One drawing stage of the GL pipeline: it draws the frame's texture (and its own overlay) into
 * the current framebuffer.
 */
public interface IMediaRenderer extends IMediaLifeCycle {

    /**
     * Both rects are owned by MediaGLRenderer and shared by all stages, so a stage that changes
     * their state must restore it.
     */
    void onSurfaceCreate(FullFrameRect fullScreenEXT, FullFrameRect fullScreen2D);

    void onSurfaceChanged(GL10 gl, int width, int height);

    /**
     * Whether textureId is OES or 2D follows the setTextureMode call MediaGLRenderer makes just
     * before it.
     */
    void onDrawFrame(int textureId, float[] matrix);

    void onGLLocation(GLViewPortLocation glViewPortLocation);

    void setTextureMode(int mode);

    void setScaleAndTranslate(float scaleX, float scaleY, float translateX, float translateY);

    void setEnable(boolean enable);

    /** The view that owns the GL thread: a stage asks it for one more frame. */
    interface IMediaRendererAction {
        /**
         * Implemented by the view, so a stage can ask for one more frame after it changes what it
         * draws.
         */
        void rendererRequestRenderer();
    }
}
