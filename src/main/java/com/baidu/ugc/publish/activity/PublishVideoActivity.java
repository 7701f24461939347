/*
 * Runs the publish screen for a recorded or edited video. onCreate reads the clip, music, effect
 * and photo-list extras. It then sends data built by preVideoMuxerData to a RemoteMuxerClient.
 * When muxing succeeds or fails, initAction refreshes the cover and calls startUploadVideo. That
 * method drives mStatus and the progress views through an UploadManager callback. The publish
 * button only hands off to the capture runtime once mStatus is VIDEO_UPLOADED and the user is
 * logged in. Title, topic and location are read from the current draft (or its backup, depending
 * on UgcStartDataManager.enterFrom) in onApplyData and written back in onDestroy and when saving a
 * draft.
 */
package com.baidu.ugc.publish.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.capture.CaptureRuntime;
import com.baidu.capture.PluginListenerPoster;
import com.baidu.hao123.framework.utils.NetworkUtil;
import com.baidu.hao123.framework.utils.PreferenceUtils;
import com.baidu.minivideo.effect.core.entity.AEffectEntity;
import com.baidu.ugc.R;
import com.baidu.ugc.UgcMessageEvents;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.drafs.model.VideoDraftTempBean;
import com.baidu.ugc.editvideo.data.MultiMediaData;
import com.baidu.ugc.editvideo.data.VideoMuxerData;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.magicmusic.videoreverse.VideoReverseHelper;
import com.baidu.ugc.editvideo.record.effectvideo.EffectConvertHelper;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.feature.authority.AuthoritySharedPreferences;
import com.baidu.ugc.feature.authority.util.PermissionSettingUtils;
import com.baidu.ugc.feature.guide.FirstlyShootGuideConfig;
import com.baidu.ugc.localfile.task.VideoLocalStorageTask;
import com.baidu.ugc.location.LocationInfoModel;
import com.baidu.ugc.location.LocationParseJsonHelper;
import com.baidu.ugc.location.LocationPermissionHelper;
import com.baidu.ugc.log.ErrorLogInfo;
import com.baidu.ugc.log.PageInfo;
import com.baidu.ugc.post.PostVideoManager;
import com.baidu.ugc.post.remoteproccess.RemoteMuxerClient;
import com.baidu.ugc.publish.PublishManager;
import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.baidu.ugc.publish.upload.ProcessCacheManager;
import com.baidu.ugc.publish.upload.UploadFileTask;
import com.baidu.ugc.publish.upload.UploadManager;
import com.baidu.ugc.publish.upload.UploadVideoTask;
import com.baidu.ugc.publish.videocover.PickCoverActivity;
import com.baidu.ugc.publish.view.PublishEditView;
import com.baidu.ugc.publish.view.PublishInputDialog;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcPublishPreviewAcitivty;
import com.baidu.ugc.ui.module.CommonDialog;
import com.baidu.ugc.ui.widget.FirstlyShootGuideView;
import com.baidu.ugc.ui.widget.LoadingFloatView;
import com.baidu.ugc.ui.widget.LocationFlowLayout;
import com.baidu.ugc.ui.widget.RoundProgressBar;
import com.baidu.ugc.utils.ListUtils;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.UIUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import common.lbs.LocationEntity;
import common.lbs.LocationManager;
import common.network.HttpCallback;
import common.network.HttpPool;
import common.utils.Md5SoLoaderHelper;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import org.apache.http.NameValuePair;
import java.util.LinkedList;
import java.util.List;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布页面
 */
public class PublishVideoActivity extends BaseActivity implements View.OnClickListener,
        PublishInputDialog.IEditInput {
    /**
     * Request code for PickCoverActivity; onActivityResult matches it to read back the chosen
     * cover path and the "paramPercent" position.
     */
    public static final int LOCAL_COVER_SELECT_REQUEST = 32771;

    private static final String TAG = "PublishActivityTag";

    /**
     * Values held by mStatus. onClick and onBackPressed ignore input while it is VIDEO_PUBLISHING,
     * the publish button acts only at VIDEO_UPLOADED, and onResume opens the success path at
     * VIDEO_PUBLISHED.
     */
    public static final int VIDEO_IDLE = 1000; // 没有上传
    public static final int VIDEO_UPLOADING = 1001; // 正在上传
    public static final int VIDEO_UPLOADED = 1002; // 上传结束，没有错误
    public static final int VIDEO_UPLOADERROR = 1003; // 上传结束，上传过程中产生错误
    public static final int VIDEO_PUBLISHING = 1004; // 正在发布
    public static final int VIDEO_PUBLISHED = 1005; // 发布成功
    public static final int VIDEO_PUBLISHERROR = 1006; // 发布失败

    // 当前的状态
    private int mStatus = VIDEO_IDLE;

    /**
     * 封面
     */
    private FrameLayout mCoverLayout;
    /**
     * 发布选项布局
     */
    private PublishEditView mPublishEditView;

    /**
     * Created lazily in onCreate for the synchronous path and told to abort in onDestroy, so a
     * muxer still running when the screen closes is stopped.
     */
    private RemoteMuxerClient mRemoteMuxerClient;


    /**
     * 关闭
     */
    private ImageView mCloseView;

    /**
     * 视频封面
     */
    private ImageView mVideoContainer;

    /**
     * 视频封面背景
     */
    private View mVideoContainerBg;

    /**
     * 视频预览
     */
    private ImageView mVideoPreview;

    /**
     * 更换封面布局
     */
    private FrameLayout mChangeCover;

    /**
     * Target of the scale animation that setVideoUploadEnd plays the first time the upload
     * finishes.
     */
    private TextView mChangeCoverTip;

    /**
     * 发布
     */
    private TextView mPublishButton;

    /**
     * 上传重试
     */
    private TextView mUploadRetry;

    /**
     * 动画
     */
    private AnimatorSet mAnimatorSet;

    /**
     * Its text is set to the publishing message in onCreate.
     */
    private LoadingFloatView mLoadingView;
    /**
     * 发布框限制
     */
    private TextView mPublishRestrict;

    /**
     * 视频存草稿
     */
    private TextView mVideoSaveDraftLayout;

    /**
     * 上传进度
     */
    private RoundProgressBar mProgressBar;

    /**
     * 上传进度提示
     */
    private TextView mProgressText;

    /**
     * 封面选取位置
     */
    private float mPercent = 0.0f;

    /**
     * 视频id
     */
    private String mVid;

    /**
     * 视频MediaId
     */
    private String mMediaId;

    /**
     * 上传结束返回的bos key
     */
    private String mSourceKey;

    /**
     * 视频封面地址
     */
    private String mVideoCover;

    /**
     * 视频地址
     */
    private String mVideoPath;
    /**
     * 压缩后的视频地址
     */
    private String mVideoCompressPath;

    /**
     * Becomes true when the upload callback reports hint 101 and stays true for the life of the
     * screen. Every later startUploadVideo call (the retry button) then marks the task to skip
     * compression and sets the matching flag in ProcessCacheManager.
     */
    private boolean isCompressTransCodeError = false;

    /**
     * Reset to false in onCreate. It selects between pre-processing through PostVideoManager and
     * muxing followed by upload. It also decides whether onDestroy releases UploadManager and how
     * goPublishSuccessPage leaves the screen when no publish listener is set.
     */
    private boolean isAsyncPublish;

    public static final String IS_PRE_LOGIN = "isPreLogin";

    /**
     * ARouter route of the topic picker; its result comes back under REQUEST_CODE_CHOOSE_TOPIC.
     */
    public static final String PATH_SELECT_TOPIC = "/router/topic/select";

    /**
     * ARouter route of the place picker; its result comes back under REQUEST_CODE_CHOOSE_POI.
     */
    public static final String PATH_POI_CHOOSE = "/route/poi/choose";

    /**
     * Request codes for the two routed pickers, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_POI = 0x65;

    public static final int REQUEST_CODE_CHOOSE_TOPIC = 0x66;

    /**
     * Copied from the place recommendation response by requestLocation.
     */
    private boolean mHasMore;

    private TextView mTopicText;

    private ImageView mTopicIcon;

    private TextView mTopicNotice;

    private RelativeLayout mTopicLayout;

    private RelativeLayout mRlSelectLocation;

    private ImageView mLocationIcon;

    private TextView mTvLocationText;

    private TextView mLocationNotice;

    /**
     * Region text parsed from the place recommendation response.
     */
    private String mRegion;

    /**
     * Dismissed on resume and on back press whenever it is set.
     */
    PopupWindow popWindow;

    private EditText mPublishTitle;

    private ImageView mSaveLocalIcon;

    private LinearLayout mSaveLocalLayout;

    private ImageView mVideoSaveLocalIcon;

    private TextView mVideoSaveLocalTxt;

    /**
     * Starts from the "is_need_save_local" extra (default true) and is overridden by the stored
     * preference when that is 1 or 0. updateSaveLocalStatus forces it false without write
     * permission. After publishing, true copies the video out and false deletes the draft data.
     */
    private boolean mIsSaveLocal;

    /**
     * Read from the "upload_video_type" extra with -1 as default; passed to upload, muxer, preview
     * and local storage, and mapped to a log label by getLogUploadVideoType.
     */
    private int mUploadVideoType;

    private FirstlyShootGuideView mFirstlyShootGuideView;

    private LocationFlowLayout mLocationFlowLayout;

    /**
     * Set only by a tap on a recommended place; getPublishParamsBean serialises it into
     * positionLatLng.
     */
    private LocationInfoModel mSelectedLocationModel;

    /**
     * 选择的位置名称
     */
    private String mLocationPoiName = "";

    /**
     * 选择的位置id
     */
    private String mLocationPoiId = "";

    /**
     * 音乐文件地址
     */
    private String mMusicPath;

    /**
     * 当前滤镜
     */
    private FilterValue mFilterValue;

    /**
     * Replaced by the list from a non-empty recommendation response.
     */
    private List<LocationInfoModel> mRecommendList = new ArrayList<>();
    /**
     * Set by a failed location fetch; a success callback arriving afterwards then skips the
     * recommendation request.
     */
    private boolean mRequestLongitudeAndLatitudeFail; // 请求经纬度失败不需要请求推荐列表

    /**
     * Parsed from the "effectdata" extra and stays null when that extra is empty. It is forwarded
     * to the cover picker, the preview and the muxer, and decides whether the reversed clip is
     * used.
     */
    private VideoEffectData mVideoEffectData;

    /**
     * Permission request codes, matched in onRequestPermissionsResult; they are separate from the
     * mStatus values even where the numbers coincide.
     */
    private static final int LOCATION_REQUEST_CODE = 1001;
    private static final int STORAGE_REQUEST_CODE = 1002;
    /**
     * Preference key recording that the location permission has been requested once;
     * clickSelectLocationLayout uses it to choose between asking again and showing the settings
     * dialog.
     */
    private static final String SP_HAS_REQUEST_LOCATION = "has_request_location";
    /**
     * Handles a tap on a recommended place in the flow layout.
     */
    private LocationFlowLayout.OnClickLocationListener mClickLocationListener = new LocationFlowLayout.OnClickLocationListener() {

        @Override
        public void onClickLocation(LocationInfoModel locationInfoModel) {
            // Only the model is stored here; the label drawn by refreshLocationLayout still
            // follows mLocationPoiName.
            mSelectedLocationModel = locationInfoModel;
            refreshLocationLayout();
        }
    };
    /**
     * Created anew for each local save in videoLocalStorage.
     */
    VideoLocalStorageTask mVideoLocalStorageTask;

    /**
     * Filled in from saved state, the "topic" extra, draft topic JSON or the start data, and
     * updated by the topic picker result. refreshTopicLayout sets its selected flag from whether
     * its name is empty.
     */
    private TopicSelect mTopicSelect = null;

    private long mLastClickPublishTime = 0;

    private static final String KEY_TOPIC_SELECT = "mTopicSelect";

    /**
     * Intent extra keys shared with the pickers. The topic name is sent so the picker can show the
     * current choice, and the name and id are read back from the result.
     */
    public static final String KEY_SELECT_TOPIC_NAME = "key_select_topic_name";

    public static final String KEY_SELECT_POI_NAME = "key_select_poi_name";

    public static final String KEY_SELECT_TOPIC_ID = "key_select_topic_id";

    public static final String KEY_SELECT_POI_ID = "key_select_poi_id";

    /**
     * Set once the publish hand-off happens. While it is false, onDestroy asks PostVideoManager to
     * restore the last failed publish.
     */
    private boolean isClickPublishBtn = false;
    /**
     * Read from preference "publish_title_length". It is the LengthFilter limit on the title, and
     * a value of 0 or less hides the title field in onCreate.
     */
    private int mTitleMaxLength = 0;

    /**
     * Parsed with Gson from "photo_list". Its first item's path is the cover fallback when no
     * video path exists, and the list is passed to the muxer.
     */
    private ArrayList<MultiMediaData> mPhotoDataList;

    /**
     * Kept as received and passed unchanged to the preview screen.
     */
    private String mLocalImageListKey;

    /**
     * Raw JSON of the photo list, kept for the preview screen alongside the parsed mPhotoDataList.
     */
    private String mPhotoDataListJsonStr;

    /**
     * Raw JSON of the photo effect, parsed into mCurrPhotoEffect and also passed to the preview.
     */
    private String mPhotoEffectJsonStr;

    private AEffectEntity mCurrPhotoEffect;

    private boolean mSharedCheckedChanged;
    /**
     * Switches a compound button's text between two fixed colours as it is checked or unchecked.
     */
    private CompoundButton.OnCheckedChangeListener mSharedCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setTextColor(0xff333333);
            } else {
                buttonView.setTextColor(0xff999999);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views found in onFindView are used right after setContentView below, so the base class
        // hooks must have run by then.
        super.onCreate(savedInstanceState);
        // Without SDK start data the screen closes at once; later code such as onEditInput and the
        // topic result reads that start data.
        if (UgcSdk.getInstance().getStartData() == null) {
            finish();
            return;
        }
        isAsyncPublish = false;

        mTitleMaxLength = PreferenceUtils.getInt("publish_title_length");

        // After process death the topic chosen earlier is rebuilt from the JSON stored by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            String spec =
                    savedInstanceState.getString(KEY_TOPIC_SELECT);
            if (!TextUtils.isEmpty(spec)) {
                mTopicSelect = new TopicSelect();
                mTopicSelect.parse(spec);
            }
        }
        // Guarantees a non-null topic holder, because parse below and refreshTopicLayout
        // dereference it without checks.
        if (mTopicSelect == null) {
            mTopicSelect = new TopicSelect();
        }

        setContentView(R.layout.videocapture_activity_publish);
        if (getIntent() != null) {
            mPagePreTab = getIntent().getStringExtra("pretab");
            mPagePreLoc = getIntent().getStringExtra("preloc");
            mVideoPath = getIntent().getStringExtra("path");
            mMusicPath = getIntent().getStringExtra("music_path");
            // The compressed path starts equal to the source. It is later replaced by the muxed
            // output or by the file name the upload task reports.
            mVideoCompressPath = mVideoPath;
            mUploadVideoType = getIntent().getIntExtra("upload_video_type", -1);
            mTopicSelect.parse(getIntent().getStringExtra("topic"));
            if (!TextUtils.isEmpty(getIntent().getStringExtra("effectdata"))) {
                mVideoEffectData =
                        VideoEffectData.parse(getIntent().getStringExtra("effectdata"));
            }
            // With a reverse time effect, the pre-built reversed clip replaces the source only if
            // that file exists; otherwise the original path is kept.
            if (VideoEffectData.hasReverseTimeEffect(mVideoEffectData)) {
                String file = VideoReverseHelper.getVideoReversePath(mVideoPath);
                if (new File(file).exists()) {
                    mVideoPath = file;
                }
            }
            mLocalImageListKey = getIntent().getStringExtra("local_image_list_key");
            mPhotoDataListJsonStr = getIntent().getStringExtra("photo_list");
            mPhotoEffectJsonStr = getIntent().getStringExtra("photo_effect_data");
            // Gson returns null for a null string, so missing extras leave the photo list and
            // effect null. A malformed string throws, the exception is swallowed, and the fields
            // keep their earlier values.
            try {
                Type type = new TypeToken<ArrayList<MultiMediaData>>() {
                }.getType();
                mPhotoDataList = new Gson().fromJson(mPhotoDataListJsonStr, type);
                mCurrPhotoEffect = new Gson().fromJson(mPhotoEffectJsonStr, AEffectEntity.class);
            } catch (Exception e) {
            }
        }


        // One bar shows both phases. updateProgress maps upload progress into 30..100, so the text
        // switch at 35 changes the label from the transcoding text to the uploading text. For
        // example, upload progress 0 gives 30 (transcoding text) and 10 gives 37 (uploading text).
        mProgressBar.setMax(100);

        mProgressBar.setOnProgressChangeListener(new RoundProgressBar.OnProgressChangeListener() {
            @Override
            public void onProgressChange(final int progress) {
                // The label change is posted to the UI thread because the listener may be called
                // from a non-UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progress < 35) {
                            mProgressText.setText(
                                    getResources().getString(R.string.ugc_upload_progress_text_trans));
                        } else {
                            mProgressText.setText(
                                    getResources().getString(R.string.ugc_upload_progress_text_upload));
                        }
                    }
                });
            }
        });

        mLoadingView.setText(R.string.video_publishing);
        // Shows a cover from the unmuxed path at once; initAction redraws it after muxing.
        updateVideoCover(mVideoPath);
        if (isAsyncPublish) {
            setVideoUploadEnd();
            // 异步预处理视频
            PostVideoManager.getInstance().preProcessingVideo(preVideoMuxerData());
        } else {
            // Synchronous path: mux first, then upload the result. Both callbacks that continue
            // the flow post initAction to the UI thread, because it touches views.
            if (null == mRemoteMuxerClient) {
                mRemoteMuxerClient = new RemoteMuxerClient();
            }
            mRemoteMuxerClient.setOnOuterRemoteMuxerListener(
                    new RemoteMuxerClient.OnOuterRemoteMuxerListener() {

                        @Override
                        public void onMuxerStart() {

                        }

                        @Override
                        public void onMuxerSuccess(String outVideoPath) {
                            // Both paths switch to the muxed output, so upload, preview, cover
                            // picking and publish all use the muxed file from here on.
                            mVideoPath = outVideoPath;
                            mVideoCompressPath = outVideoPath;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    initAction();
                                }
                            });
                        }

                        @Override
                        public void onMuxerAbort() {

                        }

                        @Override
                        public void onMuxerFail(ErrorLogInfo errorLogInfo) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // 失败了也不能阻塞流程
                                    initAction();
                                }
                            });
                        }

                        @Override
                        public void onMuxerProgress(final int progressRate) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mProgressBar.setProgress(progressRate / 100);
                                }
                            });
                        }
                    });
            VideoMuxerData muxerData = preVideoMuxerData();
            mRemoteMuxerClient.startMuxer(muxerData);
        }

        // A length limit of 0 or less means no title can be typed, so the field is hidden.
        if (mTitleMaxLength <= 0) {
            mPublishTitle.setVisibility(View.GONE);
        }

        applyTint();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onFindView() {
        // Binds every view field; onCreate, onApplyData and onBindListener all dereference these
        // without null checks.
        super.onFindView();
        // 中间封面
        mCoverLayout = (FrameLayout) findViewById(R.id.publish_cover_layout);
        mPublishEditView = (PublishEditView) findViewById(R.id.publish_edit_layout);
        mPublishTitle = (EditText) findViewById(R.id.publish_edit_title);

        mTopicLayout = (RelativeLayout) findViewById(R.id.topic_layout);
        mTopicText = (TextView) findViewById(R.id.topic_text);
        mTopicNotice = (TextView) findViewById(R.id.tv_topic_notice);
        mTopicIcon = (ImageView) findViewById(R.id.iv_topic_icon);
        // 关闭按钮
        mCloseView = (ImageView) findViewById(R.id.close);
        // 封面
        mVideoContainer = (ImageView) findViewById(R.id.video_container);
        mVideoContainerBg = findViewById(R.id.video_container_bg);
        // 预览
        mVideoPreview = (ImageView) findViewById(R.id.video_preview);
        // 上传失败重试
        mUploadRetry = (TextView) findViewById(R.id.upload_error);
        // 更改封面
        mChangeCover = (FrameLayout) findViewById(R.id.change_cover);

        // 提示
        mChangeCoverTip = (TextView) findViewById(R.id.change_cover_tip_text);
        // 发布限制
        mPublishRestrict = (TextView) findViewById(R.id.publish_statistic_text);

        mLoadingView = (LoadingFloatView) findViewById(R.id.loading_floatView);

        // 草稿箱
        mVideoSaveDraftLayout = (TextView) findViewById(R.id.video_save_draft_layout);

        mProgressBar = (RoundProgressBar) findViewById(R.id.upload_progress_bar);
        mProgressText = (TextView) findViewById(R.id.upload_progress_text);
        // 发布
        mPublishButton = (TextView) findViewById(R.id.publish_bottom_btn);
        mRlSelectLocation = (RelativeLayout) findViewById(R.id.rl_select_location);
        mTvLocationText = (TextView) findViewById(R.id.tv_location_text);
        mLocationNotice = (TextView) findViewById(R.id.tv_location_notice);
        mLocationIcon = (ImageView) findViewById(R.id.iv_location_icon);
        mLocationFlowLayout = (LocationFlowLayout) findViewById(R.id.location_flow_layout);
        mSaveLocalLayout = (LinearLayout) findViewById(R.id.ugc_publish_save_local_layout);
        mSaveLocalIcon = (ImageView) findViewById(R.id.ugc_publish_save_local_icon);
        mFirstlyShootGuideView = (FirstlyShootGuideView)findViewById(R.id.publish_first_shoot_guide_tips);

    }

    /**
     * Runs the data set-up: title length filter, restriction text, draft restore and the
     * save-local choice.
     */
    @Override
    protected void onApplyData() {
        super.onApplyData();
        mPageTab = "video_publish";
        // mTitleMaxLength was read in onCreate, so this filter enforces the same limit that hides
        // the field when it is 0 or less.
        InputFilter[] filters = {new InputFilter.LengthFilter(mTitleMaxLength)};
        mPublishTitle.setFilters(filters);
        // Starts the counter at "0" with 100 as the limit, passed as the format arguments of the
        // restriction string.
        mPublishRestrict.setText(Html.fromHtml(
                getString(R.string.pubsh_share_restrict_normal, "0", 100)));
        // With enterFrom 2 the backup draft supplies the fields, and its location is stored as
        // JSON that LocationParseJsonHelper turns into a model.
        if (UgcStartDataManager.enterFrom == 2) {
            VideoDraftBean currentEditDraft = DraftManager.getInstance().getCurrentEditDraftBackUp();
            if (currentEditDraft != null) {
                mTopicSelect.parse(currentEditDraft.getTopicData());
                mPublishEditView.setContent(currentEditDraft.getSubTitle());
                mTvLocationText.setText(currentEditDraft.getPoiName());
                LocationInfoModel locationInfo = LocationParseJsonHelper.convertModel(currentEditDraft.getLocation());
                if (locationInfo != null) {
                    mLocationPoiName = locationInfo.getName();
                    mLocationPoiId = locationInfo.getId();
                }
                refreshLocationLayout();
            }
        } else {
            // Any other enterFrom reads the current draft, whose place name and id are plain
            // fields.
            VideoDraftBean videoDraftBeanDb = DraftManager.getInstance().getCurrentEditDraft();
            if (videoDraftBeanDb != null) {
                mTopicSelect.parse(videoDraftBeanDb.getTopicData());
                mPublishEditView.setContent(videoDraftBeanDb.getSubTitle());
                mTvLocationText.setText(videoDraftBeanDb.getPoiName());
                mLocationPoiName = videoDraftBeanDb.getPoiName();
                mLocationPoiId = videoDraftBeanDb.getPoiId();
                refreshLocationLayout();
            }
            // When the capture source is 1, the topic from the start data replaces the draft's
            // topic. A null one is swapped for an empty TopicSelect so refreshTopicLayout does not
            // dereference null.
            if (UgcSdk.getInstance().getStartData() != null
                    && UgcSdk.getInstance().getOpenCaptureSource() == 1) {
                mTopicSelect = UgcSdk.getInstance().getStartData().topicSelect;
                if (mTopicSelect == null) {
                    mTopicSelect = new TopicSelect();
                }
            }
        }

        refreshTopicLayout();

        if (getIntent() != null) {
            // Stored preference wins over the intent extra: 1 forces on, 0 forces off, and any
            // other value keeps the extra (default true). updateSaveLocalStatus then clears it if
            // write permission is missing.
            mIsSaveLocal = getIntent().getBooleanExtra("is_need_save_local", true);
        }
        if (UgcSharedPreferences.getSaveVideoLocalStatus() == 1) {
            mIsSaveLocal = true;
        } else if (UgcSharedPreferences.getSaveVideoLocalStatus() == 0) {
            mIsSaveLocal = false;
        }
        updateSaveLocalStatus();

        // Registered here and unregistered in onDestroy; delivers the first-shoot guide event to
        // onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (popWindow != null) {
            popWindow.dismiss();
        }
        //已经发布成功
        if (mStatus == VIDEO_PUBLISHED) {
            goPublishSuccessPage();
        }
        // Once the cover tip has been played (preference now false), any animation still running
        // is cancelled on resume.
        if (!PreferenceUtils.getBoolean("cover_clarity_tip", true)) {
            if (mAnimatorSet != null) {
                mAnimatorSet.cancel();
            }
        }
        if (mFirstlyShootGuideView != null) {
            mFirstlyShootGuideView.resume();
        }

        // Clears the draft name that saveDraft stores before sending the user to system settings,
        // since the screen has resumed normally.
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            PreferenceUtils.clearString(UgcSdk.getInstance().getUgcSdkCallback().getGoSettingKillProcessKey());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Writes the current description, topic and location back into the draft the screen was
        // opened from, so reopening it shows these edits. The backup draft takes location as JSON,
        // while the current draft takes place name and id fields.
        super.onDestroy();
        if (UgcStartDataManager.enterFrom == 2) {
            VideoDraftBean currentEditDraft = DraftManager.getInstance().getCurrentEditDraftBackUp();
            if (currentEditDraft != null) {
                currentEditDraft.setSubTitle(mPublishEditView.getDescription().toString());
                if (mTopicSelect != null) {
                    currentEditDraft.setTopicData(mTopicSelect.toJson().toString());
                }
                LocationInfoModel infoModel = new LocationInfoModel();
                infoModel.setName(mLocationPoiName);
                infoModel.setId(mLocationPoiId);
                currentEditDraft.setLocation(LocationParseJsonHelper.convertJson(infoModel));
            }
        } else {
            VideoDraftBean currentEditDraft = DraftManager.getInstance().getCurrentEditDraft();
            if (currentEditDraft != null) {
                currentEditDraft.setSubTitle(mPublishEditView.getDescription().toString());
                currentEditDraft.setPoiName(mLocationPoiName);
                currentEditDraft.setPoiId(mLocationPoiId);
                if (mTopicSelect != null) {
                    currentEditDraft.setTopicData(mTopicSelect.toJson().toString());
                }
            }
        }
        // On the synchronous path the upload manager is released with the screen.
        if (!isAsyncPublish) {
            UploadManager.getInstance().release();
        }
        // Leaving without publishing asks PostVideoManager to restore the last failed publish.
        if (!isClickPublishBtn) {
            PostVideoManager.getInstance().restoreLastPublishFailVideo(true);
            isClickPublishBtn = false;
        }
        // Stops an unfinished mux so its callbacks do not reach a destroyed screen.
        if (null != mRemoteMuxerClient) {
            mRemoteMuxerClient.abortMuxer();
        }
        if (mObserver != null) {
            Md5SoLoaderHelper.getInstance().deleteObserver(mObserver);
            mObserver = null;
        }
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        if (mFirstlyShootGuideView != null) {
            mFirstlyShootGuideView.destroy();
        }
        EventBus.getDefault().unregister(this);
    }




    @Override
    protected void onBindListener() {
        super.onBindListener();
        // Every clickable view routes to onClick; the recommended-place layout uses its own
        // listener.
        mTopicLayout.setOnClickListener(this);
        // 关闭
        mCloseView.setOnClickListener(this);
        // 更改封面
        mChangeCover.setOnClickListener(this);
        // 预览视频
        mVideoPreview.setOnClickListener(this);
        // 重新上传
        mUploadRetry.setOnClickListener(this);
        // 发布
        mPublishButton.setOnClickListener(this);
        // 存草稿箱
        mVideoSaveDraftLayout.setOnClickListener(this);
        mRlSelectLocation.setOnClickListener(this);
        mLocationFlowLayout.setOnClickLocationListener(mClickLocationListener);
        mSaveLocalLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All buttons are inert while publishing; onBackPressed applies the same rule.
        if (mStatus == VIDEO_PUBLISHING) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.close) {
            finish();
            // 封面
        } else if (viewId == R.id.change_cover) {
            // The picker gets the current video path, the last chosen position and the effect
            // JSON; its result is handled in onActivityResult under LOCAL_COVER_SELECT_REQUEST.
            Intent intent = new Intent(getActivity(), PickCoverActivity.class);
            intent.putExtra("pretab", mPageTab);
            intent.putExtra("paramPath", mVideoPath);
            intent.putExtra("paramPercent", mPercent);
            intent.putExtra("effectdata", VideoEffectData.toJson(mVideoEffectData));
            getActivity().startActivityForResult(intent, LOCAL_COVER_SELECT_REQUEST);
            closeAnim();
            // 预览视频
        } else if (viewId == R.id.video_preview) {
            // Only the local music path is filled in for the preview.
            MusicData musicData = new MusicData();
            musicData.localPath = mMusicPath;
            UgcPublishPreviewAcitivty.launchActivity(getActivity(), UgcPublishPreviewAcitivty.class, mPageTab, null,
                    mVideoPath, mUploadVideoType, true, MusicData.toJSON(musicData), false,
                    "video_preview_from_publish", mVideoEffectData, mLocalImageListKey, mPhotoDataListJsonStr, mPhotoEffectJsonStr);
            // 重新上传
        } else if (viewId == R.id.upload_error) {
            // Retries with mVideoPath, which after a successful mux is the muxed output. After a
            // hint-101 error the retry skips compression.
            startUploadVideo(mVideoPath);
            // 发布
        } else if (viewId == R.id.publish_bottom_btn) {
            // Publishing needs a finished upload and a logged-in user. Without a login the SDK
            // callback gets request code 4, or a toast is shown if there is no callback.
            if (mStatus == VIDEO_UPLOADED) {
                if (!UgcSdk.isLogin()) {
                    if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkCallback().toLogin(this, 4, "");
                    } else {
                        MToast.showToastMessage(R.string.ugc_need_to_login_message);
                    }
                    return;
                }
                if (CaptureRuntime.getCaptureConstant() != null) {
                    // Hands off description, chosen cover (still null if none was picked), upload
                    // URL as media id, storage key, compressed and source paths, publish
                    // parameters and the save-local flag to the capture runtime.
                    CaptureRuntime.getCaptureConstant().afterPublishVideo(this,mPublishEditView.getDescription().toString(), mVideoCover, mMediaId, mSourceKey,
                            mVideoCompressPath, mVideoPath, getPublishParamsBean(), mIsSaveLocal);
                }
                // Marks the hand-off so onDestroy does not restore a failed publish.
                isClickPublishBtn = true;
                finisAll();

            } else {
                if (CaptureRuntime.getCaptureConstant() != null) {
                    CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.video_is_not_upload_complete);
                }
            }
        } else if (viewId == R.id.topic_layout) { // 选择话题
            // When a topic is already selected, its name is sent so the picker can show it.
            if (mTopicSelect != null && mTopicSelect.selected) { // 已经选中了
                ARouter.getInstance().build(PATH_SELECT_TOPIC).withString(KEY_SELECT_TOPIC_NAME, mTopicSelect.name)
                        .navigation(this, REQUEST_CODE_CHOOSE_TOPIC);
            } else {
                ARouter.getInstance().build(PATH_SELECT_TOPIC).navigation(this, REQUEST_CODE_CHOOSE_TOPIC);
            }
        }// 存草稿
        else if (viewId == R.id.video_save_draft_layout) {
            // Saving a draft also needs a login; the SDK callback gets request code 5.
            if (!UgcSdk.isLogin()) {
                if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkCallback().toLogin(this, 5, "");
                } else {
                    if (CaptureRuntime.getCaptureConstant() != null) {
                        CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.ugc_need_to_login_message);
                    }
                }
                return;
            }
            VideoDraftBean currentEditDraft =
                    DraftManager.getInstance().getCurrentEditDraft();
            VideoDraftBean currentEditDraftBackUp =
                    DraftManager.getInstance().getCurrentEditDraftBackUp();

            // With enterFrom 1, the current draft is made visible and updated with description,
            // topic and location JSON before DraftManager saves it and resumes the draft page.
            // Other values write to the backup draft instead.
            if (UgcStartDataManager.enterFrom == 1) {
                if (currentEditDraft != null) {
                    currentEditDraft.setSubTitle(mPublishEditView.getDescription().toString());
                    currentEditDraft.setVisibility(1);// 对用户可见
                    if (mTopicSelect != null) {
                        currentEditDraft.setTopicData(mTopicSelect.toJson().toString());
                    }

                    LocationInfoModel infoModel = new LocationInfoModel();
                    infoModel.setName(mLocationPoiName);
                    infoModel.setId(mLocationPoiId);
                    currentEditDraft.setLocation(LocationParseJsonHelper.convertJson(infoModel));


                    DraftManager.getInstance().updateDraftVisibleResumePage(getActivity(),
                            currentEditDraft, true);
                    if (CaptureRuntime.getCaptureConstant() != null) {
                        CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.ugc_draft_save_toast);
                    }
                } else {
                    if (CaptureRuntime.getCaptureConstant() != null) {
                        CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.ugc_capture_save_draft_error);
                    }
                }
            } else {
                if (currentEditDraftBackUp != null) {
                    currentEditDraftBackUp.setSubTitle(mPublishEditView.getDescription().toString());
                    if (mTopicSelect != null) {
                        currentEditDraftBackUp.setTopicData(mTopicSelect.toJson().toString());
                    }

                    LocationInfoModel infoModel = new LocationInfoModel();
                    infoModel.setName(mLocationPoiName);
                    infoModel.setId(mLocationPoiId);
                    currentEditDraftBackUp.setLocation(LocationParseJsonHelper.convertJson(infoModel));

                    // The backup is written to storage, then the backup copy is deleted and this
                    // screen finishes.
                    DraftManager.getInstance().updateDraftBeanAndDB(currentEditDraftBackUp, false);
                    DraftManager.getInstance().deleteDraftBackUp(0, false, true);
                    if (CaptureRuntime.getCaptureConstant() != null) {
                        CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.ugc_draft_save_toast);
                    }
                    finisAll();
                    finish();
                } else {
                    if (CaptureRuntime.getCaptureConstant() != null) {
                        CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.ugc_capture_save_draft_error);
                    }
                }
            }
            // Runs on every logged-in path, including when no draft existed and the error toast
            // was shown, and is followed by the afterSaveVideoDraft hook.
            finisAll();
            if (CaptureRuntime.getCaptureConstant() != null) {
                CaptureRuntime.getCaptureConstant().afterSaveVideoDraft(this);
            }

        } else if (viewId == R.id.rl_select_location) { // 选择位置
            // Opens the place picker directly; its result comes back as REQUEST_CODE_CHOOSE_POI.
            ARouter.getInstance().build(PATH_POI_CHOOSE).navigation(this, REQUEST_CODE_CHOOSE_POI);

        } else if (viewId == R.id.ugc_publish_save_local_layout) { // 存到本地
            //存本地权限获取
            if (!isGrantExternalW(getActivity()) && Build.VERSION.SDK_INT >= 23) {
                // Without write permission on API 23 and above, the flag is cleared and permission
                // is requested; onRequestPermissionsResult toggles it on a grant. Otherwise the
                // flag toggles here and is stored as 1 or 0 for onApplyData.
                mIsSaveLocal = false;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
            } else {
                mIsSaveLocal = !mIsSaveLocal;
                UgcSharedPreferences.setSaveVideoLocalStatus(mIsSaveLocal ? 1 : 0);
                updateSaveLocalStatus();
            }
        }
    }


    /**
     * 更新存本地状态及提示
     */
    private void updateSaveLocalStatus() {
        // Keeps mIsSaveLocal from staying true without write permission: the flag is cleared and
        // the unchecked icon is shown.
        if (mIsSaveLocal) {
            if (isGrantExternalW(getActivity())){
                mSaveLocalIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.draft_check));
            } else {
                mIsSaveLocal = false;
                mSaveLocalIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.draft_uncheck));
            }
        } else {
            mSaveLocalIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.draft_uncheck));
        }
    }

    /**
     * 预发布视频信息构建
     */
    private VideoMuxerData preVideoMuxerData() {
        // Builds the mux input from the draft. enterFrom 1 uses the current draft and any other
        // value the backup, unlike getVideoDraftBeanDb, which returns null for values other than 1
        // and 2. Music, follow data, name, volume and filter come from the draft when present.
        VideoMuxerData videoMuxerData = new VideoMuxerData();
        VideoDraftBean videoDraftBeanDb;
        if (UgcStartDataManager.enterFrom == 1) {
            videoDraftBeanDb = DraftManager.getInstance().getCurrentEditDraft();
        } else {
            videoDraftBeanDb =
                    DraftManager.getInstance().getCurrentEditDraftBackUp();
        }
        if (null != videoDraftBeanDb && !TextUtils.isEmpty(videoDraftBeanDb.getMusicData())) {
            MusicData music = MusicData.parse(videoDraftBeanDb.getMusicData());
            if (null != music) {
                videoMuxerData.setMusicData(music);
            }
        }
        // 跟拍
        if (null != videoDraftBeanDb && !TextUtils.isEmpty(videoDraftBeanDb.getFollowData())) {
            VideoFollowData videoFollowData =
                    VideoFollowData.parse(videoDraftBeanDb.getFollowData());
            if (null != videoFollowData) {
                videoMuxerData.setVideoFollowData(videoFollowData);
            }
        }

        if (null != videoDraftBeanDb) {
            videoMuxerData.setDraftName(videoDraftBeanDb.getDraftName());
            videoMuxerData.setOriginMusicVolume(videoDraftBeanDb.getOriginMusicVolume());
        }
        if (mVideoEffectData != null) {
            videoMuxerData.setVideoEffectData(mVideoEffectData);
        }
        videoMuxerData.setVideoPath(mVideoPath);
        if (null != videoDraftBeanDb) {
            // Also stores the parsed filter in mFilterValue as a side effect.
            mFilterValue = FilterValue.parseToBean(videoDraftBeanDb.getFilterValue());
            videoMuxerData.setFilterValue(mFilterValue);
        }
        videoMuxerData.setVideoUploadType(mUploadVideoType);
        videoMuxerData.setPageTab(getPageTab());
        videoMuxerData.setPageTag(getPageTag());
        videoMuxerData.setPagePreLoc(getPreLoc());
        videoMuxerData.setPagePreTab(getPreTab());
        videoMuxerData.setPageTag(getPreTag());
        videoMuxerData.setCurrThemeEffect(mCurrPhotoEffect);
        videoMuxerData.setPhotoDataList(mPhotoDataList);
        return videoMuxerData;
    }

    /**
     * 初始化操作
     */
    private void initAction() {
        // Called after muxing, whether it succeeded or failed. An empty path skips the upload, and
        // updateVideoCover then falls back to the first photo.
        updateVideoCover(mVideoPath);
        if (!TextUtils.isEmpty(mVideoPath)) {
            // 上传视频
            startUploadVideo(mVideoPath);
        }
    }

    private void startUploadVideo(String videoPath) {

        // Without a network the error view with its retry button is shown, while mStatus keeps its
        // previous value.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (CaptureRuntime.getCaptureConstant() != null) {
                CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.network_invalid);
            }
            setVideoUploadError();
            return;
        }

        // An empty path or a missing file only shows a toast and leaves mStatus and the views
        // unchanged.
        if (TextUtils.isEmpty(videoPath)) {
            if (CaptureRuntime.getCaptureConstant() != null) {
                CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.ugc_file_no_exist);
            }
            return;
        }

        File videoFile = new File(videoPath);
        if (!videoFile.exists()) {
            if (CaptureRuntime.getCaptureConstant() != null) {
                CaptureRuntime.getCaptureConstant().showToast(mContext, R.string.ugc_file_no_exist);
            }
            return;
        }
        // A new callback is registered on each attempt, then a single video task is started.
        mStatus = VIDEO_UPLOADING;
        UploadManager.getInstance().setUploadCallback(new UploadManager.UploadCallback() {
            @Override
            public void onStart(UploadFileTask task) {
                setVideoUploadStart();
            }

            @Override
            public void onProgress(UploadFileTask task, int progress) {
                updateProgress(progress);
            }

            @Override
            public void onSuccess(UploadFileTask task) {
                // Stores the upload URL and storage key used by the publish hand-off.
                mStatus = VIDEO_UPLOADED;
                mMediaId = task.getUrl();
                mSourceKey = task.getBosKey();
                // If compression was skipped the original file name is the compressed path;
                // otherwise the task's compressed file is used.
                mVideoCompressPath = task.isJumpCompress() ? task.getFileName() : task.getCompressFileName();
                setVideoUploadEnd();
            }

            @Override
            public void onFailed(UploadFileTask task) {
                mStatus = VIDEO_UPLOADERROR;
                setVideoUploadError();
            }

            @Override
            public void onError(int hint, ErrorLogInfo errorLogInfo) {
                // Records the video type label in a local list. Only hint 101 changes state, by
                // setting isCompressTransCodeError for the next attempt.
                mStatus = VIDEO_UPLOADERROR;
                List<Pair<String, String>> errorPairList = new LinkedList<>();
                errorPairList.add(new Pair<String, String>("type", getLogUploadVideoType()));
                if (hint == 101) {
                    isCompressTransCodeError = true;
                } else if (hint == 103) {
                } else if (hint == 100 && null != errorLogInfo) {
                    int errorCode = errorLogInfo.type;
                }
                setVideoUploadError();
            }
        });
        List<UploadFileTask> uploadVideoPaths = new ArrayList<>();
        UploadVideoTask uploadTask = new UploadVideoTask(PageInfo.create(this),videoPath);
        // Set after a hint-101 error, so the retry uploads without compressing.
        if (isCompressTransCodeError) {
            uploadTask.setJumpCompress(true);
            ProcessCacheManager.getInstance().uploadCacheBean.needJumpCompress = true;
        }
        uploadTask.setUploadVideoType(mUploadVideoType);
        uploadVideoPaths.add(uploadTask);
        // Starts the one-item list with 1 as the last argument.
        UploadManager.getInstance().startAll(PageInfo.create(this),uploadVideoPaths, 1);
        UploadManager.getInstance().mPublishTaskStartTime = System.currentTimeMillis(); //上报用
    }

    private void setVideoUploadStart() {
        // Upload view state: progress visible, preview and cover change hidden, tip animation
        // stopped, retry hidden.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressText.setVisibility(View.VISIBLE);
        mVideoContainerBg.setVisibility(View.VISIBLE);
        mVideoPreview.setVisibility(View.GONE);
        mChangeCover.setVisibility(View.GONE);
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mUploadRetry.setVisibility(View.GONE);
    }

    private void setVideoUploadEnd() {
        // Shows the preview and cover change controls and enables publishing.
        mProgressBar.setVisibility(View.GONE);
        mProgressText.setVisibility(View.GONE);
        mVideoContainerBg.setVisibility(View.GONE);
        mVideoPreview.setVisibility(View.VISIBLE);
        mChangeCover.setVisibility(View.VISIBLE);

        // The preference defaults to true and is set false after playing, so the tip animation
        // plays only once per install. Each axis scales 1 to 1.2 and back, repeated once, with the
        // set's 1000 ms applied to each child animation.
        if (PreferenceUtils.getBoolean("cover_clarity_tip", true)) {
            // 显示，更换封面动画
            ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(mChangeCoverTip, "scaleY", 1, 1.2f, 1);
            ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(mChangeCoverTip, "scaleX", 1, 1.2f, 1);
            objectAnimatorScaleX.setRepeatCount(1);
            objectAnimatorScaleY.setRepeatCount(1);
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.setDuration(1000);
            mAnimatorSet.playTogether(objectAnimatorScaleY, objectAnimatorScaleX);
            mAnimatorSet.start();
            PreferenceUtils.putBoolean("cover_clarity_tip", false);
        }
        mPublishButton.setEnabled(true);
    }

    private void setVideoUploadError() {
        // 上传失败
        mProgressBar.setVisibility(View.GONE);
        mProgressText.setVisibility(View.GONE);
        mChangeCover.setVisibility(View.GONE);
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mUploadRetry.setVisibility(View.VISIBLE);
    }

    /**
     * 上传进度映射到进度条的30~100区间
     */
    private void updateProgress(int progress) {
        // Maps upload progress onto 30..100 of the bar: 0 gives 30, 50 gives 50*70/100+30 = 65,
        // and 100 gives 100. Values above 100 are ignored.
        if (progress <= 100) {
            mProgressBar.setProgress((int) (progress * 70.0f / 100 + 30));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LOCAL_COVER_SELECT_REQUEST && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                mVideoCover = data.getStringExtra("paramPath");
                // The stored position is sent back to the cover picker the next time it opens; a
                // missing value resets it to 0.
                mPercent = data.getFloatExtra("paramPercent", 0);
                updateVideoCover(mVideoCover);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE_POI && resultCode == Activity.RESULT_OK) {
            // An OK result without data clears the place. A result missing one of the extras keeps
            // that field's previous value.
            if (data != null) {
                if (data.hasExtra(KEY_SELECT_POI_NAME)) {
                    mLocationPoiName = data.getStringExtra(KEY_SELECT_POI_NAME);
                }

                if (data.hasExtra(KEY_SELECT_POI_ID)) {
                    mLocationPoiId = data.getStringExtra(KEY_SELECT_POI_ID);
                }
            } else {
                mLocationPoiName = "";
                mLocationPoiId = "";
            }
            refreshLocationLayout();
        } else if (requestCode == REQUEST_CODE_CHOOSE_TOPIC && resultCode == Activity.RESULT_OK) {
            if (mTopicSelect == null) {
                mTopicSelect = new TopicSelect();
            }
            // Missing extras become empty strings, which refreshTopicLayout shows as no topic.
            if (data != null) {
                String topicName = "";
                String topicId = "";
                if (data.hasExtra(KEY_SELECT_TOPIC_NAME)) {
                    topicName = data.getStringExtra(KEY_SELECT_TOPIC_NAME);
                }

                if (data.hasExtra(KEY_SELECT_TOPIC_ID)) {
                    topicId = data.getStringExtra(KEY_SELECT_TOPIC_ID);
                }
                mTopicSelect.name = topicName;
                mTopicSelect.id = topicId;
            } else {
                mTopicSelect.name = "";
                mTopicSelect.id = "";
                // Clearing the topic also clears it in the start data, so onApplyData does not
                // bring it back from there.
                UgcSdk.getInstance().getStartData().topicSelect = null;
            }
            refreshTopicLayout();
        }
    }

    private void refreshLocationLayout() {
        // An empty place name shows the prompt text, the default icon and the notice.
        if (TextUtils.isEmpty(mLocationPoiName)) {
            mTvLocationText.setText(getString(R.string.video_publish_select_location));
            mLocationIcon.setImageResource(R.drawable.public_location_ic);
            mLocationNotice.setVisibility(View.VISIBLE);
        } else {
            mTvLocationText.setText(mLocationPoiName);
            mLocationIcon.setImageResource(R.drawable.location_ic_selected);
            mLocationNotice.setVisibility(View.GONE);
        }
    }

    private void refreshTopicLayout() {
        // The selected flag is derived here from the name; onClick uses it to decide whether to
        // send the current name to the topic picker.
        if (!TextUtils.isEmpty(mTopicSelect.name)) {
            mTopicText.setText(mTopicSelect.name);
            mTopicIcon.setImageResource(R.drawable.topic_ic_selected);
            mTopicNotice.setVisibility(View.GONE);
            mTopicSelect.selected = true;
        } else {
            mTopicText.setText(getResources().getText(R.string.text_select_topic));
            mTopicIcon.setImageResource(R.drawable.topic_ic);
            mTopicNotice.setVisibility(View.VISIBLE);
            mTopicSelect.selected = false;
        }
    }

    private void updateVideoCover(String video) {
        // With no video path the first photo's path is drawn as the cover.
        if (TextUtils.isEmpty(video) && !ListUtils.isEmpty(mPhotoDataList)) {
            video = mPhotoDataList.get(0).path;
        }
        // Memory and disk caching are turned off, so a file rewritten at the same path is loaded
        // fresh. Without the SDK callback nothing is drawn.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            UgcSdk.getInstance().getUgcSdkCallback().updateVideoCover(this,video, options, mVideoContainer);
        }
    }

    @Override
    public void onBackPressed() {

        // Back is ignored during publishing; otherwise an open popup is dismissed before leaving.
        if (mStatus == VIDEO_PUBLISHING) {
            return;
        }

        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        super.onBackPressed();
    }

    @Override
    public void onEditInput(CharSequence cs) {
        // The start data's publish hint, when non-empty, is put in front of the typed text each
        // time.
        if (UgcSdk.getInstance().getStartData() != null &&
                !TextUtils.isEmpty(UgcSdk.getInstance().getStartData().mPublishHint)) {
            cs = UgcSdk.getInstance().getStartData().mPublishHint + cs;
        }
        mPublishEditView.setEditText(cs);
    }

    @Override
    public void onEditOkClick() {
    }

    @Override
    public void onEditCancelClick() {
    }

    private void goPublishSuccessPage() {
        // Either copies the video to local storage or deletes the draft data; when saving locally,
        // the draft is not deleted here.
        if (mIsSaveLocal) {
            videoLocalStorage(mVideoPath);
        } else {
            deleteDraftData();
        }


        // A registered publish listener takes priority. Otherwise the synchronous path posts
        // {"vid": mVid} to the plugin listener, and the asynchronous path asks the SDK callback to
        // jump home. Each branch finishes the screen.
        PublishManager.PublishListener publishListener = PublishManager.getInstance().getPublishListener();
        if (publishListener != null) {
            publishListener.onPublishFinish(mVid);
            finish();
        } else {
            if (!isAsyncPublish) {
                try {
                    JSONObject objData = new JSONObject();
                    objData.put("vid", mVid);
                    PluginListenerPoster.sendSyncPublishListener(objData.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
            } else {
                if (UgcSdk.getInstance().getUgcSdkCallback() != null){
                    UgcSdk.getInstance().getUgcSdkCallback().schemeJumpToHome(this,0);
                }

                finish();
            }
        }
    }

    /**
     * 存本地
     *
     * @param path 视频地址
     */
    private void videoLocalStorage(final String path) {
        // An empty path saves nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mVideoLocalStorageTask = new VideoLocalStorageTask(mPageTab, mPagePreTab, mUploadVideoType);
        mVideoLocalStorageTask.execute(path);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the restore in onCreate under the same key.
        outState.putString(KEY_TOPIC_SELECT, mTopicSelect.toJson().toString());
    }

    /**
     * 发布后删除草稿数据
     */
    public static void deleteDraftData() {
        // enterFrom 1 deletes the current draft. enterFrom 2 deletes the backup and then the
        // current draft. Any other value deletes nothing.
        if (UgcStartDataManager.enterFrom == 1) {
            VideoDraftBean currentEditDraft =
                    DraftManager.getInstance().getCurrentEditDraft();
            if (currentEditDraft != null) {
                DraftManager.getInstance().deleteDraft(currentEditDraft.getDraftName(), false);
            }
        } else if (UgcStartDataManager.enterFrom == 2) {
            DraftManager.getInstance().deleteDraftBackUp(1, false, false);
            VideoDraftBean draftDb = DraftManager.getInstance().getCurrentEditDraft();
            if (draftDb != null) {
                DraftManager.getInstance().deleteDraft(draftDb.getDraftName(), false);
            }
        }
    }

    /**
     * Returns null for enterFrom values other than 1 and 2, so music, stickers and effects are
     * then left out of the publish parameters.
     */
    private VideoDraftBean getVideoDraftBeanDb() {
        if (UgcStartDataManager.enterFrom == 1) {
            return DraftManager.getInstance().getCurrentEditDraft();
        } else if (UgcStartDataManager.enterFrom == 2) {
            return DraftManager.getInstance().getCurrentEditDraftBackUp();
        }
        return null;
    }

    /**
     * Null when there is no draft or its music JSON is empty.
     */
    private MusicData getMusicBeanFromDb() {
        VideoDraftBean videoDraftBeanDb = getVideoDraftBeanDb();
        if (null != videoDraftBeanDb && !TextUtils.isEmpty(videoDraftBeanDb.getMusicData())) {
            return MusicData.parse(videoDraftBeanDb.getMusicData());
        }
        return null;
    }

    /**
     * Call sites pass 1 for sticker ids and 2 for filter mirror ids. An empty string is returned
     * when there is no draft or the array is empty.
     */
    private String getStickerFilterFromDb(int type) {
        VideoDraftBean videoDraftBeanDb = getVideoDraftBeanDb();
        if (videoDraftBeanDb != null) {
            JSONArray jsonArray = VideoDraftTempBean.getStickersFilters(videoDraftBeanDb.getVideoTempData(), type);
            if (jsonArray != null && jsonArray.length() != 0) {
                return jsonArray.toString();
            }
        }
        return "";
    }

    private PublishParamsBean getPublishParamsBean() {
        MusicData musicData = getMusicBeanFromDb();
        // Assembles the parameters sent with the publish hand-off from the draft, the place and
        // the topic.
        PublishParamsBean paramsBean = new PublishParamsBean();
        if (musicData != null) {
            paramsBean.tid = musicData.id;//音乐ID
            // A title equal to the literal text "null" is treated the same as an empty one.
            if (TextUtils.isEmpty(musicData.title)
                    || "null".equals(musicData.title)) {
                paramsBean.musicName = "";
            } else {
                paramsBean.musicName = musicData.title;
            }
            paramsBean.musicAuthor = musicData.singer;//音乐作者
            paramsBean.authorUk = musicData.authorUk;//音乐作者id
            // Without a stored sound source, followed music gives "1" and other music "2"; no
            // music at all gives "3". The background sound falls back to the music URL.
            if ((musicData.soundSrc == null) || "".equals(musicData.soundSrc)) {
                paramsBean.soundSrc = musicData.isFollow ? "1" : "2";
            } else {
                paramsBean.soundSrc = musicData.soundSrc;
            }
            if ((musicData.bgSound == null) || "".equals(musicData.bgSound)) {
                paramsBean.bgSound = musicData.url;
            } else {
                paramsBean.bgSound = musicData.bgSound;
            }
            paramsBean.isEdited = true;
        } else {
            // 无背景音乐
            paramsBean.soundSrc = "3";
        }
        // Default extension info uses "0" with empty values; parsed follow data replaces it with
        // "1", the follow type and the followed video id.
        paramsBean.extInfo = PublishParamsBean.generateVideoExtInfo("0", "", "");
        int arId = 0;
        VideoDraftBean videoDraftBean = getVideoDraftBeanDb();
        if (videoDraftBean != null) {
            arId = VideoDraftTempBean.getArType(videoDraftBean.getVideoTempData());
            if (videoDraftBean.getFollowData() != null) {
                VideoFollowData videoFollowData = VideoFollowData.parse(videoDraftBean.getFollowData());
                if (videoFollowData != null) {
                    paramsBean.extInfo = PublishParamsBean.generateVideoExtInfo("1", videoFollowData.getFollowType(),
                            videoFollowData.getFollowVid());
                }
            }
            // A stored filter value, like music or parsed effect data, marks the video as edited.
            if (videoDraftBean.getFilterValue() != null) {
                paramsBean.isEdited = true;
            }
        }
        paramsBean.arType = arId;

        paramsBean.stickerId = getStickerFilterFromDb(1);
        paramsBean.filterMirrorId = getStickerFilterFromDb(2);

        if (mSelectedLocationModel != null) {
            paramsBean.positionLatLng = LocationParseJsonHelper.convertJson(mSelectedLocationModel); //位置信息(包含经度和纬度)
        }
        paramsBean.poiName = mLocationPoiName; //位置
        paramsBean.poiId = mLocationPoiId; //位置
        if (mTopicSelect != null) { // 话题
            paramsBean.topicName = mTopicSelect.name;
            paramsBean.topicId = mTopicSelect.id;
        }

        // Both effect lists default to "[0]" and are replaced by the converted ids when the
        // draft's effect data parses.
        paramsBean.videoEffect = "[0]";
        paramsBean.timeEffect = "[0]";
        if (videoDraftBean != null && videoDraftBean.getEffectData() != null) {
            VideoEffectData videoEffectData = VideoEffectData.parse(videoDraftBean.getEffectData());
            if (videoEffectData != null) {
                paramsBean.videoEffect = EffectConvertHelper.getVideoEffectIds(videoEffectData);
                paramsBean.timeEffect = EffectConvertHelper.getTimeEffectIds(videoEffectData);
                paramsBean.isEdited = true;
            }
        }
        return paramsBean;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A location grant opens the place picker at once.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (LocationPermissionHelper.locationPermissionResult(grantResults)) {
                ARouter.getInstance().build(PATH_POI_CHOOSE).navigation(this, REQUEST_CODE_CHOOSE_POI);
            }
        } else if (requestCode == STORAGE_REQUEST_CODE) {
            // onClick set the flag false before asking, so a grant flips it to true and stores 1.
            // A denial goes to refreshAuthorityWriteHint.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                mIsSaveLocal = !mIsSaveLocal;
                UgcSharedPreferences.setSaveVideoLocalStatus(mIsSaveLocal ? 1 : 0);
                updateSaveLocalStatus();
            } else {
                refreshAuthorityWriteHint(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
    /**
     * Removed from Md5SoLoaderHelper and cleared in onDestroy when set.
     */
    private Observer mObserver;


    private void getLongitudeAndLatitude() {
        // Fetches coordinates, then requests nearby place recommendations. An empty result, a
        // finishing screen or an earlier failure stops the chain.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        LocationManager.get(getActivity()).fetchLocation(new LocationManager.LocationCallback() {

            @Override
            public void onSuccess(LocationEntity locationEntity) {
                if (locationEntity == null || locationEntity.isEmpty()) {
                    return;
                }
                if (getActivity().isFinishing() || mRequestLongitudeAndLatitudeFail) {
                    return;
                }
                requestLocation(locationEntity);
            }

            @Override
            public void onFail(String msg) {
                mRequestLongitudeAndLatitudeFail = true;
            }


        });
    }
    /**
     * Needs a network and a non-empty API base from the SDK callback. It posts "poisByLocation"
     * with latitude, longitude and page 0.
     */
    private void requestLocation(final LocationEntity bdLocation) {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            return;
        }
        String base = "";
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            base = UgcSdk.getInstance().getUgcSdkCallback().getApiBase();
        }
        if (TextUtils.isEmpty(base)) {
            return;
        }
        String param = String.format("lat=%s&lng=%s&page_num=%s", String.valueOf(bdLocation.getLatitude()),
                String.valueOf(bdLocation.getLongitude()), "0");
        ArrayList<NameValuePair> url = HttpPool.makePostParams("poisByLocation", param);
        HttpPool.getInstance().submitPost(getActivity(), base, url, new HttpCallback() {
            @Override
            public void onload(JSONObject object) {
                try {
                    // Responses arriving after the screen started finishing are dropped before any
                    // view is touched.
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    if (!LocationParseJsonHelper.isRecommendSuccess(object)) {
                        return;
                    }
                    mRegion = LocationParseJsonHelper.parseRegion(object);
                    List<LocationInfoModel> recommendList = LocationParseJsonHelper.parseRecommendList(object);
                    mHasMore = LocationParseJsonHelper.recommendHasMore(object);
                    int displayNum = LocationParseJsonHelper.parseDisplayNum(object);
                    // An empty or missing list hides the flow layout. Otherwise the layout shows
                    // the list, limited by the server's display count.
                    if (recommendList == null || recommendList.isEmpty()) {
                        mLocationFlowLayout.setVisibility(View.GONE);
                    } else {
                        mRecommendList = recommendList;
                        mLocationFlowLayout.setVisibility(View.VISIBLE);
                        mLocationFlowLayout.setData(recommendList, displayNum);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {

            }
        });
    }

    /**
     * Below API 23, or with permission already granted, the place picker opens directly. Otherwise
     * permission is requested if it was never asked or a rationale should be shown. In the
     * remaining case a dialog offers the system settings.
     */
    private void clickSelectLocationLayout() {
        boolean hasRequested = PreferenceUtils.getBoolean(SP_HAS_REQUEST_LOCATION);
        if (Build.VERSION.SDK_INT < 23) {
            ARouter.getInstance().build(PATH_POI_CHOOSE).navigation(this, REQUEST_CODE_CHOOSE_POI);
            return;
        }
        boolean hasPermission = LocationPermissionHelper.checkPermission(getActivity());
        if (hasPermission) {
            ARouter.getInstance().build(PATH_POI_CHOOSE).navigation(this, REQUEST_CODE_CHOOSE_POI);
            return;
        }
        boolean show = LocationPermissionHelper.shouldShowRequestPermissionRationale(getActivity());
        if (!hasRequested || show) {
            PreferenceUtils.putBoolean(SP_HAS_REQUEST_LOCATION, true);
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    LOCATION_REQUEST_CODE);
        } else {
            final CommonDialog commonDialog = new CommonDialog(getActivity());
            commonDialog
                    .setMainTitle(R.string.location_permission_title)
                    .setMessageOne(R.string.location_permission_content_prefix)
                    .setMessageTwo(R.string.location_permission_content_suffix)
                    .setNegativeButton(R.string.location_permission_negative_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonDialog.cancel();
                        }
                    })
                    .setPositiveButton(R.string.location_permission_positive_text, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The draft is saved before opening settings, and its name is recorded
                            // so the flow can recover if the process is killed; onResume clears
                            // that record.
                            commonDialog.cancel();
                            // 保存到草稿箱
                            saveDraft();
                            PermissionSettingUtils.gotoPermissionSetting(getActivity());
                        }
                    });
            commonDialog.show();
        }
    }

    private void saveDraft() {
        VideoDraftBean currentEditDraft = DraftManager.getInstance().getCurrentEditDraft();
        VideoDraftBean currentEditDraftBackUp = DraftManager.getInstance().getCurrentEditDraftBackUp();
        // Default preference key, replaced by the key the SDK callback supplies; onResume clears
        // the same key.
        String goSettingKill =  "go_setting_kill_process";
        if (UgcSdk.getInstance().getUgcSdkCallback() != null) {
            goSettingKill = UgcSdk.getInstance().getUgcSdkCallback().getGoSettingKillProcessKey();
        }

        // Writes title, description and topic into the draft chosen by enterFrom, makes an
        // enterFrom 1 draft visible, saves it and records its name.
        if (UgcStartDataManager.enterFrom == 1) {
            if (currentEditDraft != null) {
                currentEditDraft.setMainTitle(mPublishTitle.getText().toString());
                currentEditDraft.setSubTitle(mPublishEditView.getDescription().toString());
                currentEditDraft.setVisibility(1);// 对用户可见
                if (mTopicSelect != null) {
                    currentEditDraft.setTopicData(mTopicSelect.toJson().toString());
                }
                DraftManager.getInstance().updateDraftBeanAndDB(currentEditDraft, false);
                PreferenceUtils.putString(goSettingKill, currentEditDraft.getDraftName());
            }
        } else if (UgcStartDataManager.enterFrom == 2) {
            if (currentEditDraftBackUp != null) {
                currentEditDraftBackUp.setMainTitle(mPublishTitle.getText().toString());
                currentEditDraftBackUp.setSubTitle(mPublishEditView.getDescription().toString());
                if (mTopicSelect != null) {
                    currentEditDraftBackUp.setTopicData(mTopicSelect.toJson().toString());
                }
                DraftManager.getInstance().updateDraftBeanAndDB(currentEditDraftBackUp, false);
                PreferenceUtils.putString(goSettingKill, currentEditDraftBackUp.getDraftName());
            }
        }
    }

    private void closeAnim() {
    }

    /**
     * Below API 23 the write permission counts as granted; from API 23 the runtime check decides.
     */
    public static boolean isGrantExternalW(Activity activity) {
        int i = 0;
        if (Build.VERSION.SDK_INT < 23) {
            i = 1;
        } else if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            i = 1;
        }
        return (boolean)(i == 1);
    }

    private void refreshAuthorityWriteHint(String permission) {
        // If a rationale was recorded earlier and the system no longer offers one, a toast points
        // the user to settings. If a rationale is offered now, that fact is recorded. Otherwise
        // nothing happens.
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission);

        if (AuthoritySharedPreferences.getAuthorityWriteResult() && !shouldShowRationale) {
            MToast.showToastMessage("请在设置中打开相册权限");
        } else if (shouldShowRationale) {
            AuthoritySharedPreferences.setAuthorityWriteResult(shouldShowRationale);
        }
    }

    @Subscribe
    public void onEventMainThread(UgcMessageEvents event) {
        // Updates the guide status with 3 and realigns the guide with the publish button.
        if ("first_shoot_guide".equals(event.type)) {
            FirstlyShootGuideConfig.isPublishShowedFirstShootGuide = FirstlyShootGuideConfig.updateFirstShootGuideStatus(mFirstlyShootGuideView, 3);
            relayoutFirstShootGuideView();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View widths are only known after layout, so the guide is realigned when the window gains
        // focus.
        if (hasFocus) {
            relayoutFirstShootGuideView();
        }
    }

    private void relayoutFirstShootGuideView() {
        // A wider button widens the guide to match. A narrower button moves the arrow to half the
        // button width minus 5dp: for example, a 200px button with 5dp converting to 10px gives
        // 90px.
        if (mFirstlyShootGuideView.getVisibility() == View.VISIBLE) {
            int publishButtonWidth = mPublishButton.getWidth();
            int firstShootGuideViewWidth = mFirstlyShootGuideView.getWidth();
            if (publishButtonWidth > firstShootGuideViewWidth) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mFirstlyShootGuideView.getLayoutParams();
                params.width = publishButtonWidth;
                mFirstlyShootGuideView.setLayoutParams(params);

            } else if (publishButtonWidth < firstShootGuideViewWidth) {
                int rightMarge = UIUtils.dip2px(mContext, 5);
                mFirstlyShootGuideView.resetArrowMargeRight(publishButtonWidth / 2 - rightMarge);
            }
        }
    }

    /**
     * type 1为上传 2为拍摄
     * @return 上报用的视频来源类型
     */
    private String getLogUploadVideoType() {
        // Label for the error log pair: 1 gives "upload", 2 gives "shoot", anything else
        // (including the default -1) gives "unknown".
        if (mUploadVideoType == 1) {
            return "upload";
        } else if (mUploadVideoType == 2) {
            return "shoot";
        }
        return  "unknown";
    }
}
