/*
 * Shows the AR sticker picker as a dialog sized to the lower part of the screen. onCreate lays out
 * the window and builds the grid, then starts a network request for the stickers of the current AR
 * type on a new thread. The request's callbacks merge the result with the already-applied sticker,
 * with built-in stickers for type 1 and with stickers from local files. The merged list then
 * reaches the adapter on the grid's UI thread, or the empty view is shown if nothing was found.
 * setArType can start a new request; callbacks from a request that has been replaced are ignored
 * because each one compares itself with mFaceRequest.
 */
package com.baidu.ugc.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.ar.DuFileStickerManager;
import com.baidu.ugc.ar.duar.DuDataManager;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.network.HttpManager;
import com.baidu.ugc.network.request.FaceRequest;
import com.baidu.ugc.ui.adapter.StickerAdapter;
import com.baidu.ugc.utils.DevicesInfo;
import com.baidu.ugc.utils.SpUtils;
import com.baidu.ugc.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ARStickerDialog extends Dialog {
    private static final String TAG = "ARStickerDialog";

    private Activity mContext;
    private GridView mGridView;
    private StickerAdapter mAdapter;
    private IselectStickerListener mListener;
    private FaceRequest mFaceRequest;
    /**
     * Sticker already applied; it is put at the head of the loaded list unless an item with the
     * same id is already present.
     */
    private FuFaceItem mFaceItem = null;
    /**
     * Selection handed to the adapter on the next non-empty load and then cleared, so it is
     * applied only once.
     */
    private FuFaceItem mItemLastSelected;
    private View mEmptyView, mEmptyDisplayView;
    private ImageView mLoading;
    /**
     * Sticker category passed to FaceRequest; type 1 also pulls stickers from DuDataManager. It is
     * 0 until setArType changes it.
     */
    private int mArType;

    public ARStickerDialog(Activity activity, FuFaceItem faceItem) {
        super(activity, R.style.ugc_capture_dialog);
        mContext = activity;
        mFaceItem = faceItem;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_capture_sticker_layout);
        setCanceledOnTouchOutside(true);

        Window bottomSheetWindow = this.getWindow();
        // The window spans the full screen width and 0.36 of its height, for example 720 px on a
        // 2000 px tall screen.
        WindowManager.LayoutParams localLayoutParams = bottomSheetWindow.getAttributes();
        localLayoutParams.gravity = 80;
        localLayoutParams.width = UIUtils.getScreenWidth(mContext);
        localLayoutParams.height = (int) (UIUtils.getScreenHeight(mContext) * 0.36);
        bottomSheetWindow.setAttributes(localLayoutParams);
        bottomSheetWindow.setWindowAnimations(R.style.ugc_capture_dialog_animation);

        initView();
    }

    public void initView() {
        mGridView = (GridView) findViewById(R.id.ugc_capture_sticker_gridview);
        mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mAdapter = new StickerAdapter(mContext);

        mGridView.setAdapter(mAdapter);

        mEmptyView = findViewById(R.id.ugc_capture_loading_empty_view);
        mLoading = (ImageView) findViewById(R.id.ugc_capture_sticker_loadding_img);
        mEmptyDisplayView = findViewById(R.id.ugc_capture_empty_view);

        // Grid taps reach the adapter, which passes the sticker and its name on to whatever
        // listener setSelectEffect registered; taps do nothing while none is set.
        mAdapter.selectStickerListener(new StickerAdapter.IeffectItemSelected() {
            @Override
            public void onSelectSticker(FuFaceItem info, String itemName) {
                if (mListener != null) {
                    mListener.selectStickerEffect(info, itemName);
                }
            }
        });

        // Loading starts only after the views exist, because the request callbacks and the
        // empty-state logic use them.
        getStickerData();
    }

    //缓存默认值
    private static String sCupHardware;
    private static int sCupNum;
    private static long sMemorySize;
    private static int sEglVersion;

    /**
     * Fills both hardware name and core count in one pass: the stored values are used unless the
     * name is empty or the count is not positive. The CPU info's hardware name is tried first,
     * then Build.HARDWARE, and the core count is rewritten only when the probe differs.
     */
    private static synchronized String getCupHardware() {
        if (sCupHardware == null) {
            sCupHardware = UgcSharedPreferences.getString("cpu_hardware");
            sCupNum = UgcSharedPreferences.getInt("cpu_core_num", 0);
            if (TextUtils.isEmpty(sCupHardware) || sCupNum <= 0) {
                DevicesInfo.ProcessorInfo cpuInfo = DevicesInfo.createCPUInfo();
                if (cpuInfo != null && !TextUtils.isEmpty(cpuInfo.mHardware)) {
                    sCupHardware = cpuInfo.mHardware;
                    UgcSharedPreferences.setValue("cpu_hardware", sCupHardware);
                }
                if (TextUtils.isEmpty(sCupHardware)) {
                    sCupHardware = Build.HARDWARE;
                    UgcSharedPreferences.setValue("cpu_hardware", sCupHardware);
                }
                if (cpuInfo != null && cpuInfo.mProcessorCount != sCupNum) {
                    sCupNum = cpuInfo.mProcessorCount;
                    UgcSharedPreferences.setValue("cpu_core_num", sCupNum);
                }
            }
        }

        return sCupHardware;
    }

    /**
     * A core count not yet loaded triggers the shared probe in getCupHardware.
     */
    private static synchronized int getCupNum() {
        if (sCupNum <= 0) {
            getCupHardware();
        }
        return sCupNum;
    }

    /**
     * A stored value of -1 means no value was ever saved, so total memory is read from the device
     * and persisted.
     */
    private static synchronized long getMemorySize(Context context) {
        if (sMemorySize <= 0) {
            sMemorySize = UgcSharedPreferences.getLong("memory_size_byte", -1);
            if (sMemorySize <= -1) {
                sMemorySize = DevicesInfo.getMemoryTotalBytes(context);
                UgcSharedPreferences.setValue("memory_size_byte", sMemorySize);
            }
        }

        return sMemorySize;
    }

    /**
     * As with memory size, -1 from preferences means the GL ES version must be queried and stored.
     */
    private static synchronized int getEglVersion(Context context) {
        if (sEglVersion <= 0) {
            sEglVersion = UgcSharedPreferences.getInt("opengl_version", -1);
            if (sEglVersion <= -1) {
                sEglVersion = DevicesInfo.geGlEsVersion(context);
                UgcSharedPreferences.setValue("opengl_version", sEglVersion);
            }
        }

        return sEglVersion;
    }

    public void setItemLastSelected(FuFaceItem fuFaceItem) {
        mItemLastSelected = fuFaceItem;
    }

    private void getStickerData() {
        // Each call builds a new request and replaces mFaceRequest, which marks any earlier
        // request as stale.
        mFaceRequest = new FaceRequest(mArType) {
            @Override
            protected Object getJSONData(String json) {
                try {
                    JSONObject totalObj = new JSONObject(json);
                    // A missing errno defaults to "-1", so only a response whose errno is exactly
                    // "0" is accepted; other codes, a missing data object or unparsable JSON all
                    // give null.
                    String errno = totalObj.optString("errno", "-1");
                    if (!errno.equals("0")) {
                        return null;
                    }
                    JSONObject dataObj = totalObj.optJSONObject("data");
                    if (dataObj == null) {
                        return null;
                    }
                    String sign = dataObj.optString("sign");
                    // The response sign is saved under the request key plus "_sign".
                    SpUtils.putString(getKey() + "_sign", sign);
                    Object dataJSON = dataObj.opt("data");
                    return dataJSON;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onSuccess(List<FuFaceItem> list) {
                Log.d(TAG, "executeRequest onSuccess" + list);
                // Drops results from a request that setArType has since replaced.
                if (mFaceRequest != this) {
                    return;
                }
                // A null or empty list still goes to onStickLoaded, which may fill it with local
                // stickers.
                if (list != null && list.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    if (mFaceItem != null) {
                        // Linear scan by id: if the applied sticker is not in the server list it
                        // is inserted at index 0, so it shows first.
                        boolean needAdd = true;
                        for (FuFaceItem fuFaceItem : list) {
                            if (fuFaceItem.id.equals(mFaceItem.id)) {
                                needAdd = false;
                                break;
                            }
                        }

                        if (needAdd) {
                            list.add(0, mFaceItem);
                        }

                        mAdapter.setFaceItem(mFaceItem);
                    }
                }
                onStickLoaded(list);
            }

            @Override
            public void onError() {
                Log.d(TAG, "executeRequest onError");
                if (mFaceRequest != this) {
                    return;
                }
                // On failure only local stickers are offered, because onStickLoaded starts from
                // null.
                onStickLoaded(null);
            }
        };


        // The loading view and spinner are shown only when there is no cached response to fill the
        // grid.
        if (!mFaceRequest.hasCache()) {
            mEmptyView.setVisibility(View.VISIBLE);
            setLoading();
        }

        // The request runs on its own thread and is passed the Thread as its first argument.
        new Thread() {
            @Override
            public void run() {
                HttpManager.getInstance().executeRequest(this, mFaceRequest);
            }
        }.start();
    }

    /**
     * Appends local stickers after the server items: built-in AR resources for type 1, then file
     * stickers for any type. The list is created only when some local items exist, so it stays
     * null if nothing at all was found.
     */
    private void onStickLoaded(List<FuFaceItem> items) {
        //增加默认数据
        if (mArType == 1) {
            List<FuFaceItem> localStick = getLocalStick();
            if (localStick != null && localStick.size() > 0) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.addAll(localStick);
            }
        }

        //增加本地文件sticker数据
        List<FuFaceItem> localFileStickers = DuFileStickerManager.getIntance().getLocalFileFaceStickers(mArType);
        if (localFileStickers != null && localFileStickers.size() > 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(localFileStickers);
        }

        notifyStickerUpdate(items);
    }

    /**
     * View.post moves the grid update onto the UI thread, since this can be reached from the
     * request thread.
     */
    private void notifyStickerUpdate(final List<FuFaceItem> items) {
        mGridView.post(new Runnable() {
            @Override
            public void run() {
                // With no items the spinner stops and the empty message shows; otherwise the saved
                // last selection is handed over before setData and then cleared.
                if (items != null && items.size() > 0) {
                    mEmptyView.setVisibility(View.GONE);
                    mAdapter.setItemLastSelected(mItemLastSelected);
                    mItemLastSelected = null;
                    mAdapter.setData(items);
                } else {
                    setEmpty();
                }
            }
        });
    }

    private List<FuFaceItem> getLocalStick() {
        // Only type 1 has built-in stickers; every other type gets null here.
        if (1 == mArType) {
            return DuDataManager.getInstance().loadArFaceRes();
        }
        return null;
    }

    private void setLoading() {
        Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.ugc_capture_loading);
        // The loading animation gets a linear interpolator so it turns at a steady speed.
        if (anim != null) {
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            mLoading.startAnimation(anim);
        }
    }

    private void setEmpty() {
        mLoading.clearAnimation();
        mLoading.setVisibility(View.GONE);
        mEmptyDisplayView.setVisibility(View.VISIBLE);
    }

    public void setSelectEffect(IselectStickerListener listener) {
        mListener = listener;
    }

    public interface IselectStickerListener {
        void selectStickerEffect(FuFaceItem stickerInfo, String stickerName);
    }

    /**
     * The same type does nothing. A new type reloads at once only if a request already exists,
     * that is after onCreate; before that, onCreate's own load picks the new type up.
     */
    public void setArType(int arType) {
        if (mArType == arType) {
            return;
        }
        mArType = arType;
        if (mFaceRequest != null) {
            getStickerData();
        }
    }
}
