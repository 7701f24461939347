package com.baidu.ugc.editvideo.record.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.baidu.ugc.editvideo.record.processor.IEffectProcessor;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.editvideo.record.renderer.MediaGLRenderer;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * A GL view that previews a media source through the kit's pipeline: it makes the external
 * texture the source draws into, hands it out (OnSurfaceTextureCreateListener), and draws each
 * new frame through the effect processors and renderers.
 */
public class MediaPreviewView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener, IMediaRenderer.IMediaRendererAction {

    public interface OnSurfaceTextureCreateListener {
        void onSurfaceTextureCreate(SurfaceTexture surfaceTexture);
    }

    protected final MediaGLRenderer mRenderer = new MediaGLRenderer();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final float[] mMatrix = new float[16];
    private OnSurfaceTextureCreateListener mOnSurfaceTextureCreateListener;
    private SurfaceTexture mSurfaceTexture;
    private int mTextureId;

    public MediaPreviewView(Context context) {
        this(context, null);
    }

    public MediaPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        mRenderer.setRendererListener(this);
        setRenderer(mRenderer);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setOnSurfaceTextureCreateListener(OnSurfaceTextureCreateListener listener) {
        mOnSurfaceTextureCreateListener = listener;
    }

    public void setEffectProcessor(List<IEffectProcessor> processors) {
        mRenderer.setEffectProcessor(processors);
    }

    public void setMediaRenderers(List<IMediaRenderer> renderers) {
        mRenderer.setMediaRenderer(renderers);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mTextureId = mRenderer.getFullScreenEXT().createTextureObject();
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        final SurfaceTexture surfaceTexture = mSurfaceTexture;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnSurfaceTextureCreateListener != null) {
                    mOnSurfaceTextureCreateListener.onSurfaceTextureCreate(surfaceTexture);
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (mSurfaceTexture == null) {
            return;
        }
        mSurfaceTexture.updateTexImage();
        mSurfaceTexture.getTransformMatrix(mMatrix);
        mRenderer.setUpdateTexture(mTextureId, mMatrix, 0);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        requestRender();
    }

    @Override
    public void rendererRequestRenderer() {
        requestRender();
    }

    @Override
    public void onResume() {
        super.onResume();
        mRenderer.onResume();
        requestRender();
    }

    @Override
    public void onPause() {
        mRenderer.onPause();
        super.onPause();
    }

    public void onDestroy() {
        mRenderer.onDestroy();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }
                if (mTextureId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
                    mTextureId = 0;
                }
            }
        });
    }
}
