/*
 * Drives the overlay on a feed card's video: the cover image, play button, loading spinner, mute
 * toggle, remaining-time label and progress bar, redrawn as the base controller reports play
 * states. bindCard stores the VideoBean and the auto-play flag that doResume and the duration log
 * read. While attached to a window it listens for connectivity changes, pauses on a switch to
 * mobile data and asks the user before resuming. Mute state is shared through VideoUtils.isMute
 * and reapplied on each start, and play or pause actions feed both a user-action log and a
 * watch-duration log.
 */
package com.baidu.xifan.ui.video;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.videoplayer.controller.BaseVideoController;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.libutils.commonview.RotaryLine;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.VideoBean;
import com.baidu.xifan.ui.attention.AttentionFragment;
import com.baidu.xifan.ui.event.MuteEvent;
import com.baidu.xifan.ui.card.CardMuteButton;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;

import timber.log.Timber;

public class CardVideoControllerView extends BaseVideoController {
    @BindView(R.id.iv_play)
    ImageView playBtn;
    @BindView(R.id.iv_video_cover)
    XifanNetImgView videoCoverView;
    @BindView(R.id.loading_view)
    RotaryLine loadingView;
    @BindView(R.id.iv_mute)
    CardMuteButton muteBtn;
    @BindView(R.id.tv_time)
    TextView timeView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.container_mute)
    LinearLayout muteLayout;

    /**
     * Set by bindCard or resetAutoPlay; on its own it allows auto-play only on Wi-Fi.
     */
    private boolean isAutoPlay;
    /**
     * Non-null exactly while a receiver is registered, which keeps registration from happening
     * twice and makes a repeat unregister do nothing.
     */
    private NetChangeReceiver mNetChangeReceiver;
    private OnDurationListener mDurationListener;
    protected VideoBean videoBean;
    protected String logFrom;
    protected String mNid;
    protected String mExt;
    protected String curPage;

    public CardVideoControllerView(@NonNull Context context) {
        super(context);
    }

    public CardVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CardVideoControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        progressBar.setProgress(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        registNetReceiver();
    }

    /**
     * Registers against the hosting Activity rather than the view's context; when no Activity is
     * found, nothing is registered and network changes go unwatched.
     */
    private void registNetReceiver() {
        if (mNetChangeReceiver == null) {
            Activity activity = Utils.getActivity(getContext());
            if (activity != null) {
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                mNetChangeReceiver = new NetChangeReceiver();
                activity.registerReceiver(mNetChangeReceiver, filter);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegistNetReceiver();
    }

    public void unRegistNetReceiver() {
        Activity activity = Utils.getActivity(getContext());
        if (activity != null && mNetChangeReceiver != null) {
            activity.unregisterReceiver(mNetChangeReceiver);
            mNetChangeReceiver = null;
        }
    }

    /**
     * 自动播放视频
     */
    public void doResume(@NonNull LifecycleOwner owner) {
        // An AttentionFragment that is not visible to the user never auto-starts its videos.
        if (owner instanceof AttentionFragment && !((AttentionFragment) owner).getUserVisibleHint()) {
            return;
        }
        Context context = getContext();
        // Playback starts when any of three holds: Wi-Fi with auto-play on, mobile play already
        // approved, or no connection at all. Example: on mobile data with isAutoPlay true and no
        // approval, all three are false and nothing starts.
        boolean isAutoPlayable = NetworkUtils.isWifi(context) && isAutoPlay;
        isAutoPlayable = isAutoPlayable || mediaPlayer.isPlayOnMobileNetwork();
        isAutoPlayable = isAutoPlayable || !NetworkUtils.isConnected(context);

        // A player that is already playing is skipped, so repeated resumes neither restart it nor
        // log again.
        if (!mediaPlayer.isPlaying() && isAutoPlayable) {
            startPlay();
            videoLog("video_play_auto");
        }
    }

    private void startPlay() {
        mediaPlayer.start();
        // Reapplies the shared mute state after starting, so each card follows the last mute
        // choice.
        mediaPlayer.setMute(VideoUtils.isMute);
    }

    public void doPause() {
        // Also pauses while preparing or buffering, so a video still loading does not begin
        // playing after the page pauses; the pause log also closes the duration log.
        if (mediaPlayer.isPlaying() || isPreparing() || isBuffing()) {
            mediaPlayer.pause();
            videoLog("video_pause");
        }
    }

    public void setDurationListener(OnDurationListener listener) {
        mDurationListener = listener;
    }

    @Override
    protected int setProgress() {
        // Example: position 30000 and duration 120000 with a bar max of 100 give progress 25, and
        // 90000 is left for the time label.
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (progressBar != null) {
            if (progressBar.getVisibility() != VISIBLE) {
                progressBar.setVisibility(VISIBLE);
            }
            // A zero or negative duration, before the length is known, disables the bar instead of
            // dividing by it.
            if (duration > 0) {
                int pos = (int) (position * 1.0 / duration * progressBar.getMax());
                progressBar.setProgress(pos);
            } else {
                progressBar.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // 缓冲达到95%及以上时显示为已缓冲完成
            if (percent >= 95) {
                progressBar.setSecondaryProgress(progressBar.getMax());
            } else {
                progressBar.setSecondaryProgress(percent);
            }
        }

        // The label shows the time remaining, not the time elapsed.
        int duration2 = (int) (duration - position);
        timeView.setText(stringForTime(duration2));
        return position;
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // Each case logs the state its number stands for. The spinner shows while preparing or
        // buffering, and the play button comes back on pause or error; the cover stays until
        // FIRST_DISP, when it is hidden and the mute control appears.
        switch (playState) {
            case 0:
                Timber.d("STATE_IDLE");
                break;
            case 1:
                loadingView.setVisibility(VISIBLE);
                playBtn.setVisibility(GONE);
                Timber.d("STATE_PREPARING");
                break;
            case 2:
                Timber.d("STATE_PREPARED");
                loadingView.setVisibility(GONE);
                break;
            case 3:
                Timber.d("STATE_PLAYING");
                setProgress();
                playBtn.setVisibility(GONE);
                break;
            case 4:
                Timber.d("STATE_PAUSED");
                loadingView.setVisibility(GONE);
                playBtn.setVisibility(VISIBLE);
                break;
            case 6:
                loadingView.setVisibility(VISIBLE);
                playBtn.setVisibility(GONE);
                Timber.d("STATE_BUFFERING");
                break;
            case 7:
                Timber.d("STATE_BUFFERED");
                loadingView.setVisibility(GONE);
                break;
            case 5:
                Timber.d("STATE_PLAYBACK_COMPLETED");
                break;
            case -1:
                Timber.d("STATE_ERROR");
                loadingView.setVisibility(GONE);
                playBtn.setVisibility(VISIBLE);
                // Any player error is reported to the user as a network failure toast.
                ToastUtils.showToast(XifanApplication.getContext(), R.string.toast_fail_network);
                break;
            case 8:
                Timber.d("STATE_FIRST_DISP");
                videoCoverView.setVisibility(GONE);
                playBtn.setVisibility(View.GONE);
                muteLayout.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.container_mute)
    public void onMuteButtonClick() {
        // Toggles the player, then copies its resulting mute state into VideoUtils.isMute and
        // posts a MuteEvent so other listeners can follow; the log action names the new state.
        if (mediaPlayer != null) {
            mediaPlayer.setMute(!mediaPlayer.isMute());
            VideoUtils.isMute = mediaPlayer.isMute();
            EventBus.get().post(new MuteEvent(VideoUtils.isMute));
            videoLog(VideoUtils.isMute ? "video_volume_close" : "video_volume_open");
        }
    }

    /**
     * Loads the cover and sets the mute icon from the shared state. Unless auto-play is on and the
     * device is on Wi-Fi, the idle look is forced: spinner and progress hidden, play button shown.
     */
    public void bindCard(VideoBean videoBean, boolean isAutoPlay) {
        this.videoBean = videoBean;
        this.isAutoPlay = isAutoPlay;
        NetImgUtils.getInstance(getContext()).displayImage(videoBean.coverUrl, videoCoverView,
                PlaceHolderDrawable.bigLogo(getContext()));
        muteBtn.bind(VideoUtils.isMute);
        if (!isAutoPlay || !NetworkUtils.isWifi(getContext())) {
            loadingView.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMobileNetwokTipsDialog() {
        // Declining leaves the video paused; accepting marks mobile play as approved, which also
        // lets later doResume calls start on mobile data.
        CheckNetworkDailog.checkNetworkDailog(getContext(), isContinued -> {
            if (isContinued) {
                mediaPlayer.setPlayOnMobileNetwork(true);
                startPlay();
            }
        });
    }

    public void onSingleClick() {
        doPauseResume();
    }

    @Override
    protected void doPauseResume() {
        // After the base toggle, the shared mute state is applied again.
        super.doPauseResume();
        mediaPlayer.setMute(VideoUtils.isMute);
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public boolean isPreparing() {
        return mediaPlayer != null && mediaPlayer.isPreparing();
    }

    public boolean isBuffing() {
        return mediaPlayer != null && mediaPlayer.isBuffing();
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        muteBtn.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * 重置自动播放设置，如果设置了不自动播放，那么重置为初始状态
     *
     * @param autoPlay 新的配置
     */
    public void resetAutoPlay(boolean autoPlay) {
        this.isAutoPlay = autoPlay;
        // Turning auto-play on changes no views; they update on the next bind or play state.
        if (!this.isAutoPlay) {
            loadingView.setVisibility(View.GONE);
            playBtn.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public boolean isAutoPlay() {
        return isAutoPlay;
    }

    public void setNid(String nid) {
        mNid = nid;
    }

    public void setLogFrom(String logFrom) {
        this.logFrom = logFrom;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    @Override
    protected void videoLog(String action) {
        // Without a log source or a nid, neither the action log nor the duration log is written.
        if (TextUtils.isEmpty(logFrom) || TextUtils.isEmpty(mNid)) {
            return;
        }
        XifanApplication.from(getContext()).getLog().userActionContentDetailOp(mNid,
                action, LogHelper.getLogFrom(logFrom), curPage);
        videoDurationLog(action);
    }

    private void videoDurationLog(String action) {
        if (videoBean == null) {
            return;
        }
        // A play action records its start with the trigger, btn or auto, plus the video's duration
        // and ext. A pause reports the span from that start to now to the listener and then sends
        // the duration log. Other actions, such as volume changes, add nothing here.
        if ("video_play_auto".equals(action) || "video_play_btn".equals(action)) {
            VideoLogUtils.setData(mNid, "video_play_btn".equals(action) ? "btn" : "auto", videoBean.duration, mExt);
        } else if ("video_pause".equals(action)) {
            if (mDurationListener != null) {
                mDurationListener.onDuration(VideoLogUtils.getStartTime(), System.currentTimeMillis(), videoBean.duration);
            }
            VideoLogUtils.sendDurationLog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_card_video_controller;
    }

    public interface OnDurationListener {
        void onDuration(long startTime, long endTime, String duration);
    }

    class NetChangeReceiver extends BroadcastReceiver {

        private NetChangeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a switch to mobile data during playback triggers this: the video is paused, and
            // the confirmation dialog decides whether it resumes.
            if (NetworkUtils.isMobile(context) && isPlaying()) {
                mediaPlayer.pause();
                showMobileNetwokTipsDialog();
            }
        }
    }
}
