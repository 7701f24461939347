/*
 * Runs the face-effect case of the AR engine. It parses a case's resource description, builds a
 * face frame detector, creates the OSG scene for pure face-following cases and loads sticker and
 * beauty assets into that scene. Detector output arrives in onDetected, which forwards each face
 * result to the controller and counts expression and sticker statistics. For cases without
 * tracking resources it also maps twelve landmarks to normalized target coordinates for the
 * blender. mTrackRes selects the branch: when it is null the OSG scene frees face handles through
 * its destroy callback, otherwise onDetected frees each handle itself. releaseForSwitchCase clears
 * the one-time detector flag and the detector so the next parsed case builds them again.
 */
package com.baidu.ar.face;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ar.DuMixTarget;
import com.baidu.ar.arplay.core.ARPEngine;
import com.baidu.ar.base.b;
import com.baidu.ar.bean.TrackRes;
import com.baidu.ar.bean.c;
import com.baidu.ar.blend.filter.a_2;
import com.baidu.ar.blend.filter.e;
import com.baidu.ar.core.FrameInfo;
import com.baidu.ar.core.builders.DetectorBuilder;
import com.baidu.ar.core.detector.DetectResult;
import com.baidu.ar.core.detector.DetectorSource;
import com.baidu.ar.core.detector.FrameDetector;
import com.baidu.ar.f.a;
import com.baidu.ar.face.detector.FaceAlgoManager;
import com.baidu.ar.face.detector.FaceDetector;
import com.baidu.ar.face.detector.FaceParams;
import com.baidu.ar.face.detector.FaceResult;
import com.baidu.ar.face.detector.FaceResultModel;
import com.baidu.ar.parser.ParserJson;
import com.baidu.ar.statistic.StatisticHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the base b that overrides its detection, camera-switch, pause, resume and release
 * hooks and adds sticker and beauty control on top of them.
 */
public class FaceAr extends b {

    private static final String TAG = "FaceAr";

    private static final boolean USE_THIN_FACE_FILTER = true;
    private static final boolean USE_BIG_EUE_FILTER = true;

    /**
     * Set once initAndEnableFace has found a controller; it is cleared only by
     * releaseForSwitchCase.
     */
    private boolean mIsOpenFaceAlgo = false;
    /**
     * Set by onAREngineInited before it calls createOSG and by the OSG creation callback; both
     * createOSG call sites check it first.
     */
    private boolean mOSGCreated = false;
    /**
     * Set by loadMask when the resource list was empty, so that setupResources loads the scene
     * again once a sticker path has been added.
     */
    private boolean mLoadStickerFailed = false;
    /**
     * True between onPause and onResume; while it is set, onAREngineInited skips OSG creation and
     * parseResource stops before starting detection.
     */
    private boolean mPausing = false;

    /**
     * Frame size given to the detector; convertFacePoint treats landmark x as running along this
     * width (320) and y along the height (180).
     */
    private int mAlgoImageWidth = 320;
    private int mAlgoImageHeight = 180;

    /**
     * Asset paths handed to loadOSGSenceApp; changeMask and clearMask rebuild it with the beauty
     * packages first and the sticker last.
     */
    private List<String> mResources = new ArrayList<String>();
    /**
     * Beauty package paths that are put back into mResources on every sticker change or clear.
     */
    private List<String> mBeautyResources = new ArrayList<String>();

    private FaceUIHandler mHandler = null;

    /**
     * Last asset name reported by the OSG loading callback; onDetected counts an expression event
     * when a reported trigger name is contained in it.
     */
    private String currentTrigger = null;

    // 识别到人脸后，统计人脸贴纸开启次数
    private String mCurrentSticker = null;
    //标志是否已统计该次贴纸
    private boolean trackSuccess = false;

    /**
     * The state machine is initialized and given this instance's main-thread handler before any
     * frames arrive, so its messages reach FaceUIHandler. The registered engine callback resumes
     * the engine and the current scene after each case is created.
     */
    public FaceAr(Context context) {
        super(context);
        // 初始化人脸检测状态机
        FaceStateMachine.getInstance().init();

        if (mHandler == null) {
            mHandler = new FaceUIHandler(this);
        }
        FaceStateMachine.getInstance().setMainThreadHandler(mHandler);

        ARPEngine.getInstance().registerCaseProcess(new ARPEngine.c() {

            @Override
            public void beforeCreate() {
            }

            @Override
            public void afterCreate() {
                ARPEngine.getInstance().onResumeByUser();
                ARPEngine.getInstance().getCurrentScene().a(true);
            }

        });

    }

    /**
     * Runs at most once per case. The flag is set only when mARController exists, so an early call with no
     * controller can be repeated later. The detector is built once and kept until
     * releaseForSwitchCase nulls it.
     */
    private void initAndEnableFace() {
        if (mIsOpenFaceAlgo) {
            return;
        }
        if (mARController != null) {
            mIsOpenFaceAlgo = true;
            // Model paths and tracking smoothing come from the controller; the frame size is the
            // algorithm image size, which convertFacePoint must also assume.
            FaceParams params = new FaceParams();
            params.setImbinModelPath(mARController.getImbinModelPath());
            params.setAnakinDetectModelPath(mARController.getAnakinDetectModelPath());
            params.setAnakinTrackCorePath0(mARController.getAnakinTrackCorePath0());
            params.setAnakinTrackCorePath1(mARController.getAnakinTrackCorePath1());
            params.setAnakinTrackCorePath2(mARController.getAnakinTrackCorePath2());
            params.setTrackingSmoothAlpha(mARController.getTrackingSmoothAlpha());
            params.setTrackingSmoothTheshold(mARController.getTrackingSmoothTheshold());

            params.setFrameWidth(mAlgoImageWidth);
            params.setFrameHeight(mAlgoImageHeight);
            if (mDetector == null) {
                mDetector = (FrameDetector) DetectorBuilder.build(params, DetectorBuilder.Type.FACE);
            }
            // for face
            mDetector.setup(new DetectorSource(false, new com.baidu.ar.gldraw2d.d.b(1280, 720)), mDetectorCallback);

            // Requests the OSG scene here if onAREngineInited has not done so; createOSG does
            // nothing when the case has tracking resources.
            if (!mOSGCreated) {
                Log.i("bdar-face", "FaceAr initAndEnableFace and createOSG");
                createOSG();
            }


            // The controller is told only after the detector is set up and the scene has been
            // requested.
            mARController.onFaceArInited();
        }
    }

    @Override
    protected void executeAlgoAction(byte[] data, a detectorCallback) {

    }

    // AREngine初始化完成后创建OSG
    public void onAREngineInited() {
        // A paused instance skips creation and leaves mOSGCreated false, so a later call or
        // initAndEnableFace can still create the scene.
        if (mPausing) {
            return;
        }
        if (!mOSGCreated) {
            mOSGCreated = true;
            Log.i("bdar-face", "FaceAr onAREngineInited and createOSG");
            createOSG();
        }
    }

    /**
     * Called for each detected frame. Only the first detector result is examined, and only when it
     * is a FaceResult with a model; the model goes to the controller before any statistics or
     * landmark work.
     */
    @Override
    public void onDetected(FrameInfo info) {
        super.onDetected(info);

        if (info == null || info.getDetectorResults() == null) {
            return;
        }
        if (info.getDetectorResults().size() < 1) {
            return;
        }

        DetectResult detectResult = (DetectResult) info.getDetectorResults().get(0);

        if (detectResult == null) {
            return;
        }

        if (!(detectResult instanceof FaceResult)) {
            return;
        }
        FaceResultModel faceResultModel = ((FaceResult) detectResult).getFaceResultModel();
        if (faceResultModel == null) {
            return;
        }

        mARController.onFaceResult(faceResultModel);

        // Expression statistics compare the newest trigger array with currentTrigger; each name
        // contained in it counts one event, so a frame with two matching names counts two.
        if (faceResultModel.getFaceAlgoData() != null && faceResultModel.getFaceAlgoData().getFaceFrame() != null) {
            FaceAlgoData faceAlgoData = faceResultModel.getFaceAlgoData();
            FaceFrame faveFrame = faceAlgoData.getFaceFrame();
            // 统计人脸触发动画个数
            if (faveFrame.getTriggersList() != null) {
                if (faveFrame.getTriggersList().size() > 0) {
                    List<String[]> triggers = faceAlgoData.getFaceFrame().getTriggersList();
                    String[] trigger = triggers.get(triggers.size() - 1);
                    if (trigger != null) {
                        for (int i = 0; i < trigger.length; i++) {
                            if (currentTrigger != null && currentTrigger.contains(trigger[i])) {
                                // 人脸表情每个动画都统计
                                StatisticHelper.getInstance().statisticInfo("event_face_expression");

                            }
                        }
                    }
                }
            }
            // 统计人脸贴纸开启次数
            if (faveFrame.getAnimatePointsList() != null && faveFrame.getAnimatePointsList().size() > 0) {
                // trackSuccess makes the sticker-on event fire once per appearance while a sticker
                // is set: it counts on the first frame with points and resets on a frame with no
                // points or no point list. Frames with 0, 95, 95, 0 and 95 points count two
                // events.
                FAUPoint2D[] fauPoint2DS = (FAUPoint2D[]) faceAlgoData.getFaceFrame().getAnimatePointsList().get(0);
                if (mCurrentSticker != null && !TextUtils.isEmpty(mCurrentSticker)) {
                    if (fauPoint2DS.length > 0 && !trackSuccess) {
                        trackSuccess = true;
                        StatisticHelper.getInstance().statisticInfo("event_face_masks_on");
                    } else if (fauPoint2DS.length <= 0 && trackSuccess) {
                        trackSuccess = false;
                    }
                }
            } else {
                if (mCurrentSticker != null && !TextUtils.isEmpty(mCurrentSticker) && trackSuccess) {
                    trackSuccess = false;
                }
            }
        }
        // Only pure face-following cases feed the blender. Their handles are freed when the OSG
        // scene reports them through onFaceFrameHandleDestory, while the tracking branch below
        // frees the handle directly.
        if (mTrackRes == null) {
            // 识别到脸之后，将瘦脸定位点送给blender
            if (faceResultModel.getFaceAlgoData() != null && faceResultModel
                    .getFaceAlgoData().getFaceFrame() != null) {
                if (faceResultModel.getFaceAlgoData().getFaceFrame().getAnimatePointsList() != null) {
                    if (mARController.getBlender() == null) {
                        return;
                    }
                    List<FAUPoint2D[]> animatePointsList = faceResultModel.
                            getFaceAlgoData().getFaceFrame().getAnimatePointsList();
                    if (animatePointsList.size() < 1) {
                        return;
                    }
                    // The highest index read below is 86, so at least 87 points are required.
                    if (animatePointsList.get(0).length < 87) {
                        return;
                    }
                    // Twelve fixed points of the first face, each mapped from algorithm-image
                    // pixels to normalized target coordinates; the same array is refilled on every
                    // frame.
                    mFaceliftLandmarks[0] = new PointF(animatePointsList.get(0)[21].getX(),
                            animatePointsList.get(0)[21].getY());
                    mFaceliftLandmarks[0] = convertFacePoint(mFaceliftLandmarks[0]);
                    mFaceliftLandmarks[1] = new PointF(animatePointsList.get(0)[43].getX(),
                            animatePointsList.get(0)[43].getY());
                    mFaceliftLandmarks[1] = convertFacePoint(mFaceliftLandmarks[1]);
                    mFaceliftLandmarks[2] = new PointF(animatePointsList.get(0)[20].getX(),
                            animatePointsList.get(0)[20].getY());
                    mFaceliftLandmarks[2] = convertFacePoint(mFaceliftLandmarks[2]);
                    mFaceliftLandmarks[3] = new PointF(animatePointsList.get(0)[86].getX(),
                            animatePointsList.get(0)[86].getY());
                    mFaceliftLandmarks[3] = convertFacePoint(mFaceliftLandmarks[3]);
                    mFaceliftLandmarks[4] = new PointF(animatePointsList.get(0)[29].getX(),
                            animatePointsList.get(0)[29].getY());
                    mFaceliftLandmarks[4] = convertFacePoint(mFaceliftLandmarks[4]);
                    mFaceliftLandmarks[5] = new PointF(animatePointsList.get(0)[28].getX(),
                            animatePointsList.get(0)[28].getY());
                    mFaceliftLandmarks[5] = convertFacePoint(mFaceliftLandmarks[5]);
                    mFaceliftLandmarks[6] = new PointF(animatePointsList.get(0)[67].getX(),
                            animatePointsList.get(0)[67].getY());
                    mFaceliftLandmarks[6] = convertFacePoint(mFaceliftLandmarks[6]);
                    mFaceliftLandmarks[7] = new PointF(animatePointsList.get(0)[64].getX(),
                            animatePointsList.get(0)[64].getY());
                    mFaceliftLandmarks[7] = convertFacePoint(mFaceliftLandmarks[7]);
                    mFaceliftLandmarks[8] = new PointF(animatePointsList.get(0)[44].getX(),
                            animatePointsList.get(0)[44].getY());
                    mFaceliftLandmarks[8] = convertFacePoint(mFaceliftLandmarks[8]);
                    mFaceliftLandmarks[9] = new PointF(animatePointsList.get(0)[42].getX(),
                            animatePointsList.get(0)[42].getY());
                    mFaceliftLandmarks[9] = convertFacePoint(mFaceliftLandmarks[9]);
                    mFaceliftLandmarks[10] = new PointF(animatePointsList.get(0)[48].getX(),
                            animatePointsList.get(0)[48].getY());
                    mFaceliftLandmarks[10] = convertFacePoint(mFaceliftLandmarks[10]);
                    mFaceliftLandmarks[11] = new PointF(animatePointsList.get(0)[46].getX(),
                            animatePointsList.get(0)[46].getY());
                    mFaceliftLandmarks[11] = convertFacePoint(mFaceliftLandmarks[11]);
                    if (mARController.getBlender() == null) {
                        return;
                    }

                    mARController.getBlender().a(mFaceliftLandmarks);

                } else {
                    if (mARController.getBlender() == null) {
                        return;
                    }
                    // No point list in this frame, so the blender is given null.
                    mARController.getBlender().a((PointF[]) null);
                }
            } else {
                if (mARController.getBlender() == null) {
                    return;
                }
                mARController.getBlender().a((PointF[]) null);
            }

            return;
        }
        // Cases with tracking resources free the face handle as soon as this frame's result has
        // been used.
        if (mDetector != null) {
            ((FaceDetector) mDetector).destroyHandle(faceResultModel.getFaceHandle());
        }

    }

    /**
     * Maps a landmark from the 320x180 algorithm image to 0..1 coordinates of the render target by
     * rotating, scaling to cover the target, centre-cropping and normalizing. Returns null when
     * there is no controller or target.
     */
    private PointF convertFacePoint(PointF srcPoints) {
        if (mARController == null) {
            return null;
        }

        PointF destPoints = null;

        // Axes are swapped with new x = 180 - y; the front camera keeps new y = x, while the back
        // camera flips it to 320 - x.
        if (mARController.getIsFrontCamera()) {
            destPoints = new PointF(mAlgoImageHeight - srcPoints.y, srcPoints.x);
        } else {
            destPoints = new PointF(mAlgoImageHeight - srcPoints.y, mAlgoImageWidth - srcPoints.x);
        }


        DuMixTarget target = mARController.getDuMixTarget();
        if (target == null) {
            return null;
        }

        // Both factors compare the target with the rotated image, which is 180 wide and 320 high;
        // a 720x1280 target gives 4 and 4.
        float scaleWidth = (float) target.getTargetWidth() / mAlgoImageHeight;
        float scaleHeight = (float) target.getTargetHeight() / mAlgoImageWidth;

        PointF retPoint = new PointF(destPoints.x, destPoints.y);
        // The larger factor fills the target and the overflow on the other axis is cut equally
        // from both sides. For a 1080x2160 target the factors are 6 and 6.75, so the point (120,
        // 100) becomes (810, 675), then x loses (180*6.75 - 1080)/2 = 67.5 to reach 742.5.
        if (scaleWidth > scaleHeight) {
            retPoint.x = retPoint.x * scaleWidth;
            retPoint.y = retPoint.y * scaleWidth;
            retPoint.y = retPoint.y - (mAlgoImageWidth * scaleWidth -
                    target.getTargetHeight()) / 2.0f;
        } else if (scaleWidth < scaleHeight) {
            retPoint.x = retPoint.x * scaleHeight;
            retPoint.y = retPoint.y * scaleHeight;
            retPoint.x = retPoint.x - (mAlgoImageHeight * scaleHeight -
                    target.getTargetWidth()) / 2.0f;
        } else {
            retPoint.x = retPoint.x * scaleHeight;
            retPoint.y = retPoint.y * scaleHeight;
        }
        // Dividing by the target size gives 0..1 for points in the visible area; the example above
        // ends at (0.6875, 0.3125).
        retPoint.x = retPoint.x / target.getTargetWidth();
        retPoint.y = retPoint.y / target.getTargetHeight();
        return retPoint;
    }

    /**
     * Reused output buffer for the twelve mapped landmarks.
     */
    PointF[] mFaceliftLandmarks = new PointF[12];

    @Override
    public void parseResource(String resDir) {
        super.parseResource(resDir);

        if (TextUtils.isEmpty(resDir)) {
            com.baidu.ar.base.d.a(4202);
            return;
        }

        // 需要做资源的解析
        // resource parse
        String path = "";
        String caseConfigFile = "";
        String tagRecognitionConfigFile = "";
        String targetCardConfigFile = "";
        try {
            JSONObject jsonObject = new JSONObject(resDir);
            path = (String) jsonObject.opt("unzip_path");
            caseConfigFile = (String) jsonObject.opt("default_json");
            tagRecognitionConfigFile = (String) jsonObject.opt("target_json");
            targetCardConfigFile = (String) jsonObject.opt("res_config");
        } catch (JSONException e) {
            com.baidu.ar.base.d.a(4202);
            return;
        }

        // A null TrackRes marks the case as pure face following, which selects the OSG sticker
        // path here, in createOSG and in onDetected.
        TrackRes trackRes = ParserJson.parseCaseConfig(path, caseConfigFile, tagRecognitionConfigFile);

        String absDir = path + File.separator + "ar";
        Log.d("bdar-face", "FaceAr parseResource absDir:" + absDir);

        c resConfigs = com.baidu.ar.parser.a.a(path, targetCardConfigFile);


        // Both values are stored before the message handler and listeners are called, so they see
        // this case's data.
        mTrackRes = trackRes;
        mResConfigs = resConfigs;

        if (mARMessageHandler != null) {
            mARMessageHandler.a(mResConfigs);
        } else {
            Log.e("bdar-face", "ARMessageHandler is null");
        }

        com.baidu.ar.base.d.a(40001, trackRes);

        if (mTrackRes != null) {
            notifyResourceParsed(absDir);
        }

        // While paused the parsed results are kept, but no sticker is set up and detection is not
        // started.
        if (mPausing) {
            Log.i("bdar-face", "mPausing is true and cancel re-init face");
            return;
        }

        if (mTrackRes == null) {
            setupResources(path);
        }

        ARPEngine.getInstance().setOSGRotation(180);
        initAndEnableFace();
    }

    /*
     * 设置资源文件
     */
    private void setupResources(String path) {
        String filename = getOsgbFromPath(path);
        String osgbPath = path + File.separator + filename;

        mResources.add(osgbPath);
        if (mLoadStickerFailed) {
            mLoadStickerFailed = false;
            loadMask();
        }
    }

    /**
     * Collects beauty package paths from the settings, skipping the four FaceBeautyType entries
     * and adding each asset path once even when several beauties share it; the collected paths are
     * then appended to mResources.
     */
    private void setupBeautyResources() {
        Map<String, FaceArSettings.Beauty> tmpBeauties = mARController.getFaceArSettings().getBeauties();
        // 避免重复加载同一个美颜包
        Set<String> hasAddBeautyPackage = new HashSet<String>();
        for (Map.Entry<String, FaceArSettings.Beauty> entry : tmpBeauties.entrySet()) {

            String beautyAttribute = entry.getValue().name;

            if (FaceBeautyType.smooth.name().equals(beautyAttribute) ||
                    FaceBeautyType.whiten.name().equals(beautyAttribute) ||
                    FaceBeautyType.eye.name().equals(beautyAttribute) ||
                    FaceBeautyType.thinFace.name().equals(beautyAttribute)) {
                continue;
            }

            if (hasAddBeautyPackage.contains(entry.getValue().assetPath)) {
                continue;
            }
            mBeautyResources.add(entry.getValue().assetPath);
            hasAddBeautyPackage.add(entry.getValue().assetPath);
        }
        mResources.addAll(mBeautyResources);
    }

    private void setupFilter() {
        FaceArSettings.Filter filter = mARController.getFaceArSettings().filterConfig;
        if (filter != null) {
            startFilters(filter.filterAssetDir);
        }
    }

    /**
     * The filter directory is passed on first; the callback for the filter config then tells the
     * controller a filter is available.
     */
    private void startFilters(String filterDir) {
        e.a().b(filterDir);

        // Load filter_config.json to save realtime filter info.
        e.a().b("/res/filter_config.json",
                new e.a<a_2>() {

                    @Override
                    public void onResult(a_2 filterMode) {
                        mARController.onFilterAvailable();

                    }
                });
    }

    /**
     * Creates a 720x1280 OSG app only for cases without tracking resources. When the engine
     * reports creation, the callback marks mOSGCreated, sets the rotation and loads the current
     * resource list.
     */
    private void createOSG() {
        // 只用在纯人脸跟随场景中
        if (mTrackRes == null) {

            ARPEngine.getInstance().createOSGApp(720, 1280, new com.baidu.ar.arplay.osg.b() {

                @Override
                public void onOSGEngineCreated() {
                    mOSGCreated = true;
                    Log.i("bdar-face", "FaceAr onOSGEngineCreated");
                    ARPEngine.getInstance().setOSGRotation(180);
                    loadMask();
                }

                @Override
                public void onAssetLoadingFinished(List<String> assetList) {
                    Log.i("bdar-face", "FaceAr onAssetLoadingFinished");
                    String json = ARPEngine.getInstance().getOSGAssetJson();
                    boolean needHeadPose = getNeedHeadPoseFromJson(json);
                    boolean needSkeleton = getNeedSkeletonFromJson(json);
                    boolean needTriggers = getNeedTriggersFromJson(json);
                    String msg = "人脸贴纸json:" + json + "\njson解析后，" +
                            "needHeadPose:" + needHeadPose +
                            " needSkeleton:" + needSkeleton +
                            " needTriggers:" + needTriggers;
                    Log.i("bdar-face", msg);
                    FaceAlgoManager.getInstance().setAnimateMode(needHeadPose, needSkeleton, needTriggers);
                    mARController.onFaceLoadingFinished(true, assetList);

                    if (assetList != null && assetList.size() > 0) {
                        currentTrigger = assetList.get(assetList.size() - 1);
                    }
                }

                @Override
                public void onFaceFrameHandleDestory(long frameHandle) {
                    Log.d("bdar-face", "FaceAr onFaceFrameHandleDestory handle:" + frameHandle);
                    // 销毁OSG返回的句柄
                    if (mDetector != null) {
                        ((FaceDetector) mDetector).destroyHandle(frameHandle);
                    }
                }

            });
        }
    }


    /**
     * Reads assetAttributes as text, parses it again and returns its needHeadPose flag. Empty
     * attributes, a missing key or malformed JSON all give true, so a JSON without assetAttributes
     * gives true and an attributes string with needHeadPose false gives false.
     */
    private boolean getNeedHeadPoseFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String assetAttributes = object.getString("assetAttributes");
            if (TextUtils.isEmpty(assetAttributes)) {
                return true;
            }
            JSONObject attributesObj = new JSONObject(assetAttributes);
            return attributesObj.getBoolean("needHeadPose");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same rules as getNeedHeadPoseFromJson, applied to the needSkeleton key.
     */
    private boolean getNeedSkeletonFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String assetAttributes = object.getString("assetAttributes");
            if (TextUtils.isEmpty(assetAttributes)) {
                return true;
            }
            JSONObject attributesObj = new JSONObject(assetAttributes);
            return attributesObj.getBoolean("needSkeleton");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Same rules as getNeedHeadPoseFromJson, applied to the needTriggers key.
     */
    private boolean getNeedTriggersFromJson(String json) {
        try {
            JSONObject object = new JSONObject(json);
            String assetAttributes = object.getString("assetAttributes");
            if (TextUtils.isEmpty(assetAttributes)) {
                return true;
            }
            JSONObject attributesObj = new JSONObject(assetAttributes);
            return attributesObj.getBoolean("needTriggers");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the last entry name containing .osgb in the folder's listing order, so with several
     * matches the listing order decides; returns null when the path is not a directory or nothing
     * matches.
     */
    private String getOsgbFromPath(String path) {
        String result = null;
        File destDir = new File(path);
        if (destDir.exists() && destDir.isDirectory()) {
            String[] list = destDir.list();
            for (String file : list) {
                if (file.contains(".osgb")) {
                    result = file;
                }
            }
        }
        return result;
    }

    /**
     * Loads whatever mResources holds, even an empty list; the empty case marks the sticker load
     * as failed and tells the controller, so setupResources can reload later. The front camera
     * renders mirrored (1), the back camera does not (0).
     */
    private void loadMask() {
        if (mResources == null) {
            Log.e("bdar-face", "人脸贴纸资源list为空！");
        } else {
            if (mResources.size() == 0) {
                mLoadStickerFailed = true;
                Log.i("bdar-face", "loadMask 人脸贴纸资源list长度为0！");
                if (mARController != null) {
                    mARController.onFaceLoadingFinished(false, null);
                }
            }
            int renderMirroring = 0;
            if (mARController != null) {
                if (mARController.getIsFrontCamera()) {
                    renderMirroring = 1;
                }
            }
            ARPEngine.getInstance().setOSGRenderMirroring(renderMirroring);
            ARPEngine.getInstance().loadOSGSenceApp(mResources);
        }
    }

    /*
     * 切换相机
     */
    @Override
    public void switchCamera(boolean isFrontCamera) {
        // Only the scene mirroring changes here; convertFacePoint reads the camera side again for
        // every point.
        super.switchCamera(isFrontCamera);
        int renderMirroring = isFrontCamera ? 1 : 0;
        ARPEngine.getInstance().setOSGRenderMirroring(renderMirroring);
    }

    /**
     * 设置脸型强度或瘦脸大眼强度
     * @param effect 美颜类型
     * @param strength 强度
     *
     */
    public void adjustBeautyValueWithType(FaceBeautyType effect, float strength) {
        // eye and thinFace share the attribute name warpingMultiplier and both go to the blender
        // before any attribute lookup. Other types store the strength in settings and set one
        // attribute on that beauty's asset, so smooth at 0.5 sets beauty_intensity to "0.5";
        // whiten also sets beauty_win_size to 4.
        Log.i("bdar-face", "adjustBeautyValueWithType effect=" + effect + " value=" + strength);
        List<String> beautyResource = new ArrayList<String>();
        HashMap<String, String> effectMap = new HashMap<String, String>();

        if (effect == FaceBeautyType.eye) {
            Log.e("bdar-face", "调整大眼滤镜值 value:" + strength);
            adjustLargeEye(strength);
            return;
        }

        if (effect == FaceBeautyType.thinFace) {
            adjustThinFace(strength);
            return;
        }

        String name = effect.name();
        String attrbute = effect.getAttrbuteName();
        FaceArSettings.Beauty beauty = mARController.getFaceArSettings().getBeautyByName(name);
        if (beauty == null) {
            Log.e("bdar-face", "no beauty file found with type: " + name);
            return;
        }
        beauty.currentValue = strength;

        Log.i("bdar-face", "调整美颜数值 name: " + name + " beauty.assetPath:"
                + beauty.assetPath + " attrbute:" + attrbute + " value:" + strength);
        beautyResource.add(beauty.assetPath);
        effectMap.put(attrbute, String.valueOf(strength));
        if (effect == FaceBeautyType.whiten) {
            effectMap.put("beauty_win_size", "4");
        }
        ARPEngine.getInstance().setAssetAttributes(beautyResource, effectMap);
    }

    /**
     * 调整瘦脸强度
     *
     * @param strength 强度
     */
    private void adjustThinFace(float strength) {
        // Stores the strength in settings and passes it to the blender's b; nothing happens when
        // the settings have no thinFace entry.
        FaceArSettings.Beauty beauty = mARController.getFaceArSettings().getBeautyByName(FaceBeautyType.thinFace.name());
        if (beauty == null) {
            return;
        }
        beauty.currentValue = strength;
        mARController.getBlender().b(strength);
    }

    /**
     * 调整大眼强度
     *
     * @param strength 强度
     */
    private void adjustLargeEye(float strength) {
        // Stores the strength in settings and passes it to the blender's a; nothing happens when
        // the settings have no eye entry.
        FaceArSettings.Beauty beauty = mARController.getFaceArSettings().getBeautyByName(FaceBeautyType.eye.name());
        if (beauty == null) {
            return;
        }
        beauty.currentValue = strength;
        mARController.getBlender().a(strength);
    }


    @Override
    protected void tracked(Bundle extra) {
        super.tracked(extra);
    }

    /**
     * 换贴纸
     *
     * @param resource 贴纸资源目录
     */
    public void changeMask(String resource) {
        // Rebuilds the list as beauty packages followed by the new sticker's .osgb, sets mirroring
        // for the current camera and reloads the scene. Recording the folder in mCurrentSticker
        // enables the sticker-on statistic in onDetected.
        Log.i("bdar-face", "changeMask:" + resource);
        mResources.clear();
        mResources.addAll(mBeautyResources);

        String filename = getOsgbFromPath(resource);
        String osgbPath = resource + File.separator + filename;
        mResources.add(osgbPath);
        int renderMirroring = 0;
        if (mARController != null) {
            if (mARController.getIsFrontCamera()) {
                renderMirroring = 1;
            }
        }
        ARPEngine.getInstance().setOSGRenderMirroring(renderMirroring);

        mCurrentSticker = resource;

        ARPEngine.getInstance().loadOSGSenceApp(mResources);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting mPausing makes OSG creation and detector setup wait until onResume.
        mPausing = true;
        ARPEngine.getInstance().onPause();
        FaceStateMachine.setAppState(FaceStateMachine.STATE.PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPausing = false;
        ARPEngine.getInstance().onResume();
        FaceStateMachine.setAppState(FaceStateMachine.STATE.RESUME);
    }

    @Override
    public void release() {
        // Unlike releaseForSwitchCase, this drops the handler and tears down the state machine
        // after moving it to DESTROY.
        super.release();
        releaseHandler();
        FaceStateMachine.setAppState(FaceStateMachine.STATE.DESTROY);
        FaceStateMachine.destroy();
    }

    @Override
    public void releaseForSwitchCase() {
        // Clears the open flag and releases and nulls the detector, so the next parseResource
        // builds a new one; the handler and state machine stay for the next case.
        super.releaseForSwitchCase();


        mIsOpenFaceAlgo = false;
        FaceAlgoManager.getInstance().release();
        com.baidu.ar.a.a_2.a();

        releaseEngine();

        if (mDetector != null) {
            mDetector.release();
            mDetector = null;
        }

    }

    public void clearMask() {
        // Leaves only the beauty packages, clears the sticker and trigger so onDetected counts
        // nothing more, turns off head pose, skeleton and trigger computation, and reloads the
        // scene.
        Log.i("bdar-face", "clearMask");
        mResources.clear();
        mResources.addAll(mBeautyResources);
        mCurrentSticker = null;
        currentTrigger = null;
        FaceAlgoManager.getInstance().setAnimateMode(false, false, false);
        ARPEngine.getInstance().loadOSGSenceApp(mResources);
    }

    private void releaseHandler() {
        if (mHandler != null) {
            // Pending messages are dropped and the weak reference cleared before the state machine
            // loses its handler, so queued messages cannot reach this instance.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.detach();
            mHandler = null;
        }
        FaceStateMachine.getInstance().setMainThreadHandler(null);
    }

    /**
     * Runs on the main looper and holds FaceAr weakly, so queued state-machine messages do not
     * keep it alive.
     */
    public static class FaceUIHandler extends Handler {

        private WeakReference<FaceAr> mFaceArRef;

        public FaceUIHandler(FaceAr faceAr) {
            super(Looper.getMainLooper());
            mFaceArRef = new WeakReference<FaceAr>(faceAr);
        }

        public void detach() {
            if (mFaceArRef != null) {
                mFaceArRef.clear();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            FaceAr faceAr = mFaceArRef.get();
            if (faceAr == null) {
                return;
            }
            if (faceAr.mARController == null) {
                return;
            }
            // Codes come in pairs: each odd code from 911 to 917 calls enableMdl with true and the
            // next even code calls it with false for the same id, using ids 1, 2, -1 and 0 in
            // turn. Other codes are ignored.
            switch (msg.what) {
                case 911: {
                    faceAr.mARController.enableMdl(true, 1);
                }
                break;
                case 912: {
                    faceAr.mARController.enableMdl(false, 1);
                }
                break;
                case 913: {
                    faceAr.mARController.enableMdl(true, 2);
                }
                break;
                case 914: {
                    faceAr.mARController.enableMdl(false, 2);
                }
                break;
                case 915: {
                    faceAr.mARController.enableMdl(true, -1);
                }
                break;
                case 916: {
                    faceAr.mARController.enableMdl(false, -1);
                }
                break;
                case 917: {
                    faceAr.mARController.enableMdl(true, 0);
                }
                break;
                case 918: {
                    faceAr.mARController.enableMdl(false, 0);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * 美颜
     * 美颜皮肤: beauty_intensity
     * 白皙美颜: whiten_whiten
     * 大眼、瘦脸: warpingMultiplier
     */
    public enum FaceBeautyType {
        smooth("beauty_intensity"),
        whiten("whiten_whiten"),
        eye("warpingMultiplier"),
        thinFace("warpingMultiplier");

        private String mAttributeName;

        private FaceBeautyType(String attributeName) {
            this.mAttributeName = attributeName;
        }

        /**
         * Case-sensitive match on the constant name; unlike valueOf it returns null instead of
         * throwing for an unknown name or null.
         */
        public static FaceBeautyType getFaceBeautyByName(String name) {
            if (smooth.name().equals(name)) {
                return smooth;
            } else if (whiten.name().equals(name)) {
                return whiten;
            } else if (eye.name().equals(name)) {
                return eye;
            } else if (thinFace.name().equals(name)) {
                return thinFace;
            }
            return null;
        }

        public String getAttrbuteName() {
            return mAttributeName;
        }
    }
}
