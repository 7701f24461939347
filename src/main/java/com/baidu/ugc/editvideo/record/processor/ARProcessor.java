package com.baidu.ugc.editvideo.record.processor;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.record.OnRecordManagerInitListener;

import javax.microedition.khronos.opengles.GL10;

/**
 * The DuAR stage of the capture pipeline. In AR mode the camera previews into this stage's own
 * texture; each frame it is latched and turned into a 2D texture for the stages after it. The
 * face engine itself (beauty, filters, stickers on the face) is a renderer that is not rebuilt:
 * the levels, filter and sticker chosen are kept and read back, and the frame passes unchanged.
 */
public class ARProcessor extends BaseEffectProcessor {
    private final Context mContext;
    private final boolean mLandscape;
    private final SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener;
    private SurfaceTexture mCameraTexture;
    private int mCameraTextureId;
    private final Tran2DEffectProcessor mTo2D = new Tran2DEffectProcessor();
    private int mCameraId = 1;

    private float mBeauty;
    private float mEyeAndFace;
    private float mBlur;
    private float mBigEye;
    private float mThinFace;
    private float mWhite;
    private float mRed;
    private float mFilterLevel = 1.0f;
    private FilterItem mFilter;
    private FuFaceItem mFace;

    public ARProcessor(Context context, boolean landscape, SurfaceTexture.OnFrameAvailableListener listener) {
        mContext = context;
        mLandscape = landscape;
        mFrameAvailableListener = listener;
    }

    /** The texture the camera previews into; made on the GL thread at the first call. */
    public SurfaceTexture getCameraTexture() {
        if (mCameraTexture == null) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mCameraTextureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mCameraTextureId);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            mCameraTexture = new SurfaceTexture(mCameraTextureId);
            mCameraTexture.setOnFrameAvailableListener(mFrameAvailableListener);
        }
        return mCameraTexture;
    }

    @Override
    public void setPreviewSize(int width, int height) {
        super.setPreviewSize(width, height);
        mTo2D.setPreviewSize(width, height);
    }

    @Override
    public int onProcessFrame(int inputTextureId, float[] matrix) {
        if (mCameraTexture == null) {
            return inputTextureId;
        }
        mCameraTexture.updateTexImage();
        mCameraTexture.getTransformMatrix(matrix);
        return mTo2D.onProcessFrame(mCameraTextureId, matrix);
    }

    /** The engine's resources are the stand-in's: nothing to load. */
    public void loadData(OnRecordManagerInitListener listener) {
        if (listener != null) {
            listener.onLoadFinish(true);
        }
    }

    public void onSwitchCamera(int cameraId) {
        mCameraId = cameraId;
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullScreen2D, FullFrameRect fullScreenEXT) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    protected void release() {
        mTo2D.release();
        if (mCameraTexture != null) {
            mCameraTexture.release();
            mCameraTexture = null;
        }
        if (mCameraTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{mCameraTextureId}, 0);
            mCameraTextureId = 0;
        }
    }

    public void setBeauty(float beauty) {
        mBeauty = beauty;
        mWhite = beauty;
        mRed = beauty;
        mBlur = beauty;
    }

    public float getBeauty() {
        return mBeauty;
    }

    public void setEyeAndFace(float eyeAndFace) {
        mEyeAndFace = eyeAndFace;
        mBigEye = eyeAndFace;
        mThinFace = eyeAndFace;
    }

    public float getEyeAndFace() {
        return mEyeAndFace;
    }

    public void setBlurLevelSelected(float value) {
        mBlur = value;
    }

    public float getBeautyBlure() {
        return mBlur;
    }

    public void setEnlargeEyeSelected(float value) {
        mBigEye = value;
    }

    public float getBigEye() {
        return mBigEye;
    }

    public void setCheekThinSelected(float value) {
        mThinFace = value;
    }

    public float getThinFace() {
        return mThinFace;
    }

    public void setColorLevelSelected(float value) {
        mWhite = value;
    }

    public float getBeautyWhite() {
        return mWhite;
    }

    public void setRedLevelSelected(float value) {
        mRed = value;
    }

    public float getBeautyRed() {
        return mRed;
    }

    public void setFilterLevel(float level) {
        mFilterLevel = level;
    }

    public float getFilterLevel() {
        return mFilterLevel;
    }

    public void setFilterSelected(FilterItem filter) {
        mFilter = filter;
    }

    public void setEffectItemSelected(FuFaceItem face) {
        mFace = face;
    }
}
