/*
 * Shows feed notes as vertically paged, full-height cards and plays video in whichever card is
 * snapped into place. A single XifanVideoView is moved from card to card. Arguments from create
 * set up the presenter, which loads pages and reports back through the loadRefresh and loadNext
 * callbacks. Those callbacks edit the list that is shared with the adapter. When a scroll comes to
 * rest, the fragment recomputes the current position and startPlay moves the video view into that
 * card, resets the nested controller and logs the slide. The controller handles play and pause,
 * progress, loading animations and mobile-network prompts. Fragment lifecycle and visibility
 * changes pause or resume it, and onDestroyView releases the player and the network receiver.
 */
package com.baidu.xifan.ui.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.cyberplayer.sdk.CyberPlayerManager;
import com.baidu.videoplayer.controller.BaseVideoController;
import com.baidu.videoplayer.widget.XifanVideoView;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.share.ActionType;
import com.baidu.xifan.core.share.ReportBottomSheetDialog;
import com.baidu.xifan.core.share.ShareBottomSheetDialog;
import com.baidu.xifan.core.share.ShareContentFactory;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.ufo.UfoUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.libutils.widget.DoubleClick;
import com.baidu.xifan.libutils.widget.DoubleClickListener;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.ShareBean;
import com.baidu.xifan.ui.card.CardLikeButton;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.widget.CommentListSheetDialog;
import com.baidu.xifan.ui.event.DeleteSuccessEvent;
import com.baidu.xifan.ui.event.UpdateUserInfoEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.video.CheckNetworkDailog;
import com.baidu.xifan.ui.video.VideoLogUtils;
import com.baidu.xifan.ui.video.VideoUtils;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.common.base.Strings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CardVideoFragment extends BaseDaggerFragment implements CardDetailView,
        CardVideoAdapter.CardVideoClickListener {

    @BindView(R.id.iv_back)
    ImageView backImageView;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadLayout;
    @Inject
    CardDetailPresenter mPresenter;
    @Inject
    CommentPresenter mCommentPresenter;
    @Inject
    ShareManager mShareManager;
    @Inject
    StrategyLog mStrategyLog;
    @Inject
    NetworkService mNetworkService;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private CardVideoAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter. Every change here must be followed by a
     * matching adapter notification.
     */
    private ArrayList<FeedNote> mList = new ArrayList<>();
    private String mNid;
    protected String mFrom;
    private FeedNote mFeedNote;
    /**
     * Holds only the latest delete request, which onDestroyView disposes.
     */
    private Disposable mDisposable;
    private String mAuthId;
    private long mLastTime;
    private int mType;
    private CardVideoPagerSnapHelper mSnapHelper;
    private LinearLayoutManager mLayoutManager;
    /**
     * Index of the first completely visible card, updated when scrolling becomes idle. It can be
     * RecyclerView.NO_POSITION (-1) when no card is fully visible.
     */
    private int mCurrentPosition;
    /**
     * Index of the card that last received a video URL in startPlay. It starts at 0, like
     * mCurrentPosition.
     */
    private int mPlayingPosition;
    /**
     * Posts work to the main looper so it runs after the current layout pass or callback has
     * finished.
     */
    private Handler mHandler = new Handler();
    /**
     * A single player view, reparented into each card's video_view container as cards change.
     */
    private XifanVideoView mVideoView;
    private CardVideoControllerView mVideoController;

    /**
     * The Bundle keys written here must match the ones onActivityCreated reads. feedNote is
     * optional: without it, or without its nid, request shows status 10 instead of an initial
     * card.
     */
    public static Fragment create(FeedNote feedNote, String title, String from, String nid, int type, long lastTime, String authId) {
        Fragment fragment = new CardVideoFragment();
        Bundle args = new Bundle();
        if (feedNote != null) {
            args.putParcelable("cardFeedNote", feedNote);
        }
        args.putString("cardTitle", title);
        args.putString("cardFrom", from);
        args.putString("nid", nid);
        args.putInt("type", type);
        args.putLong("last_time", lastTime);
        args.putString("auth_id", authId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_card_video, container, false);
        // The unbinder is not kept, so these bindings are never explicitly cleared.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mFeedNote = args.getParcelable("cardFeedNote");
            mFrom = args.getString("cardFrom");
            mNid = args.getString("nid");
            mType = args.getInt("type");
            mLastTime = args.getLong("last_time");
            mAuthId = args.getString("auth_id");
        }
        // The presenter must be attached and given its request parameters before setupViews hands
        // it the adapter and before request calls onRefresh.
        mPresenter.attachView(this);
        mPresenter.setRequestParams(mFrom, mNid, mAuthId, mType, mLastTime);
        mShareManager.attach(this);
        setupViews();
        request();
    }

    private void setupViews() {
        Utils.setPaddingStatusBarHeight(backImageView);
        Context context = getContext();
        // A null item animator means notifyItemRangeChanged updates cards in place without the
        // default change animation.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new CardVideoScrollListener());
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CardVideoAdapter(mList, mNetworkService, this, this, mFrom);
        mPresenter.setAdapter(mRecyclerView, mAdapter);
        mPresenter.setFooterTextColor(Color.WHITE);
        mSnapHelper = new CardVideoPagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        // The player is configured once here and reused for every card. Looping makes a card's
        // video restart on its own instead of ending.
        mVideoView = new XifanVideoView(context);
        mVideoView.release();
        mVideoView.setLooping(true);
        mVideoView.setAutoRotate(false);
        mVideoView.setDisableAudioFocus(true);
        mVideoView.setBackgroundColor(Color.BLACK);
        mVideoController = new CardVideoControllerView(context);
        // Registered here and unregistered in onDestroyView. Each create/destroy view cycle pairs
        // the two calls.
        mVideoController.registNetReceiver();
        mVideoView.setVideoController(mVideoController);
    }

    private void request() {
        if (mFeedNote == null || TextUtils.isEmpty(mFeedNote.mNid)) {
            mLoadLayout.setStatus(10);
        } else {
            mList.add(mFeedNote);
            mAdapter.notifyDataSetChanged();
            // Posted so it runs after the RecyclerView has laid out the new card. Otherwise
            // findSnapView would have no child to return.
            mHandler.post(() -> startPlay(mSnapHelper.findSnapView(mRecyclerView.getLayoutManager())));
        }
        // The presenter refresh runs whether or not an initial card was shown. loadRefreshSuccess
        // then merges its result with that card.
        mPresenter.onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mVideoController != null) {
                mVideoController.doResume();
            }
        } else {
            if (mVideoController != null) {
                mVideoController.doPause();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the shared player, the connectivity receiver and any pending delete request,
        // all tied to this view's lifetime.
        super.onDestroyView();
        mPresenter.detachView();
        mShareManager.detach();
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mVideoController != null) {
            mVideoController.unRegistNetReceiver();
        }
        RxUtils.dispose(mDisposable);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoController != null) {
            mVideoController.doPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when the fragment is also marked visible to the user, so a hidden
        // page in a pager does not start playing.
        if (mVideoController != null && getUserVisibleHint()) {
            mVideoController.doResume();
        }
    }

    @OnClick(R.id.iv_back)
    public void close() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void loadRefreshSuccess(List<FeedNote> list) {
        if (list != null && !list.isEmpty()) {
            if (!mList.isEmpty()) {
                FeedNote lastNote = mList.get(0);
                FeedNote firstNote = list.get(0);
                if (TextUtils.equals(lastNote.mNid, firstNote.mNid)) {
                    mList.set(0, firstNote);
                    // The "firstItem" payload lets the adapter apply a partial update to position
                    // 0 rather than a full rebind of the card.
                    mAdapter.notifyItemRangeChanged(0, 1, "firstItem");
                    if (list.size() > 1) {
                        mList.addAll(list.subList(1, list.size()));
                        mAdapter.notifyItemRangeInserted(1, mList.size() - 1);
                    }
                } else {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        // The empty state applies only if nothing is shown at all. An empty refresh that arrives
        // after an initial card leaves the list as it was.
        if (mList.isEmpty()) {
            mLoadLayout.setStatus(12);
            mLoadLayout.setEmpthBtnVisible(false);
        } else {
            mLoadLayout.setStatus(11);
        }
        // Posted so the presenter finishes the refresh after the adapter notifications above have
        // been handled.
        mHandler.post(() -> {
            if (mPresenter != null) {
                mPresenter.refreshComplete();
            }
        });
    }

    @Override
    public void loadRefreshFail(Throwable e) {
        showError(e.getMessage());
        // Without any card, the error status gets a retry button that runs request again. With
        // cards already shown, the error is only a message and the list stays visible.
        if (mList == null || mList.isEmpty()) {
            mLoadLayout.setStatus(14);
            mLoadLayout.setBtnClickListener(v -> request());
        } else {
            mLoadLayout.setStatus(11);
        }
    }

    @Override
    public void loadNextSuccess(List<FeedNote> list) {
        // start is the index the first new note will get. For example, with 5 notes start is 5 and
        // new notes fill 5 onward.
        int start = mList.size();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
            mAdapter.notifyItemRangeInserted(start, list.size());
            // If the view at position start was already the last visible one when the page
            // arrived, the list scrolls smoothly to that first new card on the next loop.
            if (mLayoutManager.findLastVisibleItemPosition() == start && start < mList.size()) {
                mHandler.post(() -> mRecyclerView.smoothScrollToPosition(start));
            }
        } else {
            // An empty next page is handed to the presenter's scrollOverFooterView instead of
            // inserting anything.
            mPresenter.scrollOverFooterView();
        }
    }

    @Override
    public void loadNextFail(Throwable e) {
        ToastUtils.showToast(getContext(), e.getMessage());
    }

    @Override
    public void onCommentClick(final FeedNote feedNote) {
        FragmentActivity activity = getActivity();
        // The dialog needs a live activity, but the comment click is logged even when the dialog
        // cannot be shown.
        if (activity != null && !activity.isFinishing()) {
            CommentListSheetDialog dialog = new CommentListSheetDialog(activity,
                    activity, feedNote, mCommentPresenter, mStrategyLog);
            dialog.show();
        }
        detailClickLog(feedNote.mNid, "comment_r");
    }

    @Override
    public void onShareClick(final FeedNote feedNote) {
        FragmentActivity activity = getActivity();
        if (activity == null || getActivity().isFinishing()) {
            return;
        }
        // The viewer counts as the author only when logged in and their auth id equals the note's
        // author id. The author gets the menu set that includes delete.
        boolean needDelete = LoginHelper.isLogin()
                && TextUtils.equals(MyUtils.getUserAuthId(), feedNote.mUserBean.authId);
        List<ActionType> actionTypes = needDelete
                ? ShareManager.createMyselfMenuTypes()
                : ShareManager.createMenuTypes();
        new ShareBottomSheetDialog.Builder(activity)
                .actionType(actionTypes)
                .collected(feedNote.isCollected())
                .itemClickListener((dialog1, which, isCollected) -> {
                    // The share content is built at click time from the note captured when the
                    // sheet was opened.
                    final ShareContentFactory factory = shareContentFactory(feedNote.mShareBean, feedNote.mStatus);
                    switch (which) {
                        case R.id.id_share_weibo:
                            mShareManager.share(factory, ActionType.WEIBO);
                            break;

                        case R.id.id_share_wechat_session:
                            mShareManager.share(factory, ActionType.WECHAT_SESSION);
                            break;

                        case R.id.id_share_wechat_timeline:
                            mShareManager.share(factory, ActionType.WECHAT_TIMELINE);
                            break;

                        case R.id.id_share_qzone:
                            mShareManager.share(factory, ActionType.QZONE);
                            break;

                        case R.id.id_share_qq:
                            mShareManager.share(factory, ActionType.QQ);
                            break;

                        case R.id.id_share_more:
                            mShareManager.share(factory, ActionType.MORE);
                            break;

                        // Collecting is delegated to the snapped card's own collection button, so
                        // the card's collect handling and state stay in one place.
                        case R.id.id_menu_collect:
                            View view = mSnapHelper.findSnapView(mLayoutManager);
                            if (view != null) {
                                view.findViewById(R.id.iv_bar_collection).performClick();
                            }
                            break;

                        case R.id.id_menu_copy_url:
                            mShareManager.copyUrlWithStatus(feedNote.getShareUrl(), feedNote.mStatus);
                            detailClickLog(feedNote.mNid, "copy_link");
                            break;

                        case R.id.id_menu_report:
                            showReportDialog(feedNote.mNid);
                            break;

                        case R.id.id_menu_unlike:
                            ToastUtils.showToast(activity, R.string.unlik_success);
                            detailClickLog(feedNote.mNid, "not_interest");
                            break;

                        case R.id.id_menu_delete:
                            showDeleteDialog(feedNote);
                            break;

                        default:
                            break;
                    }
                    // Every menu choice, including unknown ids, dismisses the sheet after its
                    // action.
                    dialog1.dismiss();
                })
                .build()
                .show();
        // Logged as soon as the sheet is shown, whatever option is then picked.
        detailClickLog(feedNote.mNid, "relay");
    }

    @Override
    public void onProfileClick(FeedNote feedNote) {
        contentClickLog(feedNote.mNid, "image_click");
    }

    @Override
    public void onNameClick(FeedNote feedNote) {
        contentClickLog(feedNote.mNid, "nickname_click");
    }

    @Override
    public void onPoiClick(FeedNote feedNote) {
        contentClickLog(feedNote.mNid, "location_click");
    }

    @Override
    public void onTopicClick(FeedNote feedNote) {
        // Nothing is logged without a strategy logger, a note and a first topic, because the topic
        // id is part of the log.
        if (mStrategyLog == null || feedNote == null || feedNote.getFirstTopic() == null) {
            return;
        }
        mStrategyLog.userActionContentDetailOp(feedNote.mNid, "topic_click",
                LogHelper.getLogFrom(mFrom), "sink", feedNote.getFirstTopic().id);
    }

    /**
     * Each text field is made non-null with nullToEmpty, but shareBean itself is dereferenced and
     * must not be null.
     */
    public ShareContentFactory shareContentFactory(ShareBean shareBean, String status) {
        return ShareContentFactory.newBuilder()
                .context(getActivity())
                .shareUrl(Strings.nullToEmpty(shareBean.url))
                .picUrl(Strings.nullToEmpty(shareBean.imageUrl))
                .title(Strings.nullToEmpty(shareBean.title))
                .content(Strings.nullToEmpty(shareBean.content))
                .status(Strings.nullToEmpty(status))
                .build();
    }

    private void showReportDialog(String id) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // If the reporter chooses feedback, the feedback activity opens; otherwise only a
        // thank-you toast is shown.
        ReportBottomSheetDialog dialog = new ReportBottomSheetDialog(activity, (reason, toFeedback) -> {
            if (toFeedback) {
                UfoUtils.startFeedBackActivity(activity);
            } else {
                ToastUtils.showToast(getContext(), R.string.thank_report);
            }
        });
        dialog.show();
        detailClickLog(id, "report");
    }

    private void doDelete(final FeedNote feedNote) {
        // The request runs on the io scheduler and its result is handled on the main thread.
        // ServerExceptionConsumer from RxPresenter runs against each response before the success
        // handler.
        mDisposable = mNetworkService.postContentDelete(feedNote.mNid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                .subscribe(contentDeleteData -> {
                            if (mAdapter != null) {
                                // Only the first note whose nid matches the server's reply is
                                // removed, and the loop stops right after removal, so the shifting
                                // indexes are never read again.
                                List<FeedNote> data = mAdapter.getNoteList();
                                for (int i = 0; i < data.size(); i++) {
                                    FeedNote item = data.get(i);
                                    if (TextUtils.equals(contentDeleteData.data.nid, item.mNid)) {
                                        data.remove(item);
                                        break;
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                                // Once the last note has been deleted, the whole screen closes.
                                if (data.isEmpty()) {
                                    getActivity().finish();
                                }
                            }
                            ToastUtils.showToast(XifanApplication.getContext(), "删除成功");
                            // Other screens learn of the deletion through this event.
                            EventBus.get().post(new DeleteSuccessEvent(contentDeleteData));
                        },
                        throwable -> ToastUtils.showToast(XifanApplication.getContext(), "删除失败，请重试"));
    }

    private void showDeleteDialog(final FeedNote feedNote) {
        // The delete action is wired to the cancel slot, which carries the confirm label. The
        // do-now slot carries the cancel label.
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 2;
        params.mCancelListener = v1 -> doDelete(feedNote);
        params.mContent = getResources().getString(R.string.dialog_delete_content);
        params.mCancelText = getResources().getString(R.string.dialog_delete_confirm);
        params.mDoNowText = getResources().getString(R.string.dialog_delete_cancel);
        AppDialog deleteDialog = new AppDialog.Builder(getContext())
                .create(params);
        deleteDialog.show();
        contentClickLog(feedNote.mNid, "content_del");
    }

    private void startPlay(View view) {
        // There is nothing to do with no snapped card or with NO_POSITION from the scroll
        // listener.
        if (view == null || mCurrentPosition < 0) {
            return;
        }
        FeedNote feedNote = mList.get(mCurrentPosition);
        // playingNote is read before mPlayingPosition changes, so it still refers to the card
        // being left.
        FeedNote playingNote = mPlayingPosition < mList.size() ? mList.get(mPlayingPosition) : null;
        // The direction compares the card being left with the new one. Playing 2 and current 3
        // give "slide_up"; playing 2 and current 1 give "slide_down". Equal positions also count
        // as "slide_up".
        String direction = mPlayingPosition <= mCurrentPosition ? "slide_up" : "slide_down";
        mVideoController.setFeedNote(feedNote);
        // The player is released and the controller reset before the view is detached, so the old
        // card's stream and progress never show in the new card.
        mVideoView.release();
        mVideoController.reset();
        ViewParent viewParent = mVideoView.getParent();
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(mVideoView);
        }
        final String videoUrl = feedNote.getVideoUrl();
        // A card without a video URL does not get the player, and mPlayingPosition keeps its old
        // value. The scroll listener then still sees a mismatch and calls startPlay again on the
        // next idle.
        if (!TextUtils.isEmpty(videoUrl)) {
            FrameLayout frameLayout = view.findViewById(R.id.video_view);
            frameLayout.addView(mVideoView);
            frameLayout.setVisibility(View.VISIBLE);
            // Notes that VideoUtils.shouldCenterCrop accepts get screen scale 5; all others get 0.
            mVideoView.setScreenScale(VideoUtils.shouldCenterCrop(feedNote) ? 5 : 0);
            mVideoView.setUrl(videoUrl);
            mVideoController.doResume();
            VideoUtils.checkNeedShowTipsToast();
            mPlayingPosition = mCurrentPosition;
        }
        // The note after the playing card has its cover preloaded. Its video is prefetched only on
        // Wi-Fi and only when its size is positive. For example, with mPlayingPosition 3 and six
        // notes, note 4 is prepared.
        int next = mPlayingPosition + 1;
        if (mList.size() > next) {
            FeedNote nextFeedNote = mList.get(next);
            Glide.with(this).load(nextFeedNote.getImmerseCoverUrl()).preload();
            String nextUrl = nextFeedNote.getVideoUrl();
            if (!TextUtils.isEmpty(nextUrl)) {
                final int videoSize = nextFeedNote.getVideoSize();
                if (videoSize > 0 && NetworkUtils.isWifi(getContext())) {
                    CyberPlayerManager.prefetch(nextUrl, null, null, videoSize, null);
                }
            }
        }
        EventBus.get().post(new UpdateUserInfoEvent(feedNote.mUserBean));
        String playingNid = playingNote != null ? playingNote.mNid : "";
        // Only a change of card is logged as a slide. On the first play the card being left and
        // the new card are the same note, so no slide is logged.
        if (!TextUtils.equals(feedNote.mNid, playingNid)) {
            String logFrom = LogHelper.getLogFrom(mFrom);
            mLog.userActionContentDetailSinkClick(logFrom, playingNid, direction, feedNote);
        }
    }

    /**
     * Both log helpers tag events with the page "sink" and the source derived from mFrom. They
     * differ only in the StrategyLog method used.
     */
    public void detailClickLog(String nid, String behavior) {
        mStrategyLog.userActionDetailInteractionOp(nid, behavior, LogHelper.getLogFrom(mFrom), "sink");
    }

    public void contentClickLog(String nid, String behavior) {
        mStrategyLog.userActionContentDetailOp(nid, behavior, LogHelper.getLogFrom(mFrom), "sink");
    }

    /**
     * Overlay controller for the shared player. It holds the current card's video data, shows
     * cover, play button, progress, loading and like animations, and decides whether playback may
     * start on the current network.
     */
    class CardVideoControllerView extends BaseVideoController {
        @BindView(R.id.iv_play)
        ImageView playBtn;
        @BindView(R.id.iv_video_cover)
        ImageView videoCoverView;
        @BindView(R.id.iv_loading)
        LottieAnimationView loadingView;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.iv_video_animation)
        LottieAnimationView animationView;
        /**
         * Read once when the controller is created, so a change to the auto-play setting takes
         * effect only for a new controller.
         */
        private boolean isAutoPlay = MyUtils.isVideoAutoPlay();
        private String videoUrl;
        private String duration;
        private String nid;
        private String ext;
        private NetChangeReceiver mNetChangeReceiver;

        public CardVideoControllerView(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_card_video_controller;
        }

        @Override
        protected void initView() {
            super.initView();
            ButterKnife.bind(this);
            // DoubleClick separates taps: one tap toggles pause and resume, and two taps like the
            // card.
            setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    doPauseResume();
                }

                @Override
                public void onDoubleClick(View v) {
                    // The like animation only starts when none is running. A running animation is
                    // left alone, but the like click below still happens.
                    if (!animationView.isAnimating()) {
                        animationView.playAnimation();
                        animationView.setVisibility(VISIBLE);
                        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animationView.cancelAnimation();
                                animationView.setVisibility(View.GONE);
                            }
                        });
                    }
                    // The like is applied through the snapped card's own like button, so the
                    // card's like handling is reused.
                    View snapView = mSnapHelper.findSnapView(mLayoutManager);
                    if (snapView != null) {
                        CardLikeButton likeButton = snapView.findViewById(R.id.ll_bar_like);
                        if (likeButton != null) {
                            likeButton.onClick(null);
                        }
                    }
                }
            }));
        }

        /**
         * Called from startPlay before the player is moved. It copies the note's video data that
         * doResume, doPause and the logs need for the new card.
         */
        public void setFeedNote(FeedNote feedNote) {
            duration = feedNote.getVideoDuration();
            videoUrl = feedNote.getVideoUrl();
            nid = feedNote.mNid;
            ext = feedNote.mExtStr;
            final String coverUrl = feedNote.getImmerseCoverUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                RequestOptions options = new RequestOptions();
                if (VideoUtils.shouldCenterCrop(feedNote)) {
                    options = options.centerCrop();
                }
                FragmentActivity activity = CardVideoFragment.this.getActivity();
                // The cover load is skipped once the activity is finishing, since there is no view
                // left worth filling.
                if (activity != null && !activity.isFinishing()) {
                    Glide.with(activity).load(coverUrl)
                            .transition(DrawableTransitionOptions.withCrossFade(200))
                            .apply(options.placeholder(PlaceHolderDrawable.darkBigLogo(getContext())))
                            .into(videoCoverView);
                }
            }
        }

        /**
         * These checks treat a missing mediaPlayer as not playing, not preparing and not
         * buffering.
         */
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        public boolean isPreparing() {
            return mediaPlayer != null && mediaPlayer.isPreparing();
        }

        public boolean isBuffing() {
            return mediaPlayer != null && mediaPlayer.isBuffing();
        }

        @Override
        public void showMobileNetwokTipsDialog() {
            // Without a video URL on the current card there is nothing to confirm, so no dialog
            // appears.
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            CheckNetworkDailog.checkNetworkDailog(getContext(), isConfirm -> {
                if (isConfirm) {
                    // Confirming allows mobile playback for this player and then starts it.
                    // Declining leaves it paused.
                    mediaPlayer.setPlayOnMobileNetwork(true);
                    mediaPlayer.start();
                }
            });
        }

        public void doResume() {
            // A card without video has nothing to resume.
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            Context context = getContext();
            // Playback is blocked only when all three hold: not on Wi-Fi with auto-play on, mobile
            // playback not yet allowed, and connected. For example, on mobile data that was never
            // approved it is blocked and the play button shows. On Wi-Fi with auto-play on, or
            // with no connection, it is not blocked.
            boolean notCanPlay = !(NetworkUtils.isWifi(context) && isAutoPlay)
                    && !mediaPlayer.isPlayOnMobileNetwork()
                    && NetworkUtils.isConnected(context);
            if (!mediaPlayer.isPlaying() && !notCanPlay) {
                mediaPlayer.start();
                videoLog("video_play_auto");
            } else {
                playBtn.setVisibility(VISIBLE);
            }
        }

        public void doPause() {
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            // Preparing and buffering players are paused too, so a card that is still loading does
            // not start after it has been left.
            if (mediaPlayer.isPlaying() || isPreparing() || isBuffing()) {
                mediaPlayer.pause();
                videoLog("video_pause");
            }
        }

        private void registNetReceiver() {
            // The null check makes repeated calls register only one receiver. If the context has
            // no host activity, nothing is registered.
            if (mNetChangeReceiver == null) {
                Activity activity = com.baidu.xifan.libutils.common.Utils.getActivity(getContext());
                if (activity != null) {
                    IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    mNetChangeReceiver = new NetChangeReceiver();
                    activity.registerReceiver(mNetChangeReceiver, intentFilter);
                }
            }
        }

        public void unRegistNetReceiver() {
            Activity activity = com.baidu.xifan.libutils.common.Utils.getActivity(getContext());
            // The receiver is unregistered from the same host activity it was registered on.
            // Clearing the field allows a later registNetReceiver to register again.
            if (activity != null && mNetChangeReceiver != null) {
                activity.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        }

        @Override
        protected int setProgress() {
            int position = (int) mediaPlayer.getCurrentPosition();
            // This local int shadows the duration String field used for logging.
            int duration = (int) mediaPlayer.getDuration();
            if (progressBar != null) {
                if (progressBar.getVisibility() != VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                // The position is scaled to the bar's maximum in double arithmetic so small ratios
                // are not truncated to 0. For example, position 2500, duration 10000 and max 1000
                // give 250. An unknown duration disables the bar instead.
                if (duration > 0) {
                    int pos = (int) (1.0 * position / duration * progressBar.getMax());
                    progressBar.setProgress(pos);
                } else {
                    progressBar.setEnabled(false);
                }
                int percent = mediaPlayer.getBufferPercentage();
                // A buffer at 95 percent or more fills the secondary bar to its maximum. Lower
                // values are passed through unchanged.
                if (percent >= 95) {
                    progressBar.setSecondaryProgress(progressBar.getMax());
                } else {
                    progressBar.setSecondaryProgress(percent);
                }
            }
            return position;
        }

        @Override
        public void setPlayState(int playState) {
            // The base controller handles the state first. The cases here only adjust the overlay
            // views and logs for the state named in each case's log line.
            super.setPlayState(playState);
            switch (playState) {
                case 0:
                    Timber.d("STATE_IDLE");
                    break;

                case 3:
                    Timber.d("STATE_PLAYING");
                    setProgress();
                    playBtn.setVisibility(View.GONE);
                    break;

                case 4:
                    Timber.d("STATE_PAUSED");
                    playBtn.setVisibility(View.VISIBLE);
                    break;

                case 8:
                    Timber.d("STATE_FIRST_DISP");
                    // The cover stays visible until the first frame is displayed, then it is
                    // hidden along with the play button.
                    videoCoverView.setVisibility(View.GONE);
                    playBtn.setVisibility(View.GONE);
                    break;

                case 5:
                    Timber.d("STATE_PLAYBACK_COMPLETED");
                    break;

                case -1:
                    Timber.d("STATE_ERROR");
                    // On error, loading and progress are hidden and the play button comes back so
                    // the user can retry by tapping.
                    hideLoading();
                    playBtn.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    ToastUtils.showToast(XifanApplication.getContext(), R.string.toast_fail_network);
                    break;

                case 6:
                    showLoading();
                    playBtn.setVisibility(View.GONE);
                    Timber.d("STATE_BUFFERING");
                    break;

                case 7:
                    Timber.d("STATE_BUFFERED");
                    hideLoading();
                    break;

                case 1:
                    showLoading();
                    playBtn.setVisibility(View.GONE);
                    Timber.d("STATE_PREPARING");
                    break;

                case 2:
                    Timber.d("STATE_PREPARED");
                    hideLoading();
                    break;

                default:
                    break;
            }
        }

        public void showLoading() {
            // The isAnimating guard keeps repeated buffering or preparing states from restarting
            // the loading animation.
            if (!loadingView.isAnimating()) {
                loadingView.playAnimation();
                loadingView.setVisibility(VISIBLE);
            }
        }

        public void hideLoading() {
            // Only a running animation is stopped and hidden, so calling this while idle changes
            // nothing.
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
                loadingView.setVisibility(GONE);
            }
        }

        /**
         * Returns the overlay to its pre-play look, with the cover showing and the progress bar
         * emptied and hidden, before the player moves to another card.
         */
        public void reset() {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            progressBar.setVisibility(View.GONE);
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
            videoCoverView.setVisibility(View.VISIBLE);
        }

        @Override
        protected void videoLog(String eventName) {
            // Events are logged only once setFeedNote has given the controller a note id.
            if (TextUtils.isEmpty(nid)) {
                return;
            }
            contentClickLog(nid, eventName);
        }

        private void videoDurationLog(String eventName) {
            // Auto and button plays record the note, start mode, duration and ext through
            // VideoLogUtils.setData. A pause sends the duration log. Nothing happens without a
            // known duration.
            if (TextUtils.isEmpty(duration)) {
                return;
            }
            if ("video_play_auto".equals(eventName) || "video_play_btn".equals(eventName)) {
                VideoLogUtils.setData(nid, "video_play_btn".equals(eventName) ? "btn" : "auto", duration, ext);
            } else if ("video_pause".equals(eventName)) {
                VideoLogUtils.sendDurationLog();
            }
        }

        class NetChangeReceiver extends BroadcastReceiver {
            private NetChangeReceiver() {
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // On a connectivity change, if the device is now on mobile data and video is
                // playing, playback pauses and the user is asked whether to continue on mobile.
                if (NetworkUtils.isMobile(context) && isPlaying()) {
                    mediaPlayer.pause();
                    showMobileNetwokTipsDialog();
                }
            }
        }
    }

    class CardVideoScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                // Work happens only when scrolling comes to rest. Dragging and settling are just
                // logged.
                case RecyclerView.SCROLL_STATE_IDLE:
                    Timber.d("SCROLL_STATE_IDLE");
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        mCurrentPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                    }
                    // A card that was already playing is not restarted when a scroll settles back
                    // on it.
                    if (mCurrentPosition == mPlayingPosition) {
                        return;
                    }
                    startPlay(mSnapHelper.findSnapView(layoutManager));
                    break;

                case RecyclerView.SCROLL_STATE_DRAGGING:
                    Timber.d("SCROLL_STATE_DRAGGING");
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING:
                    Timber.d("SCROLL_STATE_SETTLING");
                    break;

                default:
                    break;
            }
        }
    }

    class CardVideoPagerSnapHelper extends PagerSnapHelper {
        @Nullable
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            // The rule applies only to vertical linear layouts. Every other case uses the normal
            // pager behaviour.
            if (layoutManager instanceof LinearLayoutManager
                    && layoutManager.canScrollVertically()) {
                int lastPos = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                if (lastPos != RecyclerView.NO_POSITION) {
                    // No snap target once the last item is visible
                    final int lastCompletePos = lastPos + 1;
                    // For example, with 6 items and position 5 visible, 5 + 1 equals 6, so there
                    // is no snap target. A null snap view also makes startPlay return early.
                    if (lastCompletePos == layoutManager.getItemCount()) {
                        return null;
                    }
                }
            }
            return super.findSnapView(layoutManager);
        }
    }

}
