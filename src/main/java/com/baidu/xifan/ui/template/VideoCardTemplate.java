/*
 * Shows one feed note as an inline video card. On each bind, bindCard builds a fresh controller,
 * sizes the player from the card width and aspect ratio, and gives the controller the note's
 * video. Callers then query or drive playback through the controller and the player view.
 * Attaching to a window adds the card to the VideoManager and re-reads the auto-play setting, and
 * detaching removes it. The lifecycle callbacks register and unregister the card on the EventBus,
 * so comment events for the bound note update its comment data.
 */
package com.baidu.xifan.ui.template;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.videoplayer.listener.VideoListenerAdapter;
import com.baidu.videoplayer.widget.XifanVideoView;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.VideoBean;
import com.baidu.xifan.ui.event.CommentOperateEvent;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.video.CardVideoControllerView;
import com.baidu.xifan.ui.video.VideoManager;
import com.baidu.xifan.ui.video.VideoUtils;
import com.squareup.otto.Subscribe;

/**
 * 视频
 */
public class VideoCardTemplate extends BaseCardTemplate {

    /**
     * Found once in inflateViews and handed out unchanged by getVideoContainer.
     */
    private View mVideoContainer;
    /**
     * Null until the first bindCard and replaced on every bind, which is why most public methods
     * check it for null.
     */
    private CardVideoControllerView mControllerView;
    private XifanVideoView mVideoView;
    /**
     * Snapshot of the user's auto-play setting, re-read on bind, on attach and in resetAutoPlay so
     * a changed setting reaches the controller.
     */
    private boolean isAutoPlay = MyUtils.isVideoAutoPlay();
    public static boolean isFirstPlayOnMobileNetwork = false;

    private final LifecycleOwner mLifecycleOwner;
    /**
     * Optional; when present it tracks this card only between attach and detach.
     */
    private VideoManager mVideoManager;

    public VideoCardTemplate(@NonNull Context context,
                             LifecycleOwner mLifecycleOwner,
                             NetworkService networkService,
                             int from,
                             VideoManager mVideoManager,
                             String fromPage, String curPage) {
        super(context, mLifecycleOwner, networkService, from, fromPage, curPage);
        this.mLifecycleOwner = mLifecycleOwner;
        this.mVideoManager = mVideoManager;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_video_layout;
    }

    @Override
    protected void inflateViews() {
        mVideoContainer = findViewById(R.id.id_template_content_container);
        mVideoView = findViewById(R.id.video_view);
    }

    @Override
    protected void bindCard(FeedNote card) {
        isAutoPlay = MyUtils.isVideoAutoPlay();
        // Stops whatever the reused player was doing for the previous card before a new controller
        // and URL are set.
        mVideoView.release();
        mControllerView = new CardVideoControllerView(getContext());
        mControllerView.setLogFrom(logFrom);
        mControllerView.setCurPage(curPage);
        mControllerView.setNid(card.mNid);
        mControllerView.setExt(card.mExtStr);
        registerDoubleClick(mControllerView);

        mControllerView.setLifecycleOwner(mLifecycleOwner);

        // The height follows from the width and the ratio, truncated by the int cast: a width of
        // 1000 and a ratio of 1.5 give a height of 666.
        float ratio = getRatio();
        int width = TempUtils.getCardImageWidth(getContext());
        int height = (int) (width / ratio);
        ViewGroup.LayoutParams layoutParams = mVideoView.getLayoutParams();
        // A view without layout params gets new ones; otherwise the existing params are changed in
        // place and set again so the new size is applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(width, height);
        } else {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setLayoutParams(layoutParams);
        mVideoView.setVideoController(mControllerView);
        mVideoView.setLooping(true);
        mVideoView.setAutoRotate(false);
        mVideoView.setDisableAudioFocus(true);
        mVideoView.setScreenScale(5);

        // With no video, the player is paused and hidden, but the controller still gets its
        // duration listener below.
        if (card != null && card.mVideo != null) {
            VideoBean video = card.mVideo;
            mVideoView.setUrl(video.videoUrl);
            mControllerView.bindCard(video, isAutoPlay);
            VideoUtils.checkNeedShowTipsToast();
        } else {
            mVideoView.pause();
            mVideoView.setVisibility(View.GONE);
        }
        // Only mFrom 1 ("focus") and 3 ("topic_page") report a watch duration; any other value
        // logs nothing. mCurrentCard is read when the callback fires, not when the card is bound.
        mControllerView.setDurationListener((duration, playDuration, extra) -> {
            if (mFrom == 1) {
                XifanApplication.from(XifanApplication.getContext()).getThunderLog().videoDuration("focus", "duration", "10507",
                        duration, playDuration, extra, ThunderHelper.getClickLogExtra(mCurrentCard));
            } else if (mFrom == 3) {
                XifanApplication.from(XifanApplication.getContext()).getThunderLog().videoDuration("topic_page", "topic_play_duration", "10574",
                        duration, playDuration, extra, ThunderHelper.getClickLogExtra(mCurrentCard, 0), 0);
            }
        });
    }

    @Override
    protected void onSingleClick(View view) {
        // Taps during buffering are dropped so they don't toggle playback mid-load.
        if (mControllerView.isBuffing()) {
            return;
        }
        mControllerView.onSingleClick();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Releases the player when the owner is destroyed; unregistering here balances the
        // register in onCreate.
        if (mVideoView != null) {
            mVideoView.release();
        }
        EventBus.get().unregister(this);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        EventBus.get().register(this);
    }

    @Subscribe
    public void onCommentEvent(CommentOperateEvent event) {
        if (mCurrentCard == null) {
            return;
        }
        // Only events whose note id matches the bound card apply; the shown count is copied onto
        // the card before the base class refreshes the comment views.
        if (TextUtils.equals(event.nId, mCurrentCard.mNid)) {
            mCurrentCard.mCommentBean.commentCountShow = event.commentCount;
            super.updateCommentData(mCurrentCard, event.noteComment, event.type);
        }
    }

    public boolean isPlaying() {
        // Reports false before any card is bound.
        return mControllerView != null && mControllerView.isPlaying();
    }

    public boolean isPreparing() {
        // Assumes bindCard has already created the controller.
        return mControllerView.isPreparing();
    }

    public boolean isBuffing() {
        return mControllerView.isBuffing();
    }

    public void pause() {
        if (mControllerView != null) {
            mControllerView.doPause();
        }
    }

    public void resume() {
        if (mControllerView != null) {
            mControllerView.doResume(mLifecycleOwner);
        }
    }

    public void seekTo(long seek) {
        // In play state 3 the seek happens at once. In any other state a one-shot listener waits
        // for the first start, seeks, then clears itself so later starts don't seek again.
        if (mVideoView.getCurrentPlayState() == 3) {
            mVideoView.seekTo(seek);
        } else {
            // Defer the seek until playback has started
            mVideoView.setVideoListener(new VideoListenerAdapter() {
                @Override
                public void onVideoStarted() {
                    mVideoView.seekTo(seek);
                    mVideoView.setVideoListener(null);
                }
            });
        }
    }

    public long getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    /**
     * Re-reads the setting and pushes it to the controller, if one exists.
     */
    public void resetAutoPlay() {
        isAutoPlay = MyUtils.isVideoAutoPlay();
        if (mControllerView != null) {
            mControllerView.resetAutoPlay(isAutoPlay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mVideoManager != null) {
            mVideoManager.add(this);
        }

        isAutoPlay = MyUtils.isVideoAutoPlay();
        // The controller is reset only when its mode differs, so a setting changed while the card
        // was off screen takes effect when the card comes back.
        if (mControllerView != null && mControllerView.isAutoPlay() != isAutoPlay) {
            mControllerView.resetAutoPlay(isAutoPlay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mVideoManager != null) {
            // Undoes the add made in onAttachedToWindow.
            mVideoManager.remove(this);
        }
    }

    public View getVideoContainer() {
        return mVideoContainer;
    }

}
