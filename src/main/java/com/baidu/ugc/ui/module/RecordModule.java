/*
 * Runs the bottom control bar of the video capture screen: it turns record, delete, save, album
 * and sticker taps into calls on the record manager, and keeps the recorded segment paths in step
 * with the progress bar and the draft database. A take follows a fixed order. A tap starts a
 * countdown, and the countdown calls startRecording. The host later calls onStartSuccess and
 * onStopSuccess, and onStopSuccess adds the segment file and writes it to the draft. Saving waits
 * for any running take to stop, then MergeTask joins or copies the segments off the UI thread and
 * opens the preview screen. In follow mode, the same steps also drive a follow-video presenter and
 * renderer.
 */
package com.baidu.ugc.ui.module;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.ar.duar.FilterItem;
import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.camera.RecordManagerBase;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.drafs.model.VideoDraftTempBean;
import com.baidu.ugc.editvideo.data.StickerItem;
import com.baidu.ugc.editvideo.filter.BeautyLevel;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.record.IMediaLifeCycle;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;
import com.baidu.ugc.feature.guide.FirstlyShootGuideConfig;
import com.baidu.ugc.glide.GlideUtils;
import com.baidu.ugc.localfile.LocalVideoActivity;
import com.baidu.ugc.localfile.entity.LocalVideoInfo;
import com.baidu.ugc.localfile.listener.OnTaskResultListener;
import com.baidu.ugc.localfile.task.FirstVideoCoverTask;
import com.baidu.ugc.post.PostVideoManager;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.ugc.record.FollowVideoRenderer;
import com.baidu.ugc.record.OnRecordingStatusChangeObserver;
import com.baidu.ugc.record.OnVideoMergeProgressListener;
import com.baidu.ugc.record.RecordManager;
import com.baidu.ugc.record.contract.FollowRecordContract;
import com.baidu.ugc.record.contract.ProgressContract;
import com.baidu.ugc.record.presenter.FollowRecordPresenter;
import com.baidu.ugc.record.presenter.ProgressPresenter;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.activity.UgcVideoCaptureActivity;
import com.baidu.ugc.ui.activity.UgcVideoPreviewActivity;
import com.baidu.ugc.ui.dialog.MergeVideoProgressDialog;
import com.baidu.ugc.ui.dialog.SchemaLoadingDialog;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.widget.FirstlyShootGuideView;
import com.baidu.ugc.ui.widget.RecordPreviewContainer;
import com.baidu.ugc.ui.widget.RecordProgressBar;
import com.baidu.ugc.utils.IcountDownListener;
import com.baidu.ugc.utils.MToast;
import com.baidu.ugc.utils.MediaInfoUtil;
import com.baidu.ugc.utils.MusicPlayManager;
import com.baidu.ugc.utils.ResourceReader;
import com.baidu.ugc.utils.VideoUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import common.downloadvideo.DownloadVideoHelper;
import common.executor.ThreadPool;

import java.io.File;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as click handler, media lifecycle receiver and follow-record view at once. The host
 * activity must forward its lifecycle, back key and record-manager callbacks here for the state
 * flags to stay consistent.
 */
public class RecordModule implements View.OnClickListener, IMediaLifeCycle, FollowRecordContract.View {

    private static final String TAG = "RecordModule";

    private UgcVideoCaptureActivity mActivity;

    private ImageView mDeleteBtn;
    private RecordActionButton mStartBtn;
    private ImageView mSaveBtn;
    private View mRecordView;
    private RelativeLayout mAlbumBtn;
    private final MyImageView mStickerImg;
    private final View mAlbumImgBorder;
    private final SimpleDraweeView mAlbumImg;
    private final RelativeLayout mStickerBtn;
    private CountDownDisplayView mCountDownDisplayView;
    private RecordProgressBar mRecordProgressBar;
    private final TextView mProgressText;
    private FirstlyShootGuideView mFirstShootGuideView;
    private boolean mIsOpenRecordAudio;
    private String mFollowType;

    private RecordManagerBase mRecordManager;

    /**
     * Absolute paths of the recorded segments, oldest first. The delete button removes from the
     * end and MergeTask receives this list as its input, so its order and length must match the
     * segments drawn on the progress bar.
     */
    private List<String> mVideoList = new ArrayList<>();
    /**
     * Paths restored from a draft or already handed to a merge. MergeTask compares it with
     * mVideoList to decide whether the draft's existing output video can be reused instead of
     * merging again.
     */
    private List<String> mTempVideoList = new ArrayList<>();
    /**
     * The most recent merge job. mergeVideo cancels it before starting a new one, so only one
     * merge writes the output at a time.
     */
    private MergeTask mMergeTask;
    /**
     * Set when a save is requested while a take is still running. onStopSuccess reads it and
     * starts the merge once the segment file is final.
     */
    private boolean mNeedMerge;

    private ProgressPresenter mPogressPresenter;
    private FollowRecordPresenter mFollowRecordPresenter;
    private IMediaRenderer mFollowVideoRender;

    private VideoDraftBean mDraftBackUpBean;
    private VideoDraftTempBean mVideoDraftTempBean;
    private CommonDialog backCheckedDialog;
    private String mFollowRecordVideoPath;//跟拍的视频路径
    private String mFollowRecordAudioPath;//跟拍的背景音乐文件
    private String mFollowVid;//跟拍的视频id
    /**
     * Length of the follow video as returned by MediaInfoUtil. The comparison in setFollowRecord
     * treats it as milliseconds.
     */
    private int mFollowVideoDuration;
    public MusicData mMusicData;
    private MusicData mFollowMusicData;
    /**
     * Empty until a sticker or filter id is set. The empty value is still written into each
     * segment's draft record on stop.
     */
    private String mCurrentSticker = "";
    private String mCurrentFilter = "";
    /**
     * Together with isStopSuccess this pair gates start and stop. stopRecording does nothing until
     * onStartSuccess confirms a start, and startRecording does nothing until onStopSuccess
     * confirms the previous stop, so quick repeated taps cannot overlap two takes.
     */
    private boolean isStartSuccess = false;
    private boolean isStopSuccess = true;

    private OnRecordListener mListener;
    private FirstVideoCoverTask mFirstVideoLoadTask;
    /**
     * True from the moment startRecording is called until onStopSuccess. It is set even when the
     * start is then abandoned because the preview is not running.
     */
    private boolean mIsRecording;

    /**
     * Looks up every control from the activity layout, so the activity must have set its content
     * view before this module is built.
     */
    public RecordModule(final UgcVideoCaptureActivity activity, RecordManagerBase recordManager) {
        mRecordManager = recordManager;
        mActivity = activity;
        mDeleteBtn = (ImageView) mActivity.findViewById(R.id.ugc_capture_record_delete_btn);
        mStartBtn = (RecordActionButton) mActivity.findViewById(R.id.ugc_capture_record_start_layout);
        mSaveBtn = (ImageView) mActivity.findViewById(R.id.ugc_capture_record_save_btn);
        mRecordView = mActivity.findViewById(R.id.ugc_capture_record_root);
        mAlbumBtn = (RelativeLayout) mActivity.findViewById(R.id.ugc_capture_record_album_container);
        mStickerImg = (MyImageView) mActivity.findViewById(R.id.ugc_capture_ar_sticker);
        mAlbumImgBorder = mActivity.findViewById(R.id.ugc_capture_record_album_img_border);
        mAlbumImg = (SimpleDraweeView) mActivity.findViewById(R.id.ugc_capture_record_album_img);
        mStickerBtn = (RelativeLayout) mActivity.findViewById(R.id.ugc_capture_sticker_container);
        mCountDownDisplayView = (CountDownDisplayView) mActivity.findViewById(R.id.ugc_capture_countdown_display_view);
        mRecordProgressBar = (RecordProgressBar) mActivity.findViewById(R.id.ugc_capture_record_progress_bar);
        mProgressText = (TextView) mActivity.findViewById(R.id.ugc_capture_progress_text);
        // The minimum and maximum limits come from the SDK start data, or from the defaults of 3
        // and 15 when no start data exists.
        mRecordProgressBar.setMinDuration(getMinDuration());
        mFirstShootGuideView = (FirstlyShootGuideView) mActivity.findViewById(R.id.ugc_capture_firstly_shoot_guide);

        setMaxDuration(getMaxDuration());

        // The progress bar drives the UI. Each tick refreshes the buttons, and reaching the end
        // triggers saveRecording, which stops the take first if one is running.
        mRecordProgressBar.setOnProgressListener(new RecordProgressBar.OnProgressListener() {
            @Override
            public void onProgress(float progress) {
                updateRecordStatus();
            }

            @Override
            public void onFinish() {
                saveRecording();
            }
        });

        // Initial state with no segments: delete hidden but still taking space, save removed from
        // layout, record button shown.
        mDeleteBtn.setVisibility(View.INVISIBLE);
        mStartBtn.setVisibility(View.VISIBLE);
        mSaveBtn.setVisibility(View.GONE);

        mDeleteBtn.setOnClickListener(this);
        mStartBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mAlbumBtn.setOnClickListener(this);
        mStickerBtn.setOnClickListener(this);

        // The record button stays disabled until setButtonEnable(true) runs, which onStartSuccess
        // and onStopSuccess do.
        mStartBtn.setEnabled(false);

        // Dims the sticker icon while pressed. Returning false leaves the event unconsumed, so the
        // click listener still fires.
        mStickerBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mStickerImg.setAlpha(0.2f);
                        break;
                    case MotionEvent.ACTION_UP:
                        mStickerImg.setAlpha(1f);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


    }

    public void setOpenRecordAudio(boolean openRecordAudio) {
        mIsOpenRecordAudio = openRecordAudio;
    }

    /**
     * Switches the module into follow mode. An empty path returns before any state changes, so
     * isFollowRecord stays false.
     */
    public void setFollowRecord(String path, String audioPath, boolean isOpenRecordAudio, String type, String vid) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The listener is told before the limits change, so the host can adjust its own UI for
        // follow mode first.
        if(mListener != null){
            mListener.onFollowRecord();
        }
        mFollowType = type;
        // Follow mode drops the minimum-duration marker, since saving in this mode needs the full
        // maximum (see updateRecordStatus).
        mRecordProgressBar.setIsAbandonMin(true);
        mRecordProgressBar.invalidate();

        mFollowRecordVideoPath = path;
        mFollowRecordAudioPath = audioPath;
        mIsOpenRecordAudio = isOpenRecordAudio;
        mFollowVid = vid;
        mFollowVideoDuration = MediaInfoUtil.getVideoDuration(path);
        // Caps the take at the follow video's length. With a 15 s maximum and a 9400 ms follow
        // video, 15000 > 9400, so the maximum becomes 9400 / 1000 = 9 s by integer division.
        // Otherwise the configured maximum is kept.
        if (getMaxDuration() * 1000 > mFollowVideoDuration) {
            setMaxDuration(mFollowVideoDuration / 1000);
        } else {
            setMaxDuration(getMaxDuration());
        }
        // The follow presenter is built only once and reused on later calls, while a new progress
        // presenter replaces the old one on every call.
        if (mFollowRecordPresenter == null) {
            mFollowRecordPresenter = new FollowRecordPresenter();
            mFollowRecordPresenter.initialize(this);
        }
        mPogressPresenter = new ProgressPresenter();
        mPogressPresenter.initialize(mProgressView);

        // The renderer is started at the current recorded position in milliseconds. The float
        // progress is cut to whole seconds before multiplying, so 4.8 s gives 4000.
        mFollowVideoRender = mFollowRecordPresenter.initFollowVideoRenderer(path, true, ((long) mRecordProgressBar.getProgress() * 1000), type);
        if (mFollowVideoRender instanceof FollowVideoRenderer) {
            ((FollowVideoRenderer) mFollowVideoRender).changeTarget();
        }
        // Only the concrete RecordManager accepts a follow renderer. Other manager types record
        // without the follow overlay.
        if (mRecordManager instanceof RecordManager) {
            ((RecordManager) mRecordManager).setFollowVideoRenderer(mFollowVideoRender, mFollowType);
        }
    }

    /**
     * Progress view handed to the progress presenter. It exposes the recorded time and returns
     * null for the beauty, filter and sticker queries.
     */
    private ProgressContract.View mProgressView = new ProgressContract.View() {

        @Override
        public int getProgress() {
            // The float seconds are truncated before scaling, so 3.9 s reports 3000, not 3900.
            return ((int) mRecordProgressBar.getProgress()) * 1000;
        }

        @Override
        public BeautyLevel getCurrentBeautyItem() {
            return null;
        }

        @Override
        public FilterValue getCurrentFilter() {
            return null;
        }

        @Override
        public StickerItem getCurrentStickerItem() {
            return null;
        }
    };

    public void setAlbumVisible(int visibility) {
        if (mAlbumBtn != null) {
            mAlbumBtn.setVisibility(visibility);
        }
    }

    /**
     * Shows the face item's background image when it has a URL, and otherwise falls back to the
     * default sticker icon.
     */
    public void setStickerImg(FuFaceItem currentFaceItem) {
        if (mStickerImg == null) {
            return;
        }
        if (null != currentFaceItem && null != currentFaceItem.bgurl) {
            GlideUtils.loadImage(mActivity, currentFaceItem.bgurl, mStickerImg);
        } else {
            mStickerImg.setImageResource(R.drawable.ic_record_tiezhi);
        }
    }

    public void setCurrentSticker(String stickerId) {
        mCurrentSticker = stickerId;
    }

    public void setCurrentFilter(String filterId) {
        mCurrentFilter = filterId;
    }

    /**
     * Adds to the segment being recorded. It has an effect only between onStartSuccess, which
     * creates the temp bean, and onStopSuccess, which clears it.
     */
    public void addCurrentFilter(String filterId) {
        if (mVideoDraftTempBean != null) {
            mVideoDraftTempBean.mFilterIds.add(filterId);
        }
    }

    public void setMaxDuration(int maxDuration) {
        mRecordProgressBar.setMaxDuration(maxDuration);
    }

    public void setMinDuration(int minDuration) {
        mRecordProgressBar.setMinDuration(minDuration);
    }

    /**
     * When the host swaps record managers, the existing follow renderer is attached again so the
     * new manager keeps the follow overlay.
     */
    public void setRecordManager(RecordManagerBase recordManager) {
        mRecordManager = recordManager;
        if (mRecordManager instanceof RecordManager) {
            if (mFollowVideoRender instanceof FollowVideoRenderer) {
                ((RecordManager) mRecordManager).setFollowVideoRenderer(mFollowVideoRender, mFollowType);
            }
        }
    }

    /**
     * Must run after construction and before the first take. It restores draft segments or clears
     * failed post drafts depending on the entry source, then loads the album cover and the guide
     * text.
     */
    public void initData() {
        if (UgcSdk.getInstance().getStartData().isHideAlbum) {
            mAlbumBtn.setVisibility(View.GONE);
        }
        // With enterFrom 2, the backup of the draft being edited is loaded and its segments are
        // replayed into the progress bar by resumeDraft.
        if (UgcStartDataManager.enterFrom == 2) {
            mDraftBackUpBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
            resumeDraft();
        } else if (UgcStartDataManager.enterFrom == 1) {
            // With enterFrom 1, the failed-post draft held by PostVideoManager is cleared before
            // recording starts.
            PostVideoManager.getInstance().clearPostVideoFailedDraft();
        }
        initAlbumCover();
        // The start data may supply custom guide text. If it is missing or empty, the bundled
        // string resource is used.
        if (UgcSdk.getInstance().getStartData() != null &&
                !TextUtils.isEmpty(UgcSdk.getInstance().getStartData().firstlyShootCapturetxt)) {
            mFirstShootGuideView.setTipsText(UgcSdk.getInstance().getStartData().firstlyShootCapturetxt);
        } else {
            mFirstShootGuideView.setTipsText(mActivity.getString(R.string.ugc_firstly_shoot_capture_tips));
        }

    }

    /**
     * Resets the album button to its placeholder, then loads the newest local video's thumbnail in
     * the background.
     */
    public void initAlbumCover() {
        if (mAlbumImgBorder != null) {
            mAlbumImgBorder.setBackgroundResource(0);
            mAlbumImg.setImageResource(R.drawable.ugc_capture_record_album_selector);
        }
        // A load already in progress is left alone, so repeated calls, for example on each resume,
        // do not start parallel loads.
        if (mFirstVideoLoadTask != null && mFirstVideoLoadTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        mFirstVideoLoadTask = new FirstVideoCoverTask(mActivity, new OnTaskResultListener() {
            @Override
            public void onResult(boolean isSuccess, String msg, final Object obj) {
                if (isSuccess && obj != null && obj instanceof LocalVideoInfo) {

                    final LocalVideoInfo localVideoInfo = (LocalVideoInfo) obj;
                    // The thumbnail is fetched only when the SDK callback exists and the album
                    // button is showing. When the album is hidden, the placeholder stays.
                    if (UgcSdk.getInstance().getUgcSdkCallback() != null && mAlbumBtn.getVisibility() == View.VISIBLE) {

                        // Extracting and saving the frame bitmap is file work, so it runs on the
                        // IO pool. The resulting path is then posted back to the image view's
                        // thread to update the UI.
                        ThreadPool.io().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (localVideoInfo.getPath() != null) {
                                        final String path = FileUtils.saveBitmap(FileUtils.getLocalVideoBitmap
                                                (localVideoInfo.getPath()));
                                        // The border is set only once a URI exists, so a failed
                                        // save leaves the plain placeholder without the white
                                        // frame.
                                        mAlbumImg.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                Uri uri = Uri.fromFile(new File(path));
                                                mAlbumImg.setImageURI(uri);
                                                if (uri != null) {
                                                    mAlbumImgBorder.setBackgroundResource(R.drawable.ugc_capture_album_white_border);
                                                }
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
        mFirstVideoLoadTask.execute();
    }

    private void setAlbumImageVisibility(boolean isVisible) {
        if (isVisible) {
            mAlbumBtn.setVisibility(View.VISIBLE);
        } else {
            mAlbumBtn.setVisibility(View.GONE);
        }
    }

    public boolean isRecordState(){
        return mIsRecording;
    }

    /**
     * Rebuilds the state from the draft backup: music, segment list, progress-bar pieces and music
     * seek points. Missing backup data shows a toast and finishes the activity.
     */
    private void resumeDraft() {
        if (mDraftBackUpBean == null) {
            MToast.showToastMessage(R.string.ugc_draft_temp_drafts_lose);
            BaseActivity.toRealActivity(mActivity).finish();
            return;
        }
        // Restored music is dropped when its local path is empty or the file no longer exists, so
        // later playback never points at a missing file.
        String musicData = mDraftBackUpBean.getMusicData();
        if (!TextUtils.isEmpty(musicData)) {
            mMusicData = MusicData.parse(musicData);
            if (mMusicData != null) {
                if (TextUtils.isEmpty(mMusicData.localPath)) {
                    mMusicData = null;
                } else {
                    if (!new File(mMusicData.localPath).exists()) {
                        mMusicData = null;
                    }
                }
            }
        }

        // A draft without segment entries cannot be resumed, so the activity is closed just as
        // when the backup itself is missing.
        List<VideoDraftTempBean> videoTemps = VideoDraftTempBean.arrayToBean(mDraftBackUpBean.getVideoTempData());
        if (videoTemps == null || videoTemps.size() == 0) {
            MToast.showToastMessage(R.string.ugc_draft_temp_drafts_lose);
            BaseActivity.toRealActivity(mActivity).finish();
            return;

        }
        // Segments whose duration reads as zero or less, for example deleted or unreadable files,
        // are skipped entirely. They are neither listed nor drawn, which keeps mVideoList and the
        // progress bar aligned.
        File[] files = new File[videoTemps.size()];
        for (int i = 0; i < videoTemps.size(); i++) {
            files[i] = new File(videoTemps.get(i).mPath);
        }
        // Each valid segment adds a seek point at its running total. Durations of 3000 ms and 4500
        // ms give music positions 3000 and 7500, and the progress bar gets pieces of 3.0 and 4.5
        // seconds.
        List<Float> durations = new ArrayList<>();
        int allTime = 0;
        for (File file : files) {
            int duration = VideoUtils.getVideoDuration(file.getAbsolutePath());
            if (duration > 0) {
                allTime += duration;
                MusicPlayManager.getInstance().addMusicPosition(allTime);
                mVideoList.add(file.getAbsolutePath());
                durations.add(duration / 1000f);
            }
        }
        // The album is hidden once at least one segment is restored, and the listener receives the
        // restored music so the host can show it.
        if (durations.size() > 0) {
            mRecordProgressBar.setProgress(durations);
            updateRecordStatus();
            mAlbumBtn.setVisibility(View.GONE);
            if(mListener != null){
                mListener.onRecordResume(mMusicData);
            }
        }
        // The restored paths are copied into mTempVideoList so an unchanged save can reuse the
        // draft's existing merged video.
        for (String temp : mVideoList) {
            mTempVideoList.add(temp);
        }
    }

    /**
     * Called by the host once the recorder has started. It opens a fresh draft record for this
     * segment, re-enables the buttons and starts background music.
     */
    public void onStartSuccess() {
        isStartSuccess = true;
        mRecordProgressBar.start();
        // This bean collects the sticker and filter ids used during this segment. onStopSuccess
        // finishes it and writes it to the draft.
        mVideoDraftTempBean = new VideoDraftTempBean();
        setButtonEnable(true);
        // Music plays only outside follow mode and only when its file exists. In follow mode the
        // follow video supplies the sound.
        if (mMusicData != null && !isFollowRecord() && com.baidu.ugc.utils.FileUtils.isExists(mMusicData.localPath)) {
            // When earlier segments exist, the manager resumes from the seek point stored for
            // them. Otherwise playback starts at the music's start offset. In both cases
            // completion loops back to that offset.
            if (MusicPlayManager.getInstance().getMusicPositionList().size() > 0) {
                MusicPlayManager.getInstance().seekAndPlay(mMusicData.localPath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.seekTo(mMusicData.startPosition);
                        mediaPlayer.start();
                    }
                });
            } else {
                MusicPlayManager.getInstance().playNoLoop(mMusicData.localPath, mMusicData.startPosition, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mediaPlayer.seekTo(mMusicData.startPosition);
                        mediaPlayer.start();
                    }
                });
            }
        }
        if(mListener != null){
            mListener.onRecordStart();
        }
    }

    /**
     * Called by the host once the recorder has stopped and the segment file is final. It stores
     * the segment, writes it into the draft, resets the button and runs a pending merge.
     */
    public void onStopSuccess() {
        mIsRecording = false;
        isStopSuccess = true;
        mRecordProgressBar.stop();
        if (mMusicData != null) {
            MusicPlayManager.getInstance().pause();
        }
        setButtonEnable(true);
        // The recorder's current file name becomes the newest segment. It is read twice, for the
        // list and for the draft bean, so both must refer to the same take.
        mVideoList.add(mRecordManager.getVideoFileName());
        if (mVideoDraftTempBean == null) {
            mVideoDraftTempBean = new VideoDraftTempBean();
        }
        mVideoDraftTempBean.mPath = mRecordManager.getVideoFileName();
        mVideoDraftTempBean.mSpeed = 1.0f;
        mVideoDraftTempBean.mStickerIds.add(mCurrentSticker);
        mVideoDraftTempBean.mFilterIds.add(mCurrentFilter);
        mVideoDraftTempBean.mArType = ArSettings.getArBrandType();
        // With enterFrom 1, the current editing draft is used, or a new one is inserted from this
        // segment. It is marked to resume from the start and its audio settings are written.
        if (UgcStartDataManager.enterFrom == 1) {
            VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();
            if (draftBean == null) {
                draftBean = DraftManager.getInstance().insertDraftTempPathDb(mVideoDraftTempBean.toJsonString());
            }
            if (draftBean != null) {
                DraftManager.getInstance().structureCaptureTempVideoData(draftBean, mVideoDraftTempBean.toJsonString());
                draftBean.setResumePage(0);
                draftBean.setResumeRoute(0);
                // In follow mode the follow video's paths, audio flag, type and id are stored so
                // the draft can restore follow mode later.
                if (!TextUtils.isEmpty(mFollowRecordVideoPath)) {
                    VideoFollowData videoFollowData = new VideoFollowData();
                    videoFollowData.setAudioType(mIsOpenRecordAudio ? 1 : 0);
                    videoFollowData.setFollowRecordVideoPath(mFollowRecordVideoPath);
                    videoFollowData.setFollowRecordAudioPath(mFollowRecordAudioPath);
                    videoFollowData.setFollowType(mFollowType);
                    videoFollowData.setFollowVid(mFollowVid);
                    draftBean.setFollowData(VideoFollowData.toJson(videoFollowData));
                    // With the microphone off, the follow video's audio track becomes the draft
                    // music at full volume and the original sound is muted. This happens only if
                    // that audio file exists. With the microphone on, no music is stored and the
                    // original sound stays at 1.
                    if (!mIsOpenRecordAudio) {
                        if (com.baidu.ugc.utils.FileUtils.isExists(mFollowRecordAudioPath)) {
                            MusicData musicData = new MusicData();
                            musicData.localPath = mFollowRecordAudioPath;
                            musicData.mVolume = 1.0f;
                            mFollowMusicData = musicData;
                            draftBean.setMusicData(MusicData.toJSON(musicData));
                            draftBean.setOriginMusicVolume(0.0f);
                        }
                    } else {
                        draftBean.setMusicData(null);
                        draftBean.setOriginMusicVolume(1.0f);
                    }
                } else {
                    // Outside follow mode, picked music is stored at volume 1 with the recorded
                    // sound muted. Without music, the recorded sound plays at full volume.
                    if (mMusicData != null) {
                        mMusicData.mVolume = 1.0f;
                        draftBean.setOriginMusicVolume(0.0f);
                        draftBean.setMusicData(MusicData.toJSON(mMusicData));
                    } else {
                        draftBean.setMusicData(null);
                        draftBean.setOriginMusicVolume(1.0f);
                    }
                }
                DraftManager.getInstance().updateDraftBeanAndDB(draftBean, false);
            }
        } else if (UgcStartDataManager.enterFrom == 2) {
            // With enterFrom 2, the same audio rules are applied to the draft backup instead of
            // the current draft.
            DraftManager.getInstance().structureCaptureTempVideoData(mDraftBackUpBean, mVideoDraftTempBean.toJsonString());
            if (mDraftBackUpBean != null) {
                mDraftBackUpBean.setResumeRoute(0);
                if (!TextUtils.isEmpty(mFollowRecordVideoPath)) {
                    VideoFollowData videoFollowData = new VideoFollowData();
                    videoFollowData.setAudioType(mIsOpenRecordAudio ? 1 : 0);
                    videoFollowData.setFollowRecordVideoPath(mFollowRecordVideoPath);
                    videoFollowData.setFollowRecordAudioPath(mFollowRecordAudioPath);
                    videoFollowData.setFollowType(mFollowType);
                    videoFollowData.setFollowVid(mFollowVid);
                    mDraftBackUpBean.setFollowData(VideoFollowData.toJson(videoFollowData));
                    if (!mIsOpenRecordAudio) {
                        if (com.baidu.ugc.utils.FileUtils.isExists(mFollowRecordAudioPath)) {
                            MusicData musicData = new MusicData();
                            musicData.localPath = mFollowRecordAudioPath;
                            musicData.mVolume = 1.0f;
                            mFollowMusicData = musicData;
                            mDraftBackUpBean.setMusicData(MusicData.toJSON(musicData));
                            mDraftBackUpBean.setOriginMusicVolume(0.0f);
                        }
                    } else {
                        mDraftBackUpBean.setMusicData(null);
                        mDraftBackUpBean.setOriginMusicVolume(1.0f);
                    }
                } else {
                    if (mMusicData != null) {
                        mMusicData.mVolume = 1.0f;
                        mDraftBackUpBean.setOriginMusicVolume(0.0f);
                        mDraftBackUpBean.setMusicData(MusicData.toJSON(mMusicData));
                    } else {
                        mDraftBackUpBean.setMusicData(null);
                        mDraftBackUpBean.setOriginMusicVolume(1.0f);
                    }
                }
                DraftManager.getInstance().updateDraftBeanAndDB(mDraftBackUpBean, false);
            }
        }
        // Clearing the bean ends the segment, so addCurrentFilter stops adding until the next
        // onStartSuccess.
        mVideoDraftTempBean = null;
        if (mStartBtn.isSelected()) {
            mStartBtn.setSelected(false);
        }
        // Returns the record button from state 0, which a take puts it in, to state 1 if nothing
        // else has done so yet.
        if (mStartBtn.getState() == 0) {
            mStartBtn.changeToState(1);
        }
        // A save tapped during the take is finished here, after the last segment has been added to
        // mVideoList.
        if (mNeedMerge) {
            mNeedMerge = false;
            mergeVideo();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Delete works in two taps. The first selects the button and shows the last-segment tip,
        // and the second removes that segment from the bar, the music seek points, the list and
        // the draft.
        if (id == R.id.ugc_capture_record_delete_btn) {
            if (mVideoList.size() > 0) {
                if (mDeleteBtn.isSelected()) {
                    mDeleteBtn.setSelected(false);
                    mRecordProgressBar.deleteLast();
                    MusicPlayManager.getInstance().deleteLast();
                    // With enterFrom 1 the segment file is deleted from disk. With enterFrom 2
                    // only the list entry and the backup's draft entry are removed.
                    if (UgcStartDataManager.enterFrom == 1) {
                        String videoPath = mVideoList.remove(mVideoList.size() - 1);
                        if (!TextUtils.isEmpty(videoPath)) {
                            new File(videoPath).delete();
                        }
                        DraftManager.getInstance().deleteDraftLatestTempPathDb(DraftManager.getInstance().getCurrentEditDraft());
                    } else if (UgcStartDataManager.enterFrom == 2) {
                        mVideoList.remove(mVideoList.size() - 1);
                        DraftManager.getInstance().deleteDraftLatestTempPathDb(DraftManager.getInstance().getCurrentEditDraftBackUp());
                    }
                    // Once no segments remain, the album button returns, unless it is hidden by
                    // config or follow mode. This happens only when a listener is set.
                    if (mVideoList.size() == 0) {
                        if (mListener != null) {
                            mListener.onDeleteAllVideo();
                            if (!UgcSdk.getInstance().getStartData().isHideAlbum && !isFollowRecord()) {
                                mAlbumBtn.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // The follow presenter is told the new, shorter recorded time in milliseconds
                    // so the follow video can seek back to match.
                    if(mFollowRecordPresenter != null){
                        OnRecordingStatusChangeObserver.Condition condition = new OnRecordingStatusChangeObserver.Condition(((long) mRecordProgressBar.getProgress()) * 1000);
                        mFollowRecordPresenter.onStatusChanged(11, condition);
                    }
                } else {
                    mRecordProgressBar.setShowDeleteLastTip(true);
                    mDeleteBtn.setSelected(true);
                }
                doClickReport("shoot_delete");
                updateRecordStatus();
            }
        } else if (id == R.id.ugc_capture_record_start_layout) {
            // Rounding up lets a bar that is nearly full count as full. With a 15 s maximum, 14.2
            // s rounds to 15, so the tap saves instead of starting another take.
            if (Math.ceil(mRecordProgressBar.getProgress()) >= mRecordProgressBar.getMaxDuration()) {
                saveRecording();
            } else {
                // State 0 means a take was started from this button, so the tap stops it. Any
                // other state starts the countdown toward a new take.
                if (mStartBtn.getState() == 0) {
                    stopRecording();
                    mStartBtn.changeToState(1);
                } else {
                    // The click report records the AR brand and the current sticker and filter
                    // ids. Beauty and slim levels are scaled by 100 and truncated, so 0.456
                    // becomes "45".
                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        ArrayList exts = new ArrayList<>();
                        exts.add(new AbstractMap.SimpleEntry<>("camera_type", ArSettings.getArBrandLogName()));
                        FuFaceItem face = mRecordManager.getFace();
                        if (face != null) {
                            exts.add(new AbstractMap.SimpleEntry<>("sticker_id", face.id));
                        }
                        FilterItem filter = mRecordManager.getFilter();
                        if (filter != null) {
                            exts.add(new AbstractMap.SimpleEntry<>("filter_id", filter.getId()));
                        }
                        exts.add(new AbstractMap.SimpleEntry<>("beauty_num", String.valueOf((int) (mRecordManager.getBeauty() * 100))));
                        exts.add(new AbstractMap.SimpleEntry<>("slim_num", String.valueOf((int) (mRecordManager
                                .getEyeAndFace() * 100))));
                        UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("shoot", "video_record", null, null, mActivity.getPreTab(),
                                null, UgcSdk.getInstance().getStartData().mPreLoc, exts);
                    }

                    // Starting a new take cancels a half-finished delete, so the next delete tap
                    // has to select the button again.
                    if (mDeleteBtn.isSelected()) {
                        mRecordProgressBar.setShowDeleteLastTip(false);
                        mDeleteBtn.setSelected(false);
                    }

                    hideFirstShootGuideView();
                    mStickerBtn.setVisibility(View.GONE);
                    mAlbumBtn.setVisibility(View.GONE);

                    mStartBtn.changeToState(0);
                    // The countdown view calls startRecording either when its countdown finishes
                    // or when it captures right away.
                    mCountDownDisplayView.setDelayCapture(new IcountDownListener() {
                        @Override
                        public void startCountDown() {
                            if (mListener != null) {
                                mListener.onCountDownStart();
                            }
                        }

                        @Override
                        public void finishCountDown() {
                            startRecording();
                        }

                        @Override
                        public void startCapture() {
                            startRecording();
                        }
                    });
                }
                // The selected flag mirrors whether a take is wanted. updateRecordStatus relies on
                // it to hide delete, save and the sticker button during recording.
                mStartBtn.setSelected(!mStartBtn.isSelected());
                updateRecordStatus();
            }
        } else if (id == R.id.ugc_capture_record_save_btn) {
            // Save is selected only when enough has been recorded (see updateRecordStatus).
            // Otherwise, in follow mode, a toast says the take is too short.
            if (mSaveBtn.isSelected()) {
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    boolean isRecording = mStartBtn.isSelected();
                    ArrayList exts = new ArrayList<>();
                    exts.add(new AbstractMap.SimpleEntry<>("type", isRecording ? "shoot" : "pause"));
                    UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("record_success", "video_record", null, null, mActivity.getPreTab(),
                            null, UgcSdk.getInstance().getStartData().mPreLoc, exts);
                }
                saveRecording();
            } else {
                if (isFollowRecord()) {//跟拍视频
                    MToast.showToastMessage(R.string.follow_record_video_less_time_tip);
                }
            }
        } else if (id == R.id.ugc_capture_record_album_container) {
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("video_album", "video_record", null, null, mActivity.getPreTab(),
                        null, UgcSdk.getInstance().getStartData().mPreLoc, null);
            }
            // Opens the local video picker on the underlying activity, which may differ from
            // mActivity when the capture screen is hosted by another activity.
            LocalVideoActivity.launchActivity(BaseActivity.toRealActivity(mActivity));
        } else if (id == R.id.ugc_capture_sticker_container) {
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                ArrayList exts = new ArrayList<>(1);
                exts.add(new AbstractMap.SimpleEntry<>("camera_type", ArSettings.getArBrandLogName()));
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("sticker", "video_record", null, null, mActivity.getPreTab(),
                        null, UgcSdk.getInstance().getStartData().mPreLoc, exts);
            }
            // The sticker panel is handled by the activity, and this module only reports the tap.
            mActivity.tuneupSticker();
        }
    }

    /**
     * 更新录制控制器的状态。
     *
     */
    private void updateRecordStatus() {
        // The previous save visibility is kept so the display report below fires only when save
        // newly becomes usable, not on every progress tick.
        int saveVisibility = mSaveBtn.getVisibility();
        // While recording or before any progress, delete is hidden. Save appears there only
        // outside follow mode, once progress reaches the minimum.
        if (mStartBtn.isSelected() || mRecordProgressBar.getProgress() <= 0) {
            mDeleteBtn.setVisibility(View.INVISIBLE);
            mSaveBtn.setVisibility(View.GONE);
            if (!isFollowRecord()) {
                if (mRecordProgressBar.getProgress() >= getMinDuration()) {
                    mSaveBtn.setVisibility(View.VISIBLE);
                } else {
                    mSaveBtn.setVisibility(View.GONE);
                }
            }
        } else {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mSaveBtn.setVisibility(View.VISIBLE);
        }
        // In follow mode save counts as ready only at the full maximum. Otherwise the minimum is
        // enough, for example 3 s with the default limit.
        if (isFollowRecord()) {
            mSaveBtn.setSelected(mRecordProgressBar.getProgress() >= mRecordProgressBar.getMaxDuration());
        } else {
            mSaveBtn.setSelected(mRecordProgressBar.getProgress() >= getMinDuration());
        }

        // The report fires when save was not visible before this pass and is now selected.
        if (saveVisibility != View.VISIBLE && mSaveBtn.isSelected()) {
            doOtherKeyReport("display",
                    "record_success");
        }
        // The seconds label shows one decimal place, like "7.3". It appears only while recording
        // with the control bar visible, and hides again once the maximum is reached.
        if (mStartBtn.isSelected() && mRecordView.getVisibility() == View.VISIBLE && mRecordProgressBar.getProgress() > 0) {
            mProgressText.setText(String.format("%.1f", mRecordProgressBar.getProgress()));
            if (mRecordProgressBar.getProgress() >= getMaxDuration()) {
                mProgressText.setVisibility(View.GONE);
            } else {
                mProgressText.setVisibility(View.VISIBLE);
            }
        } else {
            mProgressText.setVisibility(View.GONE);
        }
        // The sticker button stays hidden while a take is wanted, so effects cannot change
        // mid-segment.
        if (!(mStartBtn.isSelected())) {
            mStickerBtn.setVisibility(View.VISIBLE);
        } else {
            mStickerBtn.setVisibility(View.GONE);
        }
    }

    public void setMusicData(MusicData musicData) {
        mMusicData = musicData;
    }

    public MusicData getMusicData() {
        return mMusicData;
    }

    /**
     * Entry point from the countdown. The button stays disabled until onStartSuccess, unless the
     * recorder refuses to start.
     */
    protected void startRecording() {
        // A start is ignored until the previous stop has been confirmed by onStopSuccess.
        if(!isStopSuccess){
            return;
        }
        // isStartSuccess is cleared here, so a stop tapped before the recorder confirms the start
        // is ignored by stopRecording.
        mIsRecording = true;
        isStartSuccess = false;
        // Without a running preview nothing is started, and the buttons and follow presenter are
        // left unchanged.
        if (!mRecordManager.isPreviewing()) {
            return;
        }
        setButtonEnable(false);
        // If the recorder rejects the start, the buttons are enabled again right away, since
        // onStartSuccess will not come.
        if (!mRecordManager.startRecording()) {
            setButtonEnable(true);
        }

        // Status 6 and then status 7 are sent to the follow presenter, with the current recorded
        // milliseconds and the pressed flag set.
        if(mFollowRecordPresenter != null){
            OnRecordingStatusChangeObserver.Condition condition = new OnRecordingStatusChangeObserver.Condition(((long) mRecordProgressBar.getProgress()) * 1000);
            condition.isPressedRecord = true;
            mFollowRecordPresenter.onStatusChanged(6, condition);
            mFollowRecordPresenter.onStatusChanged(7, condition);
        }
    }

    /**
     * Asks the recorder to stop. The segment itself is added later in onStopSuccess, not here.
     */
    protected void stopRecording() {
        // A stop is ignored until onStartSuccess has confirmed the start.
        if(!isStartSuccess){
            return;
        }
        // Cleared until onStopSuccess, so startRecording refuses new takes while this stop is
        // pending.
        isStopSuccess = false;
        setButtonEnable(false);
        if(!mRecordManager.stopRecording()) {
            setButtonEnable(true);
        }
        // Music is paused here at once, without waiting for the stop to be confirmed, so it does
        // not run past the recorded audio.
        if (mMusicData != null) {
            MusicPlayManager.getInstance().pause();
        }
        if(mListener != null){
            mListener.onRecordStop();
        }

        // Status 10 tells the follow presenter that the take was stopped at the given recorded
        // position.
        if(mFollowRecordPresenter != null){
            OnRecordingStatusChangeObserver.Condition condition = new OnRecordingStatusChangeObserver.Condition(((long) mRecordProgressBar.getProgress()) * 1000);
            condition.isPressedRecord = true;
            mFollowRecordPresenter.onStatusChanged(10, condition);
        }
    }

    /**
     * Finishes the capture session. A running take is stopped first and the merge is deferred to
     * onStopSuccess. Otherwise the merge starts right away and the delete tip is cleared.
     */
    protected void saveRecording() {
        if (mRecordManager.isRecording()) {
            mNeedMerge = true;
            mStartBtn.changeToState(1);
            stopRecording();
        } else {
            mergeVideo();
            setShowDeleteTip(false);
        }
    }

    /**
     * Reports the merge attempt, checks free space, and then starts a MergeTask over mVideoList,
     * cancelling any earlier task.
     */
    private void mergeVideo() {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(15, mActivity.getPageTab(), mActivity.getPageTag(),
                    mActivity.getPreTab(), mActivity.getPreTag(), mActivity.getPreLoc(), null, null, null, null, null);
        }

        // Requires 50 * 1024 * 1024 = 52,428,800 bytes of free space. The check runs only when a
        // report callback is registered, and failing it shows a toast, sends a report and skips
        // the merge.
        if (UgcFileManager.getAvailableSize() < 50 * 1024 * 1024 && UgcSdk.getInstance().getUgcSdkReportCallback() != null) {//小于50M空间，提示空间不足，不能录制
            MToast.showToastMessage(R.string.has_not_enough_sdcard_size);
            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(54, mActivity.getPageTab(), mActivity.getPageTag(),
                    mActivity.getPreTab(), mActivity.getPreTag(), mActivity.getPreLoc(),
                    "error_mixtrue", "1544", ResourceReader.
                            getString(R.string.has_not_enough_sdcard_size), null, null);
            return;
        }

        // With no segments nothing is merged and no dialog appears.
        if (mVideoList.size() > 0) {
            if (mMergeTask != null) {
                mMergeTask.cancelTask();
            }
            mMergeTask = new MergeTask();
            mMergeTask.execute(mVideoList);
        }
    }

    /**
     * True only between onPreExecute and the task's completion or cancellation callback.
     */
    public boolean isVideoMerging() {
        return mMergeTask != null && mMergeTask.isRunning();
    }

    /**
     * Joins the segments into one file on a background thread, shows merge progress in a dialog,
     * and then updates the draft and opens the preview screen.
     */
    class MergeTask extends AsyncTask<List<String>, Void, String> {
        private SchemaLoadingDialog mLoadingDialog;
        private MergeVideoProgressDialog mProgressDialog;

        OnVideoMergeProgressListener progressListener;

        /**
         * Set when the task starts and cleared in both onPostExecute and onCancelled, so
         * isVideoMerging reflects the task's whole life.
         */
        private boolean mRunning;

        public boolean isRunning() {
            return mRunning;
        }


        /**
         * Runs on the UI thread before the merge. It shows the progress dialog and builds the
         * listener that the copy or merge code calls from the background thread.
         */
        @Override
        protected void onPreExecute() {
            mRunning = true;
            if (mProgressDialog == null) {
                mProgressDialog = new MergeVideoProgressDialog(BaseActivity.toRealActivity(mActivity));
            }
            mProgressDialog.show();
            // Progress may arrive from the worker thread, so each update is posted to the UI
            // thread before it touches the dialog.
            progressListener = new OnVideoMergeProgressListener() {
                @Override
                public void onUpdateProgress(final int progress) {
                    BaseActivity.toRealActivity(mActivity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mProgressDialog != null) {
                                mProgressDialog.setRoundProgress(progress);
                            }
                        }
                    });


                }

                @Override
                public void onPtsTime(long pts) {
                    // Converts a timestamp to percent of the recorded length. pts is divided by
                    // 1,000,000 as a whole number first, so 4,700,000 becomes 4, and with 8.0 s
                    // recorded that gives 4 / 8.0 * 100 = 50.
                    float progress = (((float) (pts / (1000 * 1000)) / mRecordProgressBar.getProgress()) * 100);
                    onUpdateProgress((int) progress);
                }

                @Override
                public void onUpdateProgressFinished() {
                    // The dialog is dismissed on the UI thread and skipped if the activity is
                    // finishing. Exceptions from dismissing are caught and printed.
                    BaseActivity.toRealActivity(mActivity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mProgressDialog != null && mActivity != null && !BaseActivity.toRealActivity(mActivity).isFinishing()) {
                                    mProgressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            };
            // The list of extras built below is not passed to the report call that follows.
            super.onPreExecute();
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                List<Pair<String, String>> exts = new LinkedList<>();
                exts.add(new Pair<String, String>("type", "shoot"));
                UgcSdk.getInstance().getUgcSdkReportCallback().doReport(3, mActivity.getPageTab(), mActivity.getPageTag(),
                        mActivity.getPreTab(), mActivity.getPreTag(), mActivity.getPreLoc(), null, null, null, null, null);
            }
        }

        /**
         * Runs the merge, then reports success or failure. Any text gathered in sb is attached to
         * the report as detail.
         */
        @Override
        protected String doInBackground(List<String>... params) {
            StringBuilder sb = new StringBuilder();
            String outputPath = mergeVideo(sb, params);

            // On success with messages in sb, a second report carries the output path and those
            // messages. On failure, the messages are sent with the error report.
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                if (!TextUtils.isEmpty(outputPath)) {
                    UgcSdk.getInstance().getUgcSdkReportCallback().doReport(4,
                            mActivity.getPageTab(), mActivity.getPageTag(),
                            mActivity.getPreTab(), mActivity.getPreTag(),
                            mActivity.getPreLoc()
                            , null, null, null, null, null);
                    if (sb.length() > 0) {
                        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                            UgcSdk.getInstance().getUgcSdkReportCallback().doReport(-1,
                                    mActivity.getPageTab(), mActivity.getPageTag(),
                                    mActivity.getPreTab(), mActivity.getPreTag(),
                                    mActivity.getPreLoc(), null, String.valueOf(100001), "outPath:" + outputPath + sb.toString(), null, null);
                        }
                    }
                } else {
                    if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                        UgcSdk.getInstance().getUgcSdkReportCallback().doReport(7,
                                mActivity.getPageTab(), mActivity.getPageTag(),
                                mActivity.getPreTab(), mActivity.getPreTag(),
                                mActivity.getPreLoc()
                                , null, String.valueOf(1215), sb.toString(), null, null);
                    }
                }
            }
            return outputPath;

        }

        /**
         * Returns the joined video's path, or null on failure. Reasons for failure are appended to
         * sb when it is non-null.
         */
        public String mergeVideo(StringBuilder sb, List<String>... params) {
            // An empty or missing list returns null at once, with a message added to sb.
            if (params[0] == null || params[0].size() == 0) {
                if (sb != null) {
                    sb.append("拍摄视频页需要拼接文件列表为空");
                }
                return null;
            }
            // If the list matches the segments already restored or merged, the draft's saved video
            // is returned as-is, as long as its file still exists. This avoids merging again.
            if (mTempVideoList.equals(params[0])) {
                String videoPath = "";
                if (UgcStartDataManager.enterFrom == 2) {
                    if (mDraftBackUpBean != null) {
                        videoPath = mDraftBackUpBean.getVideoPath();
                    }
                } else if (UgcStartDataManager.enterFrom == 1) {
                    VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();
                    if (draftBean != null) {
                        videoPath = DraftManager.getInstance().getCurrentEditDraft().getVideoPath();
                    }
                }
                if (!TextUtils.isEmpty(videoPath) && com.baidu.ugc.utils.FileUtils.isExists(videoPath)) {
                    return videoPath;
                }
            }

            // Every merge writes to the same draft merge path, so a new merge replaces the
            // previous output.
            String outputPath = UgcFileManager.getDraftRecordMergeAbsolutePath();
            boolean isSuccess = true;
            // A single segment needs no joining. It is copied to the output path, and its parent
            // directory is created first if missing.
            if (params[0].size() == 1) {

                boolean mergeFinished = false;
                try {
                    if (!TextUtils.isEmpty(outputPath)) {
                        File file = new File(outputPath);
                        if (!file.getParentFile().exists()) {
                            file.getParentFile().mkdirs();
                        }
                    }
                    // The copy reports progress through the same listener as a merge, so the
                    // dialog advances in both cases.
                    mergeFinished = com.baidu.ugc.utils.FileUtils.copyFile(params[0].get(0), outputPath, progressListener);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (sb != null) {
                        sb.append(e.getMessage());
                    }
                } catch (Exception e) {
                    if (sb != null) {
                        sb.append(e.getMessage());
                    }
                }
                // On a failed copy, sb records whether the source file still exists and the
                // destination path.
                if (!mergeFinished) {
                    isSuccess = false;
                    boolean isInputFIleExist = com.baidu.ugc.utils.FileUtils.isExists(params[0].get(0));
                    if (sb != null) {
                        sb.append(" 源文件存在 ： ");
                        sb.append(isInputFIleExist);
                        sb.append(" , 拍摄视频页不需要拼接时复制失败 to ");
                        sb.append(outputPath);
                    }
                }

            } else {
                // Two or more segments are joined by VideoUtils. Its result decides success,
                // together with any earlier failure.
                isSuccess &= VideoUtils.mergeVideo(sb, params[0], outputPath, progressListener);
            }
            // With the microphone off, the audio track of the follow video is extracted to a file,
            // and its path replaces mFollowRecordAudioPath. goToNextPage later stores that path in
            // the draft.
            if (!mIsOpenRecordAudio) {
                mFollowRecordAudioPath = VideoUtils.getAudioFromVideo(mFollowRecordVideoPath, DownloadVideoHelper
                        .generateAudioPath(mFollowRecordVideoPath));
            }
            // The merged paths are appended to mTempVideoList, so an unchanged save later takes
            // the reuse path above.
            for (String video : params[0]) {
                mTempVideoList.add(video);
            }
            // The output path is returned only on success, so goToNextPage opens the preview only
            // for a finished file.
            if (isSuccess) {
                return outputPath;
            } else {
                return null;
            }
        }

        /**
         * After cancellation onPostExecute does not run, so the controls are refreshed here
         * instead.
         */
        @Override
        protected void onCancelled(String s) {
            mRunning = false;
            super.onCancelled(s);
            updateRecordStatus();
        }

        /**
         * Runs on the UI thread with the merge result. Unless cancelled, it dismisses the progress
         * dialog and continues to the preview.
         */
        @Override
        protected void onPostExecute(final String outputPath) {
            mRunning = false;
            super.onPostExecute(outputPath);

            // Cancelled tasks only close their dialogs and neither touch the draft nor navigate.
            if (isCancelled()) {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
                return;
            }

            if (progressListener != null) {
                progressListener.onUpdateProgressFinished();
            }
            goToNextPage(outputPath);

        }

        /**
         * Writes the final follow and music settings into the draft, then starts the preview
         * screen when the output file exists.
         */
        private void goToNextPage(final String outputPath) {
            // These writes repeat the onStopSuccess rules, and they run again here because the
            // background merge may have replaced mFollowRecordAudioPath.
            if (UgcStartDataManager.enterFrom == 2) {
                if (mDraftBackUpBean != null) {
                    if (!TextUtils.isEmpty(mFollowRecordVideoPath)) {
                        VideoFollowData videoFollowData = new VideoFollowData();
                        videoFollowData.setAudioType(mIsOpenRecordAudio ? 1 : 0);
                        videoFollowData.setFollowRecordVideoPath(mFollowRecordVideoPath);
                        videoFollowData.setFollowRecordAudioPath(mFollowRecordAudioPath);
                        videoFollowData.setFollowType(mFollowType);
                        videoFollowData.setFollowVid(mFollowVid);
                        mDraftBackUpBean.setFollowData(VideoFollowData.toJson(videoFollowData));
                        if (!mIsOpenRecordAudio) {
                            if (com.baidu.ugc.utils.FileUtils.isExists(mFollowRecordAudioPath)) {
                                MusicData followMusic = new MusicData();
                                followMusic.localPath = mFollowRecordAudioPath;
                                followMusic.mVolume = 1.0f;
                                mFollowMusicData = followMusic;
                                mDraftBackUpBean.setMusicData(MusicData.toJSON(followMusic));
                                mDraftBackUpBean.setOriginMusicVolume(0.0f);
                            }
                        } else {
                            mDraftBackUpBean.setMusicData(null);
                            mDraftBackUpBean.setOriginMusicVolume(1.0f);
                        }
                    } else {
                        if (mMusicData != null) {
                            mMusicData.mVolume = 1.0f;
                            mDraftBackUpBean.setOriginMusicVolume(0.0f);
                            mDraftBackUpBean.setMusicData(MusicData.toJSON(mMusicData));
                        } else {
                            mDraftBackUpBean.setMusicData(null);
                            mDraftBackUpBean.setOriginMusicVolume(1.0f);
                        }
                    }
                    DraftManager.getInstance().updateDraftBeanAndDB(mDraftBackUpBean, false);
                }
            } else if (UgcStartDataManager.enterFrom == 1) {
                // With enterFrom 1 the current editing draft gets the same follow or music rules
                // as in onStopSuccess.
                VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();

                if (draftBean != null) {
                    if (!TextUtils.isEmpty(mFollowRecordVideoPath)) {
                        VideoFollowData videoFollowData = new VideoFollowData();
                        videoFollowData.setAudioType(mIsOpenRecordAudio ? 1 : 0);
                        videoFollowData.setFollowRecordVideoPath(mFollowRecordVideoPath);
                        videoFollowData.setFollowRecordAudioPath(mFollowRecordAudioPath);
                        videoFollowData.setFollowType(mFollowType);
                        videoFollowData.setFollowVid(mFollowVid);
                        draftBean.setFollowData(VideoFollowData.toJson(videoFollowData));
                        if (!mIsOpenRecordAudio) {
                            if (com.baidu.ugc.utils.FileUtils.isExists(mFollowRecordAudioPath)) {
                                MusicData followMusic = new MusicData();
                                followMusic.localPath = mFollowRecordAudioPath;
                                followMusic.mVolume = 1.0f;
                                mFollowMusicData = followMusic;
                                draftBean.setMusicData(MusicData.toJSON(followMusic));
                                draftBean.setOriginMusicVolume(0.0f);
                            }
                        } else {
                            draftBean.setMusicData(null);
                            draftBean.setOriginMusicVolume(1.0f);
                        }
                    } else {
                        if (mMusicData != null) {
                            mMusicData.mVolume = 1.0f;
                            draftBean.setOriginMusicVolume(0.0f);
                            draftBean.setMusicData(MusicData.toJSON(mMusicData));
                        } else {
                            draftBean.setMusicData(null);
                            draftBean.setOriginMusicVolume(1.0f);
                        }
                    }
                }
                // The draft update is called even when getCurrentEditDraft returned null.
                DraftManager.getInstance().updateDraftBeanAndDB(draftBean, false);
            }

            // The preview screen starts only for an existing output file, and the draft's video
            // path is set to it first.
            if (!TextUtils.isEmpty(outputPath) && com.baidu.ugc.utils.FileUtils.isExists(outputPath)) {
                updateRecordStatus();
                DraftManager.getInstance().updateDraftVideoPath(outputPath);
                Intent intent = new Intent();
                intent.setClass(mActivity, UgcVideoPreviewActivity.class);
                intent.putExtra("pretab", "video_record");
                intent.putExtra("video_path", outputPath);
                intent.putExtra("upload_video_type", 2);
                intent.putExtra("onlyPreview", false);
                intent.putExtra("is_need_save_local", true);
                // In follow mode with extracted follow audio, that audio is passed on as the
                // music. Otherwise the user's music is passed, which may be null.
                if (!TextUtils.isEmpty(mFollowRecordVideoPath) && mFollowMusicData != null) {
                    intent.putExtra("music_json", MusicData.toJSON(mFollowMusicData));
                } else {
                    intent.putExtra("music_json", MusicData.toJSON(mMusicData));
                }
                intent.putExtra("is_follow_record_video", isFollowRecord());

                // Request code 2 lets the underlying activity recognise the result coming back
                // from the preview screen.
                mActivity.getRealActivity().startActivityForResult(intent, 2);

            }
            // If the first-shoot guide was shown, its report is sent once after the merge.
            if(FirstlyShootGuideConfig.isCaptureShowedFirstShootGuide == true) {
                doReportFirstShootGuideAction();
            }

        }

        /**
         * cancel(true) may interrupt the worker thread. The dialogs are closed here right away,
         * without waiting for onCancelled.
         */
        public void cancelTask() {
            cancel(true);
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }

        }
    }

    /**
     * Enables or disables save and record together, with one exception.
     */
    public void setButtonEnable(boolean enable) {
        // In follow mode, while a take is below the maximum, save stays enabled even when
        // disabling. A tap then reaches onClick and shows the "too short" toast.
        if (isFollowRecord() && !enable && mRecordProgressBar != null && mRecordProgressBar.getProgress() < mRecordProgressBar.getMaxDuration()) {
            mSaveBtn.setEnabled(true);
        } else {
            mSaveBtn.setEnabled(enable);
        }
        mStartBtn.setEnabled(enable);
    }

    /**
     * Passing true shows the control bar and, if the first-shoot guide has been shown, the guide
     * too. Passing false hides both.
     */
    public void setHide(boolean isHide) {
        if (isHide) {
            mRecordView.setVisibility(View.VISIBLE);
            if (FirstlyShootGuideConfig.isCaptureShowedFirstShootGuide) {
                mFirstShootGuideView.setVisibility(View.VISIBLE);
            }
        } else {
            mRecordView.setVisibility(View.GONE);
            mFirstShootGuideView.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true only when the guide view exists and is currently visible.
     */
    public boolean getShootGuideViewVisibility() {
        if (mFirstShootGuideView == null || mFirstShootGuideView.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public ProgressContract.Presenter getProgressPresenter() {
        return mPogressPresenter;
    }

    @Override
    public RecordPreviewContainer getPreViewContainer() {
        return mActivity.getRecordPreviewContainer();
    }

    /**
     * Leaving the screen during a countdown cancels it, so recording cannot start while the
     * activity is stopped.
     */
    public void onActivityStop() {
        resetCountDown();
    }

    /**
     * Does nothing unless a countdown is running. Otherwise it stops the countdown, tells the
     * listener, returns the record button to idle and refreshes the controls.
     */
    private void resetCountDown() {
        if (mCountDownDisplayView.isCountDowning()) {
            mCountDownDisplayView.destroy();
            if (mListener != null) {
                mListener.cancelCountDown();
            }

            mStartBtn.changeToState(1);
            mStartBtn.setSelected(false);
            updateRecordStatus();

            // The album button returns only if nothing has been recorded, the album is not hidden
            // by config, and the module is not in follow mode.
            if (mRecordProgressBar.getProgress() == 0 && !UgcSdk.getInstance().getStartData().isHideAlbum && !isFollowRecord()) {
                mAlbumBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * @return true intercept
     */
    public boolean onBackPressed() {

        // Back during a countdown only cancels the countdown. Every branch of this method returns
        // false.
        if (mCountDownDisplayView.isCountDowning()) {
            resetCountDown();
            return false;
        }

        // Back is ignored while a take is running, which is button state 0.
        if (mStartBtn.getState() == 0) {
            return false;
        }
        // With enterFrom 1 and recorded segments, a dialog asks before quitting. Confirming
        // deletes the current draft, returns result 1 and finishes. With no segments, the draft is
        // deleted and the activity closes at once.
        if (UgcStartDataManager.enterFrom == 1) {
            if (mVideoList.size() > 0) {
                String dialogMessage = mActivity.getResources().getString(R.string.ugc_capture_quit_message);

                // First-time shooters may see the configured give-up text when the switch equals
                // 1. Empty text falls back to the bundled first-shoot message.
                if (FirstlyShootGuideConfig.isFirstShootUser() && UgcSdk.getInstance().getStartData() != null &&
                        UgcSdk.getInstance().getStartData().firstlyShootGiveUpTextSwitch == 1) {
                    if(!TextUtils.isEmpty(UgcSdk.getInstance().getStartData().firstlyShootGiveUpText)) {
                        dialogMessage = UgcSdk.getInstance().getStartData().firstlyShootGiveUpText;
                    } else {
                        dialogMessage = mActivity.getResources().getString(R.string.ugc_firstly_shoot_exit_dialog_ext);
                    }
                }

                backCheckedDialog = new CommonDialog(mActivity.getRealActivity())
                        .setMainTitle(R.string.ugc_capture_quit)
                        .setMessageOne(dialogMessage)
                        .setPositiveButton(R.string.ugc_draft_confirm, new View.OnClickListener() {
                            // Nothing happens on confirm if there is no current draft, and then
                            // the dialog stays open.
                            @Override
                            public void onClick(View v) {
                                VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();
                                if (draftBean != null) {
                                    DraftManager.getInstance().deleteDraft(draftBean.getDraftName(), false);
                                    backCheckedDialog.cancel();
                                    UgcSdk.getInstance().setResult(mActivity, 1, null);
                                    mActivity.getRealActivity().finish();
                                }
                            }
                        }).setNegativeButton(R.string.ugc_capture_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                backCheckedDialog.cancel();
                            }
                        });
                backCheckedDialog.show();
            } else {
                VideoDraftBean draftBean = DraftManager.getInstance().getCurrentEditDraft();
                if (draftBean != null) {
                    //删除该条草稿
                    DraftManager.getInstance().deleteDraft(draftBean.getDraftName(), false);
                }
                UgcSdk.getInstance().setResult(mActivity, 1, null);

                mActivity.finish();
            }
        } else if (UgcStartDataManager.enterFrom == 2) {
            // With enterFrom 2, confirming discards the draft backup and closes the screen,
            // leaving the draft being edited in place.
            backCheckedDialog = new CommonDialog(mActivity.getRealActivity())
                    .setMainTitle(R.string.ugc_capture_cancel_edit_draft)
                    .setMessageOne(R.string.ugc_capture_cancel_edit_draft_message)

                    .setPositiveButton(R.string.ugc_draft_confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DraftManager.getInstance().deleteDraftBackUp(1, false, true);
                            UgcSdk.getInstance().setResult(mActivity, 1, null);

                            backCheckedDialog.cancel();
                            mActivity.finish();
                        }
                    }).setNegativeButton(R.string.ugc_capture_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            backCheckedDialog.cancel();
                        }
                    });
            backCheckedDialog.show();
        }
        return false;
    }

    /**
     * Resumes the follow video and the guide animation if they exist.
     */
    @Override
    public void onResume() {
        if (mFollowRecordPresenter != null) {
            mFollowRecordPresenter.resume();
        }
        if (mFirstShootGuideView != null) {
            mFirstShootGuideView.resume();
        }
    }

    /**
     * A take running when the screen pauses is stopped, and the controls are reset to idle.
     */
    @Override
    public void onPause() {
        if (mRecordManager != null && mRecordManager.isRecording()) {
            stopRecording();
            mStartBtn.changeToState(1);
            updateRecordStatus();
        }
        // The follow presenter is paused only when the concrete RecordManager is not in AR mode.
        if(mRecordManager instanceof  RecordManager){
            boolean isARMode = ((RecordManager) mRecordManager).isIsARMode();
            if (!isARMode) {
                if (mFollowRecordPresenter != null) {
                    mFollowRecordPresenter.pause();
                }
            }
        }
        if (mFirstShootGuideView != null) {
            mFirstShootGuideView.pause();
        }

    }

    /**
     * Stops the cover loader and music, destroys the follow presenter and guide, and cancels any
     * merge. initAlbumCover must have run first, because the cover task is used without a null
     * check.
     */
    @Override
    public void onDestroy() {
        mFirstVideoLoadTask.cancel();
        mFirstVideoLoadTask.setOnResultListener(null);

        MusicPlayManager.getInstance().stop();

        if (mFollowRecordPresenter != null) {
            mFollowRecordPresenter.destroy();
        }
        if (mMergeTask != null) {
            mMergeTask.cancelTask();
        }
        if (mFirstShootGuideView != null) {
            mFirstShootGuideView.destroy();
        }

    }

    /**
     * Minimum take length in seconds from the start data, or 3 without start data.
     */
    private int getMinDuration() {
        UgcSdk.StartData startData = UgcSdk.getInstance().getStartData();
        if (startData != null) {
            return startData.minDuration;
        }
        return 3;
    }

    /**
     * Maximum take length in seconds from the start data, or 15 without start data.
     */
    private int getMaxDuration() {
        UgcSdk.StartData startData = UgcSdk.getInstance().getStartData();
        if (startData != null) {
            return startData.maxDuration;
        }
        return 15;
    }

    /**
     * Follow mode is defined only by a non-empty follow video path, which is set in
     * setFollowRecord.
     */
    public boolean isFollowRecord() {
        return !TextUtils.isEmpty(mFollowRecordVideoPath);
    }

    public void setListener(OnRecordListener listener) {
        mListener = listener;
    }

    /**
     * Selecting the delete button and showing the bar's tip together keeps the two-tap delete in
     * step with what the user sees.
     */
    public void setShowDeleteTip(boolean isShow) {
        mDeleteBtn.setSelected(isShow);
        mRecordProgressBar.setShowDeleteLastTip(isShow);
    }

    /**
     * Switches the delete and save icons between the "star" and the default sets, matching the
     * record button's background.
     */
    public void initRecordButtonBg(boolean isClick) {
        if (mStartBtn != null) {
            mStartBtn.initRecordActionButtonBg(isClick);
        }
        if (mDeleteBtn != null && mSaveBtn != null) {
            if (isClick) {
                mDeleteBtn.setImageResource(R.drawable.ugc_capture_record_delete_selector_star);
                mSaveBtn.setImageResource(R.drawable.ugc_capture_record_finish_selector_star);
            } else {
                mDeleteBtn.setImageResource(R.drawable.ugc_capture_record_delete_selector);
                mSaveBtn.setImageResource(R.drawable.ugc_capture_record_finish_selector);
            }
        }
    }

    /**
     * The guide status is updated only after the follow load has finished. The result decides
     * whether the merge later sends the guide report.
     */
    public void updateFirstShootGuideTipsVisibility() {
        if (FirstlyShootGuideConfig.isFollowRecordLoadFinished) {
            FirstlyShootGuideConfig.isCaptureShowedFirstShootGuide = FirstlyShootGuideConfig.updateFirstShootGuideStatus(mFirstShootGuideView, 1);
        }
    }

    public void hideFirstShootGuideView() {
        mFirstShootGuideView.setVisibility(View.GONE);
    }

    /**
     * Sends the guide report once and then clears the flag, so later merges do not report it
     * again.
     */
    private void doReportFirstShootGuideAction() {
        if (FirstlyShootGuideConfig.isCaptureShowedFirstShootGuide == true) {

            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport("get_diamonds", "video_preview", null, null, mActivity.getPreTab(),
                        null, UgcSdk.getInstance().getStartData().mPreLoc, null);
            }

            FirstlyShootGuideConfig.isCaptureShowedFirstShootGuide = false;
        }
    }

    /**
     * Callbacks to the host for countdown, record, follow-mode, delete-all and draft-resume
     * events. Every call site checks that a listener is set.
     */
    public interface OnRecordListener {
        void cancelCountDown();

        void resetCountDownStatus();

        void onRecordStart();

        void onRecordStop();

        void onCountDownStart();

        void onFollowRecord();

        void onDeleteAllVideo();

        void onRecordResume(MusicData musicData);
    }

    /**
     * Sends a click report for the recording page with the given entry name, if a report callback
     * is registered.
     */
    public void doClickReport(String entry) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doClickReport(entry, "video_record", null, null, mActivity.getPreTab(),
                    null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }

    /**
     * Sends a report with a custom key, such as "display", for the recording page, if a report
     * callback is registered.
     */
    public void doOtherKeyReport(String key, String entry) {
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback().doOtherKeyReport(key, entry, "video_record", null, null, mActivity.getPreTab(),
                    null, UgcSdk.getInstance().getStartData().mPreLoc, null);
        }
    }
}
