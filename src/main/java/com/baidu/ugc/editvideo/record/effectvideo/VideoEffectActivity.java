/*
 * Lets the user preview one video and layer three kinds of effects on it: magic effects picked in
 * a filter panel, time effects such as repeat and reverse, and particle effects laid along touch
 * positions. When the user saves, it hands the edited effect data back to the caller as a JSON
 * string. onApplyData reads the video path, earlier effect data and filter from the Intent.
 * initVideoView then builds one player data source, a preview music player and three renderers
 * that all draw on the same VideoEffectData, so their edits end up in the object onSaveClick
 * serializes. A 10 ms timer maps the playback position onto the seek bar, and dragging the bar
 * seeks the player. Leaving without saving compares the working data with a clone taken at start
 * and asks for confirmation when they differ.
 */
package com.baidu.ugc.editvideo.record.effectvideo;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.UgcStartDataManager;
import com.baidu.ugc.ar.ArSettings;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.editvideo.data.VideoInfo;
import com.baidu.ugc.editvideo.editvideo.addfilter.FilterVideoProcessor;
import com.baidu.ugc.editvideo.editvideo.view.EffectTabLayout;
import com.baidu.ugc.editvideo.editvideo.view.SelectFilterEffectView;
import com.baidu.ugc.editvideo.editvideo.view.SelectParticleEffectView;
import com.baidu.ugc.editvideo.editvideo.view.SelectTimeEffectView;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.listener.OnChooseParticleEffectListener;
import com.baidu.ugc.editvideo.listener.OnEffectErrorListener;
import com.baidu.ugc.editvideo.listener.OnMagicEffectListener;
import com.baidu.ugc.editvideo.listener.OnTimeReverseListener;
import com.baidu.ugc.editvideo.magicmusic.EffectSelectRangeView;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.MagicSeekBar;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.player.IPlayer;
import com.baidu.ugc.editvideo.player.VideoPlayData;
import com.baidu.ugc.editvideo.record.preview.GLMediaPreviewView;
import com.baidu.ugc.editvideo.record.preview.MediaPreviewView;
import com.baidu.ugc.editvideo.record.processor.FUEffectProcessor;
import com.baidu.ugc.editvideo.record.processor.IEffectProcessor;
import com.baidu.ugc.editvideo.record.renderer.FilterEffectRenderer;
import com.baidu.ugc.editvideo.record.renderer.IMediaRenderer;
import com.baidu.ugc.editvideo.record.renderer.ParticleEffectRenderer;
import com.baidu.ugc.editvideo.record.renderer.TimeEffectRenderer;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;
import com.baidu.ugc.editvideo.record.source.PlayerDataSource;
import com.baidu.ugc.editvideo.record.source.PlayerDataSourceViewAdapter;
import com.baidu.ugc.exoplayer.QMExoWrapperMediaPlayer;
import com.baidu.ugc.ui.activity.BaseActivity;
import com.baidu.ugc.ui.dialog.AlertDialog;
import com.baidu.ugc.ui.manager.UgcFileManager;
import com.baidu.ugc.ui.module.PreviewMusicPlayer;
import com.baidu.ugc.ui.widget.LoadingDialog;
import com.baidu.ugc.utils.ListUtils;
import com.baidu.ugc.utils.MediaInfoUtil;
import com.baidu.ugc.utils.SafeHandler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoEffectActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, EffectTabLayout.OnTabChoosedListener {

    /**
     * Tab ids passed to EffectTabLayout and stored in mCurrentTab; the same numbers 1, 2 and 3 are
     * handed to MagicSeekBar.setEffectBaseType in onTabChoosed.
     */
    public static final int TAB_MAGIC = 1;
    public static final int TAB_TIME = 2;
    public static final int TAB_PARTICLE = 3;
    /**
     * The effect panel now shown; it decides which list onRemoveClick undoes, whether the progress
     * timer updates only while playing, and whether onTouch lays particles.
     */
    private int mCurrentTab;
    private RelativeLayout mRlRoot;
    private GLMediaPreviewView mVideoView;
    private ImageView mIvPlay;
    private MagicSeekBar mMagicSeekBar;
    private LinearLayout mLayoutMagicBack;
    private SelectFilterEffectView mSelectFilterEffectView;
    private SelectTimeEffectView mSelectTimeEffectView;
    private SelectParticleEffectView mSelectParticleEffectView;
    private EffectTabLayout mTabLayout;
    private ImageView mIvClose;
    private ImageView mIvSave;
    private TextView mTvEffectTip;

    /**
     * Holds a single entry covering the whole video from 0 to its measured duration, built in
     * onApplyData and shared by the player and the seek-bar thumbnails.
     */
    private List<VideoPlayData> mPlayDataList;
    /**
     * The one playback source that the preview view and all three renderers are given; nearly
     * every method here pauses, seeks or starts it.
     */
    IMediaDataSource.IPlayerDataSource mDataSource;
    private PlayerDataSourceViewAdapter mPlayerDataSourceViewAdapter;

    /**
     * Rebuilt on every startTimer call, because a cancelled java.util.Timer cannot schedule again.
     */
    private Timer mCheckProgressTimer;
    private TimerTask mCheckProgressTimerTask;

    /**
     * The time, magic and particle renderers are created in initVideoView; listeners and
     * onTabChoosed use them, so initVideoView must run before either.
     */
    private TimeEffectRenderer mTimeEffectRenderer;
    private VideoEffectData mVideoEffectData;
    private ParticleEffectRenderer mParticleEffectRenderer;

    /**
     * Baseline clone taken in onApplyData; onBackPressed compares the working data against it with
     * equals to decide whether to ask before leaving.
     */
    private VideoEffectData mOriginalEffectData;
    /**
     * Filter from the Intent; in AR mode only filter type 2 is applied (by path), otherwise only
     * filter type 1 is applied and any other value falls back to a filter named origin.
     */
    private FilterValue mChoosedFilter;
    private FilterVideoProcessor mFilterEffectProcessor;

    /**
     * True when ArSettings reports brand type 1; it selects FilterVideoProcessor instead of
     * FUEffectProcessor in initVideoView.
     */
    private boolean mIsArMode;


    /**
     * Read by the completion listener to decide whether to restart from 0. Tab changes, pausing,
     * starting a magic effect and starting a particle touch clear it; the time tab, pressing play
     * and ending a particle touch set it again.
     */
    private boolean mIsNeedLoop = true;
    /**
     * Plays the draft's background music alongside the video; the play-state listener and
     * onPlayClick keep it in step, and onDestroy releases it and nulls it.
     */
    private PreviewMusicPlayer mPreviewMusicPlayer;

    private AlertDialog mAlertDialog;
    private LoadingDialog mLoadingDialog;

    /**
     * Extra key under which onSaveClick returns the effect JSON to the caller.
     */
    public static final String VIDEO_EFFECT_DATA = "video_effect_data";

    /**
     * Source-retention marker for the two int values mTouchStatus may hold; it has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TouchStatus {
        int TOUCH_END = 0; // 未触摸或触摸结束
        int TOUCH_START = 1; // 触摸开始
    }

    // 触摸状态
    private
    @TouchStatus
    int mTouchStatus;
    // 添加最后特效的时间
    private int mLastTouchPlayPosition;
    // 最后轨迹X
    private float mLastTouchEventX;
    /**
     * Last touch Y, paired with mLastTouchEventX; CheckMoveEventRunnable reuses both to keep
     * adding particles while the finger stays still.
     */
    private float mLastTouchEventY;
    /**
     * A single instance is kept so removeCallbacks can cancel exactly the runnable that was posted
     * before a new one is queued.
     */
    private CheckMoveEventRunnable mCheckMoveEventRunnable = new CheckMoveEventRunnable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature and fullscreen flags are set before setContentView, since Android
        // rejects requestWindowFeature once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effect_video);
        enterAnimation();
        // Opens on the magic tab; initView reads this value when it selects the first tab.
        mCurrentTab = TAB_MAGIC;
        // initView reads mPlayDataList and mVideoEffectData, so it depends on onApplyData having
        // filled them before this point.
        initView();
    }

    @Override
    protected void onFindView() {
        mVideoView = findViewById(R.id.video_view);
        mIvPlay = findViewById(R.id.iv_play);
        mMagicSeekBar = findViewById(R.id.magic_seekbar);
        mLayoutMagicBack = findViewById(R.id.layout_magic_back);
        mSelectFilterEffectView = findViewById(R.id.view_select_filter);
        mSelectTimeEffectView = findViewById(R.id.view_select_time);
        mSelectParticleEffectView = findViewById(R.id.view_select_particle);
        mTabLayout = findViewById(R.id.tab_layout);
        mIvClose = findViewById(R.id.iv_close);
        mIvSave = findViewById(R.id.iv_save);
        mTvEffectTip = findViewById(R.id.tv_effect_tip);
        mRlRoot = findViewById(R.id.layout_root);
        // The seek bar's thumb container is kept so updateViewEnable can block dragging while a
        // magic effect is being recorded.
        mThumbContainer = mMagicSeekBar.getThumbContainer();
        mVideoView.setCanMeasure(false);
    }

    @Override
    protected void onBindListener() {
        // Every click target here is routed to onClick, which tells them apart by identity.
        mLayoutMagicBack.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvSave.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mVideoView.setOnClickListener(this);
        mRlRoot.setOnClickListener(this);
    }

    @Override
    protected void onApplyData() {
        mPageTab = "video_effect_edit";
        // Brand type 1 means AR mode, which changes which effect processor initVideoView builds.
        mIsArMode = ArSettings.getArBrandType() == 1;
        if (null != getIntent()) {
            mPagePreTab = getIntent().getStringExtra("page_tab");
            String videoPath = getIntent().getStringExtra("video_path");
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setVideoPath(videoPath);
            mPlayDataList = new ArrayList<>();
            // Start time is 0 and end time is the file's duration as measured by MediaInfoUtil.
            mPlayDataList.add(new VideoPlayData(videoPath, 0, MediaInfoUtil.getVideoDuration(videoPath), true));
            // Only a non-empty extra is parsed; when absent, mVideoEffectData stays null and the
            // block below replaces it with an empty object.
            if (!TextUtils.isEmpty(getIntent().getStringExtra("video_effect"))) {
                mVideoEffectData = VideoEffectData.parse(getIntent().getStringExtra("video_effect"));
            }
            String filterJson = getIntent().getStringExtra("video_filter");
            if (!TextUtils.isEmpty(filterJson)) {
                mChoosedFilter = FilterValue.parseToBean(filterJson);
            }
        }
        // After this block mVideoEffectData is never null for the rest of setup, and the clone is
        // the baseline used by onBackPressed. A new empty object is cloned too, so adding nothing
        // and leaving compares equal.
        if (mVideoEffectData != null) {
            mOriginalEffectData = (VideoEffectData) mVideoEffectData.clone();
        } else {
            mVideoEffectData = new VideoEffectData();
            mOriginalEffectData = (VideoEffectData) mVideoEffectData.clone();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The progress timer runs only while the screen is in the foreground; onPause stops it so
        // no progress updates are posted while hidden.
        startTimer();
        mDataSource.onResume();
        mVideoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
        // Both the player and the music are paused here; the music resumes later through the
        // play-state listener when playback starts again.
        mDataSource.onPause();
        if (mPreviewMusicPlayer != null) {
            mPreviewMusicPlayer.onPause();
        }
        mVideoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the adapter, the timer, the player, the music, the GL view and the seek bar,
        // each only once; the music player is nulled so later callbacks skip it.
        if (mPlayerDataSourceViewAdapter != null) {
            mPlayerDataSourceViewAdapter.onDestroy();
        }
        stopTimer();
        mDataSource.onDestroy();
        if (mPreviewMusicPlayer != null) {
            mPreviewMusicPlayer.onDestroy();
            mPreviewMusicPlayer = null;
        }
        mVideoView.onDestroy();

        if (mMagicSeekBar != null) {
            mMagicSeekBar.onDestroy();
        }
    }

    @Override
    public void onClick(View v) {
        // Guards against a null view before the identity comparisons below.
        if (v == null) {
            return;
        }

        if (v == mLayoutMagicBack) {
            onRemoveClick();
        } else if (v == mIvPlay) {
            onPlayClick();
        } else if (v == mIvClose) {
            // Reports the cancel click only when a report callback is registered, then routes
            // through onBackPressed so the unsaved-change check still applies.
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback()
                        .doClickReport(
                                "video_effect_cancel",
                                mPageTab,
                                mPageTag,
                                null,
                                mPagePreTab,
                                mPagePreTag,
                                UgcSdk.getInstance().getStartData().mPreLoc,
                                null);
            }
            onBackPressed();
        } else if (v == mIvSave) {
            // Reports the save click the same way, then saves.
            if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                UgcSdk.getInstance().getUgcSdkReportCallback()
                        .doClickReport(
                                "video_effect_save",
                                mPageTab,
                                mPageTag,
                                null,
                                mPagePreTab,
                                mPagePreTag,
                                UgcSdk.getInstance().getStartData().mPreLoc,
                                null);
            }
            onSaveClick();
        } else if (v == mVideoView) {
            onPlayClick();
        } else if (v == mRlRoot) {
            onRootLayoutClick();
        }
    }

    /**
     * 点击返回键,如果特效数据发生变化了, 弹出确认dialog
     */
    @Override
    public void onBackPressed() {
        // Pausing first keeps the video from running behind the confirmation dialog.
        mDataSource.pause();
        boolean isChanged = true;
        if (mVideoEffectData != null) {
            if (mOriginalEffectData != null) {
                // The working data goes through cleanNullParticleData before equals, the same step
                // onSaveClick takes before serializing, so both paths judge the same normalized
                // data.
                mVideoEffectData.cleanNullParticleData();
                if (mVideoEffectData.equals(mOriginalEffectData)) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
            } else {
                isChanged = true;
            }
        } else {
            // Only the case where both objects are null counts as unchanged here; a null working
            // object with a non-null original leaves isChanged true.
            if (mOriginalEffectData == null) {
                isChanged = false;
            }
        }

        // Unchanged data exits at once without setting a result.
        if (!isChanged) {
            finish();
            closeAnimation();
            return;
        }
        // The dialog is built once and reused on later back presses.
        if (mAlertDialog == null) {
            mAlertDialog = new AlertDialog(getActivity()).builder();
        }
        // Any exception thrown while building or showing the dialog is ignored, which leaves the
        // screen open with the video paused.
        try {
            mAlertDialog.setMsg(getString(R.string.effect_dialog_title))
                    .setPositiveButton(getString(R.string.effect_dialog_positive_text), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finishes without setResult, so the caller gets the default cancelled
                            // result and the edits are discarded.
                            finish();
                        }
                    }).setNegativeButton(getString(R.string.effect_dialog_negative_text))
                    .show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTabChoosed(int tab, boolean deselect) {
        // Only a deselect pauses playback; the call from initView passes false so setup does not
        // touch the player.
        if (deselect) {
            mDataSource.pause();
        }
        // 展开和收起需要隐藏滤镜气泡
        if (mSelectFilterEffectView != null) {
            mSelectFilterEffectView.hideTipView();
        }

        mCurrentTab = tab;
        // Every tab switch stops auto-looping; only the time tab turns it back on, so repeat and
        // reverse previews keep cycling.
        mIsNeedLoop = false;
        if (tab == TAB_MAGIC) {
            // 魔法特效
            mMagicSeekBar.setEffectBaseType(1);
            if (mSelectFilterEffectView != null) {
                mSelectFilterEffectView.setVisibility(View.VISIBLE);
            }
            mSelectParticleEffectView.setVisibility(View.GONE);
            mSelectTimeEffectView.setVisibility(View.GONE);
            // The undo button is shown only when there is something to undo for this tab.
            if (mVideoEffectData != null && !ListUtils.isEmpty(mVideoEffectData.getMagicEffectList())) {
                mLayoutMagicBack.setVisibility(View.VISIBLE);
            } else {
                mLayoutMagicBack.setVisibility(View.INVISIBLE);
            }
            // Entering the magic tab while reverse is active applies a NO effect to the time
            // renderer and resets the time selector, so magic effects are recorded over forward
            // playback.
            if (mTimeEffectRenderer.isReversing()) {
                BaseEffect baseEffect = new BaseEffect();
                baseEffect.effectType = EffectType.NO;
                mTimeEffectRenderer.onChooseTimeEffect(baseEffect);
                mSelectTimeEffectView.setCurrentTimeEffect(EffectType.NO);
            }
            mTvEffectTip.setText(getString(R.string.filter_effect_tip));
        } else if (tab == TAB_TIME) {
            // 时光特效
            mIsNeedLoop = true;
            // The time tab never shows the undo button, because onRemoveClick only undoes magic
            // and particle effects.
            mMagicSeekBar.setEffectBaseType(2);
            if (mSelectFilterEffectView != null) {
                mSelectFilterEffectView.setVisibility(View.GONE);
            }
            mSelectParticleEffectView.setVisibility(View.GONE);
            mSelectTimeEffectView.setVisibility(View.VISIBLE);
            mLayoutMagicBack.setVisibility(View.INVISIBLE);
            mTvEffectTip.setText(getString(R.string.time_effect_tip));
        } else if (tab == TAB_PARTICLE) {
            // 粒子特效
            mMagicSeekBar.setEffectBaseType(3);
            if (mSelectFilterEffectView != null) {
                mSelectFilterEffectView.setVisibility(View.GONE);
            }
            mSelectParticleEffectView.setVisibility(View.VISIBLE);
            mSelectTimeEffectView.setVisibility(View.GONE);
            // Same rule as the magic tab, using the particle list instead.
            if (mVideoEffectData != null && !ListUtils.isEmpty(mVideoEffectData.getParticleEffect())) {
                mLayoutMagicBack.setVisibility(View.VISIBLE);
            } else {
                mLayoutMagicBack.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void startTimer() {
        // Stopping first ensures only one timer ever posts progress updates.
        stopTimer();
        mCheckProgressTimer = new Timer();
        mCheckProgressTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the seek-bar update is posted to
                // SafeHandler rather than done here.
                SafeHandler.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoView != null) {
                            // Skips ticks before the player knows its duration, which also avoids
                            // dividing by zero below.
                            if (mDataSource.getDuration() <= 0) {
                                return;
                            }
                            // On the time tab the bar is left alone while paused, so a range the
                            // user is editing is not pulled back by stale positions; other tabs
                            // update on every tick.
                            if (mCurrentTab == TAB_TIME) {
                                // 时光特效仅在播放时更新进度
                                if (!mDataSource.isPlaying()) {
                                    return;
                                }
                                // Progress is the position over the duration, for example 3000 ms
                                // of 12000 ms gives 0.25; with a reverse time effect the bar shows
                                // 1 - 0.25 = 0.75, matching the reversed thumbnails built in
                                // initSeekBar.
                                float progress = mDataSource.getCurrentPosition() * 1.0f / mDataSource.getDuration();
                                if (mVideoEffectData != null && mVideoEffectData.getTimeEffect() != null
                                        && mVideoEffectData.getTimeEffect().effectType == EffectType.TIME_REVERSE) {
                                    mMagicSeekBar.setProgress(1 - progress);
                                } else {
                                    mMagicSeekBar.setProgress(progress);
                                }
                            } else {
                                float progress = mDataSource.getCurrentPosition() * 1.0f / mDataSource.getDuration();
                                if (mVideoEffectData != null && mVideoEffectData.getTimeEffect() != null
                                        && mVideoEffectData.getTimeEffect().effectType == EffectType.TIME_REVERSE) {
                                    mMagicSeekBar.setProgress(1 - progress);
                                } else {
                                    mMagicSeekBar.setProgress(progress);
                                }
                            }
                        }
                    }
                });
            }
        };
        // No initial delay and a 10 ms period, so the bar tracks playback closely.
        mCheckProgressTimer.schedule(mCheckProgressTimerTask, 0, 10);
    }

    private void stopTimer() {
        if (mCheckProgressTimer != null) {
            // Cancelling discards any scheduled runs; nulling both fields lets the next startTimer
            // build fresh ones.
            mCheckProgressTimer.cancel();
            mCheckProgressTimer = null;
            mCheckProgressTimerTask = null;
        }
    }

    private void initView() {
        // initVideoView must come first: it creates mTimeEffectRenderer and mDataSource, which
        // initSeekBar's listeners and onTabChoosed use.
        initVideoView();
        initSeekBar();
        mTabLayout.addTab(TAB_MAGIC, getString(R.string.fillter_effect), false);
        mTabLayout.addTab(TAB_TIME, getString(R.string.time_effect), true);
        mTabLayout.setListener(this);
        mTabLayout.setCurrentTab(mCurrentTab, false);
        // Restores the time selector to the effect that came in with the Intent.
        if (mVideoEffectData != null && mVideoEffectData.getTimeEffect() != null) {
            mSelectTimeEffectView.setCurrentTimeEffect(mVideoEffectData.getTimeEffect().effectType);
        }
        // Applies the starting tab's panel visibility and tips once, with deselect false so the
        // player is not paused during setup.
        onTabChoosed(mCurrentTab, false);
    }

    private void initSeekBar() {
        mMagicSeekBar.setListener(new MagicSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChange(float progress) {
                if (mSelectFilterEffectView != null) {
                    mSelectFilterEffectView.hideTipView();
                }

                // Dragging the bar pauses playback; playback resumes only through an explicit
                // start.
                mDataSource.pause();
                BaseEffect baseEffect = null;
                if (mVideoEffectData != null) {
                    baseEffect = mVideoEffectData.getTimeEffect();
                }
                // For a repeat effect the target time decides the repeat counter. With 10000 ms
                // and progress 0.6 the target is 6000 ms, and with endTime 5000 the count is set
                // to MAX_REPEAT_COUNT so the segment is not replayed; a target before the end
                // resets it to 0.
                if (baseEffect != null && baseEffect.effectType == EffectType.TIME_REPEAT) {
                    if (mDataSource.getDuration() * progress >= baseEffect.endTime) {
                        mTimeEffectRenderer.setRepeatCount(TimeEffectRenderer.MAX_REPEAT_COUNT);
                    } else {
                        mTimeEffectRenderer.setRepeatCount(0);
                    }
                }

                if (baseEffect != null && baseEffect.effectType == EffectType.TIME_REVERSE) {
                    // 反向时光特效、播放进度就是反向的
                    mDataSource.seekTo((int) ((1 - progress) * mDataSource.getDuration()));
                } else {
                    mDataSource.seekTo((int) (mDataSource.getDuration() * progress));
                }

                // 设置粒子特效偏移
                if (mVideoEffectData != null && mVideoEffectData.getParticleEffect() != null) {
                    onSeekParticleEffect((int)(progress * mDataSource.getDuration()));
                }
            }

        });
        mMagicSeekBar.setOnRangeChangeListener(new EffectSelectRangeView.OnRangeChangeListener() {
            @Override
            public void onRangeChange(int startTime, int endTime) {
                // Editing a time-effect range pauses playback so the preview does not run while
                // the handles move.
                mDataSource.pause();
            }

            @Override
            public void onRangeSelected() {
                // On release the repeat counter is cleared, and a repeat effect restarts from its
                // new start so the chosen range is previewed at once.
                mTimeEffectRenderer.setRepeatCount(0);
                if (VideoEffectData.hasRepeatTimeEffect(mVideoEffectData)) {
                    mDataSource.seekTo(mVideoEffectData.getTimeEffect().startTime);
                    mDataSource.start();
                }
            }
        });
        // The bar draws effect ranges from the same VideoEffectData that the renderers edit.
        mMagicSeekBar.setEffectData(mVideoEffectData);
        mMagicSeekBar.setEffectBaseType(1);
        // With a reverse time effect the thumbnails come from the reversed play list, matching the
        // 1 - progress mapping used by the timer and the seek listener.
        if (!VideoEffectData.hasReverseTimeEffect(mVideoEffectData)) {
            mMagicSeekBar.initImageContainer(mPlayDataList);
        } else {
            mMagicSeekBar.initImageContainer(VideoPlayData.reversePlayDataList(mPlayDataList, false));
        }
    }

    private void onSeekParticleEffect(final int currentPosition) {
        // A new particle layer is created only when the renderer reports one is needed at this
        // position, and the creation is queued through mVideoView.queueEvent rather than run on
        // the calling thread.
        if (mParticleEffectRenderer.needCreateNewLayer(currentPosition)) {
            mVideoView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    mParticleEffectRenderer.createParticleEffectByTopEffect();
                }
            });
        }
    }

    /**
     * 初始化预览播放器
     */
    private void initVideoView() {
        // The player data source wraps the media player, and the adapter forwards its prepared,
        // completion and error events, which are wired further down.
        mDataSource = new PlayerDataSource(new QMExoWrapperMediaPlayer());
        mPlayerDataSourceViewAdapter = new PlayerDataSourceViewAdapter(mVideoView);
        mDataSource.addIPlayerDataSourceView(mPlayerDataSourceViewAdapter);
        mDataSource.setVideoPathList(mPlayDataList);
        mPreviewMusicPlayer = new PreviewMusicPlayer();
        // Seek completion does not auto-start the music; the play-state listener resumes it
        // explicitly with calculateMusicPosition.
        mPreviewMusicPlayer.setSeekCompleteAndStart(false);
        VideoDraftBean videoDraftBean;
        // enterFrom 2 reads the backup copy of the draft being edited; any other value reads the
        // current edit draft.
        if (UgcStartDataManager.enterFrom == 2) {
            videoDraftBean = DraftManager.getInstance().getCurrentEditDraftBackUp();
        } else {
            videoDraftBean= DraftManager.getInstance().getCurrentEditDraft();
        }
        if (videoDraftBean != null) {
            // The draft's original-sound volume is used for both the left and right channel of the
            // video.
            mDataSource.setVolume(videoDraftBean.getOriginMusicVolume(),
                    videoDraftBean.getOriginMusicVolume());
            // Background music is set up only when the draft's music data parses to a non-null
            // object, at its own stored volume.
            MusicData musicData = MusicData.parse(videoDraftBean.getMusicData());
            if (musicData != null) {
                mPreviewMusicPlayer.setMusicData(musicData);
                mPreviewMusicPlayer.setVolume(musicData.mVolume);
            }
        }
        // Exactly one processor is added, chosen by mIsArMode.
        List<IEffectProcessor> mEffectProcessor = new ArrayList<IEffectProcessor>();
        if (mIsArMode) {
            mFilterEffectProcessor = new FilterVideoProcessor();
            // In AR mode only filter type 2 is applied, by its path; otherwise the processor keeps
            // its default.
            if (mChoosedFilter != null && mChoosedFilter.getFilterType() == 2) {
                mFilterEffectProcessor.setFilter(mChoosedFilter.getFilterPath());
            }
            mEffectProcessor.add(mFilterEffectProcessor);
        } else {
            FUEffectProcessor mFuEffectProcessor = new FUEffectProcessor();
            // The later setFilter calls overwrite this one, so the final filter is the chosen one
            // when its type is 1 and a filter named origin otherwise.
            mFuEffectProcessor.setFilter(mChoosedFilter);
            mFuEffectProcessor.setRendererAction(mVideoView);
            if (mChoosedFilter != null && mChoosedFilter.getFilterType() == 1) {
                mFuEffectProcessor.setFilter(mChoosedFilter);
            } else {
                FilterValue filterValue = new FilterValue("origin");
                mFuEffectProcessor.setFilter(filterValue);
            }
            mFuEffectProcessor.setPreTab(mPagePreTab);
            mEffectProcessor.add(mFuEffectProcessor);
        }
        mVideoView.setEffectProcessor(mEffectProcessor);
        // Declared final so the time-effect listener below can call reverseMagicEffects on it.
        final FilterEffectRenderer renderer = new FilterEffectRenderer(mDataSource);

        // When the incoming data has no magic list, it takes the renderer's list; the renderer is
        // then given the data's list, so magic effects are kept in mVideoEffectData.
        if (mVideoEffectData.getMagicEffectList() == null) {
            mVideoEffectData.setMagicEffectList(renderer.getMagicEffectList());
        }
        renderer.setMagicEffectList(mVideoEffectData.getMagicEffectList());
        renderer.setEffectErrorListener(new OnEffectErrorListener() {
            @Override
            public void onEffectError(Exception e, BaseEffect baseEffect) {
                if (baseEffect != null) {
                    // baseType 1 labels the failing effect as magic in the report; the time
                    // renderer's listener uses 2.
                    baseEffect.baseType = 1;
                }
                doReportEffectError(e, baseEffect);
            }
        });
        renderer.setEffectListener(new OnMagicEffectListener() {
            @Override
            public void onStartMagicEffect(BaseEffect effect) {
                // Holding a magic effect plays the video without looping and locks the thumb, the
                // undo button and the preview until the effect stops.
                mIsNeedLoop = false;
                mDataSource.start();
                updateViewEnable(false);
            }

            @Override
            public void onStopMagicEffect(EffectType type) {
                // When the effect is released, playback pauses, the controls unlock, the undo
                // button follows whether any magic effect exists, and a long_press choice is
                // reported.
                mDataSource.pause();
                updateViewEnable(true);
                if (mVideoEffectData != null && !ListUtils.isEmpty(mVideoEffectData.getMagicEffectList())) {
                    mLayoutMagicBack.setVisibility(View.VISIBLE);
                } else {
                    mLayoutMagicBack.setVisibility(View.INVISIBLE);
                }
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    List list = new ArrayList();
                    list.add(new AbstractMap.SimpleEntry("type", getString(R.string.fillter_effect)));
                    list.add(new AbstractMap.SimpleEntry("name", EffectConvertHelper.getEffectName(type)));
                    list.add(new AbstractMap.SimpleEntry("click_type", "long_press"));
                    UgcSdk.getInstance().getUgcSdkReportCallback()
                            .doClickReport(
                                    "video_effect_choose",
                                    mPageTab,
                                    mPageTag,
                                    null,
                                    mPagePreTab,
                                    mPagePreTag,
                                    UgcSdk.getInstance().getStartData().mPreLoc,
                                    list);
                }
            }

            @Override
            public void onClickEffect(EffectType type) {
                // A plain tap on a magic effect is only reported, with click_type click; it starts
                // and stops nothing here.
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    List list = new ArrayList();
                    list.add(new AbstractMap.SimpleEntry("type", getString(R.string.fillter_effect)));
                    list.add(new AbstractMap.SimpleEntry("name", EffectConvertHelper.getEffectName(type)));
                    list.add(new AbstractMap.SimpleEntry("click_type", "click"));
                    UgcSdk.getInstance().getUgcSdkReportCallback()
                            .doClickReport(
                                    "video_effect_choose",
                                    mPageTab,
                                    mPageTag,
                                    null,
                                    mPagePreTab,
                                    mPagePreTag,
                                    UgcSdk.getInstance().getStartData().mPreLoc,
                                    list);
                }
            }
        });
        // Magic effects chosen in the filter panel go straight to the renderer, which calls back
        // into the listener above.
        mSelectFilterEffectView.setListener(renderer);

        // 粒子特效
        mParticleEffectRenderer = new ParticleEffectRenderer(mDataSource);
        // The particle renderer starts from the incoming particle list.
        mParticleEffectRenderer.setParticleEffectList(mVideoEffectData.getParticleEffect());
        mParticleEffectRenderer.setEffectListener(new OnChooseParticleEffectListener() {
            @Override
            public void onChooseParticleEffect(final BaseEffect baseEffect) {
                // After each choice, the data's particle list is replaced with the renderer's list
                // so saving and undo see it; the type switch itself is queued through
                // mVideoView.queueEvent.
                mVideoEffectData.setParticleEffect(mParticleEffectRenderer.getParticleEffectList());
                mVideoView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        mParticleEffectRenderer.selectedParticleType(baseEffect.effectType);
                    }
                });

            }

        });

        mSelectParticleEffectView.setChooseParticleEffectListener(mParticleEffectRenderer);

        mTimeEffectRenderer = new TimeEffectRenderer(mDataSource);
        // The time renderer starts with the incoming time effect, which may be null.
        mTimeEffectRenderer.setTimeEffect(mVideoEffectData.getTimeEffect());
        mTimeEffectRenderer.setEffectErrorListener(new OnEffectErrorListener() {
            @Override
            public void onEffectError(Exception e, BaseEffect baseEffect) {
                if (baseEffect != null) {
                    baseEffect.baseType = 2;
                }
                doReportEffectError(e, baseEffect);
            }
        });
        mTimeEffectRenderer.setTimeReverseListener(new OnTimeReverseListener() {
            @Override
            public void onTimeReverseUnfinished() {
                // Reverse processing that did not finish is reported without detail.
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback()
                            .doReport(
                                    24,
                                    mPageTab,
                                    mPageTag,
                                    mPagePreTab,
                                    null, null,
                                    "v_time_reverse_unfinished",
                                    "1546",
                                    null, null,
                                    null);
                }
            }

            @Override
            public void onTimeReverseError(Exception e) {
                // Reverse failures are reported with the exception message plus the free storage
                // from UgcFileManager.
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback()
                            .doReport(
                                    24,
                                    mPageTab,
                                    mPageTag,
                                    mPagePreTab,
                                    null, null,
                                    "v_time_reverse_error",
                                    "1547",
                                    e.getMessage() + "，剩余存储：" + UgcFileManager.getAvailableSize(),
                                    null,
                                    null);
                }
            }
        });
        mTimeEffectRenderer.setEffectListener(new TimeEffectRenderer.OnChooseTimeEffectListener() {
            @Override
            public void onChooseTimeEffect(BaseEffect baseEffect, boolean needReverse) {
                // Choosing NO clears the stored time effect, so VideoEffectData holds either a
                // real time effect or null.
                if (baseEffect.effectType == EffectType.NO) {
                    mVideoEffectData.setTimeEffect(null);
                } else {
                    mVideoEffectData.setTimeEffect(baseEffect);
                }

                mMagicSeekBar.onChooseTimeEffect(baseEffect);
                // When the renderer says the timeline was reversed, magic and particle effects are
                // reversed too so their times match the new playback direction.
                if (needReverse) {
                    // 魔法特效需要做倒放
                    renderer.reverseMagicEffects();
                    mParticleEffectRenderer.reverseParticleEffects();
                }

                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    List list = new ArrayList();
                    // Reports the chosen time effect by name; unlike the magic reports, the
                    // previous location is sent as null.
                    list.add(new AbstractMap.SimpleEntry("type", getString(R.string.time_effect)));
                    list.add(new AbstractMap.SimpleEntry("name", EffectConvertHelper.getEffectName(baseEffect.effectType)));
                    list.add(new AbstractMap.SimpleEntry("click_type", "click"));
                    UgcSdk.getInstance().getUgcSdkReportCallback()
                            .doClickReport(
                                    "video_effect_choose",
                                    mPageTab,
                                    mPageTag,
                                    null,
                                    mPagePreTab,
                                    mPagePreTag,
                                    null,
                                    list);
                }
            }
        });
        mTimeEffectRenderer.setOnReverseChangeListener(new TimeEffectRenderer.OnReverseChangeListener() {
            @Override
            public void onReverse() {
                // A cancelable loading dialog covers the screen while reverse processing runs and
                // is hidden when it completes.
                showProgressLoading();
            }

            @Override
            public void onReverseDone() {
                hideProgressLoading();
            }
        });
        mSelectTimeEffectView.setListener(mTimeEffectRenderer);

        // The view gets the renderers in this order: magic, then time, then particle.
        List<IMediaRenderer> rendererList = new ArrayList<>();
        rendererList.add(renderer);
        rendererList.add(mTimeEffectRenderer);
        rendererList.add(mParticleEffectRenderer);
        mVideoView.setMediaRenderers(rendererList);

        mVideoView.setOnSurfaceTextureCreateListener(new MediaPreviewView.OnSurfaceTextureCreateListener() {
            @Override
            public void onSurfaceTextureCreate(SurfaceTexture surface) {
                // The player renders into the preview's surface texture once it exists.
                mDataSource.onSurfaceTextureCreate(surface);
            }
        });
        mVideoView.setAdjustToFill(false);
        mPlayerDataSourceViewAdapter.setOnPreparedListener(new IPlayer.OnPlayerPreparedListener() {
            @Override
            public void onPrepared(IPlayer mp) {
                // The seek bar learns the video length only once the player has prepared.
                mMagicSeekBar.setVideoLength((int) mp.getDuration());
            }
        });
        mPlayerDataSourceViewAdapter.setOnCompleteListener(new IPlayer.OnPlayerCompletionListener() {
            @Override
            public void onCompletion(IPlayer mp) {
                // A loop restarts from 0 with the repeat counter cleared, so a repeat section
                // plays again, and the music restarts at 0 with it.
                if (mIsNeedLoop) {
                    mTimeEffectRenderer.setRepeatCount(0);
                    mDataSource.seekTo(0);
                    mDataSource.start();

                    if (mPreviewMusicPlayer != null) {
                        mPreviewMusicPlayer.onResume(0);
                    }
                }
            }
        });
        mPlayerDataSourceViewAdapter.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public boolean onError(IPlayer mp, int what, int extra, Exception e) {
                // Player errors are reported with the what and extra codes and returned as not
                // handled.
                String errorMessage = "what: " + what + ", extra: " + extra;
                if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
                    UgcSdk.getInstance().getUgcSdkReportCallback()
                            .doReport(
                                    24,
                                    mPageTab,
                                    mPageTag,
                                    mPagePreTab,
                                    null, null,
                                    "v_preview_player",
                                    "1548",
                                    errorMessage,
                                    null,
                                    null);
                }
                return false;
            }
        });

        // The source is built as a PlayerDataSource above, but it is held as an interface, hence
        // the check before registering the play-state listener.
        if (mDataSource instanceof PlayerDataSource) {
            ((PlayerDataSource) mDataSource).setOnPlayStateListener(
                    new PlayerDataSource.OnPlayStateListener() {
                        @Override
                        public void play() {
                            // Every start or pause, from any caller, updates the play button and
                            // starts or pauses the music, so the music follows the video's state.
                            refreshPlayBtnStatus(false);
                            if (mPreviewMusicPlayer != null) {
                                mPreviewMusicPlayer.onResume(calculateMusicPosition());
                            }
                        }

                        @Override
                        public void pause() {
                            refreshPlayBtnStatus(true);
                            if (mPreviewMusicPlayer != null) {
                                mPreviewMusicPlayer.onPause();
                            }
                        }
                    }
            );
        }
    }

    /**
     * 根据时光特效情况，计算音乐播放位置
     */
    private int calculateMusicPosition() {
        // Adds the time the music has spent on repeated passes. With a repeat from 2000 to 3000
        // ms: a position of 1500 returns 1500; 2500 with a repeat count of 1 returns 3500; 4000
        // returns 4000 + 1000 * 2 = 6000. Any other time effect returns the raw position.
        int currentPosition = (int) mDataSource.getCurrentPosition();
        if (mVideoEffectData.getTimeEffect() != null) {
            BaseEffect baseEffect = mVideoEffectData.getTimeEffect();
            if (baseEffect.effectType == EffectType.TIME_REPEAT) {
                if (currentPosition <= baseEffect.endTime) {
                    if (currentPosition < baseEffect.startTime) {
                        return currentPosition;
                    }
                    return (int) (currentPosition + (baseEffect.endTime - baseEffect.startTime) * mTimeEffectRenderer.getRepeatCount());
                } else {
                    return currentPosition + (baseEffect.endTime - baseEffect.startTime) * 2;
                }
            }

        }
        return currentPosition;
    }

    /**
     * 选择魔法特效时不能点击
     */
    private void updateViewEnable(boolean enable) {
        // Disabled together so the user cannot seek, undo or toggle playback while a magic effect
        // is being held.
        mThumbContainer.setEnabled(enable);
        mLayoutMagicBack.setClickable(enable);
        mVideoView.setClickable(enable);
    }

    /**
     * 保存
     */
    private void onSaveClick() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Empty particle entries are cleaned before serializing, then the JSON goes back under
        // VIDEO_EFFECT_DATA with RESULT_OK.
        mVideoEffectData.cleanNullParticleData();
        bundle.putString(VIDEO_EFFECT_DATA, VideoEffectData.toJson(mVideoEffectData));
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
        closeAnimation();
    }

    private void onRemoveClick() {
        if (mSelectFilterEffectView != null) {
            mSelectFilterEffectView.hideTipView();
        }

        // Undo removes only the newest magic effect or the newest particle operation, depending on
        // the open tab; other tabs do nothing.
        if (mCurrentTab == TAB_MAGIC) {
            // 魔法特效
            List<BaseEffect> magicEffectList = mVideoEffectData != null ? mVideoEffectData.getMagicEffectList() : null;
            if (ListUtils.isEmpty(magicEffectList)) {
                return;
            }
            mDataSource.pause();
            // After removing the last magic effect, playback jumps to the end of the effect now
            // last. For effects 1000-2000 and 3000-4500, undoing the second seeks to 2000; with
            // none left it seeks to the removed effect's start and hides undo.
            BaseEffect removeEffect = magicEffectList.remove(magicEffectList.size() - 1);
            if (!ListUtils.isEmpty(magicEffectList)) {
                BaseEffect effect = magicEffectList.get(magicEffectList.size() - 1);
                mDataSource.seekTo(effect.endTime);
            } else {
                if (removeEffect != null) {
                    mDataSource.seekTo(removeEffect.startTime);
                    mLayoutMagicBack.setVisibility(View.INVISIBLE);
                    if (removeEffect.startTime == 0) {
                        // 回退到开头时重新渲染画面
                        mVideoView.requestRender();
                    }
                } else {
                    // A null removed entry seeks to the beginning instead.
                    mDataSource.seekTo(0);
                    mLayoutMagicBack.setVisibility(View.INVISIBLE);
                }
            }
        } else if (mCurrentTab == TAB_PARTICLE) {
            List<BaseEffect> baseEffectList = mVideoEffectData != null ? mVideoEffectData.getParticleEffect() : null;
            if (ListUtils.isEmpty(baseEffectList)) {
                return;
            }
            mDataSource.pause();
            // The renderer reports the end time of the operation now last; a negative value means
            // none remain, so playback returns to 0 and undo is hidden.
            mParticleEffectRenderer.removeLastEffcetOpration();
            int seekPosition = mParticleEffectRenderer.getLastEffcetOprationEndtime();
            if (seekPosition >= 0) {
                mDataSource.seekTo(seekPosition);
            } else {
                mDataSource.seekTo(0);
                mLayoutMagicBack.setVisibility(View.INVISIBLE);
            }
            BaseEffect baseEffect = (mVideoEffectData != null) ? mVideoEffectData.getTimeEffect() : null;
            // If playback lands inside or before a repeat section whose counter was maxed, the
            // counter is cleared so the repeat plays again from there.
            if ((baseEffect != null && baseEffect.effectType == EffectType.TIME_REPEAT)
                    && seekPosition <= baseEffect.endTime
                    && mTimeEffectRenderer.getRepeatCount() == TimeEffectRenderer.MAX_REPEAT_COUNT) {
                mTimeEffectRenderer.setRepeatCount(0);
            }
        }
    }

    private void onPlayClick() {
        if (mSelectFilterEffectView != null) {
            mSelectFilterEffectView.hideTipView();
        }

        // Pausing also stops looping; starting turns looping back on.
        if (mDataSource.isPlaying()) {
            mIsNeedLoop = false;
            refreshPlayBtnStatus(true);
            mDataSource.pause();
            if (mPreviewMusicPlayer != null) {
                mPreviewMusicPlayer.onPause();
            }
        } else {
            mIsNeedLoop = true;
            refreshPlayBtnStatus(false);
            // Restarting from the end rewinds to 0, rebuilds the particle layer for position 0 and
            // clears the repeat counter before playing.
            if (mDataSource.isEnd()) {
                mDataSource.seekTo(0);
                onSeekParticleEffect(0);
                mTimeEffectRenderer.setRepeatCount(0);
            }
            mDataSource.start();
            if (mPreviewMusicPlayer != null) {
                // The music resumes at the position calculateMusicPosition gives, which accounts
                // for repeat passes.
                mPreviewMusicPlayer.onResume(calculateMusicPosition());
            }
        }
    }

    private void onRootLayoutClick() {
        // Tapping the background only hides the filter tip bubble, and only while the filter panel
        // is visible.
        if (mSelectFilterEffectView != null && mSelectFilterEffectView.getVisibility() == View.VISIBLE) {
            mSelectFilterEffectView.hideTipView();
        }
    }

    /**
     * Thumb view of the seek bar, captured in onFindView and locked by updateViewEnable.
     */
    private View mThumbContainer;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On the particle tab with no particle type chosen, a press is consumed and nothing is
        // drawn.
        if (mParticleEffectRenderer.getCurrentEffectType() == null && mCurrentTab == TAB_PARTICLE
                && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (mCurrentTab == TAB_PARTICLE && mParticleEffectRenderer.getCurrentEffectType() != null) {
            // Touch points are checked against the preview size and passed on with it, so the
            // renderer gets view-relative coordinates.
            int viewWidth = mVideoView.getWidth();
            int viewHeight = mVideoView.getHeight();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (event.getX() >= 0 && event.getY() >= 0
                            && event.getX() <= viewWidth && event.getY() <= viewHeight) {
                        int playPosition = (int) mDataSource.getCurrentPosition();
                        // When no more particles fit at this position, the press only pauses
                        // playback.
                        if (mParticleEffectRenderer.isParticleEffectsFull(playPosition)) {
                            if (mDataSource.isPlaying()) {
                                mDataSource.pause();
                            }
                            return true;
                        }
                        // A stroke starts only when none is active and playback has not reached
                        // the end. It starts the video, records the start time and point, and arms
                        // the still-finger check to run after 100 ms.
                        if (mTouchStatus == TouchStatus.TOUCH_END && playPosition < mDataSource.getDuration()) {
                            mDataSource.start();
                            int touchTime = (int) mDataSource.getCurrentPosition();
                            mIsNeedLoop = false;
                            mParticleEffectRenderer.startTouch(touchTime, event.getX(), event.getY(), viewWidth, viewHeight);
                            mTouchStatus = TouchStatus.TOUCH_START;
                            mLastTouchEventX = event.getX();
                            mLastTouchEventY = event.getY();
                            mLastTouchPlayPosition = touchTime;

                            SafeHandler.getInst().postDelayed(mCheckMoveEventRunnable, 100);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (event.getX() >= 0 && event.getY() >= 0
                            && event.getX() <= viewWidth && event.getY() <= viewHeight) {
                        // Lifting inside the view ends the stroke only if it was started and the
                        // video is still playing; the state reset, the check cancel and the pause
                        // below run in every case.
                        if (mTouchStatus == TouchStatus.TOUCH_START && mDataSource.isPlaying()) {
                            int playPosition = (int) mDataSource.getCurrentPosition();
                            onParticleEndTouch(playPosition, event.getX(), event.getY(), viewWidth, viewHeight);
                        }
                    }
                    mTouchStatus = TouchStatus.TOUCH_END;
                    SafeHandler.getInst().removeCallbacks(mCheckMoveEventRunnable);

                    if (mDataSource.isPlaying()) {
                        mDataSource.pause();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves count only during an active stroke; leaving the view's bounds, which
                    // excludes the right and bottom edges here, ends the stroke early.
                    if (mTouchStatus == TouchStatus.TOUCH_START) {
                        if (event.getX() >= 0 && event.getY() >= 0
                                && event.getX() < viewWidth && event.getY() < viewHeight) {
                            int playPosition = (int) mDataSource.getCurrentPosition();
                            // Running out of particle room mid-drag pauses playback and closes the
                            // stroke at the current point.
                            if (mParticleEffectRenderer.isParticleEffectsFull(playPosition)) {
                                if (mDataSource.isPlaying()) {
                                    mDataSource.pause();
                                }
                                onParticleEndTouch(playPosition, event.getX(), event.getY(), viewWidth, viewHeight);
                                mTouchStatus = TouchStatus.TOUCH_END;
                                SafeHandler.getInst().removeCallbacks(mCheckMoveEventRunnable);
                                return true;
                            }
                            if (mDataSource.isPlaying()) {
                                // Each move adds a point and re-arms the still-finger check, so
                                // the check fires only after 100 ms without movement.
                                mParticleEffectRenderer.addOneTouch(playPosition, event.getX(), event.getY(), viewWidth, viewHeight);
                                mLastTouchEventX = event.getX();
                                mLastTouchEventY = event.getY();
                                mLastTouchPlayPosition = playPosition;
                                SafeHandler.getInst().removeCallbacks(mCheckMoveEventRunnable);
                                SafeHandler.getInst().postDelayed(mCheckMoveEventRunnable, 100);
                            } else {
                                // Once the paused player is at or past the duration, the stroke is
                                // closed there.
                                if (playPosition >= mDataSource.getDuration()) {
                                    onParticleEndTouch((int) mDataSource.getCurrentPosition(), event.getX(), event.getY(), viewWidth, viewHeight);
                                    mTouchStatus = TouchStatus.TOUCH_END;
                                    SafeHandler.getInst().removeCallbacks(mCheckMoveEventRunnable);
                                }
                            }


                        } else {
                            // 超出区域，提前结束触摸动作
                            onParticleEndTouch((int) mDataSource.getCurrentPosition(), event.getX(), event.getY(), viewWidth, viewHeight);
                            mTouchStatus = TouchStatus.TOUCH_END;
                            SafeHandler.getInst().removeCallbacks(mCheckMoveEventRunnable);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
        return true;
    }

    /**
     * Keeps a stroke growing while the finger is held still: it repeats the last touch point as
     * playback advances and reposts itself every 50 ms until the touch ends.
     */
    class CheckMoveEventRunnable implements Runnable {

        @Override
        public void run() {
            // Reads the position and view size on each run, since both change while the finger is
            // held.
            int playPosition = (int) mDataSource.getCurrentPosition();
            int viewWidth = mVideoView.getWidth();
            int viewHeight = mVideoView.getHeight();
            if (mTouchStatus == TouchStatus.TOUCH_START) {
                // If particles fill up, playback pauses and the stroke ends at the last known
                // point without reposting.
                if (mParticleEffectRenderer.isParticleEffectsFull(playPosition)) {
                    if (mDataSource.isPlaying()) {
                        mDataSource.pause();
                    }
                    onParticleEndTouch(playPosition, mLastTouchEventX, mLastTouchEventY, viewWidth, viewHeight);
                    mTouchStatus = TouchStatus.TOUCH_END;
                    SafeHandler.getInst().removeCallbacks(mCheckMoveEventRunnable);
                    return;
                }
                // A point is added only after at least 50 ms of playback since the last one. If
                // the last point was at 1200 ms, 1230 is skipped and 1260 is added; position 0 is
                // never added.
                if (playPosition > 0 && Math.abs(playPosition - mLastTouchPlayPosition) >= 50) {
                    mParticleEffectRenderer.addOneTouch(playPosition, mLastTouchEventX, mLastTouchEventY, viewWidth, viewHeight);
                    mLastTouchPlayPosition = playPosition;
                }

                // Reposts only while the touch is active, so the loop ends by itself once
                // mTouchStatus returns to TOUCH_END.
                SafeHandler.getInst().postDelayed(mCheckMoveEventRunnable, 50);
            }
        }
    }

    /**
     * 粒子特效触摸动作结束
     */
    private void onParticleEndTouch(int playPosition, float touchPointX, float touchPointY, int viewWidth, int viewHeight) {
        // Ending a stroke turns looping back on, hands the final point to the renderer and shows
        // undo when any particle effect exists.
        mIsNeedLoop = true;
        mParticleEffectRenderer.endTouch(playPosition, touchPointX, touchPointY, viewWidth, viewHeight);
        if (mVideoEffectData.hasParticleEffect()) {
            mLayoutMagicBack.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPlayBtnStatus(boolean show) {
        // true shows the play icon, meaning the video is paused; false hides it while playing.
        mIvPlay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void doReportEffectError(Exception e, BaseEffect baseEffect) {
        // Builds a message from the base type and effect type, or an empty string when no effect
        // is known, followed by the exception message, and reports it under v_Effect.
        String effectStr = (baseEffect != null ? ("baseType: " + baseEffect.baseType + ", effectType: " + baseEffect.effectType) : "");
        String errorMessage = "effect_type: " + effectStr + "exception: " + e.getMessage();
        if (UgcSdk.getInstance().getUgcSdkReportCallback() != null) {
            UgcSdk.getInstance().getUgcSdkReportCallback()
                    .doReport(
                            24,
                            mPageTab,
                            mPageTag,
                            mPagePreTab,
                            null, null,
                            "v_Effect",
                            "1545",
                            errorMessage,
                            null,
                            null);
        }
    }

    private void showProgressLoading() {
        // The dialog is created once and stays cancelable; showing is skipped while the activity
        // is finishing, and exceptions from show are ignored.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
            mLoadingDialog.setCancelable(true);
        }
        if (isFinishing()) {
            return;
        }
        try {
            mLoadingDialog.show();
        } catch (Exception e) {

        }
    }

    private void hideProgressLoading() {
        // Nothing to hide if the dialog was never created or the activity is finishing; exceptions
        // from dismiss are ignored.
        if (mLoadingDialog == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    private void enterAnimation() {

    }

    private void closeAnimation() {

    }
}
