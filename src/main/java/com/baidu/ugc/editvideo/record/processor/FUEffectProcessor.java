/*
 * Applies FaceUnity beauty settings, a color filter and an optional sticker or gesture item to
 * each camera frame, and returns the processed texture. Item handles live both in fields and in
 * itemsArray, which is what the render calls receive. A background HandlerThread creates, swaps
 * and destroys those handles in response to queued messages. The setters only store values, which
 * the next onProcessFrame pushes into the beauty item. Until the setup message has loaded the
 * beauty item, frames only go through an OES-to-2D conversion, and the render path and item
 * destruction share this processor's monitor.
 */
package com.baidu.ugc.editvideo.record.processor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.ugc.MediaProcessorSdk;
import com.baidu.ugc.editvideo.data.StickerItem;
import com.baidu.ugc.editvideo.editvideo.addfilter.OesTo2dTransformer;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.filter.BeautyLevel;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.utils.BdFileHelper;
import com.baidu.ugc.utils.BdLog;
import com.baidu.ugc.utils.ResourceReader;
import com.baidu.ugc.utils.StringUtils;
import com.faceunity.wrapper.faceunity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs FaceUnity beauty and sticker items on each camera frame. Items are created and destroyed
 * only on mCreateItemThread, and face-detection changes go to the listener on the main thread.
 * Items are destroyed only while holding this processor's lock, which onProcessFrame holds, so
 * no frame renders or sets parameters on a freed handle.
 */
public class FUEffectProcessor extends BaseEffectProcessor {

    /**
     * Native item handles, where 0 means none; each assignment is mirrored into itemsArray slots
     * 0, 1 and 2 in this order.
     */
    private int mFacebeautyItem = 0;
    private int mEffectItem = 0;
    private int mGestureItem = 0;
    private String mEffectFileName;

    private IMediaRenderer.IMediaRendererAction mRendererAction;
    private OesTo2dTransformer mTransOesTo2dHelper;
 // use for dual input
    private int [] itemsArray={
            mFacebeautyItem,
            mEffectItem,
            mGestureItem
    };
    /**
     * Beauty parameters derived by setBeautyLevel and pushed into the beauty item on every
     * processed frame.
     */
    private float mFacebeautyColorLevel;
    private float mFacebeautyRedLevel;
    private float mFacebeautyBlurLevel  ;  //磨皮
    private float mFacebeautyCheekThin  ;  //瘦脸
    private float mFaceShapeLevel;     //美型程度
    /**
     * Starts at 3, but the constructor's setBeautyLevel call with level 1 sets it to 0.
     */
    private int mFaceShape = 3;//脸型
    private float mFacebeautyEnlargeEye   ;  //大眼
    private float mFacebeautySkinDetect;    //精准磨皮
    private BeautyLevel mBeautyLevel;
    private FilterValue mFilterValue = new FilterValue("origin");
    /**
     * Latest preview buffer from onReceiveCameraNV21Byte; only fuDualInputToTexture reads it, and
     * the release message clears it.
     */
    private byte[] mCameraByte;
    /**
     * Incremented once per fully processed frame and passed to FaceUnity.
     */
    private int mFrameId = 0;
    /**
     * getCameraIsBack treats id 0 as the back camera, and any id other than 1 adds flag 32 in
     * onProcessFrame.
     */
    private int mCameraId;
    private boolean mIsGestureItem;
    private StickerItem mStickerItem;
    private boolean isFaceFound;
    private FaceDetectionListener mOnFaceDetectionListener;

    private Handler mMainHandler;
    private CreateItemHandler mCreateItemHandler;
    /**
     * Set by the setup message and cleared by the release message; onProcessFrame reads it to
     * choose between pass-through conversion and full processing.
     */
    private AtomicBoolean isPrepareDone = new AtomicBoolean(false);
    private HandlerThread mCreateItemThread = new HandlerThread("CreateItemThread");
    /**
     * Passed to checkCertificate when the setup message runs.
     */
    private String mPreTab;

    private Handler.Callback mMainHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only Boolean payloads from faceTrack and setSticker reach the listener; returning
            // false also lets the Handler's own handleMessage run, which does nothing on a plain
            // Handler.
            if (mOnFaceDetectionListener != null && msg.obj instanceof Boolean) {
                mOnFaceDetectionListener.onFaceDetected((Boolean) msg.obj);
            }
            return false;
        }
    };

    public FUEffectProcessor() {
        // start must come first, because getLooper waits for the thread's looper and returns null
        // if the thread was never started.
        start();
        mCreateItemHandler = new CreateItemHandler(mCreateItemThread.getLooper());
        // Level 1 is below 3, so every blur, skin-detect and face-shape value starts at 0.
        setBeautyLevel(BeautyLevel.getBeautyLevel(1));
        mMainHandler = new Handler(Looper.getMainLooper(), mMainHandlerCallback);
        // Setup runs later on the item thread, and frames that arrive before it finishes take the
        // pass-through path.
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_FACEUNITY_SETUP);
    }

    public void setPreTab(String preTab) {
        mPreTab = preTab;
    }

    private void start() {
        if (mCreateItemThread != null) {
            mCreateItemThread.start();
        }
    }

    public void setCameraId(int cameraId) {
        mCameraId = cameraId;
    }

    public void onSwitchCamera(int cameraId) {
        mCameraId = cameraId;

        // Rotation is 270 for the back camera (id 0) and 90 otherwise, and it is set only on items
        // that currently exist.
        faceunity.fuOnCameraChange();
        if (mGestureItem != 0) {
            faceunity.fuItemSetParam(mGestureItem, "rotationAngle", getCameraIsBack() ? 270 : 90);
        }
        if (mEffectItem != 0) {
            faceunity.fuItemSetParam(mEffectItem, "rotationAngle", getCameraIsBack() ? 270 : 90);
        }
    }

    public boolean getCameraIsBack() {
        return mCameraId == 0;
    }

    @Override
    public synchronized int onProcessFrame(int inputTextureId, float[] matrix4) {
        if (!isPrepareDone.get()){
            // 道具未准备好时，将输入纹理转为2D纹理
            if(mTransOesTo2dHelper == null){
                mTransOesTo2dHelper = new OesTo2dTransformer();
            }
            // With no preview size yet, the input texture is returned unchanged; the transformer
            // is built lazily on the first call.
            return (mPreviewHeight == 0 || mPreviewWidth == 0) ? inputTextureId:
                    mTransOesTo2dHelper.transform(inputTextureId,matrix4,mPreviewWidth,mPreviewHeight);
        }
        // Parameters are re-sent on every frame, so values stored by the setters take effect on
        // the next frame.
        faceTrack();
        processFilter();
        
        // 设置美颜
        faceunity.fuItemSetParam(mFacebeautyItem, "color_level", mFacebeautyColorLevel);
        faceunity.fuItemSetParam(mFacebeautyItem, "blur_level", mFacebeautyBlurLevel);
        faceunity.fuItemSetParam(mFacebeautyItem, "skin_detect", mFacebeautySkinDetect);
        faceunity.fuItemSetParam(mFacebeautyItem, "cheek_thinning", mFacebeautyCheekThin);
        faceunity.fuItemSetParam(mFacebeautyItem, "eye_enlarging", mFacebeautyEnlargeEye);
        faceunity.fuItemSetParam(mFacebeautyItem, "face_shape", mFaceShape);
        faceunity.fuItemSetParam(mFacebeautyItem, "face_shape_level", mFaceShapeLevel);
        faceunity.fuItemSetParam(mFacebeautyItem, "red_level", mFacebeautyRedLevel);

        // Example: mode 0 with camera 0 gives 1 | 32 = 33, while mode 1 with camera 1 gives 0.
        int flags = mInputTextureMode == 0 ? 1 : 0;
        flags = mCameraId != 1 ? (flags | 32) : flags;


        int tex;

        // 低美颜等级且无贴纸时用fuBeautifyImage
        if (mBeautyLevel != null && mBeautyLevel.level
                < 3 && StringUtils.isNull(mEffectFileName)) {
            faceunity.fuItemSetParam(mFacebeautyItem, "use_old_blur", 0);
            tex = faceunity.fuBeautifyImage(
                    inputTextureId
                    , flags
                    , mPreviewWidth
                    , mPreviewHeight
                    , mFrameId++
                    , itemsArray);
        } else {
            // mIsGestureItem tells which slot setSticker's item was created into, so only that
            // handle gets the orientation parameters.
            if (mIsGestureItem){
                faceunity.fuItemSetParam(mGestureItem, "isAndroid", 1.0);
                faceunity.fuItemSetParam(mGestureItem, "rotationAngle", getCameraIsBack() ? 270 : 90);
            }else {
                faceunity.fuItemSetParam(mEffectItem, "isAndroid", 1.0);
                faceunity.fuItemSetParam(mEffectItem, "rotationAngle", getCameraIsBack() ? 270 : 90);
            }
            /*拍摄的是YUV数据，是byte数组，所以用重载函数*/
            tex = faceunity.fuDualInputToTexture(
                    mCameraByte
                    , inputTextureId
                    , flags
                    , mPreviewWidth
                    , mPreviewHeight
                    , mFrameId++
                    , itemsArray);
        }
        return tex;
    }

    private void faceTrack() {
        // A message is posted only when the tracked state flips while a sticker with an id other
        // than -1 is set. Otherwise isFaceFound is left unchanged, so a flip that happens with no
        // sticker set is reported on a later frame.
        int isTracking = faceunity.fuIsTracking();
        if ((isTracking > 0) != isFaceFound
                && mStickerItem != null && mStickerItem.id != -1) {
            isFaceFound = isTracking > 0;
            Message message = Message.obtain();
            message.obj = isFaceFound;
            mMainHandler.sendMessage(message);
        }
    }

    private void processFilter() {
        // A null filter or an empty value falls back to the origin filter.
        if (mFilterValue != null && !TextUtils.isEmpty(mFilterValue.getValue())) {
            faceunity.fuItemSetParam(mFacebeautyItem, "filter_name", mFilterValue.getValue());
            // These two filters always run at level 1.0, and every other filter uses its stored
            // level.
            if (mFilterValue.getValue().equals("cruz") || mFilterValue.getValue().equals("blackwhite")) {
                faceunity.fuItemSetParam(mFacebeautyItem, "filter_level", 1.0f);
            } else {
                faceunity.fuItemSetParam(mFacebeautyItem, "filter_level", mFilterValue.getLevel());
            }
        } else {
            faceunity.fuItemSetParam(mFacebeautyItem, "filter_name", "origin");
        }
    }

    public void setBeautyLevel(BeautyLevel beautyLevel) {
        // A null level is ignored and the previous settings stay in effect.
        if (beautyLevel == null) return;
        mBeautyLevel = beautyLevel;
        mFacebeautyColorLevel = mBeautyLevel.beautyColorLevel;
        mFacebeautyRedLevel = mBeautyLevel.beautyRedLevel;
        // Below level 3, every blur, skin-detect and shape value is zeroed, which matches
        // onProcessFrame using fuBeautifyImage for those levels. From level 3 up, the values come
        // from the level and face shape is fixed at 3.
        if (mBeautyLevel.level < 3) {
            mFacebeautyBlurLevel = 0;
            mFacebeautySkinDetect = 0f;
            mFacebeautyCheekThin  = 0;
            mFacebeautyEnlargeEye   = 0;
            mFaceShape = 0;
            mFaceShapeLevel = 0;
        }else {
            mFacebeautyBlurLevel = mBeautyLevel.beautyBlurLevel;
            mFacebeautySkinDetect = 1f;
            mFacebeautyCheekThin  = mBeautyLevel.beautyCheeckThin;
            mFacebeautyEnlargeEye   = mBeautyLevel.beautyEnlargeEye;
            mFaceShape = 3;
            mFaceShapeLevel = mBeautyLevel.beautyFaceShapeLevel;
        }
    }

    public void setFilter(FilterValue filterValue) {
        // A null filter is ignored and the last filter stays active.
        if (filterValue == null) return;
        mFilterValue = filterValue;
    }

    public void setSticker(StickerItem stickerItem) {
        mStickerItem = stickerItem;
        // The face count comes from the sticker's bound data, and it is 1 when there is no data or
        // the sticker is null.
        if (stickerItem != null && stickerItem.mStickerBindData != null)
            faceunity.fuSetMaxFaces(stickerItem.mStickerBindData.mFaceNum);
        else
            faceunity.fuSetMaxFaces(1);
        if (stickerItem != null) {
            // A non-empty localPath wins over resource.
            if (!TextUtils.isEmpty(stickerItem.localPath))
                mEffectFileName = stickerItem.localPath;
            else
                mEffectFileName = stickerItem.resource;
            // A non-empty desc marks the sticker as a gesture item, which goes into slot 2 instead
            // of slot 1.
            if (TextUtils.isEmpty(stickerItem.desc)) {
                mIsGestureItem = false;
            } else {
                mIsGestureItem = true;
            }
        } else {
            mEffectFileName = null;
        }
        // The handler reads mEffectFileName and mIsGestureItem when it handles the message, not
        // when it is sent; a null sticker makes it destroy the current item.
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_CREATE_EFFECT_ITEM);

        // For a sticker with a real id the listener gets the current tracking state; for a null
        // sticker or id -1 it gets true.
        if (mStickerItem != null && mStickerItem.id != -1) {
            Message message = Message.obtain();
            message.obj = isFaceFound;
            mMainHandler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.obj = true;
            mMainHandler.sendMessage(message);
        }
    }

    public void setOnFaceDetectionListener(FaceDetectionListener onFaceDetectionListener) {
        mOnFaceDetectionListener = onFaceDetectionListener;
    }

    /**
     * True only while the item thread is handling a create-effect message.
     */
    public boolean isFuCreateItemFromPackage() {
        return mCreateItemHandler.isFuCreateItemFromPackage();
    }

    public void setRendererAction(IMediaRenderer.IMediaRendererAction rendererRequest) {
        mRendererAction = rendererRequest;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullFrameRect, FullFrameRect fullFrameRectEXT) {
    }

    @Override
    public void onReceiveCameraNV21Byte(byte[] data) {
        mCameraByte = data;
    }

    @Override
    protected void release() {
        // Destruction is queued behind any pending item messages. The transformer is freed here,
        // and onProcessFrame rebuilds it if frames arrive before setup completes again.
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_FACEUNITY_RELEASE);
        if (mTransOesTo2dHelper != null) {
            mTransOesTo2dHelper.release();
            mTransOesTo2dHelper = null;
        }
    }

    @Override
    public void onResume() {
        // Setup is queued ahead of the item, so on the single item thread the beauty item is
        // rebuilt first; setup returns at once if already prepared.
        mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_FACEUNITY_SETUP);
        if (mStickerItem!=null){
            mCreateItemHandler.sendEmptyMessage(CreateItemHandler.HANDLE_CREATE_EFFECT_ITEM);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper drops any item messages still waiting in its queue.
        mCreateItemThread.quit();
        mRendererAction = null;
    }

    /**
     * Runs on mCreateItemThread and handles messages one at a time in arrival order, so setup,
     * sticker changes and release never overlap one another.
     */
    class CreateItemHandler extends Handler {
        static final int HANDLE_CREATE_EFFECT_ITEM = 1;
        static final int HANDLE_FACEUNITY_SETUP = 2;
        static final int HANDLE_FACEUNITY_RELEASE = 3;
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
                case HANDLE_CREATE_EFFECT_ITEM:

                    // Set true at the start and cleared in finally whatever the outcome.
                    isFuCreateItemFromPackage.set(true);
                    try {
                        // Slots are zeroed before destruction so later frames pass 0 instead of
                        // the old handle, and the lock makes destruction wait for any frame inside
                        // onProcessFrame.
                        if (TextUtils.isEmpty(mEffectFileName)) {
                            int oldEffectItem = itemsArray[1];
                            int oldGestureItem = itemsArray[2];
                            itemsArray[1] = mEffectItem = 0;
                            itemsArray[2] = mGestureItem = 0;
                            synchronized (FUEffectProcessor.this) {
                                if (oldEffectItem != 0) {
                                    faceunity.fuDestroyItem(oldEffectItem);
                                }
                                if (oldGestureItem != 0) {
                                    faceunity.fuDestroyItem(oldGestureItem);
                                }
                            }
                        } else {
                            // Each earlier pass leaves at most one of slots 1 and 2 non-zero, so
                            // the old handle comes from whichever is set; for example, effect 5
                            // and gesture 0 gives 5.
                            byte[] itemData = read(mEffectFileName);
                            // 待销毁的旧道具
                            int tempItem = itemsArray[1] != 0 ?
                                    itemsArray[1] : itemsArray[2];
                            // The new handle goes into its slot before the old one is destroyed,
                            // so frames switch items without passing through an empty slot.
                            if (mIsGestureItem) {
                                itemsArray[2] = mGestureItem = faceunity
                                        .fuCreateItemFromPackage(itemData);
                                itemsArray[1] = mEffectItem = 0;
                                faceunity.fuItemSetParam(mGestureItem, "isAndroid", 1.0);
                                faceunity.fuItemSetParam(mGestureItem, "rotationAngle", getCameraIsBack() ? 270 : 90);
                            } else {
                                itemsArray[1] = mEffectItem = faceunity
                                        .fuCreateItemFromPackage(itemData);
                                itemsArray[2] = mGestureItem = 0;
                                faceunity.fuItemSetParam(mEffectItem, "isAndroid", 1.0);
                                faceunity.fuItemSetParam(mEffectItem, "rotationAngle", getCameraIsBack() ? 270 : 90);
                            }
                            isFuCreateItemFromPackage.set(false);
                            synchronized (FUEffectProcessor.this) {
                                if (tempItem != 0) {
                                    faceunity.fuDestroyItem(tempItem);
                                }
                            }
                        }
                    } catch (Exception e) {
                        BdLog.e(e);
                    } finally {
                        isFuCreateItemFromPackage.set(false);
                    }
                    break;
                case HANDLE_FACEUNITY_SETUP:
                    // Repeated setup messages, such as one from onResume while still prepared, do
                    // nothing.
                    if (isPrepareDone.get()){
                        return;
                    }
                    // 证书校验结果为2时不加载
                    if (2 == (MediaProcessorSdk
                            .getInstance().getMediaProcessorSdkCallBack() != null ?
                            MediaProcessorSdk.getInstance().getMediaProcessorSdkCallBack()
                                    .checkCertificate(mPreTab) : 0)) {
                        // With no SDK callback the check value is 0 and setup continues. A result
                        // of 2 leaves isPrepareDone false, so frames keep using the 2D conversion.
                        return;
                    }

                    // The beauty item is loaded only when slot 0 is empty.
                    if (itemsArray[0] == 0){
                        byte[] faceFilterData = BdFileHelper.loadDataFromStream(MediaProcessorSdk
                                .getInstance().getResInputStream("face_beautification"));
                        // If the resource cannot be read, slot 0 stays 0, yet setup is still
                        // marked done below.
                        if (null != faceFilterData){
                            mFacebeautyItem = faceunity.fuCreateItemFromPackage(faceFilterData);
                            itemsArray[0] = mFacebeautyItem;
                        }
                    }

                    isPrepareDone.set(true);

                    // Asks the renderer for a new frame now that full processing can run.
                    if (mRendererAction != null){
                        mRendererAction.rendererRequestRenderer();
                    }
                    break;
                case HANDLE_FACEUNITY_RELEASE:

                    synchronized (FUEffectProcessor.this) {
                        if (isPrepareDone.get()){
                            faceunity.fuDestroyItem(mGestureItem);
                            itemsArray[2] = mGestureItem = 0;
                            faceunity.fuDestroyItem(mEffectItem);
                            itemsArray[1] = mEffectItem = 0;
                            faceunity.fuDestroyItem(mFacebeautyItem);
                            itemsArray[0] = mFacebeautyItem = 0;
                            // Clearing isPrepareDone sends frames back to the 2D conversion path
                            // and lets a later setup message load the beauty item again.
                            faceunity.fuOnDeviceLost();
                            mCameraByte = null;
                            isPrepareDone.set(false);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        private byte[] read(String name) {
            byte[] data = null;
            // A name containing "/" is read as a file path and any other name as an asset. Errors
            // are logged, and the result can then be null or only partly filled.
            if (name.contains("/")) {
                try (FileInputStream is = new FileInputStream(new File(name))) {
                    data = new byte[is.available()];
                    is.read(data);
                    is.close();
                } catch (Exception e) {
                    BdLog.e(e);
                }
            } else {
                try (InputStream is = ResourceReader.getAssets(name)) {
                    data = new byte[is.available()];
                    is.read(data);
                    is.close();
                } catch (Exception e) {
                    BdLog.e(e);
                }
            }
            return data;
        }
    }

}
