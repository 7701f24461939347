/*
 * Shows a vertically paging list of feed notes in which the settled page hosts either one shared
 * video player or one image pager, which startPlay moves into that item's immerse_view container.
 * onActivityCreated reads the arguments from create, attaches presenters, builds views and
 * requests data, showing an argument note at once while loadRefreshSuccess merges the refresh into
 * the shared mList. The scroll listener records mVisibilePosition when scrolling stops, and
 * startPlay compares it with mCurrentPosition to switch media and log the slide direction.
 * Lifecycle and visibility callbacks pause or resume playback, and dispatchTouchEvent routes
 * horizontal swipes between the image pager and the host activity's pager.
 */
package com.baidu.xifan.ui.immerse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindDimen;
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
import com.baidu.xifan.core.base.BasePullToRefreshView;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.share.ActionType;
import com.baidu.xifan.core.share.ReportBottomSheetDialog;
import com.baidu.xifan.core.share.ShareBottomSheetDialog;
import com.baidu.xifan.core.share.ShareContentFactory;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.core.strategylog.LogHelper;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.imagezoom.PhotoDraweeView;
import com.baidu.xifan.libutils.baseui.ViewPagerFixed;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.ufo.UfoUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.libutils.widget.DoubleClick;
import com.baidu.xifan.libutils.widget.DoubleClickListener;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.ShareBean;
import com.baidu.xifan.ui.adapter.ImageImmerseImagePagerAdapter;
import com.baidu.xifan.ui.comment.CommentPresenter;
import com.baidu.xifan.ui.comment.widget.CommentListSheetDialog;
import com.baidu.xifan.ui.detail.CardDetailPresenter;
import com.baidu.xifan.ui.event.DeleteSuccessEvent;
import com.baidu.xifan.ui.event.UpdateUserInfoEvent;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.video.CheckNetworkDailog;
import com.baidu.xifan.ui.video.VideoLogUtils;
import com.baidu.xifan.ui.video.VideoUtils;
import com.baidu.xifan.ui.widget.CardLikeButton;
import com.baidu.xifan.ui.widget.LinearLayoutManagerCompat;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.util.Utils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.common.base.Strings;
import com.squareup.otto.Bus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ImmerseFragment extends BaseDaggerFragment
        implements BasePullToRefreshView<List<FeedNote>>, ImmerseAdapter.ImmerseListener, ImmerseTemplate.CollapseStatusCallback, IntervalView {
    /**
     * Payload sent with an in-place change of a note; it comes back through onPayload, which
     * restarts media only when the shown item needs it.
     */
    public static final String PAYLOAD_UPDATE = "update_item";
    /**
     * Payload sent for the index of a deleted note; onPayload answers it by starting playback on
     * whatever page is snapped afterwards.
     */
    public static final String PAYLOAD_REMOVE = "remove_item";
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadLayout;
    @BindView(R.id.iv_back)
    ImageView backImageView;
    /**
     * Gap added to the right of every indicator tab except the last one in showImages.
     */
    @BindDimen(R.dimen.dimens_3dp)
    int tabIndicatorSpace;
    @Inject
    CardDetailPresenter mPresenter;
    @Inject
    Bus mBus;
    @Inject
    NetworkService mNetworkService;
    @Inject
    StrategyLog mStrategyLog;
    @Inject
    ShareManager mShareManager;
    @Inject
    CommentPresenter mCommentPresenter;
    @Inject
    GuideManager mGuideManager;
    @Inject
    IntervalPresenter mIntervalPresenter;
    /**
     * Used to post work to run after the current message, so adapter changes are laid out before
     * startPlay looks for the snapped view.
     */
    private Handler mHandler = new Handler();
    protected String mFrom;
    private String mNid;
    /**
     * Passed unchanged to the presenter as a request parameter.
     */
    private long mLastTime;
    /**
     * Backing list given to ImmerseAdapter; every change to it is followed by a matching notify
     * call so adapter positions stay in step.
     */
    private ArrayList<FeedNote> mList = new ArrayList<>();
    /**
     * Note handed in through the arguments; it is shown before the first refresh returns and is
     * the reference for the image URL check in onPayload.
     */
    private FeedNote mCacheFeedNote;
    private ImmerseAdapter mAdapter;
    private LinearLayoutManagerCompat mLayoutManager;
    private ImmersePagerSnapHelper mSnapHelper;
    /**
     * One player instance reused for every video page; startPlay releases it and moves it into the
     * new item's container.
     */
    private XifanVideoView mVideoView;
    private VideoImmerseControllerView mVideoController;
    private FeedNote mCurrentFeedNote;
    /**
     * Position whose item currently hosts the players; starts at 0 and is updated near the end of
     * startPlay.
     */
    private int mCurrentPosition;
    /**
     * First completely visible position recorded when scrolling stops; it can be
     * RecyclerView.NO_POSITION, which startPlay rejects.
     */
    private int mVisibilePosition;

    /**
     * Obtained lazily on the first handled touch event and recycled in release.
     */
    private VelocityTracker mVelocityTracker;

    private ImageImmerseControllerView mImageController;
    private int mType;
    /**
     * Subscription of the latest delete request, disposed in onDestroyView.
     */
    private Disposable mDisposable;
    private String mAuthId;
    /**
     * Builds the fragment with its arguments; the note is stored only when non-null, and every key
     * is read back in onActivityCreated.
     */
    public static ImmerseFragment create(FeedNote note, String title, String from, String nid, int type, long lastTime, String authId){
        ImmerseFragment fragment = new ImmerseFragment();
        Bundle bundle = new Bundle();
        if (note != null) {
            bundle.putParcelable("cardFeedNote", note);
        }
        bundle.putString("cardTitle", title);
        bundle.putString("cardFrom", from);
        bundle.putString("nid", nid);
        bundle.putInt("type", type);
        bundle.putLong("last_time", lastTime);
        bundle.putString("auth_id", authId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_immerse, container, false);
        // Binds the annotated fields and the btn_back click handler against the inflated layout.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the fields keep their defaults: null strings and a zero type and time.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCacheFeedNote = bundle.getParcelable("cardFeedNote");
            mFrom = bundle.getString("cardFrom");
            mNid = bundle.getString("nid");
            mType = bundle.getInt("type");
            mLastTime = bundle.getLong("last_time");
            mAuthId = bundle.getString("auth_id");
        }

        // The interval presenter drives image auto-advance: doInterval starts it, stopInterval
        // stops it, and onNext pages the images.
        mIntervalPresenter.attachView(this);
        mIntervalPresenter.setInterval(2400L);

        // Bus registration is undone in onDestroyView.
        mBus.register(this);
        mPresenter.attachView(this);
        mPresenter.setRequestParams(mFrom, mNid, mAuthId, mType, mLastTime);
        mShareManager.attach(this);
        // setupViews must come before request, because request uses the adapter and postPlay uses
        // the snap helper created there.
        setupViews();
        request();
    }

    private void setupViews() {
        Utils.setPaddingStatusBarHeight(backImageView);
        Context context = getContext();
        // With no item animator, payload changes and inserts are applied without animated
        // transitions.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.addOnScrollListener(new ImmerseScrollListener());
        mLayoutManager = new LinearLayoutManagerCompat(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given mList itself, so later code mutates mList and then only calls
        // notify.
        mAdapter = new ImmerseAdapter(mList, mNetworkService, this, this, this, mFrom);
        mPresenter.setAdapter(mRecyclerView, mAdapter);
        mPresenter.setFooterTextColor(Color.WHITE);
        // The custom snap helper yields no snap view when the final item is visible, so playback
        // is not started there.
        mSnapHelper = new ImmersePagerSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mVideoView = new XifanVideoView(context);
        // Released before first use so startPlay always begins from a released player; the
        // settings below apply to every video it plays.
        mVideoView.release();
        mVideoView.setLooping(true);
        mVideoView.setAutoRotate(false);
        mVideoView.setDisableAudioFocus(true);
        mVideoView.setBackgroundColor(Color.BLACK);
        mVideoController = new VideoImmerseControllerView(context);
        // The connectivity receiver is registered once here and unregistered in onDestroyView.
        mVideoController.registNetReceiver();
        mVideoView.setVideoController(mVideoController);
        mImageController = new ImageImmerseControllerView(context, mStrategyLog);
    }

    private void request() {
        // A cached note with a non-empty nid is listed and played right away; otherwise the load
        // layout shows a waiting status until data arrives.
        if (mCacheFeedNote != null && !TextUtils.isEmpty(mCacheFeedNote.mNid)) {
            mList.add(mCacheFeedNote);
            mAdapter.notifyDataSetChanged();
            postPlay();
        }else {
            mLoadLayout.setStatus(10);
        }
        // The refresh runs in both cases; loadRefreshSuccess later merges its first item with the
        // cached note when their nids match.
        mPresenter.onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The controllers are created in setupViews, so they can still be null when this is called
        // before the view exists.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mVideoController != null) {
                mVideoController.doResume();
            }
            if (mImageController != null){
                mImageController.doInterval();
            }
        } else {
            if (mVideoController != null) {
                mVideoController.doPause();
            }
            if (mImageController != null){
                mImageController.stopInterval();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes each attach and registration made in onActivityCreated and setupViews.
        mPresenter.detachView();
        mIntervalPresenter.detachView();
        mShareManager.detach();
        if (mVideoView != null) {
            mVideoView.release();
        }
        if (mVideoController != null) {
            mVideoController.unRegistNetReceiver();
        }
        RxUtils.dispose(mDisposable);
        mBus.unregister(this);
        mGuideManager.hide();
    }

    @Override
    public void onPause() {
        // Pauses regardless of the visibility hint, while onResume resumes only for a visible
        // page.
        super.onPause();
        if (mVideoController != null) {
            mVideoController.doPause();
        }
        if (mImageController != null) {
            mImageController.stopInterval();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when the page is marked visible to the user, so a page kept off-screen by
        // its parent does not start playing.
        if (getUserVisibleHint()) {
            if (mVideoController != null) {
                mVideoController.doResume();
            }
            if (mImageController != null) {
                mImageController.doInterval();
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void close() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void loadRefreshSuccess(List<FeedNote> list) {
        // When the refreshed first note has the same nid as the note shown, that row is updated in
        // place: its expanded state and any follow or praise the user clicked on the old object
        // are carried over, and the remaining items are appended. For example mList [A] and list
        // [A2, B, C] with equal nids gives [A2, B, C], one payload change at 0 and an insert of 2
        // at 1. A different first nid replaces the whole list and restarts playback.
        if (list != null && !list.isEmpty()) {
            if (!mList.isEmpty()) {
                FeedNote prevNote = mList.get(0);
                FeedNote currentNote = list.get(0);
                if (TextUtils.equals(prevNote.mNid, currentNote.mNid)) {
                    currentNote.isExpanded = prevNote.isExpanded;

                    // Follow state clicked on the old object wins over the refreshed copy, and the
                    // click flag on the new object is cleared.
                    if (prevNote.mUserBean != null && prevNote.mUserBean.isFollowedClicked() && currentNote.mUserBean != null){
                        currentNote.mUserBean.setFollowedClicked(false);
                        currentNote.mUserBean.followState = prevNote.mUserBean.followState;
                    }
                    if (prevNote.mPraiseBean != null && currentNote.mPraiseBean != null && prevNote.mPraiseBean.isPraiseClicked()){
                        currentNote.mPraiseBean.setPraiseClicked(false);
                        currentNote.mPraiseBean.praiseState = prevNote.mPraiseBean.praiseState;
                        currentNote.mPraiseBean.praiseCount = prevNote.mPraiseBean.praiseCount;
                        currentNote.mPraiseBean.praiseCountShow = prevNote.mPraiseBean.praiseCountShow;
                        currentNote.mPraiseBean.mPraiseTime = prevNote.mPraiseBean.mPraiseTime;
                    }
                    mList.set(0, currentNote);
                    // A payload change keeps the row's views, so onPayload decides whether
                    // playback must restart.
                    mAdapter.notifyItemRangeChanged(0, 1, PAYLOAD_UPDATE);
                    if (list.size() > 1) {
                        mList.addAll(list.subList(1, list.size()));
                        mAdapter.notifyItemRangeInserted(1, mList.size() - 1);
                    }
                }else {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    postPlay();
                }
            }else {
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                postPlay();
            }

            mThunderLog.attentionLogNewData("immersive", "10533", ThunderHelper.getNewDataLogExtra(list), "3");
        }
        // The layout status depends only on whether mList ended up empty; the empty case also
        // hides the layout's button.
        if (mList.isEmpty()) {
            mLoadLayout.setStatus(12);
            mLoadLayout.setEmpthBtnVisible(false);
        }else {
            mLoadLayout.setStatus(11);
        }
        // refreshComplete is posted so it runs after this method and its notify calls have
        // returned.
        mHandler.post(() -> {
            if (mPresenter != null) {
                mPresenter.refreshComplete();
            }
        });
    }

    @Override
    public void loadRefreshFail(Throwable throwable) {
        showError(throwable.getMessage());
        // With nothing listed, the layout switches to a status whose button calls request again;
        // existing content is kept otherwise.
        if (mList == null || mList.isEmpty()) {
            mLoadLayout.setStatus(14);
            mLoadLayout.setBtnClickListener(view -> request());
        }else {
            mLoadLayout.setStatus(11);
        }
    }

    @Override
    public void loadNextSuccess(List<FeedNote> list) {
        // len is the old size, which is also the position of the first new note after the append.
        int len = mList.size();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
            mAdapter.notifyItemRangeInserted(len, list.size());

            // If the last visible position equals len, the list smooth-scrolls to the first new
            // note, posted so the insert is laid out first; with 3 notes and last visible position
            // 3 it scrolls to position 3.
            if (mLayoutManager.findLastVisibleItemPosition() == len && len < mList.size()) {
                mHandler.post(() -> mRecyclerView.smoothScrollToPosition(len));
            }
            mThunderLog.attentionLogNewData("immersive", "10533", ThunderHelper.getNewDataLogExtra(list), "2");
        } else {
            // An empty or null page asks the presenter to scroll past its footer view.
            mPresenter.scrollOverFooterView();
        }
    }

    @Override
    public void loadNextFail(Throwable throwable) {
        ToastUtils.showToast(getContext(), throwable.getMessage());
    }

    @Override
    protected String thunderTid() {
        return "10523";
    }

    @Override
    protected String thunderLogFrom() {
        return "immersive";
    }

    @Override
    protected String ubcPage() {
        return "immservice";
    }

    @Override
    public void onCommentClick(FeedNote note) {
        FragmentActivity activity = getActivity();
        // The dialog needs a live activity, while the logs below are sent in any case.
        if (activity != null && !activity.isFinishing()) {
            new CommentListSheetDialog(activity, activity, note, mCommentPresenter, mStrategyLog).show();
        }
        detailClickLog(note.mNid, "comment_r");
        sendThunderLog("10515", "comment_click", note);
    }

    @Override
    public void onShareClick(FeedNote note) {
        FragmentActivity activity = getActivity();
        if (activity == null || getActivity().isFinishing()) {
            return;
        }
        // Own notes get a different menu set from other users' notes.
        boolean isMe = MyUtils.authorMe(note);
        List<ActionType> actionTypes = isMe ? ShareManager.createMyselfMenuTypes() : ShareManager.createMenuTypes();
        ShareBottomSheetDialog shareBottomSheetDialog = new ShareBottomSheetDialog.Builder(activity).actionType(actionTypes)
                .collected(note.isCollected())
                .itemClickListener((dialog, actionId, isOn) -> {
                    // Built on each click from the note's share bean, which must be non-null
                    // because shareContentFactory reads its fields.
                    ShareContentFactory shareContentFactory = shareContentFactory(note.mShareBean, note.mStatus, TextUtils.isEmpty(note.mTitle));
                    switch (actionId) {
                        case R.id.id_menu_collect:
                            // Collect is delegated to the collection button of the snapped item's
                            // layout, so the item's own click logic runs; with no snapped view
                            // nothing happens.
                            View layout = mSnapHelper.findSnapView(mLayoutManager);
                            if (layout != null){
                                layout.findViewById(R.id.iv_bar_collection).performClick();
                            }
                            break;
                        case R.id.id_menu_delete:
                            // Deletion waits for the confirmation dialog.
                            showDeleteDialog(note);
                            break;
                        case R.id.id_share_wechat_session:
                            mShareManager.share(shareContentFactory, ActionType.WECHAT_SESSION);
                            break;
                        case R.id.id_share_wechat_timeline:
                            mShareManager.share(shareContentFactory, ActionType.WECHAT_TIMELINE);
                            break;
                        case R.id.id_share_weibo:
                            mShareManager.share(shareContentFactory, ActionType.WEIBO);
                            break;
                        case R.id.id_share_qq:
                            mShareManager.share(shareContentFactory, ActionType.QQ);
                            break;
                        case R.id.id_share_qzone:
                            mShareManager.share(shareContentFactory, ActionType.QZONE);
                            break;
                        case R.id.id_share_more:
                            mShareManager.share(shareContentFactory, ActionType.MORE);
                            break;
                        case R.id.id_menu_copy_url:
                            mShareManager.copyUrlWithStatus(note.getShareUrl(), note.mStatus);
                            detailClickLog(note.mNid, "copy_link");
                            break;
                        case R.id.id_menu_report:
                            showReportDialog(note);
                            break;
                        case R.id.id_menu_unlike:
                            ToastUtils.showToast(activity, R.string.unlik_success);
                            detailClickLog(note.mNid, "not_interest");
                            sendThunderLog("10512", "dislike_click", note);
                            break;
                        default:
                            break;
                    }
                    // The sheet closes after every action, including ids not listed above.
                    dialog.dismiss();
                }).build();
        shareBottomSheetDialog.show();
        detailClickLog(note.mNid, "relay");
        sendThunderLog("10509", "more_click", note);
    }

    @Override
    public void onProfileClick(FeedNote note) {
        contentClickLog(note.mNid, "image_click");
        sendThunderLog("10517", "avatar_click", note);
    }

    @Override
    public void onNameClick(FeedNote note) {
        contentClickLog(note.mNid, "nickname_click");
    }

    @Override
    public void onPoiClick(FeedNote note) {
        contentClickLog(note.mNid, "location_click");
        mThunderLog.locationClick("10518", "immersive", note);
    }

    @Override
    public void onTopicClick(FeedNote note) {
        // Logs only when the note has a first topic, whose id is sent with the log.
        if (mStrategyLog == null || note == null) {
            return;
        }
        if (note.getFirstTopic() != null) {
            mStrategyLog.userActionContentDetailOp(note.mNid, "topic_click",
                    LogHelper.getLogFrom(mFrom), "sink", note.getFirstTopic().id);
        }
    }

    @Override
    public void onPayload(FeedNote currentNote, @Nullable String payload) {
        if (currentNote == null) {
            return;
        }
        // A removal payload starts playback on the page snapped after the removal. An update
        // payload restarts a video only when it is not playing, and an image note only when its
        // image URLs differ from the cached note, so refreshing the shown note does not interrupt
        // it.
        if (TextUtils.equals(payload, PAYLOAD_REMOVE)) {
            postPlay();
        }else if (TextUtils.equals(payload, PAYLOAD_UPDATE)) {
            if (currentNote.isVideoType()) {
                if (!mVideoView.isPlaying()) {
                    postPlay();
                }
            }else {
                if (!currentNote.imageUrlEquals(mCacheFeedNote)) {
                    postPlay();
                }
            }
        }
    }

    public ShareContentFactory shareContentFactory(ShareBean shareBean, String status, boolean noContentTitle) {
        // Every field goes through nullToEmpty, so missing share data becomes empty strings;
        // shareBean itself must not be null.
        return ShareContentFactory.newBuilder().context(getActivity())
                .shareUrl(Strings.nullToEmpty(shareBean.url))
                .picUrl(Strings.nullToEmpty(shareBean.imageUrl))
                .title(Strings.nullToEmpty(shareBean.title))
                .content(Strings.nullToEmpty(shareBean.content))
                .status(Strings.nullToEmpty(status))
                .noConTitle(noContentTitle)
                .build();
    }

    private void showReportDialog(FeedNote note) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The callback opens the feedback screen when the reason is flagged as feedback and
        // otherwise only shows a thank-you toast.
        ReportBottomSheetDialog reportDialog = new ReportBottomSheetDialog(activity, (reason, isFeedback) -> {
            if (isFeedback) {
                UfoUtils.startFeedBackActivity(activity);
            }else {
                ToastUtils.showToast(getContext(), R.string.thank_report);
            }
        });
        reportDialog.show();
        detailClickLog(note.mNid, "report");
        sendThunderLog("10511", "report_click", note);
    }

    private void sendThunderLog(String tid, String action, FeedNote feedNote) {
        mThunderLog.clickLog(tid, "immersive", action, feedNote);
    }

    private void doDelete(FeedNote note) {
        // The request runs on the io scheduler and its result is handled on the main thread; the
        // ServerExceptionConsumer step runs on each response before the success handler.
        mDisposable = mNetworkService.postContentDelete(note.mNid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                .subscribe(baseBean -> {
                    if (mAdapter != null) {
                        List<FeedNote> notes = mAdapter.getNoteList();
                        int position = -1;
                        // The deleted note is found by the nid echoed in the response, not by the
                        // note passed in, and only the first match is removed.
                        for (int i = 0; i < notes.size(); i++) {
                            FeedNote cacheNote = notes.get(i);
                            if (TextUtils.equals(baseBean.data.nid, cacheNote.mNid)) {
                                notes.remove(cacheNote);
                                position = i;
                                break;
                            }
                        }
                        if (position >= 0) {
                            if (mImageController != null) {
                                // Image auto-advance is re-enabled and the video stopped before
                                // the removal is announced, so the page that moves into view
                                // starts from a stopped player.
                                mImageController.isAutoPlay = true;
                            }
                            if (mVideoView != null) {
                                mVideoView.pause();
                                mVideoView.release();
                            }
                            // The removal is announced as a change at the old index carrying
                            // PAYLOAD_REMOVE.
                            mAdapter.notifyItemChanged(position, PAYLOAD_REMOVE);
                        }
                        // Deleting the last remaining note closes the screen while the activity is
                        // still alive.
                        if (notes.isEmpty() && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                            getActivity().finish();
                        }
                    }
                    // The success toast and DeleteSuccessEvent go out even when the adapter is
                    // gone; any error shows a failure toast instead.
                    ToastUtils.showToast(XifanApplication.getContext(), "删除成功");
                    EventBus.get().post(new DeleteSuccessEvent(baseBean));
                }, ex -> ToastUtils.showToast(XifanApplication.getContext(), "删除失败，请重试"));
    }

    private void showDeleteDialog(FeedNote note) {
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        // The dialog's cancel slot carries the confirm text, the color_message_red_dot color and
        // the doDelete action, while the do-now slot carries the cancel text.
        params.mBtnCount = 2;
        params.mCancelListener = (v) -> doDelete(note);
        Resources resources = getResources();
        params.mContent = resources.getString(R.string.dialog_delete_content);
        params.mCancelText = resources.getString(R.string.dialog_delete_confirm);
        params.mDoNowText = resources.getString(R.string.dialog_delete_cancel);
        params.mCancelTextColor = resources.getColor(R.color.color_message_red_dot);
        AppDialog appDialog = new AppDialog.Builder(getContext()).create(params);
        appDialog.show();
        contentClickLog(note.mNid, "content_del");
    }

    private void postPlay() {
        // Posted so the snap view is looked up after pending layout, for example right after
        // notifyDataSetChanged.
        mHandler.post(() -> startPlay(mSnapHelper.findSnapView(mRecyclerView.getLayoutManager())));
    }
    private void startPlay(View layout) {
        // Hidden pages are skipped, as are a missing snap view and a NO_POSITION index; otherwise
        // mVisibilePosition must be a valid index into mList.
        if (!getUserVisibleHint()) {
            return;
        }
        if (layout == null || mVisibilePosition < 0) {
            return;
        }
        mCurrentFeedNote = mList.get(mVisibilePosition);
        // Read before mCurrentPosition is updated below, so it is the note that was shown before.
        FeedNote lastFeedNote = mList.get(mCurrentPosition);
        // Moving to the same or a later position counts as down and is logged as slide_up: from 2
        // to 3 gives slide_up and tid 10513, from 3 to 2 slide_down and 10514.
        boolean isDown = mCurrentPosition <= mVisibilePosition;
        String slidePinValue = isDown ? "slide_up" : "slide_down";
        // Both players are detached from the previous item and reset before one is attached to the
        // new item, since a view can have only one parent.
        mVideoController.setFeedNote(mCurrentFeedNote);
        mVideoView.release();
        mVideoController.reset();
        removeView(mVideoView);
        mImageController.reset();
        removeView(mImageController);

        String videoUrl = mCurrentFeedNote.getVideoUrl();
        // Video notes get the player, others get the image controller; the video branch stops
        // image auto-advance and the image branch starts it.
        if (mCurrentFeedNote.isVideoType()) {
            FrameLayout player_container = layout.findViewById(R.id.immerse_view);
            player_container.addView(mVideoView);
            player_container.setVisibility(View.VISIBLE);
            // 5: center crop
            mVideoView.setScreenScale(VideoUtils.shouldCenterCrop(mCurrentFeedNote) ? 5 : 0);
            mVideoView.setUrl(videoUrl);
            mVideoController.doResume();
            VideoUtils.checkNeedShowTipsToast();
            mGuideManager.showGuide(getActivity(), "key_shown_like_guide");
            mImageController.stopInterval();
        }else {
            FrameLayout player_container = layout.findViewById(R.id.immerse_view);
            player_container.addView(mImageController);
            player_container.setVisibility(View.VISIBLE);
            mImageController.showImages(mCurrentFeedNote);
            mGuideManager.showGuide(getActivity(), "key_shown_like_guide", "key_shown_zoom_guide");
            mImageController.doInterval();
        }

        mCurrentPosition = mVisibilePosition;
        // Preloads only the next note: its cover into the bitmap cache and, on Wi-Fi with a
        // positive size, its video.
        int preloadPosition = mCurrentPosition + 1;
        if (mList.size() > preloadPosition) {
            FeedNote nextFeedNote = mList.get(preloadPosition);
            ImageRequest coverRequest = ImageRequest.fromUri(nextFeedNote.getImmerseCoverUrl());
            if (coverRequest != null) {
                Fresco.getImagePipeline()
                        .prefetchToBitmapCache(coverRequest, UiThreadImmediateExecutorService.getInstance());
            }
            String nextVideoUrl = nextFeedNote.getVideoUrl();
            if (!TextUtils.isEmpty(nextVideoUrl)) {
                int videoSize = nextFeedNote.getVideoSize();
                if (videoSize > 0 && NetworkUtils.isWifi(XifanApplication.getContext())) {
                    CyberPlayerManager.prefetch(nextVideoUrl, null, null, videoSize, null);
                }
            }
        }
        // Posts the current note's user on every call, even when the note did not change.
        EventBus.get().post(new UpdateUserInfoEvent(mCurrentFeedNote.mUserBean));

        // Slide logs fire only when the nid changes, so replaying the same note, as after a
        // payload update, logs no slide.
        final String nid = lastFeedNote != null ? lastFeedNote.mNid : "";
        if (!TextUtils.equals(mCurrentFeedNote.mNid, nid)) {
            String from = LogHelper.getLogFrom(mFrom);
            mLog.userActionContentDetailSinkClick(from, nid, slidePinValue, mCurrentFeedNote);
            if (isDown) {
                sendThunderLog("10513", "immersive_up_scroll", mCurrentFeedNote);
            } else {
                sendThunderLog("10514", "immersive_down_scroll", mCurrentFeedNote);
            }
        }
    }

    @Override
    public void onNext() {
        // Advances the image pager, wrapping to the first image after the last.
        mImageController.showNext();
    }

    private void removeView(View view) {
        // Players are only attached to FrameLayout containers, so other parents are left alone.
        ViewParent parent = view.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout vp = (FrameLayout) parent;
            vp.removeView(view);
        }
    }

    public void detailClickLog(String nid, String action) {
        mStrategyLog.userActionDetailInteractionOp(nid, action, LogHelper.getLogFrom(mFrom), "sink");
    }

    public void contentClickLog(String nid, String action) {
        mStrategyLog.userActionContentDetailOp(nid, action, LogHelper.getLogFrom(mFrom), "sink");
    }

    /**
     * Video overlay for mVideoView: it toggles play on single tap, sends a like on double tap, and
     * keeps the cover, loading animation, play button and progress bar in step with player states.
     * It also holds the playing note's metadata for logging.
     */
    class VideoImmerseControllerView extends BaseVideoController {
        private NetChangeReceiver mNetChangeReceiver;
        @BindView(R.id.iv_play)
        ImageView playBtn;
        @BindView(R.id.iv_video_cover)
        XifanNetImgView videoCoverView;
        @BindView(R.id.iv_loading)
        LottieAnimationView loadingView;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;
        @BindView(R.id.iv_video_animation)
        LottieAnimationView animationView;
        /**
         * Read once at construction; doResume uses it to decide whether to start on its own over
         * Wi-Fi.
         */
        private boolean isAutoPlay = MyUtils.isVideoAutoPlay();
        private String videoUrl;
        private String nid;
        private String ext;
        private String duration;

        public VideoImmerseControllerView(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void initView() {
            super.initView();
            ButterKnife.bind(this);
            // DoubleClick separates single from double taps on the whole overlay.
            setOnClickListener(new DoubleClick(new DoubleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    doPauseResume();
                }

                @Override
                public void onDoubleClick(View v) {
                    // The heart animation starts only when not already running, but the like click
                    // below is sent on every double tap.
                    if (!animationView.isAnimating()) {
                        animationView.playAnimation();
                        animationView.setVisibility(VISIBLE);
                        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                animationView.cancelAnimation();
                                animationView.setVisibility(GONE);
                            }
                        });
                    }

                    // Liking goes through the like button of the snapped item so its own state
                    // logic runs; a null click view is passed.
                    View layout = mSnapHelper.findSnapView(mLayoutManager);
                    if (layout != null){
                        CardLikeButton likeButton = layout.findViewById(R.id.ll_bar_like);
                        if (likeButton != null){
                            likeButton.onClick(null);
                        }
                    }
                }
            }));
        }

        /**
         * Stores the note's URL, id, ext and duration for later play and log calls, then loads its
         * cover with a scale chosen by VideoUtils.
         */
        public void setFeedNote(FeedNote feedNote) {
            duration = feedNote.getVideoDuration();
            videoUrl = feedNote.getVideoUrl();
            nid = feedNote.mNid;
            ext = feedNote.mExtStr;
            String coverUrl = feedNote.getImmerseCoverUrl();
            FragmentActivity activity = ImmerseFragment.this.getActivity();
            Drawable placeHolder = PlaceHolderDrawable.darkBigLogo(getContext());
            // 6: center crop, 3: fit center
            if (VideoUtils.shouldCenterCrop(feedNote)) {
                videoCoverView.setActualImgScaleType(6);
                videoCoverView.setFailureImage(placeHolder, 6);
                videoCoverView.setPlaceholderImage(placeHolder, 6);
            }else {
                videoCoverView.setActualImgScaleType(3);
                videoCoverView.setFailureImage(placeHolder, 3);
                videoCoverView.setPlaceholderImage(placeHolder, 3);
            }
            // The cover loads only while the host activity is alive.
            if (activity != null && !activity.isFinishing()) {
                NetImgUtils.getInstance(activity).displayImage(coverUrl, videoCoverView, placeHolder);
            }
        }

        /**
         * Each state query is false when no media player is present.
         */
        public boolean isPlaying() {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }

        public boolean isPreparing() {
            return mediaPlayer != null && mediaPlayer.isPreparing();
        }

        public boolean isBuffing(){
            return mediaPlayer != null && mediaPlayer.isBuffing();
        }

        @Override
        public void showMobileNetwokTipsDialog() {
            // Nothing to confirm when no video URL is set; after confirmation the player is
            // allowed on mobile data and starts.
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            CheckNetworkDailog.checkNetworkDailog(getContext(), confirmed -> {
                if (confirmed) {
                    mediaPlayer.setPlayOnMobileNetwork(true);
                    mediaPlayer.start();
                }
            });
        }

        public void doResume(){
            // Notes without a video URL are skipped. Playback starts when not already playing and
            // any one holds: Wi-Fi with auto play on, mobile playback already allowed, or no
            // connection at all; on mobile data without consent it only shows the play button.
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            Context context = getContext();
            boolean isWifiAutoplayType = NetworkUtils.isWifi(context) && isAutoPlay;
            boolean allow = isWifiAutoplayType || mediaPlayer.isPlayOnMobileNetwork() || !NetworkUtils.isConnected(context);
            if (!mediaPlayer.isPlaying() && allow) {
                mediaPlayer.start();
                videoLog("video_play_auto");
            }else {
                playBtn.setVisibility(VISIBLE);
            }
        }

        public void doPause(){
            if (TextUtils.isEmpty(videoUrl)) {
                return;
            }
            // Pauses while playing, preparing or buffering, and logs video_pause, which also sends
            // the duration log.
            if(this.mediaPlayer.isPlaying() || this.isPreparing() || this.isBuffing()) {
                mediaPlayer.pause();
                videoLog("video_pause");
            }
        }

        private void registNetReceiver() {
            // Registers only once per instance and only when the context resolves to an Activity;
            // unRegistNetReceiver unregisters through the same lookup and clears the field.
            if (mNetChangeReceiver == null) {
                //动态注册广播
                Activity activity = com.baidu.xifan.libutils.common.Utils.getActivity(getContext());
                if (activity != null) {
                    final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    mNetChangeReceiver = new NetChangeReceiver();
                    activity.registerReceiver(mNetChangeReceiver, filter);
                }
            }
        }

        public void unRegistNetReceiver() {
            Activity activity = com.baidu.xifan.libutils.common.Utils.getActivity(getContext());
            if (activity != null && mNetChangeReceiver != null) {
                activity.unregisterReceiver(mNetChangeReceiver);
                mNetChangeReceiver = null;
            }
        }

        @Override
        protected int setProgress() {
            // Maps the play position onto the bar's range: 30000 of 120000 with max 100 gives 25;
            // a non-positive duration disables the bar instead. The position is returned.
            int position = (int) mediaPlayer.getCurrentPosition();
            int duration = (int)mediaPlayer.getDuration();

            if (progressBar != null) {
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                if (duration > 0) {
                    int pos = (int) (position * 1.0 / duration * progressBar.getMax());
                    progressBar.setProgress(pos);
                } else {
                    progressBar.setEnabled(false);
                }
                int percent = mediaPlayer.getBufferPercentage();
                // Below the threshold the raw percentage is used as the secondary progress.
                if (percent >= 95) { //缓冲达到95%及以上时显示为满
                    progressBar.setSecondaryProgress(progressBar.getMax());
                } else {
                    progressBar.setSecondaryProgress(percent);
                }
            }
            return position;
        }

        @Override
        public void setPlayState(int playState) {
            // Numeric states match the log labels below; first display hides the cover, and an
            // error brings back the play button, hides the progress bar and shows a network toast.
            super.setPlayState(playState);
            switch (playState) {
                case 0:
                    Timber.d("STATE_IDLE");
                    break;
                case 1:
                    showLoading();
                    playBtn.setVisibility(GONE);
                    Timber.d("STATE_PREPARING");
                    break;
                case 2:
                    Timber.d("STATE_PREPARED");
                    hideLoading();
                    break;
                case 3:
                    Timber.d("STATE_PLAYING");
                    setProgress();
                    playBtn.setVisibility(GONE);
                    break;
                case 4:
                    Timber.d("STATE_PAUSED");
                    playBtn.setVisibility(VISIBLE);
                    break;
                case 6:
                    showLoading();
                    playBtn.setVisibility(GONE);
                    Timber.d("STATE_BUFFERING");
                    break;
                case 7:
                    Timber.d("STATE_BUFFERED");
                    hideLoading();
                    break;
                case -1:
                    Timber.d("STATE_ERROR");
                    hideLoading();
                    playBtn.setVisibility(VISIBLE);
                    progressBar.setVisibility(GONE);
                    ToastUtils.showToast(XifanApplication.getContext(), R.string.toast_fail_network);
                    break;
                case 5:
                    Timber.d("STATE_PLAYBACK_COMPLETED");
                    break;
                case 8:
                    Timber.d("STATE_FIRST_DISP");
                    videoCoverView.setVisibility(GONE);
                    playBtn.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }

        public void showLoading(){
            // Starts and shows the animation only when idle, and hideLoading cancels and hides it
            // only when running, so repeated calls change nothing.
            if (!loadingView.isAnimating()) {
                loadingView.playAnimation();
                loadingView.setVisibility(VISIBLE);
            }
        }

        public void hideLoading() {
            if (loadingView.isAnimating()) {
                loadingView.cancelAnimation();
                loadingView.setVisibility(GONE);
            }
        }

        public void reset() {
            // Returns the overlay to its pre-play look, with the cover shown until the next
            // first-display state.
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
            progressBar.setVisibility(View.GONE);
            animationView.cancelAnimation();
            animationView.setVisibility(View.GONE);
            videoCoverView.setVisibility(VISIBLE);
        }

        @Override
        protected void videoLog(String ubcSlot) {
            // Logs need the note id; both the strategy log and the duration log get the slot name.
            if (TextUtils.isEmpty(nid)) {
                return;
            }
            contentClickLog(nid, ubcSlot);
            videoDurationLog(ubcSlot);
        }

        private void videoDurationLog(String ubcID) {
            // Notes without a duration are skipped. Play slots record a start with the mode btn or
            // auto; the pause slot reports the span from the recorded start to now and sends the
            // duration log.
            if (TextUtils.isEmpty(duration)) {
                return;
            }
            if ("video_play_auto".equals(ubcID)
                    || "video_play_btn".equals(ubcID)) {
                VideoLogUtils.setData(nid, "video_play_btn".equals(ubcID) ? "btn" : "auto", duration, ext);
            }else if ("video_pause".equals(ubcID)) {
                mThunderLog.videoDuration("immersive", "play_duration", "10522",
                        VideoLogUtils.getStartTime(), System.currentTimeMillis(), duration, ThunderHelper.getClickLogExtra(mCurrentFeedNote));
                VideoLogUtils.sendDurationLog();
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_immerse_video_controller;
        }

        class NetChangeReceiver extends BroadcastReceiver {
            private NetChangeReceiver() {}

            @Override
            public void onReceive(Context context, Intent intent) {
                // On a connectivity change to mobile data while playing, playback pauses and the
                // consent dialog is shown.
                if(NetworkUtils.isMobile(context) && isPlaying()) {
                    mediaPlayer.pause();
                    showMobileNetwokTipsDialog();
                }
            }
        }
    }

    /**
     * Image overlay: a pager of the note's images with a tab indicator, a double-tap like
     * animation and auto-advance, which stays off after a drag, zoom or collapse until showImages
     * or a delete turns it on again.
     */
    class ImageImmerseControllerView extends FrameLayout {
        @BindView(R.id.vp_images)
        ViewPagerFixed imageViewPager;
        @BindView(R.id.tab_indicator)
        TabLayout tabIndicator;
        @BindView(R.id.iv_image_animation)
        LottieAnimationView imageAnimationView;
        /**
         * Gates doInterval; set true by showImages and the delete handler, false on drag, zoom or
         * collapse.
         */
        private boolean isAutoPlay;
        /**
         * Last page index seen by logPageSlide, used to tell a next slide from a previous one.
         */
        private int currentImageIndex = 0;
        private final StrategyLog strategyLog;

        public ImageImmerseControllerView(Context context, StrategyLog strategyLog) {
            super(context);
            this.strategyLog = strategyLog;
            View view = LayoutInflater.from(context).inflate(R.layout.item_immerse_image_controller, this);
            ButterKnife.bind(this, view);
            // Keeps two pages on each side of the current one alive.
            imageViewPager.setOffscreenPageLimit(2);
        }

        public void reset() {
            // Drops the previous note's pages and index before another note is shown.
            imageViewPager.reset();
            imageViewPager.setAdapter(null);
            currentImageIndex = 0;

            imageAnimationView.cancelAnimation();
            imageAnimationView.setVisibility(View.GONE);
        }

        public void showImages(FeedNote feedNote) {
            // A note without images hides the overlay and leaves auto-advance as it was.
            if (feedNote.mImages == null || feedNote.mImages.isEmpty()) {
                setVisibility(GONE);
                return;
            }
            setVisibility(VISIBLE);
            isAutoPlay = true;

            ImageImmerseImagePagerAdapter adapter = new ImageImmerseImagePagerAdapter(feedNote.mImages,
                    photoDraweeView -> {
                        photoDraweeView.setOnViewDoubleTapListener((view, x, y) -> {
                            if (!imageAnimationView.isAnimating()) {
                                imageAnimationView.playAnimation();
                                imageAnimationView.setVisibility(VISIBLE);
                                imageAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        imageAnimationView.cancelAnimation();
                                        imageAnimationView.setVisibility(GONE);
                                    }
                                });
                            }

                            View layout = mSnapHelper.findSnapView(mLayoutManager);
                            if (layout != null){
                                CardLikeButton likeButton = layout.findViewById(R.id.ll_bar_like);
                                if (likeButton != null){
                                    likeButton.onClick(null);
                                }
                            }
                        });
                        photoDraweeView.setOnScaleChangeListener((scaleFactor, focusX, focusY) -> {
                            isAutoPlay = false;
                            stopInterval();
                        });
                    }, getChildFragmentManager());
            // For these two sources the adapter also gets the note's cover image through
            // setFirstCovImg.
            if (TextUtils.equals(mFrom, "chosen")
                    || TextUtils.equals(mFrom, "local")){
                adapter.setFirstCovImg(feedNote.getCoverImg());
            }
            imageViewPager.setAdapter(adapter);
            imageViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    // A user drag stops auto-advance for this note.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        isAutoPlay = false;
                        stopInterval();
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    logPageSlide(position, feedNote);
                }
            });
            tabIndicator.setupWithViewPager(imageViewPager);
            // The TabLayout's first child holds the tab views; every tab but the last gets
            // tabIndicatorSpace as right margin, so 4 tabs get 3 gaps.
            View child = tabIndicator.getChildAt(0);
            if (child instanceof ViewGroup) {
                ViewGroup root = (ViewGroup) child;
                int count = root.getChildCount();
                for (int i = 0; i < count; i++) {
                    if (i != count - 1) {
                        child = root.getChildAt(i);
                        if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) child.getLayoutParams()).rightMargin = tabIndicatorSpace;
                        }
                    }
                }
                tabIndicator.requestLayout();
            }
        }

        private void logPageSlide(int position, FeedNote feedNote) {
            if (feedNote == null || strategyLog == null) {
                return;
            }
            String action = null;
            // Compares with the previous index: 0 to 1 logs slide_image_next, 2 to 1
            // slide_image_previous.
            if (position > currentImageIndex) {
                action = "slide_image_next";
            } else if (position < currentImageIndex) {
                action = "slide_image_previous";
            }
            mStrategyLog.userActionContentDetailOp(feedNote.mNid,
                    action,
                    LogHelper.getLogFrom(mFrom), "sink");
            currentImageIndex = position;

            sendThunderLog("10519", "scroll", feedNote);
        }

        private void showNext() {
            // Nothing to advance without pages; after the last page it jumps to the first without
            // animation, so with 3 pages index 2 goes to 0.
            if (imageViewPager.getAdapter() == null || imageViewPager.getAdapter().getCount() == 0) {
                return;
            }
            PagerAdapter adapter = imageViewPager.getAdapter();
            int count = adapter.getCount();
            int currentIndex = imageViewPager.getCurrentItem();
            if (currentIndex != count - 1) {
                imageViewPager.setCurrentItem(currentIndex + 1, true);
            } else {
                imageViewPager.setCurrentItem(0, false);
            }
        }

        private void doInterval() {
            // Runs only while auto-advance is allowed and there is more than one image.
            if (isAutoPlay && imageViewPager.getAdapter() != null && imageViewPager.getAdapter().getCount() > 1) {
                mIntervalPresenter.run();
            }
        }

        private void stopInterval() {
            mIntervalPresenter.stop();
        }
    }

    /**
     * Acts only when scrolling stops: records the first completely visible position and starts
     * play there when it differs from the current one.
     */
    class ImmerseScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    Timber.d("SCROLL_STATE_IDLE");
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        mVisibilePosition = linearManager.findFirstCompletelyVisibleItemPosition();
                    }
                    // Settling back on the item already shown restarts nothing.
                    if (mVisibilePosition == mCurrentPosition) {
                        break;
                    }
                    View layout = mSnapHelper.findSnapView(layoutManager);

                    startPlay(layout);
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

    /**
     * Returns null when the last visible item is the adapter's last item, for example 5 items with
     * last visible position 4, so no view is snapped there and startPlay, collect and like find no
     * layout; otherwise PagerSnapHelper decides.
     */
    class ImmersePagerSnapHelper extends PagerSnapHelper {
        @Nullable
        @Override
        public View findSnapView(RecyclerView.LayoutManager layoutManager) {
            if (layoutManager instanceof LinearLayoutManager && layoutManager.canScrollVertically()) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                int lastVisibileItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                int itemCount = layoutManager.getItemCount();
                if (lastVisibileItemPosition != RecyclerView.NO_POSITION && ++lastVisibileItemPosition == itemCount) {
                    return null;
                }
            }
            return super.findSnapView(layoutManager);
        }
    }

    /**
     * Expanded shows the back button and enables vertical paging; otherwise the back button is
     * hidden, paging is locked and image auto-advance is turned off.
     */
    @Override
    public void callback(boolean isExpanded) {
        if (isExpanded) {
            backImageView.setVisibility(View.VISIBLE);
            mLayoutManager.setScrollEnable(true);
        }else {
            backImageView.setVisibility(View.GONE);
            mLayoutManager.setScrollEnable(false);
            if (mImageController != null) {
                mImageController.isAutoPlay = false;
                mImageController.stopInterval();
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // Always returns false and only adjusts intercept flags; hidden pages and video notes
            // just release the tracker.
            if (!getUserVisibleHint() || mCurrentFeedNote != null && mCurrentFeedNote.isVideoType()) {
                release();
                return false;
            }

            // Each gesture gets a tracker from obtain; release recycles it on up, cancel or any
            // exception.
            if (mVelocityTracker == null) {
                mVelocityTracker = VelocityTracker.obtain();
            }

            mVelocityTracker.addMovement(ev);

            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Velocity is in pixels per 100 ms; non-zero x velocity larger than y, or more
                    // than one finger, stops the RecyclerView from intercepting so the image pager
                    // or zoom keeps the gesture.
                    mVelocityTracker.computeCurrentVelocity(100);
                    float xV = mVelocityTracker.getXVelocity();
                    float yV = mVelocityTracker.getYVelocity();
                    if ((xV != 0) && Math.abs(xV) > Math.abs(yV) //横滑
                            || ev.getPointerCount() > 1) {
                        mRecyclerView.requestDisallowInterceptTouchEvent(true);
                    }
                    handleImmerseViewPagerIntercept(xV);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    release();
                    break;
                default:
                    break;
            }
        }catch (Exception e) {
            release();
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decides whether the host ImmerseActivity's outer pager may intercept a horizontal swipe. A
     * right swipe qualifies only when the inner pager will not consume it, a left swipe only on
     * the last image. Then a zoomed photo releases the outer pager only at the matching edge and
     * holds it otherwise, while an unzoomed photo releases it only when both edges are reached.
     */
    private void handleImmerseViewPagerIntercept(float xV) {
        if (getActivity() instanceof ImmerseActivity) {
            ViewPagerFixed mViewPager = ((ImmerseActivity) getActivity()).mViewPager;
            if (mViewPager != null && mImageController != null) {
                ViewPagerFixed imageViewPager = mImageController.imageViewPager;
                if (imageViewPager != null && imageViewPager.getAdapter() instanceof ImageImmerseImagePagerAdapter) {
                    ImageImmerseImagePagerAdapter adapter = (ImageImmerseImagePagerAdapter) imageViewPager.getAdapter();
                    int currentItem = imageViewPager.getCurrentItem();
                    if (xV > 0){ //手势向右滑动
                        if (!imageViewPager.shouldConsume()) {
                            ImageImmerseImagePagerAdapter.ImageImmerseFragment currentFragment = adapter.getFragment(currentItem);
                            if (currentFragment != null){
                                PhotoDraweeView photoDraweeView = currentFragment.getPhotoDraweeView();
                                if (photoDraweeView != null) {
                                    if (photoDraweeView.isZoomed()) {
                                        if (photoDraweeView.isLeftEdge()){
                                            mViewPager.requestDisallowInterceptTouchEvent(false);
                                        }else {
                                            mViewPager.requestDisallowInterceptTouchEvent(true);
                                        }
                                    }else {
                                        if (photoDraweeView.isBothEdge()){
                                            mViewPager.requestDisallowInterceptTouchEvent(false);
                                        }
                                    }
                                }
                            }
                        }
                    }else { //手势向左滑动
                        if (adapter.getCount() - 1 == currentItem) {
                            ImageImmerseImagePagerAdapter.ImageImmerseFragment currentFragment = adapter.getFragment(currentItem);
                            if (currentFragment != null){
                                PhotoDraweeView photoDraweeView = currentFragment.getPhotoDraweeView();
                                if (photoDraweeView != null) {
                                    if (photoDraweeView.isZoomed()) {
                                        if (photoDraweeView.isRightEdge()){
                                            mViewPager.requestDisallowInterceptTouchEvent(false);
                                        }else {
                                            mViewPager.requestDisallowInterceptTouchEvent(true);
                                        }
                                    }else {
                                        if (photoDraweeView.isBothEdge()){
                                            mViewPager.requestDisallowInterceptTouchEvent(false);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives touch interception back to the RecyclerView and recycles the tracker; repeated calls
     * do nothing more because the tracker is nulled.
     */
    private void release() {
        if (mRecyclerView != null) {
            mRecyclerView.requestDisallowInterceptTouchEvent(false);
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    protected String rid() {
        // Empty until a note has been shown by startPlay.
        return mCurrentFeedNote != null ? mCurrentFeedNote.getThunderNid() : "";
    }

    public FeedNote getCurrentFeedNote(){
        return mCurrentFeedNote;
    }
}
