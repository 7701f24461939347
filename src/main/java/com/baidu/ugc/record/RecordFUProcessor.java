/*
 * Applies face-beauty settings, a colour filter and an optional sticker or gesture effect to each
 * camera frame through the faceunity native wrapper, and returns the processed texture. Item
 * bundles are created and destroyed on a dedicated HandlerThread by CreateItemHandler, which
 * writes their handles into itemsArray. The render-side onProcessFrame reads that array and the
 * cached beauty fields on every frame. isPrepareDone gates processing: until setup has run, and
 * again after a release, frames pass through unchanged. Changes in face tracking are posted to the
 * main looper, so the FaceDetectionListener is called on the main thread.
 */
package com.baidu.ugc.record;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ugc.MediaProcessorSdk;
import com.baidu.ugc.ar.config.ArConfig;
import com.baidu.ugc.editvideo.data.StickerItem;
import com.baidu.ugc.editvideo.faceunity.gles.CameraClipFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.faceunity.gles.LandmarksPoints;
import com.baidu.ugc.editvideo.filter.BeautyLevel;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.record.processor.BaseEffectProcessor;
import com.baidu.ugc.editvideo.record.processor.FaceDetectionListener;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.utils.BdFileHelper;
import com.baidu.ugc.utils.BdLog;
import com.faceunity.wrapper.faceunity;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

/**
 * 基于FaceUnity的特效处理类
 * 用来处理相机输入的美颜、滤镜以及添加贴纸等操作,最后返回一个含有相应数据的纹理进行绘制
 */

public class RecordFUProcessor extends BaseEffectProcessor {
    /**
     * Log tag used only for the per-frame timing output, which is printed only when ArConfig.DEBUG
     * is on.
     */
    private static final String FRAME_TIME = "Fu_frame_Time";
    /**
     * setBeautyLevel replaces this exact preset value: a colour level equal to it becomes 0.6, and
     * a red level equal to it becomes 0.7.
     */
    public static final float DEFAULT_SEEK_BAR_65 = 0.65f; // 用户侧默认美白/红润 0.65


    /**
     * Midpoint of the 0..1 slider in dealGradientValue, and also the value it returns for
     * out-of-range input.
     */
    private static float SEEK_BAR_DEFAULT = 0.5f;
    /**
     * Cheek-thinning strength that dealGradientValue produces when the slider sits at
     * SEEK_BAR_DEFAULT.
     */
    private static float FACE_BEAUTY_CHEEK_THIN = 0.7f;

    /**
     * 美颜参数
     */

    private int mCameraId;
    private BeautyLevel mBeautyLevel;
    /**
     * The beauty values below are only cached here. onProcessFrame pushes them to the beauty item
     * on every frame, not when they are set.
     */
    private float mFacebeautyColorLevel;
    private float mFacebeautyBlurLevel;
    private float mFacebeautyRedLevel;
    private float mFacebeautySkinDetect;
    private float mFacebeautyCheekThin;
    private float mFacebeautyEnlargeEye;
    private float mFaceShapeLevel;
    private int mFaceShape;
    private FilterValue mFilterValue;
    private float mToothWhite; //美牙
    private float mIntensityNose;//鼻翼缩放
    /**
     * Frame counter passed to fuDualInputToTexture and post-incremented once per processed frame.
     */
    private int mFrameId;
    /**
     * Width in percent of each blur band in setBlurLevelSelected. With 14 the bands are 0-13,
     * 14-27, 28-41, 42-55, 56-69, 70-83, and 84 or more.
     */
    private int mPreBlurPrecent;

    /**
     * Last tracking state that was reported. faceTrack posts a message only when this flips.
     */
    private boolean isFaceFound;

    private CreateItemHandler mCreateItemHandler;
    private HandlerThread mCreateItemThread;


    /**
     * Latest NV21 preview buffer, handed to the native call together with the texture. The release
     * handler sets it to null.
     */
    private byte[] mCameraNV21Byte;

    private CameraClipFrameRect cameraClipFrameRect;
    private LandmarksPoints landmarksPoints;
    private boolean isInAvatarMode;
    /**
     * Filled with face 0 landmarks by fuGetFaceInfo in updateAvatar, and reused on every avatar
     * frame.
     */
    private float[] landmarksData;

    private FaceDetectionListener mOnFaceDetectionListener;


    private Handler mMainHandler;
    /**
     * 当前选中的道具
     */
    private StickerItem mStickerItem;
    /**
     * A handle of 0 means no item is loaded in that slot.
     */
    private int mFacebeautyItem = 0; //美颜 item
    private int mEffectItem = 0;     // 普通道具 item
    /**
     * itemsArray below uses the slot order beauty, effect, gesture. It is built while these fields
     * are still 0, so handles only reach it through CreateItemHandler's explicit slot writes.
     */
    private int mGestureItem = 0;    // 手势识别 item

    /**
     * Set when the sticker's desc is non-empty. It decides whether a loaded bundle goes into the
     * gesture slot or the effect slot.
     */
    private boolean mIsGestureItem; //是否为手势道具
    /**
     * Chosen by setSticker. A value containing '/' is read as a file; any other value is read as
     * an asset name. Empty or null means the current effect is cleared.
     */
    private String mEffectFileName; // 道具的绝对路径 或者相对assets 的路径
    //fu AI 渲染数组
    private int[] itemsArray = {mFacebeautyItem, mEffectItem, mGestureItem};

    // 美颜道具是否已加载完成
    private AtomicBoolean isPrepareDone = new AtomicBoolean(false);

    public RecordFUProcessor() {
        this.mFilterValue = new FilterValue("origin");
        // This 3 is overwritten with 4 when init applies the level-6 preset through
        // setBeautyLevel.
        mFaceShape = 3;
        mFrameId = 0;
        mToothWhite = 1.0f;
        mIntensityNose = 0.5f;
        mPreBlurPrecent = 14;
        isInAvatarMode = false;
        landmarksData = new float[150];
        // init must run last, because it starts the item thread and queues the setup.
        init();
    }

    private long mFrameStartTime;
    private long mFrameCostTime;

    @Override
    public int onProcessFrame(int mCurrentTextureId, float[] mTransMatrix) {
        // Returns the input texture untouched until the beauty setup has finished, and again after
        // a release.
        if (!isPrepareDone.get())
            return mCurrentTextureId;

        // Start time for the debug cost log. The parameters below are re-sent each frame, so a
        // setter called from another thread takes effect on the next frame.
        mFrameStartTime = System.currentTimeMillis();
        //判断人脸识别,在render每一帧时都有可能会执行
        faceTrack();

        //设置美颜,滤镜
        processFilter();

        // 设置美颜相关参数
        faceunity.fuItemSetParam(mFacebeautyItem, "color_level", mFacebeautyColorLevel);
        faceunity.fuItemSetParam(mFacebeautyItem, "blur_level", mFacebeautyBlurLevel);
        faceunity.fuItemSetParam(mFacebeautyItem, "skin_detect", mFacebeautySkinDetect);
        // Cheek thinning goes through dealGradientValue: slider 0.5 gives 0.7, 1.0 gives 1.0, and
        // 0.25 gives 0.35.
        faceunity.fuItemSetParam(mFacebeautyItem, "cheek_thinning", dealGradientValue(FACE_BEAUTY_CHEEK_THIN, mFacebeautyCheekThin));
        faceunity.fuItemSetParam(mFacebeautyItem, "eye_enlarging", mFacebeautyEnlargeEye);
        faceunity.fuItemSetParam(mFacebeautyItem, "face_shape", mFaceShape);
        faceunity.fuItemSetParam(mFacebeautyItem, "face_shape_level", mFaceShapeLevel);
        faceunity.fuItemSetParam(mFacebeautyItem, "red_level", mFacebeautyRedLevel);
        faceunity.fuItemSetParam(mFacebeautyItem, "tooth_whiten", mToothWhite);
        faceunity.fuItemSetParam(mFacebeautyItem, "intensity_nose", mIntensityNose);
        int flag = 0;
        flag = mInputTextureMode == 0 ? 1 : 0; //判断数据类型是buffer 还是 纹理
        // Bit 5 is set for every camera id other than 1. For example, input mode 0 with cameraId 0
        // gives flag 1 | 32 = 33.
        flag = flag | (mCameraId != 1 ? 1 << 5 : 0);
        int fuTex = 0;

        // Orientation is sent every frame: 270 for the back camera (id 0) and 90 otherwise.
        // Gesture items also get both location flips set on the back camera.
        if (mIsGestureItem) {
            faceunity.fuItemSetParam(mGestureItem, "isAndroid", 1.0);
            faceunity.fuItemSetParam(mGestureItem, "rotationAngle", (getCameraIsBack() ? 270.0 : 90.0));
            faceunity.fuItemSetParam(mGestureItem, "loc_x_flip", getCameraIsBack() ? 1.0 : 0.0);
            faceunity.fuItemSetParam(mGestureItem, "loc_y_flip", getCameraIsBack() ? 1.0 : 0.0);
        } else {
            faceunity.fuItemSetParam(mEffectItem, "isAndroid", 1.0);
            faceunity.fuItemSetParam(mEffectItem, "rotationAngle", (getCameraIsBack() ? 270.0 : 90.0));
        }
        // Renders with all three handles in itemsArray; a zero slot is one with no item loaded.
        fuTex = faceunity.fuDualInputToTexture(mCameraNV21Byte, mCurrentTextureId, flag, mPreviewWidth, mPreviewHeight, mFrameId++, itemsArray);
        if (ArConfig.DEBUG) {
            mFrameCostTime = System.currentTimeMillis() - mFrameStartTime;
            Log.e(FRAME_TIME, "fu帧耗时： " + mFrameCostTime);
        }
        return fuTex;
    }

    /**
     * 初始化FaceUnity
     */

    private void init() {
        // Item creation and destruction run on this thread, so reading bundles from files or
        // assets stays off the render and main threads.
        mCreateItemThread = new HandlerThread("CreateItemThread");
        mCreateItemThread.start();
        mCreateItemHandler = new CreateItemHandler(mCreateItemThread.getLooper());
        // Beauty preset 6 is the starting level.
        BeautyLevel beautyLevel = BeautyLevel.getBeautyLevel(6);
        setBeautyLevel(beautyLevel);
        // Face-detection results go through this main-looper handler, so the listener runs on the
        // main thread.
        mMainHandler = new Handler(Looper.getMainLooper(), mMainHandlerCallback);
        //加载美颜道具
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_FACEUNITY_SETUP);
        //设置最大识别人脸数
        setMaxFaces(3);
    }

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    /**
     * Tells the native side the camera changed, and updates the rotation of whichever item is
     * loaded straight away, in addition to the per-frame update.
     */
    public void onSwitchCamera(int cameraId) {
        mCameraId = cameraId;
        faceunity.fuOnCameraChange();
        if (mGestureItem != 0) {
            faceunity.fuItemSetParam(mGestureItem, "rotationAngle", getCameraIsBack() ? 270.0 : 90.0);
        }
        if (mEffectItem != 0) {
            faceunity.fuItemSetParam(mEffectItem, "rotationAngle", getCameraIsBack() ? 270.0 : 90.0);
        }
    }


    /**
     * Camera id 0 counts as the back camera; every other id counts as front.
     */
    public boolean getCameraIsBack() {
        return (mCameraId == 0 ? true : false);
    }


    /**
     * 检测人脸跟踪状态的变化,并通知主线程
     */
    private void faceTrack() {
        // Number of tracked faces. A message is posted only when the found state changes while a
        // sticker with id other than -1 is selected. Without such a sticker, isFaceFound keeps its
        // last value.
        int count = faceunity.fuIsTracking();
        if (count > 0 != isFaceFound && mStickerItem != null && mStickerItem.id != -1) {
            isFaceFound = count > 0 ? true : false;
            Message msg = Message.obtain();
            // mMainHandlerCallback forwards only Boolean payloads to the listener.
            msg.obj = isFaceFound;
            mMainHandler.sendMessage(msg);
        }
    }

    /**
     * 替换美颜滤镜风格数据
     */
    private void processFilter() {
        // A null filter or an empty value falls back to "origin", and filter_level is not sent in
        // that case.
        if (mFilterValue != null && !TextUtils.isEmpty(mFilterValue.getValue())) {
            faceunity.fuItemSetParam(mFacebeautyItem, "filter_name", mFilterValue.getValue());
            faceunity.fuItemSetParam(mFacebeautyItem, "filter_level", mFilterValue.getLevel());
        } else {
            faceunity.fuItemSetParam(mFacebeautyItem, "filter_name", "origin");
        }
    }

    /**
     * 设置美颜风格 ,根据UI缩放比例调整参数范围
     */
    public void setBeautyLevel(BeautyLevel level) {
        // A null level is ignored, and all current values stay as they are.
        if (level == null) return;
        mBeautyLevel = level;
        // This is an exact float match with 0.65f: a colour level of 0.65 is sent as 0.6 and a red
        // level of 0.65 as 0.7. Any other value passes through unchanged.
        mFacebeautyColorLevel = level.beautyColorLevel == DEFAULT_SEEK_BAR_65 ? 0.6f : level.beautyColorLevel;
        mFacebeautyRedLevel = level.beautyRedLevel == DEFAULT_SEEK_BAR_65 ? 0.7f : level.beautyRedLevel;
        // Blur is stored as a 0..6 step from setBlurLevelSelected, not as the raw 0..1 value.
        setBlurLevelSelected(level.beautyBlurLevel);
        mFacebeautySkinDetect = 1f;//肤色检测 默认是1.0f
        mFacebeautyCheekThin = level.beautyCheeckThin;
        mFacebeautyEnlargeEye = level.beautyEnlargeEye;
        mFaceShape = 4;//美型风格
        mFaceShapeLevel = level.beautyFaceShapeLevel;//美型程度
    }

    /**
     * 获取当前美颜信息
     */
    public BeautyLevel getBeautyLevel() {
        return mBeautyLevel;
    }

    public void setFilter(FilterValue filterValue) {
        // A null filter is ignored and the current filter is kept.
        if (filterValue == null) {
            return;
        }
        this.mFilterValue = filterValue;
    }

    private Handler.Callback mMainHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only Boolean payloads reach the listener. Returning false lets the Handler go on to
            // its own handleMessage, which a plain Handler leaves empty.
            if (mOnFaceDetectionListener != null && msg.obj instanceof Boolean) {
                mOnFaceDetectionListener.onFaceDetected((Boolean) msg.obj);
            }
            return false;
        }
    };

    public void setMaxFaces(int num) {
        // Caps the count at 8, so 10 becomes 8 and 3 stays 3. No lower bound is applied.
        int max = (num > 8 ? 8 : num);
        faceunity.fuSetMaxFaces(max);
    }

    /**
     * 设置当前道具
     */
    public void setSticker(StickerItem item) {
        // Stored before the load is queued, because faceTrack reads this item's id on the render
        // thread.
        mStickerItem = item;
        if (mStickerItem != null) {
            // 存储 或者asset 相对路径
            if (!TextUtils.isEmpty(item.localPath)) {
                mEffectFileName = item.localPath;
            } else {
                mEffectFileName = item.resource;
            }
            // 记录是否是 手势相关道具
            if (TextUtils.isEmpty(item.desc)) {
                mIsGestureItem = false;
            } else {
                mIsGestureItem = true;
            }
        } else {
            // A null sticker clears the path, so the queued load destroys the current effect and
            // gesture items.
            mEffectFileName = null;
        }

        // The bundle loads asynchronously, and this method returns before it is ready.
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_CREATE_EFFECT_ITEM);

        // With a real sticker, the listener gets the current tracking state. With no sticker, or
        // id -1, it is told true.
        if (mStickerItem != null && item.id != -1) {
            Message msg = Message.obtain();
            msg.obj = isFaceFound;
            mMainHandler.sendMessage(msg);
        } else {
            Message msg = Message.obtain();
            msg.obj = true;
            mMainHandler.sendMessage(msg);
        }
    }


    @Override
    public void onReceiveCameraNV21Byte(byte[] cameraNV21Byte) {
        // Only the reference is kept; the buffer is read by the next onProcessFrame.
        this.mCameraNV21Byte = cameraNV21Byte;
    }


    @Override
    public void onSurfaceCreate(FullFrameRect inputRect, FullFrameRect outputRect) {

    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {

    }

    @Override
    protected void release() {
        // Queued on the item thread, so it runs after any load already queued there.
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_FACEUNITY_RELEASE);
    }

    @Override
    public void onResume() {
        // Setup does nothing while still prepared. After a release it reloads the beauty item, and
        // the current sticker is queued for reloading too.
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_FACEUNITY_SETUP);
        if (mStickerItem != null) {
            mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_CREATE_EFFECT_ITEM);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Looper.quit discards any messages still queued, including any load or release not yet
        // handled.
        mCreateItemThread.quit();
        mRendererAction = null;
    }

    public void setOnFaceDetectionListener(FaceDetectionListener listener) {
        mOnFaceDetectionListener = listener;
    }


    /**
     * True while CreateItemHandler is building an effect bundle.
     */
    public boolean isFuCreateItemFromPackage() {
        return mCreateItemHandler.isFuCreateItemFromPackage();
    }

    /**
     * Avatar 模式下绘制相机画面和人脸关键点
     */
    public void updateAvatar(int textureId, float[] matrix, int width, int height) {
        // Does nothing unless avatar mode is on. The clip rect and landmark drawer are created on
        // first use.
        if (isInAvatarMode) {
            if (cameraClipFrameRect == null) {
                cameraClipFrameRect = new CameraClipFrameRect(0.4f, 0.32000002f);
            }
            if (landmarksPoints == null) {
                landmarksPoints = new LandmarksPoints();
            }
            // Rotation mode 3 is used for the back camera and 1 for the front, set on the effect
            // item before the landmarks are read.
            faceunity.fuItemSetParam(mEffectItem, "default_rotation_mode", getCameraIsBack() ? 3.0 : 1.0);
            cameraClipFrameRect.drawFrame(textureId, matrix);
            // Only face 0's landmarks are read into the shared array, then scaled into width by
            // height and drawn.
            faceunity.fuGetFaceInfo(0, "landmarks", landmarksData);
            landmarksPoints.refresh(landmarksData, width, height, 0.1f, 0.8f, getCameraIsBack());
            landmarksPoints.draw();
        }
    }

    /**
     * 将 0~1 的磨皮程度按区间映射为 0~6 的磨皮等级
     */
    public void setBlurLevelSelected(float level) {
        // The value is truncated to a percent and banded by mPreBlurPrecent (14). For example, 0.5
        // gives 50, which lies in [42,56), so step 3; 0.1 gives 0; 0.9 gives 90, at least 84, so
        // 6. Negative input lands in 0 and input above 1 in 6.
        int percent = (int) (level * 100.0f);
        if (percent < mPreBlurPrecent) {
            mFacebeautyBlurLevel = 0.0f;
        } else if (mPreBlurPrecent <= percent && percent < mPreBlurPrecent * 2) {
            mFacebeautyBlurLevel = 1.0f;
        } else if (mPreBlurPrecent * 2 <= percent && percent < mPreBlurPrecent * 3) {
            mFacebeautyBlurLevel = 2.0f;
        } else if (mPreBlurPrecent * 3 <= percent && percent < mPreBlurPrecent * 4) {
            mFacebeautyBlurLevel = 3.0f;
        } else if (mPreBlurPrecent * 4 <= percent && percent < mPreBlurPrecent * 5) {
            mFacebeautyBlurLevel = 4.0f;
        } else if (mPreBlurPrecent * 5 <= percent && percent < mPreBlurPrecent * 6) {
            mFacebeautyBlurLevel = 5.0f;
        } else {
            mFacebeautyBlurLevel = 6.0f;
        }
    }

    /**
     * Piecewise-linear map that puts the slider midpoint on mVauleMin: below 0.5 it scales from 0
     * up to the min, and from 0.5 it rises from the min to 1. Either argument outside [0,1]
     * returns 0.5. For example, min 0.7 and cur 0.75 give 0.7 + 0.3*0.25/0.5 = 0.85.
     */
    private float dealGradientValue(float mVauleMin, float mVauleCur) {

        if (mVauleMin < 0.0f || mVauleMin > 1.0f || mVauleCur < 0.0f || mVauleCur > 1.0f)
            return SEEK_BAR_DEFAULT;
        if (mVauleCur >= SEEK_BAR_DEFAULT) {
            return mVauleMin + (1.0f - mVauleMin) * (mVauleCur - SEEK_BAR_DEFAULT) / (1.0f - SEEK_BAR_DEFAULT);
        } else {
            return mVauleMin * mVauleCur / SEEK_BAR_DEFAULT;
        }
    }

    /**
     * Runs every native item operation on the item thread, one at a time through its looper.
     * Handles written here are read by onProcessFrame on the render thread.
     */
    class CreateItemHandler extends Handler {
        static final int HANDLE_CREATE_EFFECT_ITEM = 1;
        static final int HANDLE_FACEUNITY_SETUP = 2;
        static final int HANDLE_FACEUNITY_RELEASE = 3;
        /**
         * Raised at the start of each effect load and lowered in the finally block, even when
         * loading throws.
         */
        private AtomicBoolean isFuCreateItemFromPackage = new AtomicBoolean(false);

        CreateItemHandler(Looper looper) {
            super(looper);
        }

        public boolean isFuCreateItemFromPackage() {
            return isFuCreateItemFromPackage.get();
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLE_FACEUNITY_SETUP:
                    //如果已经加载成功,不继续加载
                    if (isPrepareDone.get()) {
                        return;
                    }
                    /**校验证书合法性, 校验失败将不能使用特效,返回值为 2 */
                    if (2 == (MediaProcessorSdk.getInstance().getMediaProcessorSdkCallBack()!=null
                            ?MediaProcessorSdk.getInstance().getMediaProcessorSdkCallBack().checkCertificate(""):0)) {
                        // If the certificate check returns 2, isPrepareDone stays false and frames
                        // keep passing through. With no callback registered, the check counts as 0
                        // and setup continues.
                        return;
                    }
                    /**创建美颜道具， 只需要加载一次*/
                    if (itemsArray[0] == 0) {
                        // The beauty bundle is loaded only while slot 0 is empty, so a repeated
                        // setup reuses the existing handle.
                        byte[] temp = BdFileHelper.loadDataFromStream(MediaProcessorSdk
                                .getInstance().getResInputStream("face_beautification"));
                        if (temp != null) {
                            /**美颜效果*/
                            mFacebeautyItem = faceunity.fuCreateItemFromPackage(temp);
                            itemsArray[0] = mFacebeautyItem;
                        }
                    }
                    // Set even if the stream gave null data; frames then render with beauty handle
                    // 0.
                    isPrepareDone.set(true);
                    // Asks the renderer for a frame now that processing is enabled.
                    if (mRendererAction != null) {
                        mRendererAction.rendererRequestRenderer();
                    }
                    break;
                case HANDLE_CREATE_EFFECT_ITEM:
                    //每次在load 新的特效道具时,设置当前正在load 一个道具
                    isFuCreateItemFromPackage.set(true);
                    try {
                        //未设置道具时清空道具
                        if (TextUtils.isEmpty(mEffectFileName)) {
                            // The old handles are captured and their slots zeroed before they are
                            // destroyed, so the array never holds a destroyed handle.
                            int oldEffectItem = itemsArray[1];
                            int oldGestureItem = itemsArray[2];
                            mEffectItem = 0;
                            itemsArray[1] = mEffectItem;
                            mGestureItem = 0;
                            itemsArray[2] = mGestureItem;
                            //释放之前的道具
                            if (oldEffectItem != 0) {
                                faceunity.fuDestroyItem(oldEffectItem);
                            }
                            if (oldGestureItem != 0) {
                                faceunity.fuDestroyItem(oldGestureItem);
                            }
                        } else {
                            byte[] itemData;

                            // A path containing '/' is read from storage; any other name is read
                            // from the assets.
                            if (mEffectFileName.contains("/")) {
                                itemData = BdFileHelper.loadDataFromFile(mEffectFileName);
                            } else {
                                itemData = BdFileHelper.loadDataFromAssets(MediaProcessorSdk.getInstance().getContext(), mEffectFileName);
                            }
                            //加载新item
                            if (itemData != null) {

                                int currentEffectItem;
                                // The handle to free is the effect slot if it is set, otherwise
                                // the gesture slot. After any load, at most one of the two is
                                // non-zero.
                                if (itemsArray[1] != 0) {
                                    currentEffectItem = itemsArray[1];
                                } else {
                                    currentEffectItem = itemsArray[2];
                                }
                                // The new handle goes into exactly one of the effect and gesture
                                // slots, and the other slot is zeroed.
                                if (mIsGestureItem) {
                                    mGestureItem = faceunity.fuCreateItemFromPackage(itemData);
                                    itemsArray[2] = mGestureItem;
                                    mEffectItem = 0;
                                    itemsArray[1] = mEffectItem;
                                    //设置手势相关参数
                                    faceunity.fuItemSetParam(mGestureItem, "isAndroid", 1.0);
                                    faceunity.fuItemSetParam(mGestureItem, "rotationAngle",
                                            getCameraIsBack() ? 270.0 : 90.0);
                                } else {
                                    mEffectItem = faceunity.fuCreateItemFromPackage(itemData);
                                    itemsArray[1] = mEffectItem;
                                    mGestureItem = 0;
                                    itemsArray[2] = mGestureItem;
                                    faceunity.fuItemSetParam(mEffectItem, "isAndroid", 1.0);
                                    faceunity.fuItemSetParam(mEffectItem, "rotationAngle",
                                            getCameraIsBack() ? 270.0 : 90.0);
                                }
                                //设置当前已经结束
                                isFuCreateItemFromPackage.set(false);
                                //释放之前的effect item bundle
                                if (currentEffectItem != 0) {
                                    // The old bundle is destroyed only after the new handle is in
                                    // its slot, so the slot moves straight from the old item to
                                    // the new one. If itemData was null, nothing changes and the
                                    // previous item stays.
                                    faceunity.fuDestroyItem(currentEffectItem);
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Exceptions are only logged.
                        BdLog.e(e);
                    } finally {
                        //无论加载是否成功, 都要重置加载状态
                        isFuCreateItemFromPackage.set(false);
                    }
                    break;
                case HANDLE_FACEUNITY_RELEASE:
                    // Destroys all three handles and clears the cached NV21 buffer. Resetting
                    // isPrepareDone first stops the render thread from drawing with them, and lets
                    // the next setup reload the beauty item.
                    isPrepareDone.set(false);
                    faceunity.fuDestroyItem(mGestureItem);
                    mGestureItem = 0;
                    itemsArray[2] = mGestureItem;

                    faceunity.fuDestroyItem(mEffectItem);
                    mEffectItem = 0;
                    itemsArray[1] = mEffectItem;

                    faceunity.fuDestroyItem(mFacebeautyItem);
                    mFacebeautyItem = 0;
                    itemsArray[0] = mFacebeautyItem;

                    // Called after all three handles are destroyed and zeroed.
                    faceunity.fuOnDeviceLost();
                    mCameraNV21Byte = null;
                    break;
            }
        }


    }

    /**
     * Set by the renderer and used to request a frame once setup completes. onDestroy sets it to
     * null.
     */
    private IMediaRenderer.IMediaRendererAction mRendererAction;

    public void setRendererAction(IMediaRenderer.IMediaRendererAction rendererAction){
        mRendererAction = rendererAction;
    }

}
