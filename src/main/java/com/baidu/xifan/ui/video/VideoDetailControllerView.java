/*
 * Overlay drawn over the detail player: a cover image, a loading spinner, a play/pause button, a
 * seek bar with remaining time, and a close button. setPlayState turns each numeric player state
 * into visibility changes. The seek bar and close button fade in and out together, and mFadeOut
 * hides them after DEFAULT_TIME_OUT ms unless it is cancelled. While the user drags, isDragging
 * stops progress updates, and the seek happens only on release. videoLog forwards play and pause
 * events to VideoLogUtils using the nid and ext set by the hosting activity.
 */
package com.baidu.xifan.ui.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.videoplayer.controller.BaseVideoController;
import com.baidu.videoplayer.widget.SeekBarExt;
import com.baidu.xifan.R;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.commonview.RotaryLine;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.Utils;

import timber.log.Timber;

public class VideoDetailControllerView extends BaseVideoController implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.iv_cover_view)
    XifanNetImgView coverView;
    @BindView(R.id.loading_view)
    RotaryLine loadingView;
    @BindView(R.id.play_btn)
    ImageView playView;
    @BindView(R.id.rl_video_seekBar_container)
    RelativeLayout seekbarContainer;
    @BindView(R.id.app_video_seekBar)
    SeekBarExt seekBarExt;
    @BindView(R.id.tv_video_endTime)
    TextView endTimeView;
    @BindView(R.id.close_btn)
    ImageView closeView;
    /**
     * One fade-in and one fade-out animation are loaded per instance and shared by both overlay
     * views.
     */
    private Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.videoplayer_anim_alpha_in);
    private Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.videoplayer_anim_alpha_out);

    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; while set, setProgress does not
     * move the seek bar under the user's finger.
     */
    private boolean isDragging;
    /**
     * Auto-hide delay in milliseconds, used with postDelayed.
     */
    public static final int DEFAULT_TIME_OUT = 4000;
    private String mNid;
    private String mExt;
    /**
     * Passed as the duration in play logs; only setDuration assigns it.
     */
    String duration;

    public VideoDetailControllerView(@NonNull Context context) {
        super(context);
    }

    public VideoDetailControllerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailControllerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_detail_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must come before the seek bar listener is attached. The whole controller is then
        // made clickable so a tap anywhere toggles the overlay.
        ButterKnife.bind(this);
        seekBarExt.setOnSeekBarChangeListener(this);
        seekBarExt.setProgress(0);
        setOnClickListener(this);
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        switch (playState) {
            // Error: the spinner hides and auto-hide is cancelled, so the close button stays
            // visible and the user can leave.
            case -1:
                Timber.d("STATE_ERROR");
                loadingView.setVisibility(GONE);
                removeCallbacks(mFadeOut);
                closeView.setVisibility(VISIBLE);
                break;
            case 0:
                Timber.d("STATE_IDLE");
                hide();
                break;
            case 5:
                Timber.d("STATE_PLAYBACK_COMPLETED");
                break;
            case 1:
                Timber.d("STATE_PREPARING");
                break;
            case 2:
                Timber.d("STATE_PREPARED");
                playView.setSelected(false);
                break;
            // show() posts a new auto-hide, and removeCallbacks right after it cancels that, so
            // the overlay stays up for as long as playback is paused.
            case 4:
                Timber.d("STATE_PAUSED");
                playView.setSelected(false);
                show();
                removeCallbacks(mFadeOut);
                break;
            case 6:
                Timber.d("STATE_BUFFERING");
                loadingView.setVisibility(VISIBLE);
                break;
            case 7:
                Timber.d("STATE_BUFFERED");
                loadingView.setVisibility(GONE);
                break;
            // Marks the button as playing only if it is not already selected, then refreshes the
            // seek bar and remaining time.
            case 3:
                Timber.d("STATE_PLAYING");
                if (!playView.isSelected()) {
                    playView.setSelected(true);
                }
                setProgress();
                break;
            // First frame on screen: the overlay shows for 4000 ms, and the cover and spinner give
            // way to the video.
            case 8://视频第一帧播放
                Timber.d("STATE_FIRST_DISP");
                show(DEFAULT_TIME_OUT);
                loadingView.setVisibility(GONE);
                coverView.setVisibility(GONE);
                playView.setSelected(true);
                break;
        }
    }

    @OnClick(R.id.close_btn)
    public void onClose() {
        Activity act = Utils.getActivity(getContext());
        if (act != null) {
            act.finish();
        }
    }


    @OnClick(R.id.play_btn)
    public void onPlay() {
        doPauseResume();
    }


    @Override
    public void onClick(View v) {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            if (mShowing) {
                hide();
                removeCallbacks(mFadeOut);
            } else {
                show(DEFAULT_TIME_OUT);
            }
        }
    }

    /**
     * Dragging does not seek live; the new position is applied once, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // With no network the user is warned, but dragging still starts and the seek is still
        // attempted on release.
        int networkType = NetworkUtils.getNetworkType(getContext());
        // -1 means no network connection
        if (networkType == -1) {
            ToastUtils.showToast(getContext(), R.string.network_disconnect);
        }
        isDragging = true;
        removeCallbacks(mFadeOut);
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Scales the thumb position to media time. For example, a duration of 60000 ms, progress
        // 250 and max 1000 give 15000 ms.
        long newPosition = (mediaPlayer.getDuration() * seekBar.getProgress()) / seekBarExt.getMax();
        Timber.d("onStopTrackingTouch newPosition = %s", newPosition);
        mediaPlayer.seekTo(newPosition);
        isDragging = false;
        // Re-shows the overlay and restarts the 4000 ms auto-hide that was cancelled when dragging
        // began.
        show();
    }

    @Override
    public void hide() {
        // Acts only while shown, so the fade-out never replays on views that are already hidden.
        if (mShowing) {
            hideAllViews();
            mShowing = false;
        }
    }

    private void hideAllViews() {
        seekbarContainer.setVisibility(View.GONE);
        seekbarContainer.startAnimation(hideAnim);
        closeView.setVisibility(View.GONE);
        closeView.startAnimation(hideAnim);
    }

    /**
     * Always resets the pending auto-hide, so calling it again extends the visible time. A timeout
     * of 0 keeps the overlay up until hide() is called.
     */
    private void show(int timeout) {
        if (!mShowing) {
            showAllViews();
            mShowing = true;
        }
        removeCallbacks(mFadeOut);
        if (timeout != 0) {
            postDelayed(mFadeOut, timeout);
        }
    }

    private void showAllViews() {
        seekbarContainer.setVisibility(View.VISIBLE);
        seekbarContainer.startAnimation(showAnim);
        closeView.setVisibility(View.VISIBLE);
        closeView.startAnimation(showAnim);
    }

    @Override
    public void show() {
        show(DEFAULT_TIME_OUT);
    }

    @Override
    protected int setProgress() {
        if (mediaPlayer == null || isDragging) {
            return 0;
        }
        int position = (int) mediaPlayer.getCurrentPosition();
        int duration = (int) mediaPlayer.getDuration();
        if (seekBarExt != null) {
            if (duration > 0) {
                seekBarExt.setEnabled(true);
                // For example, position 30000, duration 120000 and max 1000 give 0.25, so progress
                // 250.
                double percent = position * 1.0 / duration;
                int pos = (int) (percent * seekBarExt.getMax());
                seekBarExt.setProgress(pos);
            } else {
                seekBarExt.setEnabled(false);
            }
            int percent = mediaPlayer.getBufferPercentage();
            Timber.d("getBufferPercentage = %s", percent);
            // With 95 percent or more buffered, the secondary bar is filled to max; below that,
            // the raw percentage is used as the secondary progress.
            if (percent >= 95) { // 缓冲达到95%及以上时视为已全部缓冲
                seekBarExt.setSecondaryProgress(seekBarExt.getMax());
            } else {
                seekBarExt.setSecondaryProgress(percent);
            }
        }

        // Shows the time remaining, not the time played: 120000 - 30000 shows 90 seconds.
        endTimeView.setText(stringForTime(duration - position));
        return position;
    }

    /**
     * When scaleType is 5, the image, failure and placeholder images all use scale type 6; any
     * other value uses 3. An empty URL hides the cover so the player shows through directly.
     */
    public void setCoverUrl(String url, int scaleType) {
        if (!TextUtils.isEmpty(url)) {
            Drawable placeHolder = PlaceHolderDrawable.darkBigLogo(getContext());
            if (scaleType == 5) {
                coverView.setActualImgScaleType(6);
                coverView.setFailureImage(placeHolder, 6);
                coverView.setPlaceholderImage(placeHolder, 6);
            } else {
                coverView.setActualImgScaleType(3);
                coverView.setFailureImage(placeHolder, 3);
                coverView.setPlaceholderImage(placeHolder, 3);
            }
            NetImgUtils.getInstance(getContext()).
                    displayImage(url, coverView, placeHolder);
        } else {
            coverView.setVisibility(GONE);
        }
    }

    public void setNid(String nid) {
        mNid = nid;
    }

    public void setDuration(String duration) {
        this.duration=duration;
    }
    public void setExt(String ext) {
        mExt = ext;
    }

    /**
     * 日志事件
     */
    @Override
    protected void videoLog(String logEventName) {
        // Events that arrive before a player is attached are dropped.
        if (mediaPlayer == null) {
            return;
        }

        // Both play events start the timed log, with the source "btn" for the button and "auto"
        // otherwise. A pause sends the accumulated duration log.
        if (TextUtils.equals("video_play_auto", logEventName) || TextUtils.equals("video_play_btn", logEventName)) {
            VideoLogUtils.setData(mNid, TextUtils.equals("video_play_btn", logEventName) ? "btn" : "auto", duration, mExt);
        } else if (TextUtils.equals("video_pause", logEventName)) {
            VideoLogUtils.sendDurationLog();
        }
    }
}
