/*
 * Runs the video capture screen. On creation it restores SDK start data if the process was
 * recreated, then checks camera and microphone permission through one of several flows chosen by
 * permissionTestType. The RecordManager is created, saved beauty levels are applied and data is
 * loaded only once permission is granted and the activity is resumed, which startAr tracks.
 * Header, tool, preview and dialog views call back into this activity, which forwards sticker,
 * filter, beauty, music and camera choices to the RecordManager and RecordModule. A
 * follow-recording video is downloaded behind a progress dialog before RecordModule is switched to
 * follow mode, and pause, finish and destroy stop the camera, send camera-start reports and
 * release modules.
 */
package com.baidu.ugc.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.searchbox.common.util.NetWorkUtils;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcMessageEvents;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.api.IPoxy;
import com.baidu.ugc.ar.ArKpiReport;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.custom.CustomEffectItem;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.camera.AspectGLSurfaceView;
import com.baidu.ugc.camera.CameraManager;
import com.baidu.ugc.camera.RecordManagerBase;
import com.baidu.ugc.creatorcenter.UgcCreatorCenterHelper;
import com.baidu.ugc.download.DownloadManager;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.feature.authority.AuthoritySharedPreferences;
import com.baidu.ugc.feature.authority.util.OSUtils;
import com.baidu.ugc.feature.authority.util.PermissionSettingUtils;
import com.baidu.ugc.feature.authority.view.AuthorityConfigView;
import com.baidu.ugc.feature.guide.FirstlyShootGuideConfig;
import com.baidu.ugc.feature.monitor.MemoryMonitorViewer;
import com.baidu.ugc.feature.music.MusicMenuActivity;
import com.baidu.ugc.network.HttpManager;
import com.baidu.ugc.publish.Authpack;
import com.baidu.ugc.record.OnRecordListener;
import com.baidu.ugc.record.RecordManager;
import com.baidu.ugc.ui.dialog.ARStickerDialog;
import com.baidu.ugc.ui.dialog.BeautifulAndFilterDialog;
import com.baidu.ugc.ui.dialog.BeautifulFaceDialogDebug;
import com.baidu.ugc.ui.dialog.BeautifulFaceSelectDialog;
import com.baidu.ugc.ui.dialog.DownloadVideoProgressDialog;
import com.baidu.ugc.ui.dialog.HotMusicDialog;
import com.baidu.ugc.ui.manager.CapturePermissionTestManager;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.module.EffectToolsView;
import com.baidu.ugc.ui.module.HeadBarView;
import com.baidu.ugc.ui.module.PreviewMusicPlayer;
import com.baidu.ugc.ui.module.RecordModule;
import com.baidu.ugc.ui.module.ShootErrorDialog;
import com.baidu.ugc.ui.widget.AlbumGuideTextView;
import com.baidu.ugc.ui.widget.CreatorCenterContainer;
import com.baidu.ugc.ui.widget.MusicClipGuideTextView;
import com.baidu.ugc.ui.widget.RecordPreviewContainer;
import com.baidu.ugc.utils.CameraSelectUtils;
import com.baidu.ugc.utils.DeviceUtils;
import com.baidu.ugc.utils.FileUtils;
import com.baidu.ugc.utils.ICreatorCenterListener;
import com.baidu.ugc.utils.IeffectToolsListener;
import com.baidu.ugc.utils.JavaTypesHelper;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MusicPlayManager;
import com.baidu.ugc.utils.SpUtils;

import common.downloadvideo.DownloadVideoHelper;
import common.downloadvideo.DownloadVideoListener;
import common.downloadvideo.DownloadVideoManager;
import common.network.download.Downloader;
import common.network.download.Task;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of the sticker, filter, face, header bar, creator center and
 * effect tool views, so those views and dialogs call straight into this activity rather than
 * through separate adapters.
 */
public class UgcVideoCaptureActivity extends BaseActivity
        implements ARStickerDialog.IselectStickerListener, BeautifulAndFilterDialog.OnSelectFilterListener,
        BeautifulFaceSelectDialog.OnBeautifulFaceListener, HeadBarView.IonClickHeaderBarListener,
        ICreatorCenterListener, IeffectToolsListener {
    private static final String TAG = "DuAr_UgcVideoCaptureActivity";
    public static final String EXTRA_MUSIC_PATH = "music_path";
    public static final String IS_PRE_LOGIN = "isPreLogin";
    private static final String CAMERA_PERMISSION = Manifest.permission.CAMERA;
    private static final String RECORD_AUDIO_PERMISSION = Manifest.permission.RECORD_AUDIO;
    /**
     * Both permissions are requested together under request code 1. onRequestPermissionsResult
     * ignores any other request code, so single-permission requests made from the authority layer
     * also use 1.
     */
    private static final String[] VIDEO_PERMISSIONS = { CAMERA_PERMISSION, RECORD_AUDIO_PERMISSION };
    /**
     * Request codes for startActivityForResult; onActivityResult reads new music for
     * REQ_CODE_ADD_MUSIC and REQ_CODE_CLIP_MUSIC, and only resets mPagePreTab for
     * REQ_CODE_TO_EDIT.
     */
    private static final int REQ_CODE_ADD_MUSIC = 1;
    public static final int REQ_CODE_TO_EDIT = 2;
    public static final int REQ_CODE_CLIP_MUSIC = 3;
    public static final int SOURCE_TYPE = 1;
    /**
     * Static, so every instance and the dialogs share it; initData sets it from ArSettings, and it
     * is passed to the filter and sticker dialogs, to RecordManager and to the saved beauty-level
     * lookups.
     */
    public static int mArType;
    private MainHandler mMainHandler;
    private HeadBarView mHeadBarView;
    private EffectToolsView mEffectToolsView;
    private View mUiContentView;
    private RelativeLayout mUgcCaptureRecordRoot;
    private TextView mStickerToastView;
    private TextView mFilterToastView;
    private BeautifulAndFilterDialog mBeautifulAndFilterDialog;
    private ARStickerDialog mARStickerDialog;
    private BeautifulFaceSelectDialog mFaceSelectDialog;
    private BeautifulFaceDialogDebug mFaceDialogDebug;
    /**
     * Snapshot of mCameraPermissionHint taken just before a single-permission request from the
     * authority layer; onRequestPermissionsResult compares it with the hint after a denial to tell
     * whether the system had already stopped showing its dialog before this request.
     */
    boolean preRequestCameraHint = true;
    /**
     * Same snapshot as preRequestCameraHint, but for the microphone request started by the
     * authority layer's audio button.
     */
    boolean preRequestAudioHint = true;
    private HotMusicDialog mHotMusicDialog;
    private PreviewMusicPlayer mPreviewMusicPlayer;
    private RecordModule mRecordModule;
    private OnRecordListener mOnRecordListener;
    private RecordManagerBase mRecordManager;
    private AspectGLSurfaceView mGlSurfaceView;
    private FrameLayout mContainer;
    private RecordPreviewContainer mRecordPreviewContainer;
    private CreatorCenterContainer mCreatorCenterContainer;
    private AlbumGuideTextView mAlbumTextView;
    private MusicClipGuideTextView mUgcMusicClipRemindTv;
    private VideoDraftBean mVideoDraftBean;
    private Task mDownloadTask;
    private DownloadVideoManager mDownloadVideoManager;
    private String mFollowType;
    private String mFollowVid;
    private DownloadVideoProgressDialog mDownloadVideoProgressDialog;
    /**
     * Last beauty slider value in 0..max, static so it outlives this instance; -1 means nothing
     * was saved and setLastBeautifulThinFaceProgress then leaves the RecordManager default alone.
     */
    public static int LAST_BEAUTIFUL_PROGRESS = -1;
    /**
     * Last thin-face slider value in 0..max with the same -1 meaning as LAST_BEAUTIFUL_PROGRESS.
     */
    public static int LAST_THIN_FACE_PROGRESS = -1;
    private CapturePermissionTestManager mPermissionTestManager;
    private boolean mIsDataApplied;
    // 权限状态：0 初始，1 请求中，2 已授权，3 被拒绝
    private int mPermissionState;
    private static final int PERMISTION_STATE_REQUEST = 1;
    private static final int PERMISTION_STATE_GRANTED = 2;
    private static final int PERMISTION_STATE_DENIED = 3;
    private MemoryMonitorViewer mDeviceMonitor;
    private boolean mDataLoaded; // 数据是否加载成功
    private boolean mPermissionOK; // 是否授权成功
    private boolean mResumed; // 是否处于前台
    /**
     * Last permission value passed to startAr; with mResumed it lets startAr act only when one of
     * the two values changes.
     */
    private boolean mPermission;
    /**
     * Divisor turning integer slider progress into the 0..1 float the RecordManager setters take,
     * for example progress 35 becomes 35 / 100 = 0.35.
     */
    private int max = 100;

    /**
     * Current grant flags, rewritten by refreshAuthorityStatus and hasPermissionsGranted; they
     * drive the authority layer buttons and gate showDownloadVideoDialog.
     */
    private boolean mCameraPermission = false;
    private boolean mAudioPermission = false;
    /**
     * Hint flags stay true while the system may still show its permission dialog;
     * refreshAuthorityCameraHint and refreshAuthorityAudioHint turn them false once the rationale
     * flag drops after having been seen.
     */
    private boolean mCameraPermissionHint = true;
    private boolean mAudioPermissionHint = true;

    private AuthorityConfigView mAuthorityConfigView;
    /**
     * True while mAuthorityConfigView is attached to the content parent; showAuthorityWindow
     * checks it so the same view is never added twice.
     */
    private boolean mAuthorityViewShowing;
    private FrameLayout mContentParent;

    /**
     * Set when the authority layer has been shown at least once, so init only sends the
     * auth_allowed_from_layer report when the grant came through that layer.
     */
    private boolean mConfigViewShowed = false;
    /**
     * Guards one camera-start report per resume cycle: onResume clears it, and whichever of
     * onCameraOpenResult or onPause reports first sets it.
     */
    private boolean mCameraStartReported = false;
    /**
     * Makes onPermission run its one-time setup only once, even though startAr may call it on
     * every resume.
     */
    private boolean isInitFinished = false;
    /**
     * Filter last applied through changeFilter; a repeated selection that equals it is ignored, so
     * no duplicate apply or report happens.
     */
    private FilterItem mSelectItem;
    public static final String CAPTURE_TAB = "video_record";
    /**
     * Type-1 flow only: true when both hints were still on at request time, in which case a
     * remaining denial after the request closes the screen instead of showing a settings dialog.
     */
    private boolean mPermissionBothHint = true;
    /**
     * Set by the auth_record_unopened report so that exactly one auth_allowed_from_setting report
     * follows a later full grant; authAllowedReportTest1 clears it.
     */
    private boolean mIsDoGetAllPermissionReport = false;

    /**
     * Music and sticker passed in through the "musicData" and "faceitem" extras; they are held
     * here and only applied in onPermission, once a RecordManager exists.
     */
    private MusicData mSchemeLinkMusic = null;
    private FuFaceItem mSchemeLinkFaceItem = null;

    /**
     * Whether the follow-recording keeps recorded audio; an audio_type extra of 0 or a draft audio
     * type of 0 turns it off, and the effect tools can toggle it through clickRecordAudio.
     */
    private boolean mIsOpenRecordAudio = true;

    /**
     * Starting an activity from a context that is not an activity requires FLAG_ACTIVITY_NEW_TASK,
     * so the flag is added unless the caller is a BaseActivity. The music is sent as JSON under
     * EXTRA_MUSIC_PATH and parsed back in initView.
     */
    public static void launchActivity(Context context, MusicData musicData, boolean isFollow) {
        Intent intent = new Intent(context, UgcVideoCaptureActivity.class);
        if (!(context instanceof BaseActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_MUSIC_PATH, MusicData.toJSON(musicData));
        intent.putExtra("isFollow", isFollow);
        context.startActivity(intent);
    }

    /**
     * Status-bar tint is used only on notched screens; onCreate makes every other screen
     * fullscreen instead, so the two settings never apply together.
     */
    @Override protected boolean setTintEnabled() {
        if (DeviceUtils.hasNotchInScreen(UgcSdk.getInstance().getContext())) {
            return true;
        }

        return false;
    }

    @Override protected int setTintColorId() {
        return R.color.ugc_capture_black;
    }

    /**
     * Order matters here: SDK data must exist before any view or report reads it, initData must
     * set mArType before initView creates the filter dialog with it, and initView starts the
     * permission flow that later creates the RecordManager.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 进程被回收后重建时，重新初始化SDK数据
        if (!UgcSdk.getInstance().isInitialized()) {
            reInitBaseData(savedInstanceState);
        }
        // Checked again because reInitBaseData may leave the SDK uninitialized, for example when
        // no IPoxy is available; without SDK data the screen cannot run, so it closes.
        if (!UgcSdk.getInstance().isInitialized()) {
            finish();
            return;
        }
        mMainHandler = new MainHandler(this);
        setContentView(R.layout.ugc_capture_layout);
        mUiContentView = findViewById(R.id.ui_contener);
        // Reads the base class value through super, so the isHardwareDisable override at the end
        // of this class does not affect this choice.
        if (super.isHardwareDisable()) {
            mUiContentView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Page tab, previous tab and previous location are the context fields attached to every
        // report this activity sends.
        mPageTab = CAPTURE_TAB;
        mPagePreTab = getIntent().getStringExtra("pretab");
        mPagePreLoc = UgcSdk.getInstance().getStartData().mPreLoc;
        // 退出视频编辑，回到拍摄界面终止音乐播放
        if (!TextUtils.isEmpty(mPagePreTab) && mPagePreTab.equals("video_preview")) {
            if (MusicPlayManager.getInstance().getPlayStatus() == MusicPlayManager.PlayStatus.PLAYING
                    || MusicPlayManager.getInstance().getPlayStatus() == MusicPlayManager.PlayStatus.PAUSE) {
                MusicPlayManager.getInstance().stop();
            }
        }

        // 拍摄界面保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 非刘海屏都需要全屏
        if (!DeviceUtils.hasNotchInScreen(UgcSdk.getInstance().getContext())) {
            getRealActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        applyTint();
        // initData may call finish(), but finish() does not return from onCreate, so initView
        // still runs and builds the views.
        initData();
        initView();
    }

    /**
     * Reads the AR brand type and, when the proxy is missing or reports that the native library
     * for that type is not loaded, sends an aps_soloader_fail report carrying the location and
     * type, then closes the screen.
     */
    private void initData() {
        mArType = ArSettings.getArBrandType();
        IPoxy iPoxy = UgcSdk.getInstance().getIPoxy();
        // so加载失败时上报并退出
        if (iPoxy == null || !iPoxy.isSoloader(mArType)) {
            JSONObject jsonObject = new JSONObject();
            // The JSON put calls only add two fixed keys; an exception here is printed and the
            // report is still sent with whatever fields were added.
            try {
                jsonObject.put("loc", "ugcCaptureAct");
                jsonObject.put("arType", mArType);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            ArKpiReport.arReport("aps_soloader_fail", jsonObject.toString());
            finish();
        }
    }

    /**
     * Binds the views, builds the filter dialog and the RecordModule, sets up a follow-recording
     * from the intent or a draft, applies intent music, starts the permission flow, sends the open
     * reports, registers for events, wires the preview gestures and builds mOnRecordListener. The
     * RecordManager does not exist yet at this point; it is made later in createRecordManager.
     */
    private void initView() {
        mHeadBarView = (HeadBarView) findViewById(R.id.ucg_capture_header_bar);
        mEffectToolsView = (EffectToolsView) findViewById(R.id.ugc_capture_effect_view);
        mUgcCaptureRecordRoot = (RelativeLayout) findViewById(R.id.ugc_capture_record_root);
        mFilterToastView = (TextView) findViewById(R.id.ugc_capture_filter_text_toast);
        mStickerToastView = (TextView) findViewById(R.id.ugc_capture_sticker_text_toast);
        mUgcMusicClipRemindTv = (MusicClipGuideTextView) findViewById(R.id.ugc_music_clip_remind_tv);
        mUgcMusicClipRemindTv.setBaseActivity(this);
        // mRecordPreviewContainer and mContainer are the same view, looked up twice under two
        // types: one for gestures and the surface view, the other as the parent handed to the
        // RecordManager.
        mRecordPreviewContainer = (RecordPreviewContainer) findViewById(R.id.ugc_capture_camera_container);
        mCreatorCenterContainer = (CreatorCenterContainer) findViewById(R.id.creator_center_container);
        mAlbumTextView = (AlbumGuideTextView) findViewById(R.id.album_remind_tv);
        mAlbumTextView.setBaseActivity(this);
        mBeautifulAndFilterDialog = new BeautifulAndFilterDialog(getActivity(), mArType, this);
        mContainer = (FrameLayout) findViewById(R.id.ugc_capture_camera_container);

        // In the face-parameter debug mode a memory monitor panel is inflated into the camera
        // container; onStart and onStop start and stop its updates.
        if (ArSettings.isArFaceParamDebugModel()) {
            View deviceInfoViewer =
                    LayoutInflater.from(UgcVideoCaptureActivity.this).inflate(R.layout.ar_device_monitor_info,
                            mContainer, false);
            mContainer.addView(deviceInfoViewer);
            mDeviceMonitor = new MemoryMonitorViewer(this, deviceInfoViewer);
        }

        mHeadBarView.setListener(this);
        mEffectToolsView.setListener(this, this);
        mCreatorCenterContainer.setListener(this, this);
        mCreatorCenterContainer.showCreatorCenter();

        // mRecordManager is still null here; createRecordManager hands the real manager over later
        // through setRecordManager.
        mRecordModule = new RecordModule(this, mRecordManager);
        mRecordModule.setListener(new RecordModule.OnRecordListener() {
            // During a countdown every control, including the record root, is hidden so only the
            // countdown shows.
            @Override public void onCountDownStart() {
                showOrHideAllBtns(false);
            }

            @Override public void resetCountDownStatus() {
                CameraSelectUtils.clearSelectTime();
                if (mHeadBarView != null) {
                    mHeadBarView.resetDelayTimeButton();
                }
            }

            @Override public void cancelCountDown() {
                showOrHideAllBtns(true);
            }

            // showOrHideAllBtns(true) first brings back the record root hidden by a countdown; the
            // tool bar, header and creator center are then hidden again, so only the record
            // controls remain, and music and audio toggles are locked for the take.
            @Override public void onRecordStart() {
                showOrHideAllBtns(true);

                if (mEffectToolsView != null) {
                    mEffectToolsView.setVisibility(View.GONE);
                    mUgcMusicClipRemindTv.setVisibility(View.GONE);
                    mEffectToolsView.setMusicStatus(false);
                    mEffectToolsView.setRecordAudioStatus(false);
                }
                if (mHeadBarView != null) {
                    mHeadBarView.setVisibility(View.GONE);
                }
                if (mCreatorCenterContainer != null) {
                    mCreatorCenterContainer.setDisplay(View.GONE);
                }
            }

            // Restores the tool bar, header and creator center hidden by onRecordStart; the record
            // root stays visible.
            @Override public void onRecordStop() {
                if (mEffectToolsView != null) {
                    mEffectToolsView.setVisibility(View.VISIBLE);
                }
                if (mHeadBarView != null) {
                    mHeadBarView.setVisibility(View.VISIBLE);
                }
                if (mCreatorCenterContainer != null) {
                    mCreatorCenterContainer.setDisplay(View.VISIBLE);
                }
            }

            // With no recorded segments left, the music and original-audio toggles may change
            // again.
            @Override public void onDeleteAllVideo() {
                // 音乐和录音按钮可以点了
                mEffectToolsView.setMusicStatus(true);
                mEffectToolsView.setRecordAudioStatus(true);
            }

            // Resuming a recording locks the music and audio toggles again and, when a track is
            // set, shows its name and playing state.
            @Override public void onRecordResume(MusicData musicData) {
                // 音乐和录音按钮不可以点了
                mEffectToolsView.setMusicStatus(false);
                mEffectToolsView.setRecordAudioStatus(false);

                if (musicData != null) {
                    mEffectToolsView.setMusicText(musicData);
                    mEffectToolsView.setMusicPlaying(musicData);
                }
            }

            @Override public void onFollowRecord() {

            }
        });
        // Starts with an empty music label; intent or draft music set below replaces it.
        mEffectToolsView.setMusicText("");
        // 初始操作
        mRecordModule.initData();

        // 跟拍相关操作
        String followVideoPath = getIntent().getStringExtra("hepai_video_path");
        mFollowType = getIntent().getStringExtra("hepai_type");
        // Extra audio_type defaults to 1; only 0 turns recorded audio off for the
        // follow-recording.
        if (getIntent().getIntExtra("audio_type", 1) == 0) {
            mIsOpenRecordAudio = false;
        }

        mFollowVid = getIntent().getStringExtra("hepai_vid");

        //需要下载跟拍视频时这标志置为false，加载完成才为true
        FirstlyShootGuideConfig.isFollowRecordLoadFinished = true;

        if (!TextUtils.isEmpty(followVideoPath)) {
            mRecordModule.initRecordButtonBg(VideoFollowData.isBigSmallFollowType(mFollowType));
            // Builds and shows the progress dialog before the download starts;
            // showDownloadVideoDialog only really shows it once both permissions are granted.
            initDownloadVideoDialog();

            // Any follow type other than big-small or left-right is normalised to "0", which later
            // also makes the report type an empty string.
            if (!VideoFollowData.isBigSmallFollowType(mFollowType) &&
                    !VideoFollowData.isLeftRightFollowType(mFollowType)) {
                mFollowType = "0";
            }

            // A follow-recording hides the album entry and the music icon and shows the
            // recorded-audio toggle in its current state.
            mRecordModule.setAlbumVisible(View.GONE);

            // 跟拍之后不能再添加音乐
            mEffectToolsView.isNeedShowMusicIcon(false);
            mEffectToolsView.refreshRecordAudioLayout(true, mIsOpenRecordAudio);

            mDownloadVideoManager = new DownloadVideoManager(this, new DownloadVideoListener() {
                // Keeps the download Task so the dialog's close button can pause it.
                @Override public void onStart(String url, Task task, float progress) {
                    mDownloadTask = task;
                    showDownloadVideoDialog();
                }

                @Override public void onProgress(float progress) {
                    // Calls show on every progress step because the dialog may have been held back
                    // earlier while permissions were missing; show does nothing while the dialog
                    // is already visible.
                    showDownloadVideoDialog();
                    if (mDownloadVideoProgressDialog != null) {
                        mDownloadVideoProgressDialog.setRoundProgress(progress);
                    }
                }

                // On failure the screen falls back to normal recording and the guide is allowed to
                // show.
                @Override public void onFailure() {
                    dismissDownloadVideoDialog();
                    resetToNormalRecord();

                    FirstlyShootGuideConfig.isFollowRecordLoadFinished = true;
                    updateGuideTipsVisibility();
                }

                // Success is checked again against the file on disk; when the file is missing the
                // flow is the same as a failure. Otherwise RecordModule switches to follow mode,
                // with an empty audio path, and the manager, if it already exists, prepares its
                // surface for following.
                @Override public void onSuccess(String filePath) {
                    if (mDownloadVideoProgressDialog != null) {
                        mDownloadVideoProgressDialog.setDownloadVideoSuccess(true);
                    }
                    FirstlyShootGuideConfig.isFollowRecordLoadFinished = true;
                    updateGuideTipsVisibility();
                    if (!DownloadVideoHelper.fileIsExists(filePath)) {
                        dismissDownloadVideoDialog();
                        resetToNormalRecord();
                        return;
                    }
                    dismissDownloadVideoDialog();
                    if (mRecordModule != null) {
                        mRecordModule.setFollowRecord(filePath, "", mIsOpenRecordAudio, mFollowType, mFollowVid);
                    }
                    // The download may finish before permission has created the RecordManager, so
                    // the surface setup only runs when one exists.
                    if (mRecordManager != null) {
                        mRecordManager.surfaceCreateFollowRecord();
                    }
                }
            });
            mDownloadVideoManager.downloadVideo(followVideoPath);

            //有跟拍时需要在跟拍文件下载完成后再更新引导状态，因此此处设置为false
            FirstlyShootGuideConfig.isFollowRecordLoadFinished = false;
        }

        // 从草稿进入时恢复跟拍数据
        if (UgcStartDataManager.enterFrom == 2) {
            VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
            if (draftBean != null && !TextUtils.isEmpty(draftBean.getFollowData())) {
                VideoFollowData draftVideoFollowData = VideoFollowData.parse(draftBean.getFollowData());
                if (draftVideoFollowData != null) {
                    String draftVideoPath = draftVideoFollowData.getFollowRecordVideoPath();
                    String draftAudioPath = draftVideoFollowData.getFollowRecordAudioPath();
                    mFollowType = draftVideoFollowData.getFollowType();
                    // A stored audio type of 0 turns recorded audio off; any other value keeps it
                    // on.
                    mIsOpenRecordAudio = draftVideoFollowData.getAudioType() != 0;
                    mFollowVid = draftVideoFollowData.getFollowVid();
                    if (DownloadVideoHelper.fileIsExists(draftVideoPath)) {
                        if (!VideoFollowData.isBigSmallFollowType(mFollowType) &&
                                !VideoFollowData.isLeftRightFollowType(mFollowType)) {
                            mFollowType = "0";
                        }
                        mRecordModule.initRecordButtonBg(VideoFollowData.isBigSmallFollowType(mFollowType));
                        // 跟拍之后不能再添加音乐
                        mEffectToolsView.isNeedShowMusicIcon(false);
                        mEffectToolsView.refreshRecordAudioLayout(true, mIsOpenRecordAudio);

                        mRecordModule.setFollowRecord(draftVideoPath, draftAudioPath, mIsOpenRecordAudio, mFollowType,
                                mFollowVid);
                        if (mRecordManager != null) {
                            mRecordManager.surfaceCreateFollowRecord();
                        }
                    }
                }
            }
        }

        // Music passed by launchActivity is applied with onlyFromScheme and isFromAlbum both true,
        // the one combination in which setMusicData shortens the maximum record duration to a
        // shorter track.
        if (getIntent() != null && getIntent().getStringExtra(EXTRA_MUSIC_PATH) != null) {
            MusicData musicData = MusicData.parse(getIntent().getStringExtra(EXTRA_MUSIC_PATH));
            musicData.isFollow = getIntent().getBooleanExtra("isFollow", false);
            setMusicData(musicData, true, true);
        }
        // This music is only parsed here; onPermission applies it once the RecordManager exists.
        mSchemeLinkMusic = MusicData.parse(getIntent().getStringExtra("musicData"));
        if (getIntent() != null && getIntent().getStringExtra("faceitem") != null) {
            mSchemeLinkFaceItem = new FuFaceItem();
            mSchemeLinkFaceItem.parse(getIntent().getStringExtra("faceitem"));
        }

        SpUtils.putBoolean(IS_PRE_LOGIN, UgcSdk.isLogin());
        // 根据不同的开关，设置不同的测试环境
        mPermissionTestManager = new CapturePermissionTestManager();
        if (UgcSdk.getInstance().getStartData() != null) {
            mPermissionTestManager.permissionTestType = UgcSdk.getInstance().getStartData().permissionTestType;
        }

        if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType != 0
                && mPermissionTestManager.permissionTestType != 1) {
            if (mPermissionTestManager.permissionTestType == 2) {
                doPermissionTest2();
            }
        } else {
            checkPermissions();
        }

        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance()
                    .getUgcSdkReportCallback()
                    .doReport(1, mPageTab, mPageTag, mPagePreTab, mPagePreTag, mPagePreLoc,
                            null, null, null, null, null);
        }

        // The report type is "co_difsize" for a big-small follow, "co_double" for left-right and
        // an empty string for normal recording; applyData builds the same list.
        List<AbstractMap.SimpleEntry<String, String>> params = new ArrayList<>();
        String type = "";
        if (VideoFollowData.isBigSmallFollowType(mFollowType)) {
            type = "co_difsize";
        } else if (VideoFollowData.isLeftRightFollowType(mFollowType)) {
            type = "co_double";
        }
        params.add(new AbstractMap.SimpleEntry<String, String>("type", type));
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance()
                    .getUgcSdkReportCallback()
                    .doOtherKeyReport("notice", "video_shoot_open_succ", mPageTab, mPageTag, null, mPagePreTab,
                            mPagePreTag, mPagePreLoc, params);
        }
        // Registered for UgcMessageEvents; destroyRecord unregisters.
        EventBus.getDefault().register(this);

        mRecordPreviewContainer.setOnPreviewStateChangedListener(
                new RecordPreviewContainer.OnPreviewStateChangedListener() {
                    // Tap-to-focus only works while the camera is previewing or recording;
                    // otherwise the tap is ignored and not reported.
                    @Override public void onFocus(MotionEvent event, int x, int y, int w, int h) {
                        if (mRecordManager != null && (mRecordManager.isPreviewing() || mRecordManager.isRecording())) {
                            CameraManager.getInstance().doFocus(x, y, w, h);
                            if (mRecordModule != null) {
                                mRecordModule.doClickReport("single_focus");
                            }
                        }
                    }

                    // Zoom is forwarded only while previewing or recording, but the delete tip is
                    // hidden on every zoom gesture.
                    @Override public void onZoom(MotionEvent event, int dr) {
                        if (mRecordManager != null && (mRecordManager.isPreviewing() || mRecordManager.isRecording())) {
                            CameraManager.getInstance().zoom(dr);
                        }
                        if (mRecordModule != null) {
                            mRecordModule.setShowDeleteTip(false);
                        }
                    }

                    @Override public void onZoomFinish() {
                        mRecordModule.doClickReport("picture_zoom");
                    }
                });

        mRecordPreviewContainer.setOnViewClickListener(new RecordPreviewContainer.OnViewClickListener() {
            @Override public void onViewClick(MotionEvent event) {
                if (mRecordModule != null) {
                    mRecordModule.setShowDeleteTip(false);
                }
            }

            // The existing comment covers the recording case; the camera also stays put while
            // mRecordManager is null.
            @Override public void onViewDoubleClick(MotionEvent event, float x, float y) {
                // 正在录制时不切换摄像头
                if (mRecordManager != null && !mRecordManager.isRecording()) {
                    mRecordManager.onCameraChange();
                    if (mRecordModule != null) {
                        mRecordModule.setShowDeleteTip(false);
                        mRecordModule.doClickReport("double_reverse_camera");
                    }
                }
            }

            // Horizontal drags step the filter dialog's selection, which reaches changeFilter
            // through the dialog's listener.
            @Override public void onViewDragToRight(MotionEvent event) {
                if (mBeautifulAndFilterDialog != null) {
                    mBeautifulAndFilterDialog.setSelectedToRightIndex();
                }
                if (mRecordModule != null) {
                    mRecordModule.setShowDeleteTip(false);
                }
            }

            @Override public void onViewDragToLeft(MotionEvent event) {
                if (mBeautifulAndFilterDialog != null) {
                    mBeautifulAndFilterDialog.setSelectedToLeftIndex();
                }
                if (mRecordModule != null) {
                    mRecordModule.setShowDeleteTip(false);
                }
            }

            // In follow mode touches go to the RecordManager, which decides whether they count;
            // otherwise true is returned for every touch.
            @Override public boolean isTouchRecordVideo(MotionEvent event) {
                if (mRecordManager != null && mRecordModule != null && mRecordModule.isFollowRecord()) {
                    return mRecordManager.onTouchRecordVideo(event);
                }
                return true;
            }
        });

        // Built here but attached only in createRecordManager; until then no RecordManager exists
        // to call it.
        mOnRecordListener = new OnRecordListener() {
            @Override public void onInitSuccess() {
                mEffectToolsView.updateToolbar(true);
                mBeautifulAndFilterDialog.updateToolbar();
            }

            @Override public void onSDKCertificateError() {
                mEffectToolsView.updateToolbar(false);
            }

            // Sets the surface aspect ratio to height over width; a 1280 x 720 size gives 720 /
            // 1280 = 0.5625. Zero or negative sizes are ignored.
            @Override public void onCameraSizeChange(int width, int height) {
                if (width > 0 && height > 0) {
                    mGlSurfaceView.setAspectRatio(height * 1.0f / width, 1);
                }
            }

            // The switch button is enabled again whatever the result; the record button follows
            // the success flag.
            @Override public void onCameraSwitchResult(boolean success) {
                mHeadBarView.setSwitchCameraEnable(true);
                if (mRecordModule != null) {
                    mRecordModule.setButtonEnable(success);
                }

            }

            // Sends one camera-start report per resume cycle: report code 53 with camera_start on
            // success, or code 24 with error 100003 and the manager's camera error text on
            // failure. The flag is set only when a report callback exists.
            @Override public void onCameraOpenResult(boolean success) {
                if (!mCameraStartReported) {
                    if (success) {
                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            mCameraStartReported = true;
                            UgcSdk.getInstance()
                                    .getUgcSdkReportCallback()
                                    .doReport(53, getPageTab(), getPageTag(),
                                            getPreTab(), getPreTag(), getPreLoc(), "camera_start",
                                            null, null, null, null);
                        }

                    } else {
                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            mCameraStartReported = true;

                            String errStr = null;
                            if (mRecordManager != null) {
                                errStr = mRecordManager.getCameraErrorInfo();
                            }
                            UgcSdk.getInstance()
                                    .getUgcSdkReportCallback()
                                    .doReport(24, getPageTab(), getPageTag(),
                                            getPreTab(), getPreTag(), getPreLoc(), "camera_start",
                                            String.valueOf(100003), errStr, null, null);
                        }
                    }
                }

            }

            // Stops the camera and shows an error dialog whose cancel button returns RESULT_OK and
            // closes with the slide-down animation, and whose OK button opens the permission
            // settings, with a toast when they cannot be opened. An exception from show() is
            // swallowed so the report below still runs.
            @Override public void onError(int code, String msg) {
                if (mRecordManager != null) {
                    mRecordManager.onStop();
                }

                final ShootErrorDialog dialog = new ShootErrorDialog(getActivity());
                dialog.setDialogTitle(R.string.shoot_error_title)
                        .setMessage(R.string.shoot_error_message)
                        .setNegativeButton(R.string.shoot_error_cancel_string, new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                UgcSdk.getInstance().setResult(UgcVideoCaptureActivity.this, Activity.RESULT_OK, null);
                                dialog.dismiss();
                                finish();
                                overridePendingTransition(0, R.anim.ugc_capture_top_to_bottom);
                            }
                        })
                        .setPositiveButton(R.string.shoot_error_ok_string, new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                                    MToast.showToastMessage(mContext.getResources()
                                            .getString(R.string.ugc_capture_no_permission_toast_str));
                                }
                            }
                        });
                try {
                    dialog.show();
                } catch (Exception e) {
                }

                // 录制过程中出错时上报camera_record_error，否则上报初始化错误
                if (code != 0 && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    if (mRecordModule != null && mRecordModule.isRecordState()) {
                        LinkedList<Pair<String, Object>> pairList = new LinkedList<>();
                        pairList.add(new Pair<String, Object>("type", "shoot"));
                        UgcSdk.getInstance()
                                .getUgcSdkReportCallback()
                                .doReport(24, getPageTab(), getPageTag(), getPreTab(),
                                        getPreTag(), getPreLoc(), "camera_record_error",
                                        String.valueOf(code), msg, null, pairList);
                    } else {
                        UgcSdk.getInstance()
                                .getUgcSdkReportCallback()
                                .doReport(12, getPageTab(), getPageTag(), getPreTab(),
                                        getPreTag(), getPreLoc(), null, String.valueOf(code), msg, null, null);
                    }
                }
            }

            @Override public void onStartSuccess() {
                mRecordModule.onStartSuccess();
            }

            // Besides telling RecordModule, brings back the tool bar, header and creator center.
            @Override public void onStopSuccess() {
                mRecordModule.onStopSuccess();
                mEffectToolsView.setVisibility(View.VISIBLE);
                mHeadBarView.setVisibility(View.VISIBLE);
                mCreatorCenterContainer.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Asks RecordModule to refresh the first-shoot guide; called when the follow download ends,
     * after one-time setup and on a first_shoot_guide event.
     */
    public void updateGuideTipsVisibility() {
        if (mRecordModule != null) {
            mRecordModule.updateFirstShootGuideTipsVisibility();
            if (!mRecordModule.getShootGuideViewVisibility() && mAlbumTextView.getVisibility() != View.INVISIBLE) {
                mAlbumTextView.getVisibility();
            }
        }
    }

    /**
     * The authority layer shows its image only when the previous tab is "index".
     */
    private boolean needAuthImage() {
        return TextUtils.equals(mPagePreTab, "index");
    }

    /**
     * Type-2 flow: below Android M the SDK's camera and audio probes are used, from M on the
     * runtime check. It only shows the authority layer when something is missing; requests start
     * when the user taps a button on it.
     */
    private void doPermissionTest2() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (!UgcSdk.cameraIsCanUse() || !UgcSdk.hasAudioPermission()) {
                refreshAuthorityStatus();
                showAuthorityWindow();
            }
        } else {
            if (!hasPermissionsGranted()) {
                refreshAuthorityStatus();
                showAuthorityWindow();
            }
        }
    }

    /**
     * Three paths. Below M with a failing probe, the layer or a settings dialog is shown and the
     * state ends as denied. From M with a permission missing, the state becomes requesting, the
     * layer is shown or the type-1 hints are read, and both permissions are requested. Otherwise
     * the state is granted, but a failing ROM-specific check still shows the layer before
     * hasPermissions(true) is reached.
     */
    protected void checkPermissions() {
        mPermissionState = 0;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                && (!UgcSdk.cameraIsCanUse() || !UgcSdk.hasAudioPermission())) {
            if (mPermissionTestManager == null || mPermissionTestManager.permissionTestType == 0) {
                refreshAuthorityStatus();
                showAuthorityWindow();
            } else if (mPermissionTestManager.permissionTestType == 1) {

                authUnOpenedReportTest1();

                refreshAuthorityStatus();
                // The camera check comes first, so with both permissions missing the camera
                // dialog, type 1, is the one shown.
                if (!mCameraPermission) {
                    showJumpPermissionSetting(1);
                } else if (!mAudioPermission) {
                    showJumpPermissionSetting(2);
                } else if (!mCameraPermission && !mAudioPermission) {
                    showJumpPermissionSetting(3);
                }
            }
            showNoPermission();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissionsGranted()) {
            mPermissionState = PERMISTION_STATE_REQUEST;
            if (mPermissionTestManager != null) {
                if (mPermissionTestManager.permissionTestType == 0) {
                    showAuthorityWindow();
                } else if (mPermissionTestManager.permissionTestType == 1) {

                    authUnOpenedReportTest1();
                    refreshAuthorityCameraHint(CAMERA_PERMISSION);
                    refreshAuthorityAudioHint(RECORD_AUDIO_PERMISSION);

                    // mPermissionBothHint is true only when the system may still show both of its
                    // dialogs; onRequestPermissionsResult uses it to close the screen when such a
                    // request is denied.
                    if (mCameraPermissionHint && mAudioPermissionHint) {
                        mPermissionBothHint = true;
                    } else {
                        mPermissionBothHint = false;
                    }
                }
            } else {
                showAuthorityWindow();
            }

            // Requested even when the layer is shown, so the system dialog appears over the layer;
            // the answer arrives in onRequestPermissionsResult with code 1.
            requestPermissions(VIDEO_PERMISSIONS, 1);
        } else {
            mPermissionState = PERMISTION_STATE_GRANTED;
            if (!vivoHasCameraPermission()) {
                showAuthorityWindow();
                return;
            }
            if (!vivoHasAudioPermissio()) {
                showAuthorityWindow();
                return;
            }
            hasPermissions(true);
        }
    }

    /**
     * Returns true as soon as the system reports that a rationale would be shown for either video
     * permission.
     */
    private boolean hasShouldShowRequestPermissionRationale() {
        for (String permission : VIDEO_PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends auth_record_unopened and arms the flag that lets authAllowedReportTest1 send one
     * matching report after a later grant.
     */
    private void authUnOpenedReportTest1() {
        mIsDoGetAllPermissionReport = true;
        // 拍摄页相机或麦克风权限未打开时上报
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance()
                    .getUgcSdkReportCallback()
                    .doOtherKeyReport("notice", "auth_record_unopened", mPageTab, mPageTag, null, mPagePreTab,
                            mPagePreTag, mPagePreLoc, null);
        }
    }

    /**
     * Sends auth_allowed_from_setting at most once per unopened report, since the flag is cleared
     * after sending.
     */
    private void authAllowedReportTest1() {
        // 从设置页授权成功后上报
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null && mIsDoGetAllPermissionReport) {
            UgcSdk.getInstance()
                    .getUgcSdkReportCallback()
                    .doOtherKeyReport("notice", "auth_allowed_from_setting", mPageTab, mPageTag, null, mPagePreTab,
                            mPagePreTag, mPagePreLoc, null);
            mIsDoGetAllPermissionReport = false;
        }
    }

    // 刷新权限授权状态
    private void refreshAuthorityStatus() {
        // Below M the SDK probes decide; from M the runtime grant state. The ROM-specific checks
        // after this can only turn a flag false, never true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mCameraPermission = UgcSdk.cameraIsCanUse();
            mAudioPermission = UgcSdk.hasAudioPermission();
        } else {
            mCameraPermission = ContextCompat.checkSelfPermission(this, CAMERA_PERMISSION) == PackageManager.PERMISSION_GRANTED;
            mAudioPermission = ContextCompat.checkSelfPermission(this, RECORD_AUDIO_PERMISSION) == PackageManager.PERMISSION_GRANTED;
        }
        vivoHasCameraPermission();
        vivoHasAudioPermissio();
    }

    /**
     * Only on the ROM type OSUtils checks here is an extra camera probe consulted; when it fails
     * mCameraPermission is cleared. On every other ROM this returns true and leaves the flag
     * alone.
     */
    private boolean vivoHasCameraPermission() {
        if (OSUtils.getRomType() == OSUtils.ROM.FuntouchOS) {
            if (!UgcSdk.isVivoHasCameraPermission()) {
                mCameraPermission = false;
                return false;
            }
        }

        return true;
    }

    /**
     * Same as vivoHasCameraPermission but for audio, using UgcSdk.hasAudioPermission on that ROM
     * type only.
     */
    private boolean vivoHasAudioPermissio() {
        if (OSUtils.getRomType() == OSUtils.ROM.FuntouchOS) {
            if (!UgcSdk.hasAudioPermission()) {
                mAudioPermission = false;
                return false;
            }
        }

        return true;
    }

    /**
     * If the layer is already attached only its buttons are refreshed. Otherwise the layer is
     * built once, with its click listeners, attached full-screen to the content FrameLayout,
     * reported as displayed and marked as shown, and its buttons are set from the current grant
     * flags.
     */
    private void showAuthorityWindow() {
        if (mAuthorityViewShowing) {
            refreshAuthorityButton();
            return;
        }

        if (mAuthorityConfigView == null) {
            mAuthorityConfigView = new AuthorityConfigView(mContext);
            mAuthorityConfigView.setButtonClickListener(new AuthorityConfigView.IButtonClickListener() {
                // For type 0 (or no manager) and type 2 the camera hint is refreshed and
                // snapshotted before asking for the camera alone, from M on, or before opening
                // settings below M. Under type 1 the tap only sends the click report.
                @Override public void onCameraClick() {
                    if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType != 0) {
                        if (mPermissionTestManager.permissionTestType == 2) {
                            refreshAuthorityCameraHint(CAMERA_PERMISSION);
                            preRequestCameraHint = mCameraPermissionHint;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[] { CAMERA_PERMISSION }, 1);
                            } else {
                                if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                                    MToast.showToastMessage(mContext.getResources()
                                            .getString(R.string.ugc_capture_no_permission_toast_str));
                                }
                            }
                        }
                    } else {
                        refreshAuthorityCameraHint(CAMERA_PERMISSION);
                        preRequestCameraHint = mCameraPermissionHint;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[] { CAMERA_PERMISSION }, 1);
                        } else {
                            if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                                MToast.showToastMessage(mContext.getResources()
                                        .getString(R.string.ugc_capture_no_permission_toast_str));
                            }
                        }
                    }

                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance()
                                .getUgcSdkReportCallback()
                                .doClickReport("auth_camera", mPageTab, mPageTag, null, mPagePreTab, mPagePreTag,
                                        mPagePreLoc, null);
                    }
                }

                // Mirrors onCameraClick for the microphone: same type gating, hint snapshot into
                // preRequestAudioHint and single-permission request with code 1.
                @Override public void onAudioClick() {
                    if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType != 0) {
                        if (mPermissionTestManager.permissionTestType == 2) {
                            refreshAuthorityAudioHint(RECORD_AUDIO_PERMISSION);
                            preRequestAudioHint = mAudioPermissionHint;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestPermissions(new String[] { RECORD_AUDIO_PERMISSION }, 1);
                            } else {
                                if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                                    MToast.showToastMessage(mContext.getResources()
                                            .getString(R.string.ugc_capture_no_permission_toast_str));
                                }
                            }
                        }
                    } else {
                        refreshAuthorityAudioHint(RECORD_AUDIO_PERMISSION);
                        preRequestAudioHint = mAudioPermissionHint;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[] { RECORD_AUDIO_PERMISSION }, 1);
                        } else {
                            if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                                MToast.showToastMessage(mContext.getResources()
                                        .getString(R.string.ugc_capture_no_permission_toast_str));
                            }
                        }
                    }

                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance()
                                .getUgcSdkReportCallback()
                                .doClickReport("auth_microphone", mPageTab, mPageTag, null, mPagePreTab, mPagePreTag,
                                        mPagePreLoc, null);
                    }
                }

                // Closing the layer closes the whole capture screen.
                @Override public void onCloseClick() {
                    finish();
                }
            });
            // needAuthImage is read only when the view is first built, so a later change of
            // mPagePreTab does not change the image.
            mAuthorityConfigView.setNeedImage(needAuthImage());
        }
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getContentParent().addView(mAuthorityConfigView, layoutParams);
        mAuthorityViewShowing = true;

        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance()
                    .getUgcSdkReportCallback()
                    .doOtherKeyReport("display", "auth_layer", mPageTab, mPageTag, mPagePreTab, null, mPagePreTag,
                            mPagePreLoc, null);
        }

        mConfigViewShowed = true;
        refreshAuthorityButton();
    }

    /**
     * Caches the window's android.R.id.content FrameLayout, the parent the authority layer is
     * added to and removed from.
     */
    private FrameLayout getContentParent() {
        if (mContentParent == null) {
            mContentParent = (FrameLayout) getWindow().getDecorView().findViewById(android.R.id.content);
        }
        return mContentParent;
    }

    private void refreshAuthorityButton() {
        if (mAuthorityConfigView == null) {
            return;
        }

        // Each button reflects its own grant flag, so a granted permission's button can show as
        // done while the other is still missing.
        mAuthorityConfigView.setAuthorityButton(mCameraPermission, mAudioPermission);
    }

    /**
     * Does nothing if the layer was never built; otherwise detaches it so showAuthorityWindow can
     * attach it again.
     */
    private void removeAuthorityWindow() {
        if (mAuthorityConfigView == null) {
            return;
        }

        getContentParent().removeView(mAuthorityConfigView);
        mAuthorityViewShowing = false;
    }

    // 判断是否有指定的权限
    @TargetApi(Build.VERSION_CODES.M) private boolean hasPermissionsGranted() {
        for (String permission : VIDEO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                refreshAuthorityStatus();
                return false;
            }
        }
        mCameraPermission = true;
        mAudioPermission = true;
        return true;
    }

    /**
     * Re-reads the grant state after a permission answer or on resume. While something is missing
     * only the layer buttons are refreshed for types 0 and 2. With both granted the layer is
     * removed and reported, or type 1 sends its settings report, and hasPermissions(true) starts
     * the camera flow.
     */
    private void init() {
        refreshAuthorityStatus();

        if (!mCameraPermission || !mAudioPermission) {
            if (mPermissionTestManager == null || mPermissionTestManager.permissionTestType == 0
                    || mPermissionTestManager.permissionTestType == 2) {
                refreshAuthorityButton();
            }

        } else {
            if (mPermissionTestManager == null || mPermissionTestManager.permissionTestType == 0
                    || mPermissionTestManager.permissionTestType == 2) {
                removeAuthorityWindow();
                if (mConfigViewShowed && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    // 拍摄页授权浮层上授权成功时上报
                    UgcSdk.getInstance()
                            .getUgcSdkReportCallback()
                            .doOtherKeyReport("notice", "auth_allowed_from_layer", mPageTab, mPageTag, mPagePreTab,
                                    null, mPagePreTag, mPagePreLoc, null);
                }
            } else if (mPermissionTestManager.permissionTestType == 1) {

                authAllowedReportTest1();
            }
            // In this branch both flags are true, so the argument is always true.
            hasPermissions(!(!mCameraPermission || !mAudioPermission));
        }
    }

    /**
     * One-time setup once permission and resume are both in place: create the RecordManager, then
     * apply saved beauty levels (which need the manager), initialise filters and apply the music
     * and sticker passed by the intent. The sticker path is the sticker cache directory, a
     * separator, the item's sk and the extension taken from its file.
     */
    private void onPermission() {
        if (isInitFinished) {
            return;
        }

        createRecordManager();

        // 在创建RecordManager之后设置美颜参数
        setLastBeautifulThinFaceProgress();
        if (mBeautifulAndFilterDialog != null) {
            mBeautifulAndFilterDialog.initFilter();
        }

        if (mSchemeLinkMusic != null) {
            setMusicData(mSchemeLinkMusic, true, false);
        }

        if (mSchemeLinkFaceItem != null) {
            selectStickerEffect(mSchemeLinkFaceItem, UgcFileManager.getPrivateCaptureRootChildDir("sticker")
                    + File.separator + mSchemeLinkFaceItem.sk + FileUtils.getFileFormat(mSchemeLinkFaceItem.file));
        }

        updateGuideTipsVisibility();

        isInitFinished = true;
    }

    /**
     * Runs only when data is loaded and permission is granted; with an initialised manager it
     * sends record_access_succ with the same follow type values as initView and enables the tool
     * bar.
     */
    private void applyData() {
        if (!mDataLoaded || !mPermissionOK) {
            return;
        }

        if (mRecordManager != null && mRecordManager.isInitialized()) {
            List<AbstractMap.SimpleEntry<String, String>> params = new ArrayList<>();
            String type = "";
            if (VideoFollowData.isBigSmallFollowType(mFollowType)) {
                type = "co_difsize";
            } else if (VideoFollowData.isLeftRightFollowType(mFollowType)) {
                type = "co_double";
            }
            params.add(new AbstractMap.SimpleEntry<String, String>("type", type));
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance()
                        .getUgcSdkReportCallback()
                        .doOtherKeyReport("notice", "record_access_succ", mPageTab, mPageTag, null, mPagePreTab,
                                mPagePreTag, UgcSdk.getInstance().getStartData().mPreLoc, params);
            }
        }

        if (mRecordManager != null && mRecordManager.isInitialized()) {
            mEffectToolsView.updateToolbar(true);
        }
    }

    /**
     * Assumes mRecordManager exists; startAr only calls this right after onPermission has created
     * it.
     */
    private void loadData() {
        mRecordManager.loadData();
    }

    /**
     * Stores the load result, retries applyData with it and hides the loading view whatever the
     * result.
     */
    private void onDataLoaded(boolean success) {
        mDataLoaded = success;
        applyData();
        hideLoading();
    }

    /**
     * Holds the activity through a WeakReference so queued messages do not keep a closed activity
     * alive. Only WHAT_DATA_LOADED with a Boolean payload is handled, calling onDataLoaded on the
     * activity if it still exists; any other message falls through to the base Handler.
     */
    static class MainHandler extends Handler {
        WeakReference<UgcVideoCaptureActivity> mContextWrf;
        private final static int WHAT_DATA_LOADED = 1;

        public MainHandler(UgcVideoCaptureActivity ctx) {
            mContextWrf = new WeakReference<UgcVideoCaptureActivity>(ctx);
        }

        private UgcVideoCaptureActivity getContext() {
            return mContextWrf != null ? mContextWrf.get() : null;
        }

        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_DATA_LOADED:
                    if (msg.obj instanceof Boolean) {
                        UgcVideoCaptureActivity ctx = getContext();
                        if (ctx != null) {
                            ctx.onDataLoaded((boolean) msg.obj);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Acts only when the granted value changes; a grant starts the camera flow through startAr
     * with the current resume state, and a denial is just stored.
     */
    private void hasPermissions(boolean granted) {
        if (mPermissionOK == granted) {
            return;
        }

        mPermissionOK = granted;
        if (mPermissionOK) {
            startAr(mPermissionOK, mResumed);
            mPermissionState = PERMISTION_STATE_GRANTED;
        }
    }

    /**
     * Acts only when either input changes and starts the camera only when both are true. Granted
     * during onCreate gives startAr(true, false), which only stores; the first onResume calls
     * startAr(true, true) and runs onPermission and loadData. onPause sets mResumed false
     * directly, so each later resume runs them again, with onPermission returning early after its
     * first run.
     */
    private void startAr(boolean permission, boolean resumed) {
        if (mPermission == permission && mResumed == resumed) {
            return;
        }

        mPermission = permission;
        mResumed = resumed;
        if (mPermission && mResumed) {
            onPermission();
            loadData();
        }
    }

    /**
     * Sends allow or deny click reports for each camera or microphone answer; other permissions
     * and a missing report callback send nothing.
     */
    private void handlePermissionsResultLog(String permission, int grantResult) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() == null) {
            return;
        }
        if (TextUtils.equals(CAMERA_PERMISSION, permission)) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                // 用户拒绝相机权限
                UgcSdk.getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("auth_camera_deny", mPageTab, mPageTag, null, mPagePreTab, mPagePreTag,
                                mPagePreLoc, null);
            } else {
                // 用户允许相机权限
                UgcSdk.getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("auth_camera_allow", mPageTab, mPageTag, null, mPagePreTab, mPagePreTag,
                                mPagePreLoc, null);

            }
        } else if (TextUtils.equals(RECORD_AUDIO_PERMISSION, permission)) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                // 用户拒绝麦克风权限
                UgcSdk.getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("auth_microphone_deny", mPageTab, mPageTag, null, mPagePreTab, mPagePreTag,
                                mPagePreLoc, null);
            } else {
                // 用户允许麦克风权限
                UgcSdk.getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("auth_microphone_allow", mPageTab, mPageTag, null, mPagePreTab, mPagePreTag,
                                mPagePreLoc, null);
            }
        }
    }

    /**
     * Each denial marks the state denied, refreshes that permission's hint and the grant flags,
     * and shows the layer for type 0 or 2. If the system had already stopped asking before this
     * request and still will not ask, the settings page opens instead. Type 1 then picks a
     * settings dialog or closes the screen. Only a full grant reaches init(), and type 2 returns
     * early and relies on onResume, which calls init() for type 2.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1) {
            return;
        }
        boolean hasAllGranted = true;
        for (int index = 0; index < grantResults.length; ++index) {
            int grantResult = grantResults[index];
            handlePermissionsResultLog(permissions[index], grantResult);
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                hasAllGranted = false;
                showNoPermission();
                if (TextUtils.equals(CAMERA_PERMISSION, permissions[index])) {
                    refreshAuthorityCameraHint(CAMERA_PERMISSION);
                } else if (TextUtils.equals(RECORD_AUDIO_PERMISSION, permissions[index])) {
                    refreshAuthorityAudioHint(RECORD_AUDIO_PERMISSION);
                }

                refreshAuthorityStatus();
                if (mPermissionTestManager == null || mPermissionTestManager.permissionTestType == 0
                        || mPermissionTestManager.permissionTestType == 2) {
                    showAuthorityWindow();
                }
                if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType != 0) {
                    if (mPermissionTestManager.permissionTestType == 2) {
                        // && binds tighter than ||, so this reads: camera denied with its hint off
                        // both now and before the request, or the same for the microphone. For
                        // example, once the system has stopped showing its dialog, both hints are
                        // false and a denial opens settings.
                        if (!mCameraPermissionHint &&
                                TextUtils.equals(CAMERA_PERMISSION, permissions[index]) && !preRequestCameraHint ||
                                !mAudioPermissionHint &&
                                        TextUtils.equals(RECORD_AUDIO_PERMISSION, permissions[index]) &&
                                        !preRequestAudioHint) {
                            if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                                MToast.showToastMessage(mContext.getResources()
                                        .getString(R.string.ugc_capture_no_permission_toast_str));
                            }
                            return;
                        }
                    }
                } else {
                    // Same check as the type-2 branch, for no manager or type 0; type 1 skips both
                    // branches and is handled after the loop.
                    if (!mCameraPermissionHint &&
                            TextUtils.equals(CAMERA_PERMISSION, permissions[index]) && !preRequestCameraHint ||
                            !mAudioPermissionHint &&
                                    TextUtils.equals(RECORD_AUDIO_PERMISSION, permissions[index]) &&
                                    !preRequestAudioHint) {
                        if (!PermissionSettingUtils.gotoPermissionSetting(mContext)) {
                            MToast.showToastMessage(mContext.getResources()
                                    .getString(R.string.ugc_capture_no_permission_toast_str));
                        }
                        return;
                    }
                }
            }
        }

        refreshAuthorityStatus();

        if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType == 1) {

            // When the system could still show both dialogs and a permission whose dialog it could
            // still show is missing, the user just denied it in the system dialog, so the screen
            // closes.
            if (mPermissionBothHint &&
                    ((mCameraPermissionHint && !mCameraPermission) || (mAudioPermissionHint && !mAudioPermission))) {
                finish();
                return;
            }
            // A permission that is missing and whose dialog the system no longer shows gets a
            // settings dialog: type 3 when both are in that state, else 1 for camera or 2 for
            // microphone.
            if (!mCameraPermissionHint && !mAudioPermissionHint && !mCameraPermission && !mAudioPermission) {
                showJumpPermissionSetting(3);
                return;
            } else if (!mCameraPermissionHint && !mCameraPermission) {
                showJumpPermissionSetting(1);
                return;
            } else if (!mAudioPermissionHint && !mAudioPermission) {
                showJumpPermissionSetting(2);
                return;
            } else if ((mCameraPermissionHint && !mCameraPermission) || (mAudioPermissionHint && !mAudioPermission)) {
                finish();
                return;
            }
        }
        if (!hasAllGranted) {
            return;
        }

        if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType == 2) {
            return;
        }

        if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType == 1) {

            authAllowedReportTest1();
        }

        mPermissionState = PERMISTION_STATE_GRANTED;
        init();
    }

    /**
     * Only the type-1 flow shows these dialogs; the report context is set first, and type 1, 2 or
     * 3 picks the camera, microphone or combined texts. Any other flow or type shows nothing.
     */
    private void showJumpPermissionSetting(int type) {
        if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType == 1) {
            mPermissionTestManager.setReportInfo(mPageTab, mPageTag, mPagePreTab, mPagePreLoc);

            if (type == 1) {
                mPermissionTestManager.showJumpPermissionSettingDialog(getRealActivity(),
                        R.string.permission_test_camera_title, R.string.permission_test_camera_content_one, type);
            } else if (type == 2) {
                mPermissionTestManager.showJumpPermissionSettingDialog(getRealActivity(),
                        R.string.permission_test_voice_title, R.string.permission_test_voice_content_one, type);
            } else if (type == 3) {
                mPermissionTestManager.showJumpPermissionSettingDialog(getRealActivity(),
                        R.string.permission_test_both_title, R.string.permission_test_both_content_one, type);
            }
        }
    }

    /**
     * 是否展示相机权限提醒.
     */
    private void refreshAuthorityCameraHint(String permission) {
        boolean showRequest =
                ActivityCompat.shouldShowRequestPermissionRationale(getRealActivity(), permission);
        if (AuthoritySharedPreferences.getAuthorityCameraResult() && !showRequest) {
            mCameraPermissionHint = false;
            return;
        }
        if (showRequest) {
            AuthoritySharedPreferences.setAuthorityCameraResult(showRequest);
        }
        mCameraPermissionHint = true;
    }

    /**
     * 是否展示麦克风权限提醒.
     */
    private void refreshAuthorityAudioHint(String permission) {
        boolean showRequest =
                ActivityCompat.shouldShowRequestPermissionRationale(getRealActivity(), permission);
        if (AuthoritySharedPreferences.getAuthorityAudioResult() && !showRequest) {
            mAudioPermissionHint = false;
            return;
        }
        if (showRequest) {
            AuthoritySharedPreferences.setAuthorityAudioResult(showRequest);
        }
        mAudioPermissionHint = true;
    }

    /**
     * 进入拍摄页面没有权限时调用.
     */
    public void showNoPermission() {
        mPermissionState = PERMISTION_STATE_DENIED;
    }

    public Activity getRealActivity() {
        return getActivity();
    }

    /**
     * 设置音乐数据，并按音乐时长调整最长录制时间
     */
    @SuppressLint("StringFormatMatches")
    private void setMusicData(MusicData musicData, boolean onlyFromScheme, boolean isFromAlbum) {
        if (null == musicData) {
            return;
        }
        if (UgcSdk.getInstance().getStartData().isNaMusic) {
            if (isFromAlbum) {
                if (musicData.duration != null) {
                    int dura = JavaTypesHelper.toInt(musicData.duration, 0);
                    if (dura > UgcSdk.getInstance().getStartData().maxDuration &&
                            UgcSdk.getInstance().getStartData().isFollowTimePermSwitch) {
                        MToast.showToastMessage(String.format(
                                getResources().getString(R.string.ugc_music_max_record),
                                UgcSdk.getInstance().getStartData().maxDuration),
                                1000,
                                Gravity.CENTER);
                    }
                }
            }

            if (onlyFromScheme && isFromAlbum) {
                if (musicData.duration != null) {
                    int dura = JavaTypesHelper.toInt(musicData.duration, 0);
                    // A duration that does not parse becomes 0 here and so passes this check;
                    // toInt inside then falls back to the maximum duration.
                    if (dura < UgcSdk.getInstance().getStartData().maxDuration) {
                        mRecordModule.setMaxDuration(JavaTypesHelper.toInt(musicData.duration,
                                UgcSdk.getInstance().getStartData().maxDuration));
                    }
                }

            }

            if (mEffectToolsView != null) {
                if (mEffectToolsView.getVisibility() == View.VISIBLE && mEffectToolsView.isNeedShowMusic()) {
                    mUgcMusicClipRemindTv.setMusicGuideClipRemind(musicData);
                }
            }

        }
        if (onlyFromScheme && !isFromAlbum) {
            mRecordModule.setMaxDuration(UgcSdk.getInstance().getStartData().maxDuration);
        }

        if (mEffectToolsView != null) {
            mEffectToolsView.setMusicText(musicData);
        }

        if (musicData != null) {
            // Clears the shared MusicPlayManager instance field before RecordModule takes the new
            // track.
            MusicPlayManager.instance = null;
            mRecordModule.setMusicData(musicData);
            if (mEffectToolsView != null) {
                mEffectToolsView.setMusicPlaying(musicData);
            }
        }

        if (mHotMusicDialog != null && mHotMusicDialog.isShowing()) {
            mHotMusicDialog.updateSelectedMusicData(musicData);
            if (mPreviewMusicPlayer == null) {
                mPreviewMusicPlayer = new PreviewMusicPlayer();
            }
            mPreviewMusicPlayer.setMusicData(musicData);
        }
    }

    /**
     * Music picked from a list comes with onlyFromScheme true, so the record limit is reset to the
     * maximum; a clipped track comes with false, so the current limit is kept. Both clear
     * isFollow.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_ADD_MUSIC:
                if (resultCode == Activity.RESULT_OK) {
                    MusicData musicData;
                    if (UgcSdk.getInstance().getStartData() != null &&
                            UgcSdk.getInstance().getStartData().isNaMusic) {
                        musicData = MusicData.parse(data.getStringExtra("music_data"));
                    } else {
                        musicData = MusicData.parse(data.getStringExtra("music_data"));
                    }

                    if (musicData != null) {
                        musicData.isFollow = false;
                    }
                    setMusicData(musicData, true, false);
                }
                break;
            case REQ_CODE_TO_EDIT:
                mPagePreTab = "video_preview";
                break;

            case REQ_CODE_CLIP_MUSIC:
                if (resultCode == Activity.RESULT_OK) {
                    MusicData musicData;
                    if (UgcSdk.getInstance().getStartData() != null &&
                            UgcSdk.getInstance().getStartData().isNaMusic) {
                        musicData = MusicData.parse(data.getStringExtra("music_data"));
                    } else {
                        musicData = MusicData.parse(data.getStringExtra("music_path"));
                    }

                    if (musicData != null) {
                        musicData.isFollow = false;
                    }
                    setMusicData(musicData, false, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Music sent to the existing instance under the "musicdata" extra is applied like music picked
     * from a list; without that extra nothing changes.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MusicData musicData = MusicData.parse(intent.getStringExtra("musicdata"));
        if (musicData != null) {
            musicData.isFollow = false;
            setMusicData(musicData, true, false);
        }
    }

    // 创建recordmanager
    private void createRecordManager() {
        if (!mPermissionOK) {
            return;
        }

        mGlSurfaceView = mRecordPreviewContainer.getSurfaceView(mFollowType);

        mRecordManager = new RecordManager(mArType);
        mRecordManager.setGLSurfaceView(mContainer, mGlSurfaceView);
        mRecordModule.setRecordManager(mRecordManager);
        mRecordManager.setOnRecordListener(mOnRecordListener);
        mRecordManager.init(this, 1280, 720, 30,
                5 * 1000 * 1000,
                UgcSdk.getInstance().getFrontCamera(),
                UgcFileManager.getDraftChildFile(UgcFileManager.getDraftBreakPointFilePath()).getAbsolutePath());
    }

    /**
     * Passes the AR type to the filter dialog again on each start, and starts the debug memory
     * monitor when it exists.
     */
    @Override protected void onStart() {
        super.onStart();
        if (mBeautifulAndFilterDialog != null) {
            mBeautifulAndFilterDialog.setArType(mArType);
        }

        if (mDeviceMonitor != null) {
            mDeviceMonitor.start();
        }
    }

    @Override protected void onStop() {
        if (mDeviceMonitor != null) {
            mDeviceMonitor.stop();
        }
        super.onStop();
    }

    /**
     * Clears the camera report guard and the publish-failure info builder, which starts again with
     * a fixed label. While the layer is showing, or under types 1 and 2, permissions are re-read
     * through init, since the user may have changed them in settings. startAr(mPermission, true)
     * then starts the camera if permission was already granted.
     */
    @Override protected void onResume() {
        super.onResume();

        VideoClipActivity.sVideoDurationPublishFailedInfo = new StringBuilder();
        VideoClipActivity.sVideoDurationPublishFailedInfo.append("录制");
        mCameraStartReported = false;

        if (mAuthorityViewShowing && mAuthorityConfigView != null ||
                (mPermissionTestManager != null && mPermissionTestManager.permissionTestType == 2)) {
            init();
        }

        if (mPermissionTestManager != null && mPermissionTestManager.permissionTestType == 1) {
            init();
        }

        if (mRecordModule != null) {
            mRecordModule.onResume();
        }
        startAr(mPermission, true);

        if (mPreviewMusicPlayer != null) {
            mPreviewMusicPlayer.onResume();
        }
    }

    /**
     * Saves the camera facing only when the manager is initialised, then stops the camera and the
     * record module. The permission state is rebuilt from mPermissionOK and the camera hint, so
     * each pause sends one report: camera_start_cancel when granted, camera_start_nopermission
     * when the system no longer asks, camera_start_reqpermission while the request is open.
     */
    @Override protected void onPause() {
        super.onPause();
        mResumed = false;
        if (mRecordManager != null && mRecordManager.isInitialized()) {
            UgcSharedPreferences.setCameraFront(mRecordManager.isFrontCamera());
        }
        if (mRecordManager != null) {
            mRecordManager.onStop();
        }
        if (mRecordModule != null) {
            mRecordModule.onActivityStop();
            mRecordModule.onPause();
        }

        mIsDataApplied = false;
        if (mPermissionOK) {
            mPermissionState = PERMISTION_STATE_GRANTED;
        } else {
            if (!mCameraPermissionHint) {
                mPermissionState = PERMISTION_STATE_DENIED;
            } else {
                mPermissionState = PERMISTION_STATE_REQUEST;
            }
        }

        if (mPreviewMusicPlayer != null) {
            mPreviewMusicPlayer.onPause();
        }

        switch (mPermissionState) {
            case PERMISTION_STATE_GRANTED:
                if (!mCameraStartReported && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    mCameraStartReported = true;

                    String errStr = null;
                    if (mRecordManager != null) {
                        errStr = mRecordManager.getCameraErrorInfo();
                    }
                    UgcSdk.getInstance()
                            .getUgcSdkReportCallback()
                            .doReport(53, getPageTab(), getPageTag(), getPreTab(),
                                    getPreTag(), getPreLoc(), "camera_start_cancel", null,
                                    "permission:" + mPermissionOK + errStr, null, null);
                }
                break;
            case PERMISTION_STATE_DENIED:
                // 权限未允许，不能打开相机
                if (!mCameraStartReported && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    mCameraStartReported = true;

                    String errStr = null;
                    if (mRecordManager != null) {
                        errStr = mRecordManager.getCameraErrorInfo();
                    }
                    UgcSdk.getInstance()
                            .getUgcSdkReportCallback()
                            .doReport(53, getPageTab(), getPageTag(), getPreTab(),
                                    getPreTag(), getPreLoc(), "camera_start_nopermission", null,
                                    errStr, null, null);
                }
                break;
            case PERMISTION_STATE_REQUEST:
                // 权限申请流程未走完就退出，不能打开相机
                if (!mCameraStartReported && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    mCameraStartReported = true;

                    String errStr = null;
                    if (mRecordManager != null) {
                        errStr = mRecordManager.getCameraErrorInfo();
                    }
                    UgcSdk.getInstance()
                            .getUgcSdkReportCallback()
                            .doReport(53, getPageTab(), getPageTag(), getPreTab(),
                                    getPreTag(), getPreLoc(), "camera_start_reqpermission", null,
                                    errStr, null, null);
                }
                break;

        }

        // When closing, record resources are released now rather than waiting for onDestroy;
        // destroyRecord nulls the module and manager, so their cleanup runs only once.
        if (isFinishing()) {
            destroyRecord();
        }

        // 重新设置一次可见性，刷新界面
        mUiContentView.setVisibility(View.GONE);
        mUiContentView.setVisibility(View.VISIBLE);
    }

    /**
     * RecordModule gets the back press first and returning false means it consumed it; otherwise
     * the SDK result is RESULT_FIRST_USER and the screen closes.
     */
    @Override public void onBackPressed() {
        if (mRecordModule != null && !mRecordModule.onBackPressed()) {
            return;
        }

        UgcSdk.getInstance().setResult(getRealActivity(), Activity.RESULT_FIRST_USER, null);
        finish();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        destroyRecord();
    }

    /**
     * Destroys and nulls the record module and manager, stops music animation, requests, music
     * playback and all downloads, clears the countdown choice and unregisters from EventBus. It
     * can run from both onPause and onDestroy.
     */
    private void destroyRecord() {
        if (mRecordModule != null) {
            mRecordModule.onDestroy();
            mRecordModule = null;
        }
        if (mRecordManager != null) {
            mRecordManager.onDestroy();
            mRecordManager = null;
        }
        if (mEffectToolsView != null) {
            mEffectToolsView.cancelMusicAnim();
        }
        HttpManager.getInstance().cancelRequest(this);

        // 销毁页面时停止音乐播放
        MusicPlayManager.getInstance().stop();
        CameraSelectUtils.clearSelectTime();

        DownloadManager.getInstance().cancelAll();
        if (mDownloadVideoManager != null) {
            mDownloadVideoManager.destroy();
        }
        EventBus.getDefault().unregister(this);

        if (mPreviewMusicPlayer != null) {
            mPreviewMusicPlayer.onDestroy();
        }
    }

    /**
     * The report names the target side: "to_back" when currently on the front camera, otherwise
     * "to_front", which is also sent when no manager exists yet.
     */
    @Override public void switchCamera() {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            List<AbstractMap.SimpleEntry<String, String>> lists = new ArrayList<>();
            if (mRecordManager != null && mRecordManager.isFrontCamera()) {
                lists.add(new AbstractMap.SimpleEntry<String, String>("type", "to_back"));
            } else {
                lists.add(new AbstractMap.SimpleEntry<String, String>("type", "to_front"));
            }
            UgcSdk.getInstance()
                    .getUgcSdkReportCallback()
                    .doClickReport("camera_switch", CAPTURE_TAB, null, null, getPreTab(), null,
                            UgcSdk.getInstance().getStartData().mPreLoc, lists);
        }
        if (mRecordManager != null) {
            mRecordManager.onCameraChange();
        }
        mRecordModule.setShowDeleteTip(false);
    }

    /**
     * Only hides the delete tip and reports the countdown button click here.
     */
    @Override @RequiresApi(api = Build.VERSION_CODES.KITKAT) public void setDelayTimer() {
        if (mRecordModule != null) {
            mRecordModule.setShowDeleteTip(false);

            mRecordModule.doClickReport("shoot_count_down");
        }
    }

    /**
     * Stores the choice for later follow setups and forwards it to RecordModule right away.
     */
    @Override public void clickRecordAudio(boolean isOpne) {
        mIsOpenRecordAudio = isOpne;
        mRecordModule.setOpenRecordAudio(mIsOpenRecordAudio);
    }

    @Override public void setSpeedCamera() {
    }

    /**
     * Goes through onBackPressed, so RecordModule may consume the close; the close report is sent
     * either way.
     */
    @Override public void setFinish() {
        this.onBackPressed();
        mRecordModule.setShowDeleteTip(false);

        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance()
                    .getUgcSdkReportCallback()
                    .doClickReport("close", CAPTURE_TAB, null, null, mPagePreTab, null,
                            UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    @Override public void setShowCountDownChangeToast(String countdown) {
        showCountDownChangeToast(countdown);
    }

    @Override public void hideMusicClipRemind() {
        mUgcMusicClipRemindTv.setMusicGuideClipVisible(false);
    }

    /**
     * The music-service mode uses the music menu, otherwise the music loader; both answer through
     * onActivityResult with REQ_CODE_ADD_MUSIC.
     */
    @Override public void addMusic() {
        if (UgcSdk.getInstance().getStartData().isNaMusic) {
            MusicMenuActivity.launchActivity(getRealActivity(), mPageTab, REQ_CODE_ADD_MUSIC);
        } else {
            MusicLoadActivity.launchActivityForResult(getRealActivity(), REQ_CODE_ADD_MUSIC, mPageTab);
        }
        mRecordModule.setShowDeleteTip(false);
    }

    /**
     * Opens the clip screen with the current RecordModule music.
     */
    @Override public void clipMusic() {
        MusicClipActivity.launchActivity(getRealActivity(), mRecordModule.getMusicData(), mPageTab, 1);
    }

    // 贴纸列表
    public void tuneupSticker() {
        if (mEffectToolsView != null) {
            mEffectToolsView.setVisibility(View.GONE);
        }
        if (mHeadBarView != null) {
            mHeadBarView.setVisibility(View.GONE);
        }
        if (mCreatorCenterContainer != null) {
            mCreatorCenterContainer.setDisplay(View.GONE);
        }

        if (mARStickerDialog == null) {
            if (!hasCacheFaceStickers() && !NetWorkUtils.isNetworkConnected(this)) {
                Toast.makeText(this, R.string.network_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            mARStickerDialog = new ARStickerDialog(getRealActivity(), mSchemeLinkFaceItem);

            if (mRecordManager != null) {
                mARStickerDialog.setItemLastSelected(mRecordManager.getFace());
            }
        }

        mARStickerDialog.setArType(mArType);
        mRecordModule.setHide(false);
        mARStickerDialog.setSelectEffect(this);
        mARStickerDialog.show();

        mARStickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (mEffectToolsView != null) {
                    mEffectToolsView.setVisibility(View.VISIBLE);
                    mRecordModule.setHide(true);
                }
                if (mHeadBarView != null) {
                    mHeadBarView.setVisibility(View.VISIBLE);
                }
                if (mCreatorCenterContainer != null) {
                    mCreatorCenterContainer.setDisplay(View.VISIBLE);
                }
            }
        });

        mRecordModule.setShowDeleteTip(false);
    }

    /**
     * True only when the sticker cache directory exists and lists at least one entry.
     */
    private boolean hasCacheFaceStickers() {
        // 检查本地是否缓存了贴纸
        File file = UgcFileManager.getPrivateCaptureRootChildDir("sticker");
        if (file == null || !file.exists() || !file.isDirectory()) {
            return false;
        }
        String[] fileList = file.list();
        return (fileList != null && fileList.length > 0);
    }

    /**
     * In the face-parameter debug mode the debug dialog replaces the normal face dialog. The
     * normal dialog is built once and, on dismiss, brings back the tool bar and the record module.
     */
    public void selectFace() {
        mRecordModule.setHide(false);

        if (ArSettings.isArFaceParamDebugModel()) {
            showFaceDebugDialog();
            return;
        }

        if (mFaceSelectDialog == null) {
            mFaceSelectDialog = new BeautifulFaceSelectDialog(getActivity());
        }

        mRecordModule.setHide(false);
        mFaceSelectDialog.show();
        mFaceSelectDialog.setBeautifulListener(this);
        mFaceSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (mEffectToolsView != null) {
                    mEffectToolsView.setVisibility(View.VISIBLE);
                    mRecordModule.setHide(true);
                }
            }
        });

        mRecordModule.setShowDeleteTip(false);
    }

    /**
     * 开始美颜参数详细的调节.
     */
    private void showFaceDebugDialog() {
        if (mFaceDialogDebug == null) {
            mFaceDialogDebug = new BeautifulFaceDialogDebug(getActivity());
        }

        float mColorLevel = mRecordManager.getBeautyWhite();
        float mBlurLevel = mRecordManager.getBeautyBlure();
        float mRedLevel = mRecordManager.getBeautyRed();
        float mBigEyeLevel = mRecordManager.getBigEye();
        float mCheekThinLevel = mRecordManager.getThinFace();
        mFaceDialogDebug.setData(mColorLevel, mBlurLevel, mRedLevel, mBigEyeLevel, mCheekThinLevel);

        mFaceDialogDebug.show();

        mFaceDialogDebug.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (mEffectToolsView != null) {
                    mEffectToolsView.setVisibility(View.VISIBLE);
                    mRecordModule.setHide(true);
                }
                if (mCreatorCenterContainer != null) {
                    mCreatorCenterContainer.setDisplay(View.VISIBLE);
                }
            }
        });

        mFaceDialogDebug.setBeautifulListener(new BeautifulFaceDialogDebug.OnBeautifulFaceListener() {
            @Override public void onBeautiful(int progress) {
                UgcVideoCaptureActivity.this.onBeautiful(progress);
            }

            @Override public void onThinFace(int progress) {
                UgcVideoCaptureActivity.this.onThinFace(progress);
            }

            @Override public void onWhiteLevel(int progress) {
                mRecordManager.setColorLevelSelected(progress * 1.0f / max);
            }

            @Override public void onBlureLevel(int progress) {
                mRecordManager.setBlurLevelSelected(progress * 1.0f / max);
            }

            @Override public void onRedLevel(int progress) {
                mRecordManager.setRedLevelSelected(progress * 1.0f / max);
            }

            @Override public void onEyeLevel(int progress) {
                mRecordManager.setEnlargeEyeSelected(progress * 1.0f / max);
            }

            @Override public void onFaceLevel(int progress) {
                mRecordManager.setCheekThinSelected(progress * 1.0f / max);
            }
        });
    }

    /**
     * Reads the levels saved for the current AR type; -1 means none was saved and that setting is
     * skipped, otherwise a saved 60 becomes 60 / 100 = 0.6. Without a manager nothing is read.
     */
    public void setLastBeautifulThinFaceProgress() {
        if (mRecordManager != null) {
            LAST_BEAUTIFUL_PROGRESS = UgcSharedPreferences.getBeautifulLevel(mArType);
            if (LAST_BEAUTIFUL_PROGRESS != -1) {
                mRecordManager.setBeauty(LAST_BEAUTIFUL_PROGRESS * 1.0f / max);
            }

            LAST_THIN_FACE_PROGRESS = UgcSharedPreferences.getThinFaceLevel(mArType);
            if (LAST_THIN_FACE_PROGRESS != -1) {
                mRecordManager.setEyeAndFace(LAST_THIN_FACE_PROGRESS * 1.0f / max);
            }
        }
    }

    /**
     * Needs mRecordManager, since the dialog's slider starts at the manager's filter level; all
     * controls are hidden while the dialog is open and restored on dismiss.
     */
    @Override public void selectbeautify() {
        mRecordModule.setHide(false);
        showOrHideAllBtns(false);
        mBeautifulAndFilterDialog.show();
        mBeautifulAndFilterDialog.setFilterValue(mRecordManager.getFilterLevel());
        mBeautifulAndFilterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
                if (mEffectToolsView != null) {
                    mEffectToolsView.setVisibility(View.VISIBLE);
                    mRecordModule.setHide(true);
                    showOrHideAllBtns(true);

                }
                if (mCreatorCenterContainer != null) {
                    mCreatorCenterContainer.setDisplay(View.VISIBLE);
                }
            }
        });

        mRecordModule.setShowDeleteTip(false);
    }

    /**
     * Clears the track and resets the record limit to the maximum; without a RecordModule nothing
     * changes.
     */
    @Override public void clearMusic() {
        if (mRecordModule != null) {
            mRecordModule.setMusicData(null);
            mRecordModule.setMaxDuration(UgcSdk.getInstance().getStartData().maxDuration);

            if (mEffectToolsView != null) {
                mEffectToolsView.setMusicText("");
                mEffectToolsView.cancelMusicAnim();
            }
        }
    }

    /**
     * Ignored while RecordModule is merging clips. A CustomEffectItem becomes the manager's effect
     * filter and any other item clears it. The item's tip is shown, the sticker id (empty for
     * none) and image go to RecordModule and the manager selects the item. A choice is reported
     * only when the item is non-null and not the same object the manager held before.
     */
    @Override public void selectStickerEffect(FuFaceItem item, String path) {
        if (mRecordModule != null && mRecordModule.isVideoMerging()) {
            return;
        }
        if (mRecordManager instanceof RecordManager) {
            if (item instanceof CustomEffectItem) {
                // 将道具效果传给record manager
                ((RecordManager) mRecordManager).setAEffectFilter((CustomEffectItem) item);
            } else {// 需要点击取消掉动效
                ((RecordManager) mRecordManager).setAEffectFilter(null);
            }
        }
        mStickerToastView.setVisibility(View.GONE);
        if (null != item && !TextUtils.isEmpty(item.tip)) {
            this.showStickerChangeToast(item.tip);
        }

        FuFaceItem before = null;
        if (mRecordModule != null && mRecordManager != null) {
            before = mRecordManager.getFace();

            if (item != null) {
                mRecordModule.setCurrentSticker(item.getId());
            } else {
                mRecordModule.setCurrentSticker("");
            }
            mRecordModule.setStickerImg(item);
        }

        if (mRecordManager != null) {
            mRecordManager.setEffectItemSelected(item);
        }
        if (item != null && before != item) {
            // 拍摄页道具选择成功上报
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List<AbstractMap.SimpleEntry<String, String>> lists = new ArrayList<>();
                lists.add(new AbstractMap.SimpleEntry<String, String>("name", item.name));
                lists.add(new AbstractMap.SimpleEntry<String, String>("camera_type", ArSettings.getArBrandLogName()));
                lists.add(new AbstractMap.SimpleEntry<String, String>("sticker_id", item.getId()));
                UgcSdk.getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("sticker_choose", "video_record", null, null, mPagePreTab, null,
                                UgcSdk.getInstance().getStartData().mPreLoc, lists);
            }
        }
    }

    /**
     * Stores the value in the static so later setups reuse it, then applies progress / max to the
     * manager, which must exist.
     */
    @Override public void onBeautiful(int progress) {
        LAST_BEAUTIFUL_PROGRESS = progress;
        mRecordManager.setBeauty(progress * 1.0f / max);
    }

    /**
     * Same as onBeautiful for the thin-face level.
     */
    @Override public void onThinFace(int progress) {
        LAST_THIN_FACE_PROGRESS = progress;
        mRecordManager.setEyeAndFace(progress * 1.0f / max);
    }

    /**
     * Returns true when the debug dialog was opened instead, telling the caller not to handle the
     * click itself.
     */
    @Override public boolean onBeautifulDebug() {
        if (ArSettings.isArFaceParamDebugModel()) {
            showFaceDebugDialog();
            return true;
        }

        return false;
    }

    /**
     * Ignores a filter equal to the last one. A null item clears the filter and its id and stops
     * there, with no toast or report. Otherwise the id is set on RecordModule, or added while
     * recording, the toast is optional and the report type is "click" for 1 or "slide" for 2, with
     * no type for other values.
     */
    @Override public void changeFilter(FilterItem item, boolean needToast, int type) {
        if (mRecordManager == null) {
            return;
        }
        if ((mSelectItem == null || !mSelectItem.equals(item))) {
            mSelectItem = item;
            mRecordManager.setFilterSelected(item);
            mEffectToolsView.changeFilter(item);
            if (mRecordModule != null) {
                String filterId = null;
                if (item != null) {
                    filterId = item.id;
                }
                mRecordModule.setCurrentFilter(filterId);
            }
            if (null == item) {
                return;
            }
            if (needToast) {
                showFilterChangeToast(item.name);
            }
            if (mRecordModule != null) {
                if (null != item) {
                    if (!mRecordManager.isRecording()) {
                        mRecordModule.setCurrentFilter(item.id);
                    } else {
                        mRecordModule.addCurrentFilter(item.id);
                    }
                }
            }
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List<AbstractMap.SimpleEntry<String, String>> lists = new ArrayList<>();
                if (null != item) {
                    lists.add(new AbstractMap.SimpleEntry<String, String>("name", item.name));
                }
                lists.add(new AbstractMap.SimpleEntry<String, String>("camera_type", ArSettings.getArBrandLogName()));
                if (null != item) {
                    lists.add(new AbstractMap.SimpleEntry<String, String>("filter_id", item.getId()));
                }
                if (type == 1) {
                    lists.add(new AbstractMap.SimpleEntry<String, String>("type", "click"));
                } else if (type == 2) {
                    lists.add(new AbstractMap.SimpleEntry<String, String>("type", "slide"));
                }
                UgcSdk.getInstance()
                        .getUgcSdkReportCallback()
                        .doClickReport("filter_choose", "video_record", null, null, mPagePreTab, null,
                                UgcSdk.getInstance().getStartData().mPreLoc, lists);
            }
        }
    }

    /**
     * Passes the filter strength straight to the manager; without one the value is dropped.
     */
    @Override public void onFilterVauleChanged(float value) {
        if (mRecordManager != null) {
            mRecordManager.setFilterLevel(value);
        }
    }

    /**
     * A 280 ms pop-in scaling and fading the name from 0 to 1, then a 320 ms fade-out after 100
     * ms. The view stays VISIBLE at alpha 0 afterwards, and the next call starts again from alpha
     * 0.
     */
    private void showFilterChangeToast(final String name) {
        mFilterToastView.setText(name);
        mFilterToastView.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFilterToastView, "scaleX", 0f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFilterToastView, "scaleY", 0f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFilterToastView, "alpha", 0f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.setDuration(280);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mFilterToastView, "alpha", 1f, 0f);
                alpha.setStartDelay(100);
                alpha.setDuration(320);
                alpha.start();
            }
        });
        animatorSet.start();
    }

    /**
     * Shares the filter toast view: the text grows from half size over 600 ms at full opacity,
     * then fades out over 900 ms.
     */
    public void showCountDownChangeToast(String name) {
        mFilterToastView.setText(name);
        mFilterToastView.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mFilterToastView, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mFilterToastView, "scaleY", 0.5f, 1f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mFilterToastView, "alpha", 1f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleX).with(scaleY).with(alpha);
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationEnd(Animator animation) {
                ObjectAnimator alpha = ObjectAnimator.ofFloat(mFilterToastView, "alpha", 1f, 0f);
                alpha.setDuration(900);
                alpha.start();
            }
        });
        animatorSet.start();
    }

    /**
     * The 2000 ms ValueAnimator is used only as a timer; on its final frame, value 1.0, the text
     * is hidden if still visible. Empty text shows nothing.
     */
    private void showStickerChangeToast(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mStickerToastView.setText(name);
        mStickerToastView.setVisibility(View.VISIBLE);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(2000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                if (((Float) animation.getAnimatedValue()).floatValue() == 1.0f
                        && mStickerToastView.getVisibility() == View.VISIBLE) {
                    mStickerToastView.setVisibility(View.GONE);
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Unlike the dialog dismiss listeners, this also hides or shows the record root, so it is used
     * when the record button must go too.
     */
    private void showOrHideAllBtns(boolean isShow) {
        int visible;
        if (isShow) {
            visible = View.VISIBLE;
        } else {
            visible = View.GONE;
        }
        if (mEffectToolsView != null) {
            mEffectToolsView.setVisibility(visible);
        }

        if (mHeadBarView != null) {
            mHeadBarView.setVisibility(visible);
        }

        if (mUgcCaptureRecordRoot != null) {
            mUgcCaptureRecordRoot.setVisibility(visible);
        }
        if (mCreatorCenterContainer != null) {
            mCreatorCenterContainer.setDisplay(visible);
        }
    }

    /**
     * Hands the creator center scheme to the SDK callback; without a callback nothing happens.
     */
    @Override public void startCreatorCenter() {
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            UgcSdk.getInstance().getUgcSdkCallback().schemeJump(UgcCreatorCenterHelper.getCreatorCenterScheme(), this);
        }
    }

    /**
     * Saves the previous tab, previous location and entry type so reInitBaseData can rebuild the
     * start data after the process is recreated.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        if (!TextUtils.isEmpty(mPagePreTab)) {
            outState.putString("pagePreTab", mPagePreTab);
        }
        if (UgcSdk.getInstance().getStartData() != null &&
                !TextUtils.isEmpty(UgcSdk.getInstance().getStartData().mPreLoc)) {
            outState.putString("pagePreLoc", UgcSdk.getInstance().getStartData().mPreLoc);
        }
        outState.putInt("enterFrom", UgcStartDataManager.enterFrom);
        super.onSaveInstanceState(outState);
    }

    /**
     * enterFrom defaults to 1 when there is no saved state. Missing start data is rebuilt from the
     * saved values and applied only when it parses and an IPoxy exists; the certificate is
     * initialised whenever it is not yet done.
     */
    private void reInitBaseData(Bundle savedInstanceState) {
        int enterFrom = 1;
        if (savedInstanceState != null) {
            mPagePreTab = (String) savedInstanceState.get("pagePreTab");
            mPagePreLoc = (String) savedInstanceState.get("pagePreLoc");
            enterFrom = (Integer) savedInstanceState.get("enterFrom");
        }
        if (UgcSdk.getInstance().getStartData() == null) {
            String string =
                    UgcStartDataManager.structureStartData(false, "", mPageTab, mPagePreLoc, enterFrom, "0");
            UgcSdk.StartData startData = UgcSdk.StartData.parseJSON(string);
            if (startData != null && UgcSdk.getInstance().getIPoxy() != null) {
                UgcSdk.getInstance().setParams(string);
                UgcSdk.getInstance().resumeInitData(startData);
            }
        }
        if (!UgcSdk.getInstance().isInitedSdkCertificate()) {
            UgcSdk.getInstance().init(Authpack.a());
        }
    }

    /*
     * 初始化合拍视频下载dialog
     */
    private void initDownloadVideoDialog() {
        if (mDownloadVideoProgressDialog == null) {
            mDownloadVideoProgressDialog = new DownloadVideoProgressDialog(getActivity(),
                    new DownloadVideoProgressDialog.ProgressDialogListener() {
                        @Override public void onCloseClick(boolean isDownloadVideoSuccess) {
                            // 视频已下载完成时不处理关闭
                            if (isDownloadVideoSuccess) {
                                return;
                            }
                            Downloader.getInstance().pause(mDownloadTask);
                            if (mDownloadVideoManager != null) {
                                DownloadVideoHelper.deleteFile(mDownloadVideoManager.getVideoFilePath());
                            }
                            dismissDownloadVideoDialog();
                            resetToNormalRecord();
                        }
                    });
        }
        mDownloadVideoProgressDialog.setDownloadVideoSuccess(false); // 每次调用前默认将成功状态置为false
        showDownloadVideoDialog();
    }

    /**
     * Shows only with both permissions granted, while not finishing and not already showing, so it
     * stays hidden under the authority layer; exceptions from show() are swallowed.
     */
    private void showDownloadVideoDialog() {
        if (mDownloadVideoProgressDialog == null) {
            return;
        }
        try {
            if (mCameraPermission
                    && mAudioPermission
                    && !isFinishing()
                    && !mDownloadVideoProgressDialog.isShowing()) {
                mDownloadVideoProgressDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dismisses only a showing dialog of a screen that is not finishing, swallowing any exception.
     */
    private void dismissDownloadVideoDialog() {
        if (mDownloadVideoProgressDialog != null
                && !isFinishing()
                && mDownloadVideoProgressDialog.isShowing()) {
            try {
                mDownloadVideoProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Puts back the normal record button, album entry and music icon, hides the recorded-audio
     * toggle and shows the follow-download failure toast; the dialog's close button uses it too.
     */
    private void resetToNormalRecord() {
        if (mRecordModule != null) {
            mRecordModule.initRecordButtonBg(false);
            mRecordModule.setAlbumVisible(View.VISIBLE);
            mRecordModule.initAlbumCover();
        }
        if (mEffectToolsView != null) {
            mEffectToolsView.isNeedShowMusicIcon(true);
            mEffectToolsView.refreshRecordAudioLayout(false, false);
        }
        MToast.showToastMessage(R.string.download_follow_record_video_fail);
    }

    public RecordPreviewContainer getRecordPreviewContainer() {
        return mRecordPreviewContainer;
    }

    @Subscribe
    public void onEventMainThread(UgcMessageEvents event) {
        // Events of any other type are ignored.
        if (event.type == "first_shoot_guide") {
            updateGuideTipsVisibility();
        }
    }

    /*
     * 热门音乐弹窗
     */
    @Override public void showHotMusicDialog() {
        if (mHotMusicDialog == null) {
            mHotMusicDialog = new HotMusicDialog(getActivity());
            mHotMusicDialog.setHotMusicListener(new HotMusicDialog.OnHotMusicListener() {
                @Override public void selectedMusic(MusicData musicData) {
                    if (mPreviewMusicPlayer == null) {
                        mPreviewMusicPlayer = new PreviewMusicPlayer();
                    }
                    if (musicData != null) {
                        // 若热门歌曲弹框正在展现，设置musicData，音乐播放来自此Player；否则立即取消此次播放
                        if (mHotMusicDialog != null && mHotMusicDialog.isShowing()) {
                            mPreviewMusicPlayer.setMusicData(musicData);
                        } else {
                            mPreviewMusicPlayer.mMusicData = musicData;
                            mPreviewMusicPlayer.onDestroy();
                        }

                        setMusicData(musicData, true, false);
                    } else {
                        mPreviewMusicPlayer.setMusicData(null);
                        mPreviewMusicPlayer.onDestroy();
                        clearMusic();
                    }
                }

                @Override public void onVolume(float musicVolume) {
                }

                @Override public void onBgVolume(float voiceVolume) {
                }

                @Override public void onSlide(int startTimeStamp) {
                    if (mPreviewMusicPlayer != null && mPreviewMusicPlayer.mMusicData != null) {
                        mPreviewMusicPlayer.mMusicData.startPosition = startTimeStamp;
                        mPreviewMusicPlayer.seek(startTimeStamp);
                        mRecordModule.setMusicData(mPreviewMusicPlayer.mMusicData);
                    }
                }

                @Override public void startMusicMenuPage() {
                    if (UgcSdk.getInstance().getStartData().isNaMusic) {
                        MusicMenuActivity.launchActivity(getActivity(), mPageTab, REQ_CODE_ADD_MUSIC);
                    } else {
                        MusicLoadActivity.launchActivityForResult(getActivity(), REQ_CODE_ADD_MUSIC, mPageTab);
                    }
                }

                @Override
                public void doReport(String category, String eventKey, List<AbstractMap.SimpleEntry<String, String>> params) {
                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance()
                                .getUgcSdkReportCallback()
                                .doOtherKeyReport(category, eventKey, mPageTab, mPageTag, null, mPagePreTab, mPagePreTag,
                                        UgcSdk.getInstance().getStartData().mPreLoc, params);
                    }
                }

                @Override public PreviewMusicPlayer getPreviewMusicPlayer() {
                    return mPreviewMusicPlayer;
                }
            });
            mHotMusicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override public void onDismiss(DialogInterface dialog) {
                    if (mEffectToolsView != null) {
                        mEffectToolsView.setVisibility(View.VISIBLE);
                        mRecordModule.setHide(true);
                        showOrHideAllBtns(true);
                    }
                    if (mCreatorCenterContainer != null) {
                        mCreatorCenterContainer.setDisplay(View.VISIBLE);
                    }
                    if (mPreviewMusicPlayer != null) {
                        mPreviewMusicPlayer.onDestroy();
                    }
                    if (mEffectToolsView != null &&
                            mEffectToolsView.getVisibility() == View.VISIBLE &&
                            mEffectToolsView.isNeedShowMusic() &&
                            mPreviewMusicPlayer != null &&
                            mPreviewMusicPlayer.mMusicData != null) {
                        mUgcMusicClipRemindTv.setMusicGuideClipRemind(mPreviewMusicPlayer.mMusicData);
                    }
                }
            });
        }
        mHotMusicDialog.setLastMusicData(mRecordModule.getMusicData());
        mHotMusicDialog.setMusicTabHide(false);
        mHotMusicDialog.setVolumeTabHide(false);
        mRecordModule.setHide(false);
        showOrHideAllBtns(false);
        mHotMusicDialog.show();
        mHotMusicDialog.selectMusicOrVolume(0, true);

        // 预览音乐
        if (mRecordModule.getMusicData() != null) {
            if (mPreviewMusicPlayer == null) {
                mPreviewMusicPlayer = new PreviewMusicPlayer();
            }
            mPreviewMusicPlayer.setMusicData(mRecordModule.getMusicData());
        }
    }

    /**
     * Returns false, but onCreate reads super.isHardwareDisable() directly, so this override does
     * not change the layer type chosen there.
     */
    @Override protected boolean isHardwareDisable() {
        return false;
    }

    @Override protected boolean isStatusBarDarkMode() {
        return false;
    }
}
