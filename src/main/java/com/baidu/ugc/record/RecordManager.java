/*
 * Drives camera capture, on-screen preview and MP4 recording through a GLSurfaceView that redraws
 * only on request. A fixed constructor flag picks one of two pipelines. In AR mode an ARProcessor
 * supplies the camera texture and asks for a redraw on each of its frames. In the other mode a
 * RecordFUProcessor applies beauty settings, and each camera preview callback copies the NV21
 * frame and asks for a redraw. Calls are expected in this order: setGLSurfaceView, init, the GL
 * surface callback that binds a texture and opens the camera, onStart/onStop,
 * startRecording/stopRecording, then release. mIsInitialized gates most entry points, and every
 * listener callback is posted to the main thread.
 */
package com.baidu.ugc.record;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.minivideo.arface.ARControllerProxy;
import com.baidu.minivideo.arface.ArFaceSdk;
import com.baidu.minivideo.arface.DuArResConfig;
import com.baidu.ugc.MediaProcessorSdk;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.ar.ArKpiReport;
import com.baidu.ugc.ar.custom.CustomEffectItem;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.bean.DuArConfig;
import com.baidu.ugc.camera.CameraManager;
import com.baidu.ugc.camera.RecordManagerBase;
import com.baidu.ugc.editvideo.data.StickerItem;
import com.baidu.ugc.editvideo.faceunity.encoder.TextureMovieEncoder;
import com.baidu.ugc.editvideo.filter.BeautyLevel;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.record.IMediaLifeCycle;
import com.baidu.ugc.editvideo.record.preview.MediaPreviewView;
import com.baidu.ugc.editvideo.record.processor.AEffectProcessor;
import com.baidu.ugc.editvideo.record.processor.ARProcessor;
import com.baidu.ugc.editvideo.record.processor.IEffectProcessor;
import com.baidu.ugc.editvideo.record.renderer.FilterEffectRenderer;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.editvideo.record.renderer.MediaBaseRenderer;
import com.baidu.ugc.editvideo.record.renderer.MediaGLRenderer;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.filter.effect.EffectManager;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.manager.UgcFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * video record manager
 */
public class RecordManager extends RecordManagerBase
        implements SurfaceTexture.OnFrameAvailableListener,
        Camera.PreviewCallback,
        GLSurfaceView.Renderer, IMediaLifeCycle,
        IMediaRenderer.IMediaRendererAction, MediaGLRenderer.OnDrawFrameFrequencyListener {

    private static final String TAG = "DuAr_RecordManager2";

    private static final boolean VERBOSE_LOG = false;

    /**
     * Results of initCertificate. init returns early on AUTHENTICATION_OTHER_ERROR, carries on
     * after AUTHENTICATION_ERROR without calling onInitSuccess, and calls onInitSuccess only for
     * AUTHENTICATION_SUCCESS.
     */
    public static final int AUTHENTICATION_ERROR = 1;   //证书类型错误
    public static final int AUTHENTICATION_OTHER_ERROR = 2; //其他原因
    public static final int AUTHENTICATION_SUCCESS = 3; //证书类型正确

    private GLSurfaceView glSf;
    private BaseActivity mContext;
    /**
     * Every OnRecordListener callback is posted through this main-looper handler. release removes
     * whatever is still queued.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OnRecordListener mOnRecordListener;
    private CameraManager mCameraManager;   //摄像头管理器
    /**
     * Only created by init in non-AR mode, so every non-AR setter below is a no-op in AR mode.
     */
    private RecordFUProcessor mRecordFuProcessor;
    /**
     * Only created by init in AR mode. It stays null if AR setup throws, which is why every AR
     * branch checks it for null.
     */
    private ARProcessor mARProcessor;
    /**
     * Fixed by the constructor and never changed afterwards.
     */
    private boolean mIsARMode;
    /**
     * Written on the main thread after a successful startPreview. startRecording uses it for the
     * output size.
     */
    private int mPreviewHeight;
    private int mPreviewWidth;
    private int mParamsWidth;
    private int mParamsHeight;
    private int mVideoBitrate;
    private int mVideoFrameRate;
    /**
     * Set to true by onStart. The first onFrameAvailable after that clears it and stamps
     * frameAvailableTimeStamp.
     */
    boolean isFirstOnFrameAvailable;
    private long frameAvailableTimeStamp;
    private long lastTime;
    private long resumeTimeStamp;
    private long mTestResuestTimeStamp;
    /**
     * In non-AR mode this is a private copy that is reused between frames. In AR mode it is the
     * camera's own buffer, which is handed back to the camera for refilling.
     */
    private byte[] mCameraNV21Byte;    //图片数据
    /**
     * Set by the first notifyError and reset only by init, so at most one error reaches the
     * listener per init.
     */
    private boolean mIsError;  //是否响应了OnError回调
    private VideoRecorder mVideoRecorder;   //视频录制器
    private String mVideoFileDir;
    private String mVideoFileName;
    private ShadowImageRenderer mShadowImageRenderer;
    /**
     * Either the follow renderer set earlier or a plain MediaBaseRenderer created by init.
     * sortRenderer always puts it first in the renderer list.
     */
    private MediaBaseRenderer mBaseRenderer;
    private String mFollowType;
    private int systemErrorStatus = 0;
    private MediaPreviewView.OnSurfaceTextureCreateListener mOnSurfaceTextureCreateListener;
    /**
     * The external texture and its SurfaceTexture are created on the GL thread in
     * onSurfaceCreated, and onDestroy releases and zeroes both.
     */
    private SurfaceTexture mSurfaceTextureEXT;
    private int mTextureIdEXT;
    /**
     * Set at the end of a completed init and cleared by release. Until it is set, onStart, onStop
     * and the camera binding in setSurfaceTexture do nothing.
     */
    private boolean mIsInitialized = false;
    protected List<IEffectProcessor> mIEffectProcessorList;
    /**
     * Starts as a copy-on-write list. setMediaRenderers then replaces it with the caller's list
     * and hands that same list to the GL renderer, so later sortRenderer calls edit the list the
     * renderer draws from.
     */
    protected List<IMediaRenderer> mIMediaRendererList = new CopyOnWriteArrayList<>();
    protected MediaGLRenderer mRenderer;
    protected SurfaceTexture mSurfaceTexture;
    /**
     * 4x4 texture transform of the camera image, refilled by every onDrawFrame.
     */
    protected float[] mSTMatrix = new float[16];
    private int mCameraTextureId;
    private int frameNum = 0;
    private float mBeauty; //美颜
    private float mEyeAndFace; //美型
    private FuFaceItem mFace;
    private FilterItem mFilter;

    /**
     * onStop zeroes two of these counters.
     */
    long lastOneHundredFrameTimeStamp = 0;
    int currentFrameCnt = 0;
    long oneHundredFrameFUTime = 0;
    /**
     * Set by onStop and by notifyError, cleared by onStart. While it is set, onPreviewFrame drops
     * its reference to the frame bytes.
     */
    private boolean isInStop = false;

    /**
     * Non-AR pipeline.
     */
    public RecordManager() {
        this.mIsARMode = false;
    }

    /**
     * Only type 1 selects AR mode; every other value gives the non-AR pipeline.
     */
    public RecordManager(int type) {
        this.mIsARMode = type == 1;
    }

    /**
     * Must run before init, because init calls setMediaRenderers, which uses mRenderer. The view
     * draws through a MediaGLRenderer that has this object as its listener, with an OpenGL ES 2
     * context. In RENDERMODE_WHEN_DIRTY a frame is drawn only after requestRender.
     */
    @Override
    public void setGLSurfaceView(ViewGroup parent, GLSurfaceView glSf) {
        this.glSf = glSf;
        this.glSf.setEGLContextClientVersion(2);
        mRenderer = new MediaGLRenderer();
        mRenderer.setRendererListener(this);
        mRenderer.setOnDrawFrameFrequencyListener(this);
        this.glSf.setRenderer(mRenderer);
        this.glSf.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * 设置跟拍渲染器
     */
    public void setFollowVideoRenderer(IMediaRenderer followVideoRenderer, String followType) {
        // The cast throws ClassCastException for any other renderer type. sortRenderer then
        // rebuilds the list with this renderer first.
        this.mBaseRenderer = (FollowVideoRenderer) followVideoRenderer;
        this.mFollowType = followType;
        sortRenderer();
    }

    /**
     * 设置shadow渲染器
     */
    public void setShadowImageRenderer(IMediaRenderer shadowImageRenderer) {
        // The cast throws ClassCastException for any other type. The shadow renderer is drawn
        // after the base renderer.
        mShadowImageRenderer = (ShadowImageRenderer) shadowImageRenderer;
        sortRenderer();
    }

    /**
     * Rebuilds the list in drawing order: the base renderer, then the shadow renderer if one is
     * set. For example, with a follow renderer and a shadow renderer the list is [follow, shadow].
     */
    private void sortRenderer() {
        mIMediaRendererList.clear();
        mIMediaRendererList.add(mBaseRenderer);
        if (mShadowImageRenderer != null) {
            mIMediaRendererList.add(mShadowImageRenderer);
        }
    }

    public void setMediaRenderers(List<IMediaRenderer> mediaRenderers) {
        this.mIMediaRendererList = mediaRenderers;
        mRenderer.setMediaRenderer(mIMediaRendererList);
    }

    public void setEffectProcessor(List<IEffectProcessor> effectProcessorList) {
        this.mIEffectProcessorList = effectProcessorList;
        mRenderer.setEffectProcessor(mIEffectProcessorList);
    }

    public void setWaitingDrawFrame(final boolean waitingDrawFrame) {
        // Queued so the flag changes on the GL thread, between frames.
        glSf.queueEvent(new Runnable() {
            @Override
            public void run() {
                mRenderer.setWaitingDrawFrame(waitingDrawFrame);
            }
        });
    }

    /**
     * 初始化
     *
     * @param isFront         是否为前置摄像头，初始状态，如果后续修改，取CameraManager.isCameraFront()
     * @param videoFileDir    视频录制路径
     */
    @Override
    public void init(BaseActivity context, int paramsWidth, int paramsHeight, final int videoFrameRate, final int videoBitrate, final boolean isFront, String videoFileDir) {
        mIsError = false;
        mContext = context;
        if (!setVideoPath(videoFileDir)) {
            notifyError(1101, "设置输出路径错误" + "outputDir:" + videoFileDir);
            return;
        }
        int status = AUTHENTICATION_SUCCESS;
        if (!isIsARMode()) {
            status = initCertificate();
            if (AUTHENTICATION_OTHER_ERROR == status) {
                return;
            }
        }
        this.mParamsWidth = paramsWidth;
        this.mParamsHeight = paramsHeight;
        this.mVideoBitrate = videoBitrate;
        this.mVideoFrameRate = videoFrameRate;
        mCameraManager = CameraManager.getInstance();
        mCameraManager.init(mContext, paramsWidth, paramsHeight, videoFrameRate, isFront);
        // A follow renderer registered before init is kept; otherwise a plain base renderer is
        // used.
        if (!(mBaseRenderer instanceof FollowVideoRenderer)) {
            mBaseRenderer = new MediaBaseRenderer();
        }
        sortRenderer();
        setMediaRenderers(mIMediaRendererList);

        List<IEffectProcessor> processors = new ArrayList<>();
        if (mIsARMode) {
            try {
                initDuSdk(mContext);

                mARProcessor = new ARProcessor(glSf.getContext().getApplicationContext(), ARControllerProxy.isScreenOrientationLandscape(glSf.getContext().getApplicationContext()), new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                        // In AR mode, each frame produced by the AR processor's camera texture
                        // triggers one redraw.
                        glSf.requestRender();
                    }
                });
                mARProcessor.onSwitchCamera(isFront ? 1 : 0);
                processors.add(mARProcessor);
                processors.add(new AEffectProcessor());
            } catch (Exception e) {
            }
        } else {
            mRecordFuProcessor = new RecordFUProcessor();
            mRecordFuProcessor.setCameraId(mCameraManager.isCameraFront() ? 1 : 0);
            mRecordFuProcessor.setRendererAction(this);
            // Seeds the stored beauty and face values from the processor's current levels, so the
            // getters return them before any setter runs.
            if (null != mRecordFuProcessor.getBeautyLevel()) {
                mBeauty = mRecordFuProcessor.getBeautyLevel().beautyColorLevel;
                mEyeAndFace = mRecordFuProcessor.getBeautyLevel().beautyCheeckThin;
            }
            processors.add(mRecordFuProcessor);
            processors.add(new AEffectProcessor());
        }
        setEffectProcessor(processors);
        mIsInitialized = true;

        // status is still AUTHENTICATION_SUCCESS in AR mode, so there onInitSuccess fires whenever
        // a listener is set.
        if (mOnRecordListener != null) {
            if (AUTHENTICATION_SUCCESS == status) {
                mOnRecordListener.onInitSuccess();
            }
        }
    }

    /**
     * Initialises the AR face SDK with credentials from the media SDK callback and a resource
     * folder under the sandbox capture root. A null config throws, and init's catch then skips the
     * AR processors.
     */
    private void initDuSdk(Context context) throws Exception {
        String resDir = UgcFileManager.getSandboxCaptureRootChildDir("duar").getAbsolutePath();
        DuArConfig duArConfig = MediaProcessorSdk.getInstance().getMediaProcessorSdkCallBack().getDuArConfig();
        if (duArConfig == null) {
            throw new Exception("Ar 配置为空");
        }
        ArFaceSdk.init(context.getApplicationContext(), duArConfig.appId, duArConfig.apiKey, duArConfig.secretKey, new DuArResConfig(resDir));
    }

    /**
     * Reports the front camera when the camera manager does not exist yet.
     */
    @Override
    public boolean isFrontCamera() {
        if (mCameraManager != null) {
            return mCameraManager.isCameraFront();
        }
        return true;
    }

    @Override
    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * faceunity鉴权
     */
    private int initCertificate() {
        systemErrorStatus = EffectManager.checkCertificate(mContext);
        if (!EffectManager.checkCertificateValid(systemErrorStatus)) {
            if (mOnRecordListener != null) {
                mOnRecordListener.onSDKCertificateError();
            }
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null && mContext != null) {
                //FU鉴权错误提示
                UgcSdk.getInstance().getUgcSdkReportCallback().doReport(12, mContext.getPageTab(), mContext.getPageTag(),
                        mContext.getPreTab(), mContext.getPreTag(), mContext.getPreLoc(),
                        String.valueOf(1102),
                        "faceunity鉴权错误" + "systemErrorStatus:" + systemErrorStatus, null, null, null);
            }
            return AUTHENTICATION_ERROR;
        } else {
            if (systemErrorStatus != 0) {
                notifyError(1103, "faceunity鉴权其他错误， errorcode is " + systemErrorStatus);
                return AUTHENTICATION_OTHER_ERROR;
            }
        }
        return AUTHENTICATION_SUCCESS;
    }

    public int getPreviewWidth() {
        return mPreviewWidth;
    }

    public int getPreviewHeight() {
        return mPreviewHeight;
    }


    /**
     * 开始渲染并打开摄像头
     */
    @Override
    public void onStart() {
        if (!mIsInitialized) {
            return;
        }
        resumeTimeStamp = System.nanoTime();
        isFirstOnFrameAvailable = true;
        isInStop = false;
        if (mCameraManager != null) {
            mCameraManager.setPreviewCallbackWithBuffer(this);
        }
        onResume();
    }

    /**
     * Pauses rendering and processors before stopping the camera preview, then clears two
     * frame-timing counters.
     */
    @Override
    public void onStop() {
        if (!mIsInitialized) {
            return;
        }
        isInStop = true;
        onPause();
        if (mCameraManager != null) {
            mCameraManager.stopPreview();
        }
        lastOneHundredFrameTimeStamp = 0;
        oneHundredFrameFUTime = 0;
    }

    /**
     * 获取摄像头错误信息
     */
    @Override
    public String getCameraErrorInfo() {
        if (mCameraManager != null) {
            return mCameraManager.getErrorMsg();
        }
        return null;
    }
    /**
     * The camera hands out its own buffer here and gets it back through addCallbackBuffer. That is
     * why non-AR mode copies the bytes first. The copy is reallocated only when the size changes;
     * for example, a 1280x720 NV21 frame takes 1280*720*3/2 = 1382400 bytes. Processors receive
     * the bytes before the stop check can drop them.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null) {
            return;
        }
        if (mIsARMode) {
            mCameraNV21Byte = data;
        } else {
            if (mCameraNV21Byte == null || mCameraNV21Byte.length != data.length) {
                mCameraNV21Byte = new byte[data.length];
            }
            System.arraycopy(data, 0, mCameraNV21Byte, 0, data.length);
        }
        if (mIEffectProcessorList != null) {
            for (IEffectProcessor effectProcessor : mIEffectProcessorList) {
                effectProcessor.onReceiveCameraNV21Byte(mCameraNV21Byte);
            }
        }
        // Cleared while stopped or after an error, since notifyError also sets isInStop. Otherwise
        // the field keeps the copy made above, or the camera buffer itself in AR mode.
        if (isInStop) {
            mCameraNV21Byte = null;
        }
        if (mCameraManager != null) {
            // Returning the buffer lets the camera keep delivering frames when the preview
            // callback uses buffers.
            mCameraManager.addCallbackBuffer(data);
        }
        if (!isIsARMode()) {
            // In non-AR mode, each preview frame triggers one redraw; AR mode redraws from the
            // processor's listener instead.
            glSf.requestRender();
        }
    }

    /**
     * Only records when the first camera frame arrives after onStart; it does not request a
     * redraw.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (isFirstOnFrameAvailable) {
            frameAvailableTimeStamp = System.nanoTime();
            isFirstOnFrameAvailable = false;
        }
    }
    /**
     * In AR mode, when the camera has stopped but a surface is known, it rebinds the surface,
     * which reopens the camera. Then it resumes the GL view, renderer, processors and media
     * renderers in that order, and requests one frame so the view is not left blank.
     */
    @Override
    public void onResume() {
        if (mIsARMode && mCameraManager != null && !mCameraManager.isPreviewing()
                && mSurfaceTexture != null) {
            setSurfaceTexture(mSurfaceTexture, mCameraTextureId);
        }
        // 透传 Activity 的 onResume
        glSf.onResume();
        mRenderer.onResume();
        if (mIEffectProcessorList != null) {
            for (IEffectProcessor processor : mIEffectProcessorList) {
                processor.onResume();
            }
        }
        if (mIMediaRendererList != null) {
            for (IMediaRenderer mediaRenderer : mIMediaRendererList) {
                mediaRenderer.onResume();
            }
        }
        glSf.requestRender();
    }

    /**
     * In AR mode the GL view, the GL renderer and the media renderers are left running; only the
     * effect processors are paused.
     */
    @Override
    public void onPause() {
        // 透传 Activity 的 onPause
        if (!mIsARMode) {
            glSf.onPause();
            mRenderer.onPause();
        }
        if (mIEffectProcessorList != null) {
            for (IEffectProcessor processor : mIEffectProcessorList) {
                processor.onPause();
            }
        }
        // FilterEffectRenderer 的 onPause 在GLThread中执行
        if (!mIsARMode && mIMediaRendererList != null) {
            for (final IMediaRenderer mediaRenderer : mIMediaRendererList) {
                if (mediaRenderer instanceof FilterEffectRenderer) {
                    glSf.queueEvent(new Runnable() {//放到GLThread执行
                        @Override
                        public void run() {
                            mediaRenderer.onPause();
                        }
                    });
                } else {
                    mediaRenderer.onPause();
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        // First tears down the GL renderer, then the external surface and texture. Both are
        // zeroed, so a second call skips them.
        mRenderer.onDestroy();
        if (null != mSurfaceTextureEXT) {
            mSurfaceTextureEXT.release();
            mSurfaceTextureEXT = null;
        }
        if (0 != mTextureIdEXT) {
            GLES20.glDeleteTextures(1, new int[]{mTextureIdEXT}, 0);
            mTextureIdEXT = 0;
        }
        if (mIEffectProcessorList != null) {
            for (IEffectProcessor processor : mIEffectProcessorList) {
                processor.onDestroy();
            }
        }
        if (mIMediaRendererList != null) {
            for (final IMediaRenderer mediaRenderer : mIMediaRendererList) {
                if (mediaRenderer instanceof FilterEffectRenderer) {
                    glSf.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mediaRenderer.onDestroy();
                        }
                    });
                } else {
                    mediaRenderer.onDestroy();
                }
            }
        }
    }

    /**
     * Runs on the GL thread once the surface exists. It creates the external camera texture and
     * binds it, which opens the camera, so preview starts only after the GL surface is ready.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        mTextureIdEXT = mRenderer.getFullScreenEXT().createTextureObject();
        mSurfaceTextureEXT = new SurfaceTexture(mTextureIdEXT);
        setSurfaceTexture(mSurfaceTextureEXT, mTextureIdEXT);
    }

    /**
     * Latches the newest camera image into the external texture and passes its id and transform to
     * the renderer.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        mSurfaceTextureEXT.updateTexImage();
        mSurfaceTextureEXT.getTransformMatrix(mSTMatrix);
        mRenderer.setUpdateTexture(mTextureIdEXT, mSTMatrix, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {

    }

    /**
     * 设置SurfaceTexture
     */
    public synchronized void setSurfaceTexture(SurfaceTexture surfaceTexture, int cameraTexture) {
        mSurfaceTexture = surfaceTexture;
        if (null == surfaceTexture || !mIsInitialized) {
            return;
        }
        mCameraTextureId = cameraTexture;
        if (!mIsARMode) {
            mSurfaceTexture = surfaceTexture;
            // In non-AR mode, frame arrivals on this surface only feed onFrameAvailable's
            // first-frame timestamp.
            mSurfaceTexture.setOnFrameAvailableListener(this);
        } else if (mARProcessor != null) {
            // In AR mode the camera previews into the ARProcessor's own texture, not the one
            // passed in. The passed id is still kept in mCameraTextureId. When AR setup failed in
            // init there is no ARProcessor, and the passed surface is kept.
            mSurfaceTexture = mARProcessor.getCameraTexture();
            if (mCameraManager != null)
                mARProcessor.onSwitchCamera(mCameraManager.isCameraFront() ? 1 : 0);
        }
        if (mOnSurfaceTextureCreateListener != null) {
            mOnSurfaceTextureCreateListener.onSurfaceTextureCreate(mSurfaceTexture);
        }
        openCamera();
    }

    private boolean isCameraOpen() {
        return (mCameraManager != null && mCameraManager.isPreviewing());
    }

    /**
     * 打开摄像头
     */
    private boolean openCamera() {
        if (mCameraManager == null) {
            return false;
        }
        mCameraManager.isPreviewing();
        mCameraManager.setCameraSurfaceTexture(mSurfaceTexture);
        boolean previewSuccess = mCameraManager.startPreview();
        if (!previewSuccess) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnRecordListener != null) {
                        mOnRecordListener.onCameraOpenResult(false);
                    }
                }
            });
            notifyError(1108, "camera预览失败2." +
                    "cameraTextureId:1" +
                    "width:" + mCameraManager.getPreviewWidth() +
                    "height:" + mCameraManager.getPreviewHeight());
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mPreviewHeight = mCameraManager.getPreviewHeight();
                    mPreviewWidth = mCameraManager.getPreviewWidth();
                    if (mOnRecordListener != null) {
                        mOnRecordListener.onCameraSwitchResult(true);
                        mOnRecordListener.onCameraSizeChange(mPreviewWidth, mPreviewHeight);
                    }
                    if (mIEffectProcessorList != null) {
                        for (IEffectProcessor processor : mIEffectProcessorList) {
                            processor.setPreviewSize(mPreviewWidth, mPreviewHeight);
                        }
                    }
                }
            });
        }
        return previewSuccess;
    }

    /**
     * Lets a processor given this object as its renderer action, such as RecordFUProcessor, ask
     * for a redraw.
     */
    @Override
    public void rendererRequestRenderer() {
        glSf.requestRender();
    }

    /**
     * Only runs while previewing. It drops the last frame bytes and, in non-AR mode, holds
     * drawing, flips the camera facing and rebinds the surface so the other camera opens. For
     * example, front=true becomes setIsCameraFront(false), and processors then receive 0. Drawing
     * is released at the end in both modes.
     */
    @Override
    public void onCameraChange() {
        if (!isPreviewing()) {
            return;
        }
        mCameraNV21Byte = null;
        if (!mIsARMode) {
            setWaitingDrawFrame(true);
        }
        boolean isFront = isFrontCamera();
        mCameraManager.setIsCameraFront(!isFront);
        //重新绑定surfaceTexture，并打开新的摄像头
        setSurfaceTexture(mSurfaceTexture, mCameraTextureId);
        if (mIEffectProcessorList != null) {
            for (IEffectProcessor processor : mIEffectProcessorList) {
                // The loop stops at the first RecordFUProcessor. An ARProcessor reached before one
                // is told too, in addition to the call setSurfaceTexture already made.
                if (processor instanceof RecordFUProcessor) {
                    ((RecordFUProcessor) processor).onSwitchCamera(isFrontCamera() ? 1 : 0);
                    break;
                } else if (processor instanceof ARProcessor) {
                    ((ARProcessor) processor).onSwitchCamera(isFrontCamera() ? 1 : 0);
                }
            }
        }
        setWaitingDrawFrame(false);
    }

    /**
     * 开始录制视频
     */
    @Override
    public boolean startRecording() {
        // UGC埋点-点击拍摄按钮
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null && mContext != null) {
            LinkedList ext = new LinkedList<>();
            ext.add(new Pair("type", "shoot"));
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(13, mContext.getPageTab(), mContext.getPageTag(),
                    mContext.getPreTab(), mContext.getPreTag(), mContext.getPreLoc(), null, null, null, null, ext);
        }
        if (null == mVideoRecorder) {
            mVideoRecorder = new VideoRecorder();
            mVideoRecorder.setBitRate(mVideoBitrate);
            mVideoRecorder.setOnEncoderStatusUpdateListener(new TextureMovieEncoder.OnEncoderStatusUpdateListener() {
                @Override
                public void onError(int errorCode, String msg) {
                    notifyError(errorCode, msg);
                }

                @Override
                public void onStartSuccess() {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRecordListener != null) {
                                mOnRecordListener.onStartSuccess();
                            }
                        }
                    });
                }

                @Override
                public void onStopSuccess() {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mOnRecordListener != null) {
                                mOnRecordListener.onStopSuccess();
                            }
                        }
                    });
                }
            });
        }
        mVideoRecorder.setSurfaceTexture(mSurfaceTexture);
        // Left-right follow types record half the preview width: a 720x1280 preview records
        // 360x1280.
        if (VideoFollowData.isLeftRightFollowType(mFollowType)) {
            mVideoRecorder.setRecordSize(mPreviewWidth / 2, mPreviewHeight);
        } else {
            mVideoRecorder.setRecordSize(mPreviewWidth, mPreviewHeight);
        }
        mVideoRecorder.setSpeed(1.0f);
        mVideoRecorder.setRecordFrameListener(mBaseRenderer);
        mRenderer.setVideoRecorder(mVideoRecorder);
        mVideoFileName = mVideoFileDir + "part" + "_" + System.currentTimeMillis() + ".mp4";
        mVideoRecorder.startRecord(mVideoFileName);

        // The recorder is never null at this point, so the result only reflects whether a listener
        // is set.
        return (null != mVideoRecorder && null != mOnRecordListener);
    }

    /**
     * 停止录制视频
     */
    @Override
    public boolean stopRecording() {
        // UGC埋点
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null && mContext != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(14, mContext.getPageTab(), mContext.getPageTag(),
                    mContext.getPreTab(), mContext.getPreTag(), mContext.getPreLoc(), null, null, null, null, null);
        }
        boolean isSuccess = false;
        if (mVideoRecorder != null && mVideoRecorder.isRecording()) {
            try {
                mVideoRecorder.stopRecord();
                isSuccess = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
        return isSuccess;
    }

    @Override
    public void loadData() {
        JSONObject ext = new JSONObject();
        try {
            ext.put("loc","recordMng.loadData");
            ext.put("arType", mIsARMode? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArKpiReport.arReport("aps_RecordMng_load", ext.toString());
        if (mIsARMode) {
            if (mIsARMode && mCameraManager != null && !mCameraManager.isPreviewing()
                    && mSurfaceTexture != null) {
                setSurfaceTexture(mSurfaceTexture, mCameraTextureId);
            }
            if (mARProcessor == null) {
                onLoadData(false);
                return;
            }
            mARProcessor.loadData(new OnRecordManagerInitListener() {
                @Override
                public void onLoadFinish(boolean loadSuccess) {
                    onLoadData(loadSuccess);
                }
            });
        } else {
            onLoadData(true);
        }
    }

    @Override
    public boolean isRecording() {
        return (mVideoRecorder == null ? false : mVideoRecorder.isRecording());
    }

    @Override
    public void setBeauty(float beauty) {
        this.mBeauty = beauty;
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setBeauty(beauty);
            }
        } else {
            setColorLevelSelected(beauty);
            setRedLevelSelected(beauty);
            setBlurLevelSelected(beauty);
        }
    }

    @Override
    public float getBeauty() {
        if (mIsARMode && mARProcessor != null) {
            return mARProcessor.getBeauty();
        }
        return mBeauty;
    }

    @Override
    public void setEyeAndFace(float eyeAndFace) {
        this.mEyeAndFace = eyeAndFace;
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setEyeAndFace(eyeAndFace);
            }
        } else {
            setCheekThinSelected(eyeAndFace);
            setEnlargeEyeSelected(eyeAndFace);
        }
    }

    @Override
    public float getEyeAndFace() {
        if (mIsARMode) {
            if (mARProcessor != null) {
                return mARProcessor.getEyeAndFace();
            }
        } else {
            return mEyeAndFace;
        }
        return 0;
    }

    /**
     * 设置磨皮
     */
    @Override
    public void setBlurLevelSelected(float value) {
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setBlurLevelSelected(value);
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    beautyLevel.beautyBlurLevel = value;
                    mRecordFuProcessor.setBeautyLevel(beautyLevel);
                }
            }
        }

    }

    @Override
    public float getBeautyBlure() {
        if (mIsARMode) {
            if (mARProcessor != null) {
                return mARProcessor.getBeautyBlure();
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    return beautyLevel.beautyBlurLevel;
                }
            }
        }
        return 0;
    }

    /**
     * 设置大眼
     */
    @Override
    public void setEnlargeEyeSelected(float value) {
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setEnlargeEyeSelected(value);
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    beautyLevel.beautyEnlargeEye = value;
                    mRecordFuProcessor.setBeautyLevel(beautyLevel);
                }
            }
        }
    }

    @Override
    public float getBigEye() {
        if (mIsARMode) {
            if (mARProcessor != null) {
                return mARProcessor.getBigEye();
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    return beautyLevel.beautyEnlargeEye;
                }
            }
        }
        return 0;
    }
    /**
     * 设置瘦脸
     */
    @Override
    public void setCheekThinSelected(float value) {
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setCheekThinSelected(value);
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    beautyLevel.beautyCheeckThin = value;
                    mRecordFuProcessor.setBeautyLevel(beautyLevel);
                }
            }
        }
    }

    @Override
    public float getThinFace() {
        if (mIsARMode) {
            if (mARProcessor != null) {
                return mARProcessor.getThinFace();
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    return beautyLevel.beautyCheeckThin;
                }
            }
        }
        return 0;
    }

    /**
     * 设置美白
     */
    @Override
    public void setColorLevelSelected(float value) {
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setColorLevelSelected(value);
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    beautyLevel.beautyColorLevel = value;
                    mRecordFuProcessor.setBeautyLevel(beautyLevel);
                }
            }
        }
    }

    @Override
    public float getBeautyWhite() {
        if (mIsARMode) {
            if (mARProcessor != null) {
                return mARProcessor.getBeautyWhite();
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    return beautyLevel.beautyColorLevel;
                }
            }
        }
        return 0;
    }
    /**
     * 设置红唇
     */
    @Override
    public void setRedLevelSelected(float value) {
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setRedLevelSelected(value);
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    beautyLevel.beautyRedLevel = value;
                    mRecordFuProcessor.setBeautyLevel(beautyLevel);
                }
            }
        }
    }

    @Override
    public float getBeautyRed() {
        if (mIsARMode) {
            if (mARProcessor != null) {
                return mARProcessor.getBeautyRed();
            }
        } else {
            if (mRecordFuProcessor != null) {
                BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
                if (beautyLevel != null) {
                    return beautyLevel.beautyRedLevel;
                }
            }
        }
        return 0;
    }

    /**
     * 设置美型效果等级
     */
    public void setFaceShapeLevelSelected(float value) {
        if (mRecordFuProcessor != null) {
            BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
            if (beautyLevel != null) {
                beautyLevel.beautyFaceShapeLevel = value;
                mRecordFuProcessor.setBeautyLevel(beautyLevel);
            }
        }
    }

    /**
     * 设置美型类型
     */
    public void setFaceShapeSelected(int position) {
        if (mRecordFuProcessor != null) {
            BeautyLevel beautyLevel = mRecordFuProcessor.getBeautyLevel();
            if (beautyLevel != null) {
                beautyLevel.faceShape = position;
                mRecordFuProcessor.setBeautyLevel(beautyLevel);
            }
        }
    }

    @Override
    public void setEffectItemSelected(FuFaceItem faceItem) {
        this.mFace = faceItem;
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setEffectItemSelected(faceItem);
            }
        } else {
            if (mRecordFuProcessor != null) {
                String path = null;
                if (faceItem != null) {
                    path = faceItem.getFilePath();
                }
                if (TextUtils.isEmpty(path) || "none".equals(path)) {
                    mRecordFuProcessor.setSticker(null);
                } else {
                    StickerItem stickerItem = new StickerItem();
                    stickerItem.localPath = path;
                    mRecordFuProcessor.setSticker(stickerItem);
                }
            }
        }

    }
    // 设置AR魔法表情滤镜
    public void setAEffectFilter(CustomEffectItem customEffectItem) {
        try {
            if (null != mIEffectProcessorList) {
                for (IEffectProcessor processor : mIEffectProcessorList) {
                    if (processor instanceof AEffectProcessor) {
                        if (customEffectItem != null) {
                            if (customEffectItem.mEffectInfo == null) {
                                customEffectItem.parseEffectInfo();
                            }
                            if (customEffectItem.mEffectInfo != null) {
                                ((AEffectProcessor) processor).changeEffect(customEffectItem.mEffectInfo.effect);
                            }
                        } else {
                            ((AEffectProcessor) processor).changeEffect(null);
                        }
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public FuFaceItem getFace() {
        return mFace;
    }

    @Override
    public void setFilterSelected(FilterItem recordFilterItem) {
        this.mFilter = recordFilterItem;
        if (mIsARMode) {
            if (mARProcessor != null) {
                mARProcessor.setFilterSelected(recordFilterItem);
            }
        } else {
            if (mRecordFuProcessor != null && recordFilterItem != null) {
                if ("nature".equals(recordFilterItem.param)) {
                    mRecordFuProcessor.setFilter(new FilterValue("origin"));
                } else {
                    mRecordFuProcessor.setFilter(
                            new FilterValue(recordFilterItem.param));
                }
            }
        }
    }

    @Override
    public FilterItem getFilter() {
        return mFilter;
    }

    @Override
    public void setFilterLevel(float level) {
        if (mARProcessor != null) {
            mARProcessor.setFilterLevel(level);
        }
    }

    @Override
    public float getFilterLevel() {
        if (mARProcessor != null) {
            return mARProcessor.getFilterLevel();
        }
        return 0;
    }
    @Override
    public String getVideoFileName() {
        return mVideoFileName;
    }

    public boolean isIsARMode() {
        return mIsARMode;
    }

    /**
     * Normalises the directory to end with a slash ("/a/v" becomes "/a/v/"), because
     * startRecording appends the file name directly. It creates missing directories and returns
     * false for an empty path or when mkdirs fails.
     */
    private boolean setVideoPath(String videoFileDir) {
        if (TextUtils.isEmpty(videoFileDir)) {
            return false;
        }
        if (videoFileDir.endsWith("/")) {
            mVideoFileDir = videoFileDir;
        } else {
            mVideoFileDir = videoFileDir + "/";
        }
        File dir = new File(mVideoFileDir);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

    @Override
    public boolean isPreviewing() {
        return mCameraManager != null && mCameraManager.isPreviewing();
    }

    /**
     * Reports only the first error since init. It also sets isInStop so preview frames stop being
     * held. The listener is checked both before posting and when the post runs, since it may be
     * replaced in between.
     */
    private void notifyError(final int errorCode, final String msg) {
        if (!mIsError) {
            mIsError = true;
            isInStop = true;
            if (mOnRecordListener != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnRecordListener != null) {
                            mOnRecordListener.onError(errorCode, msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs once per init. Clearing pending main-thread posts first keeps queued callbacks from
     * reaching the listener after teardown. Afterwards onStart and onStop do nothing until init
     * runs again.
     */
    public void release() {
        if (!mIsInitialized) {
            return;
        }
        mIsInitialized = false;
        mMainHandler.removeCallbacksAndMessages(null);
        onDestroy();
    }

    @Override
    public int getArType() {
        return 0;
    }

    @Override
    public void setOnRecordListener(OnRecordListener onRecordListener) {
        mOnRecordListener = onRecordListener;
    }

    /**
     * Only a single-finger ACTION_DOWN is forwarded to the follow renderer. When it handles the
     * touch, the renderer list is rebuilt. Multi-touch or other actions return false.
     */
    public boolean onTouchHandleFollowVideo(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getPointerCount() == 1) {
                if (mBaseRenderer instanceof FollowVideoRenderer) {
                    if (((FollowVideoRenderer) mBaseRenderer).onTouchHandleFollowVideo(event)) {
                        sortRenderer();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchRecordVideo(MotionEvent event) {
        if (mBaseRenderer instanceof FollowVideoRenderer) {
            return ((FollowVideoRenderer) mBaseRenderer).onTouchRecordVideo(event);
        }
        return true;
    }

    @Override
    public void surfaceCreateFollowRecord() {
        if (mRenderer != null && mBaseRenderer instanceof FollowVideoRenderer && glSf != null && mRenderer.getFullScreenEXT() != null) {
            glSf.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mRenderer != null && mBaseRenderer instanceof FollowVideoRenderer && mRenderer.getFullScreenEXT() != null) {
                        ((FollowVideoRenderer) mBaseRenderer).onSurfaceCreate(mRenderer.getFullScreenEXT(), mRenderer.getFullScreen2D());
                        mBaseRenderer.onSurfaceChanged(null, mRenderer.getSurfaceViewWidth(), mRenderer.getSurfaceViewHeight());
                        mBaseRenderer.onGLLocation(mRenderer.getGLViewPortLocation());
                    }
                }
            });
        }
    }

    @Override
    public void onDrawFrameFrequency() {

    }
}
