/*
 * Holds the beauty, filter and sticker selections for a camera recording manager and saves them
 * separately for each AR type. Concrete subclasses supply the camera lifecycle, recording control
 * and getArType(). onSave writes the current values as JSON into UgcSharedPreferences under that
 * AR type, and onRead parses them back and passes each one through the setters. loadData reports a
 * load result, calls onStart on success and then tells the init listener. In this class the
 * setters only store values, so any visible effect depends on subclasses reading the getters or
 * overriding the setters.
 */
package com.baidu.ugc.camera;

import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.ar.ArKpiReport;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.download.utils.LogUtils;
import com.baidu.ugc.record.OnRecordListener;
import com.baidu.ugc.record.OnRecordManagerInitListener;
import com.baidu.ugc.ui.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RecordManagerBase {
    private static final String TAG = "RecordManager";

    /**
     * Keys of the JSON object that onSave writes and onRead reads. Renaming one leaves previously
     * saved values unread, so onRead falls back to its defaults for them.
     */
    private static final String KEY_BEAUTY_WHITE = "beauty_white";
    private static final String KEY_BEAUTY_BLURE = "beauty_blure";
    private static final String KEY_BEAUTY_RED = "beauty_red";
    private static final String KEY_BEAUTY_BIG_EYE = "beauty_big_eye";
    private static final String KEY_BEAUTY_THIN_FACE = "beauty_thin_face";

    private static final String KEY_FILTER_LEVEL = "filter_level";

    private static final String KEY_FILTER = "filter";
    /**
     * Public keys for the class type saved next to each item, which FilterItem.create and
     * FuFaceItem.create use in onRead to rebuild the item as the right concrete type.
     */
    public static final String KEY_FILTER_CLASS_TYPE = "filter_class_type";
    private static final String KEY_STICKER = "sticker";
    public static final String KEY_STICKER_CLASS_TYPE = "sticker_class_type";

    /**
     * Notified at the end of onLoadData; it may be null, in which case nobody is told.
     */
    private OnRecordManagerInitListener mOnRecordManagerInitListener;

    /**
     * Unlike the five values below, mBeauty and mEyeAndFace are not written by onSave, so onRead
     * never restores them.
     */
    private float mBeauty;
    private float mEyeAndFace;
    private float mBeautyWhite;
    private float mBeautyBlure;
    private float mBeautyRed;
    private float mBigEye;
    private float mThinFace;

    private float mFilterLevel;
    private FuFaceItem mSticker;
    private FilterItem mfilter;

    public abstract void init(final BaseActivity activity, int cameraDisplayOrientation, int surfaceWidth, int
            surfaceHeight, int buttonContainerTop, boolean isFrontCamera, String filePath);

    public abstract void setGLSurfaceView(ViewGroup viewGroup, GLSurfaceView glSurfaceView);

    public void surfaceCreateFollowRecord() {

    }

    public abstract void onStart();

    public abstract void onStop();

    public void setColorLevelSelected(float colorLevel) {
        mBeautyWhite = colorLevel;
    }

    public void setRedLevelSelected(float redLevel) {
        mBeautyRed = redLevel;
    }

    public void setBlurLevelSelected(float blurLevel) {
        mBeautyBlure = blurLevel;
    }

    public void setCheekThinSelected(float level) {
        mThinFace = level;
    }

    public void setEnlargeEyeSelected(float level) {
        mBigEye = level;
    }

    /**
     * Delegates to setFace, so a subclass that overrides setFace also sees the sticker that onRead
     * restores through this method.
     */
    public void setEffectItemSelected(FuFaceItem lastFace) {
        setFace(lastFace);
    }

    public void setFilterSelected(FilterItem item) {
        mfilter = item;
    }

    public void setFilterLevel(float ratio) {
        mFilterLevel = ratio;
    }

    public float getFilterLevel(){
        return mFilterLevel;
    }

    public void setBeauty(float progress) {
        mBeauty = progress;
    }

    public void setEyeAndFace(float eyeAndFace) {
        mEyeAndFace = eyeAndFace;
    }

    public float getBeauty() {
        return mBeauty;
    }

    public float getEyeAndFace() {
        return mEyeAndFace;
    }

    public float getBeautyWhite() {
        return mBeautyWhite;
    }

    public float getBeautyBlure() {
        return mBeautyBlure;
    }

    public float getBeautyRed() {
        return mBeautyRed;
    }

    public float getBigEye() {
        return mBigEye;
    }

    public float getThinFace() {
        return mThinFace;
    }

    public FuFaceItem getFace() {
        return mSticker;
    }

    public void setFace(FuFaceItem face) {
        this.mSticker = face;
    }

    public FilterItem getFilter() {
        return mfilter;
    }

    public abstract void setOnRecordListener(OnRecordListener recordListener);

    public abstract boolean startRecording();

    public abstract boolean stopRecording();

    /**
     * The default returns false without looking at the event; subclasses override it to react to
     * touches.
     */
    public boolean onTouchRecordVideo(MotionEvent event) {

        return false;
    }

    public abstract boolean isRecording();

    public abstract boolean isPreviewing();

    public abstract void onCameraChange();

    public abstract boolean isFrontCamera();

    public abstract int getArType();

    public abstract void onDestroy();

    public abstract String getCameraErrorInfo();

    public abstract String getVideoFileName();

    public abstract boolean isInitialized();

    /**
     * Collects the five beauty levels, the filter level and the optional filter and sticker into
     * one JSON object and stores its text for the current AR type.
     */
    protected void onSave() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_BEAUTY_WHITE, getBeautyWhite()); // float
            jsonObject.put(KEY_BEAUTY_BLURE, getBeautyBlure());
            jsonObject.put(KEY_BEAUTY_RED, getBeautyRed());
            jsonObject.put(KEY_BEAUTY_BIG_EYE, getBigEye());
            jsonObject.put(KEY_BEAUTY_THIN_FACE, getThinFace());

            jsonObject.put(KEY_FILTER_LEVEL, getThinFace());
            jsonObject.put(KEY_FILTER_LEVEL, getFilterLevel());

            // The filter and its class type are written only when an item is selected and its
            // toJson returns non-null; otherwise both keys are absent and onRead restores no
            // filter.
            FilterItem filterItem = getFilter();
            if (null != filterItem) {
                JSONObject jsonobj = filterItem.toJson();
                if (null != jsonobj) {
                    jsonObject.put(KEY_FILTER_CLASS_TYPE, FilterItem.getClassType(filterItem));
                    jsonObject.put(KEY_FILTER, jsonobj); // JSONObject
                }
            }

            FuFaceItem ardemoItem = getFace();
            if (null != ardemoItem) {
                JSONObject jsonobj = ardemoItem.toJson();
                if (null != jsonobj) {
                    jsonObject.put(KEY_STICKER, jsonobj);
                    jsonObject.put(KEY_STICKER_CLASS_TYPE, FuFaceItem.getClassType(ardemoItem));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonStr = null;
        if (null != jsonObject) {
            jsonStr = jsonObject.toString();
        }

        // The storage slot comes from getArType(), so each AR type keeps its own saved selection
        // and the subclass must be able to answer getArType() at this point.
        UgcSharedPreferences.setDuArLastBeautyData(getArType(), jsonStr);
        LogUtils.d(TAG, "onRead- " + jsonStr);
    }

    /**
     * Restores the selection that onSave stored for the current AR type, parsing everything first
     * and only then applying it through the public setters.
     */
    protected void onRead() {
        String jsonStr = UgcSharedPreferences.getDuArLastBeautyData(getArType());

        // A missing or empty saved string skips parsing, so every field keeps its current value.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);

                // Each missing level defaults to 0.1f, which is widened to double for optDouble
                // and narrowed back to float.
                float beautyWhite = (float) jsonObject.optDouble(KEY_BEAUTY_WHITE, 0.1f);
                float beautyBlure = (float) jsonObject.optDouble(KEY_BEAUTY_BLURE, 0.1f);
                float beautyRed = (float) jsonObject.optDouble(KEY_BEAUTY_RED, 0.1f);
                float beautyBigEye = (float) jsonObject.optDouble(KEY_BEAUTY_BIG_EYE, 0.1f);
                float beautyThinFace = (float) jsonObject.optDouble(KEY_BEAUTY_THIN_FACE, 0.1f);

                float filterLevel = (float) jsonObject.optDouble(KEY_FILTER_LEVEL, 0.1f);

                // Without a saved filter object filterItem stays null, and setFilterSelected(null)
                // below then clears any filter selected before.
                FilterItem filterItem = null;
                JSONObject filterJsonObj = jsonObject.optJSONObject(KEY_FILTER);
                if (null != filterJsonObj) {
                    // A missing class type falls back to 1 before the concrete item is created and
                    // filled from its JSON.
                    int classType = jsonObject.optInt(KEY_FILTER_CLASS_TYPE, 1);
                    filterItem = FilterItem.create(classType);
                    filterItem.parse(filterJsonObj);
                }

                FuFaceItem fuFaceItem = null;
                JSONObject fuFaceJsonObj = jsonObject.optJSONObject(KEY_STICKER);
                if (null != fuFaceJsonObj) {
                    int classType = jsonObject.optInt(KEY_STICKER_CLASS_TYPE, 1);
                    fuFaceItem = FuFaceItem.create(classType);
                    fuFaceItem.parse(fuFaceJsonObj);
                }

                // The setters run only after all parsing has finished, so a JSONException thrown
                // earlier skips them all and leaves the fields unchanged.
                setColorLevelSelected(beautyWhite);
                setBlurLevelSelected(beautyBlure);
                setRedLevelSelected(beautyRed);
                setEnlargeEyeSelected(beautyBigEye);
                setCheekThinSelected(beautyThinFace);

                setFilterLevel(filterLevel);
                setFilterSelected(filterItem);
                setEffectItemSelected(fuFaceItem);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        LogUtils.d(TAG, "onRead- " + jsonStr);
    }

    /**
     * Always reports a successful load; subclasses can call onLoadData(false) themselves to report
     * a failure.
     */
    public void loadData() {

        onLoadData(true);
    }

    /**
     * Sends a KPI event whose name depends on success, starts the manager on success, and then
     * informs the init listener.
     */
    protected void onLoadData(boolean success) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("loc", "recordMng.onLoad");
            obj.put("success", "success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (success) {
            ArKpiReport.arReport("aps_RecordMng_onLoad_succ", obj.toString());
        } else {
            ArKpiReport.arReport("aps_RecordMng_onLoad_fail", obj.toString());
        }

        // onStart runs before the listener is called, so on success the listener is notified after
        // the manager has started.
        if (success) {
            onStart();
        }

        if (null != mOnRecordManagerInitListener) {
            mOnRecordManagerInitListener.onLoadFinish(success);
        }

    }

    public void setOnRecordManagerInitListener(OnRecordManagerInitListener listener) {
        this.mOnRecordManagerInitListener = listener;
    }


}
