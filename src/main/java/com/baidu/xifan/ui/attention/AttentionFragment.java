/*
 * Shows a feed of notes from followed users, or a recommended feed when the presenter returns that
 * instead, in a pull-to-refresh list with a header above the cards. The header holds in-progress
 * publish rows, an empty-state hint and a horizontal strip of top users. Presenter callbacks
 * refill or extend the shared mList, which the CardRecyclerAdapter renders, while mHasMore,
 * mIsLoading and mIsFollowList steer paging. Calls run in order: onCreateView binds views and
 * registers for events, onViewCreated attaches presenters and builds the adapter and header, and
 * onActivityCreated consumes publish arguments and loads cached data. onDestroyView detaches the
 * presenters and unregisters from the event bus.
 */
package com.baidu.xifan.ui.attention;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.ugc.publish.utils.FileUtils;
import com.baidu.xifan.MainActivity;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseCardListFragment;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.netimg.NetImgUtils;
import com.baidu.xifan.core.netimg.XifanNetImgView;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.BosResult;
import com.baidu.xifan.model.ContentPublishResult;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PublishResult;
import com.baidu.xifan.model.TopUserFeedNoteList;
import com.baidu.xifan.model.UploadResult;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.adapter.CardRecyclerAdapter;
import com.baidu.xifan.ui.adapter.TopUserAdapter;
import com.baidu.xifan.ui.event.AttentionRefreshEvent;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.event.PublishFailedRetryEvent;
import com.baidu.xifan.ui.event.PublishSuccessEvent;
import com.baidu.xifan.ui.event.ViewUserContentEvent;
import com.baidu.xifan.ui.login.LoginEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.publish.biz.PublishImagePresenter;
import com.baidu.xifan.ui.publish.biz.PublishVideoPresenter;
import com.baidu.xifan.ui.publish.biz.PublishView;
import com.baidu.xifan.ui.publish.util.PublishUtils;
import com.baidu.xifan.ui.publish.util.XFPublishManager;
import com.baidu.xifan.ui.videocapture.VideoPublishData;
import com.baidu.xifan.ui.videocapture.VideoPublishManager;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PlaceHolderDrawable;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.util.FeedAutoRefreshUtil;
import com.baidu.xifan.util.FeedDataUtil;
import com.google.gson.JsonObject;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * 首页｜关注（关注feed流）
 */
public class AttentionFragment extends BaseCardListFragment implements AttentionView, PublishView {

    /**
     * Page name passed to every display and new-data log call in this fragment.
     */
    private static final String LOG_PAGE = "concern";

    /**
     * Uid seen at creation and refreshed in onResume; a mismatch there is treated as an account
     * switch.
     */
    private String mUserId;

    /**
     * Holds one publishing row inside mHeaderPublish and is stored as that row's view tag, so
     * later callbacks recover it with getTag. The visibility of the progress icon doubles as the
     * row state: visible means publishing, gone means failed.
     */
    static class HeaderHolder {

        XifanNetImgView coverImageView;
        TextView noticeTextView;
        ImageView progressImageView;
        ImageView deleteImageView;
        ImageView retryImageView;

        HeaderHolder(View itemView) {
            coverImageView = itemView.findViewById(R.id.iv_cover);
            noticeTextView = itemView.findViewById(R.id.tv_tips);
            progressImageView = itemView.findViewById(R.id.iv_progress);
            deleteImageView = itemView.findViewById(R.id.iv_delete);
            retryImageView = itemView.findViewById(R.id.iv_retry);
        }

        /**
         * 启动刷新动画
         */
        private void startProgressAnim() {
            // Loads the rotation anew on each call, so it can be restarted after a list refresh as
            // well as when publishing begins.
            Animation animation = AnimationUtils.loadAnimation(progressImageView.getContext(),
                    R.anim.progress_rotate_anim);
            progressImageView.startAnimation(animation);
        }

        /**
         * Switches the row to the publishing state: only the spinner is shown, and delete and
         * retry are hidden until a failure.
         */
        void publishing() {
            progressImageView.setVisibility(View.VISIBLE);
            deleteImageView.setVisibility(View.GONE);
            retryImageView.setVisibility(View.GONE);
            noticeTextView.setText(R.string.text_publishing);
            startProgressAnim();
        }

        void failed() {
            // Clears the running animation before hiding the icon so the rotation stops rather
            // than continuing on a gone view.
            progressImageView.clearAnimation();
            progressImageView.setVisibility(View.GONE);
            deleteImageView.setVisibility(View.VISIBLE);
            retryImageView.setVisibility(View.VISIBLE);
            noticeTextView.setText(R.string.text_publish_failed);
        }

        /**
         * Re-applies text and animation from the spinner's visibility alone; notifyDataChanged
         * calls this after the adapter rebinds so a publishing row keeps spinning.
         */
        void checkIsPublishing() {
            if (progressImageView.getVisibility() == View.VISIBLE) {
                noticeTextView.setText(R.string.text_publishing);
                startProgressAnim();
            } else {
                noticeTextView.setText(R.string.text_publish_failed);
            }
        }
    }

    public static Fragment create() {
        return new AttentionFragment();
    }

    /**
     * Presenters are attached in onViewCreated and detached in onDestroyView, so their view
     * callbacks land only between those two points.
     */
    @Inject
    AttentionPresenter mAttentionPresenter;
    @Inject
    PublishImagePresenter mPublishImagePresenter;
    @Inject
    PublishVideoPresenter mPublishVideoPresenter;
    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.attention_swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.load_layout)
    LoadDataLayout mLoadLayout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar_login)
    TextView mToolbarLogin;
    /**
     * Built in onViewCreated; it reads paging state from mHasMore and mIsLoading and calls back
     * into the refresh and load-next methods.
     */
    PullToRefreshAbility mPullToRefreshAbility;
    @Inject
    NetworkService mNetworkService;
    CardRecyclerAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so every change here is what the list shows
     * once notifyDataChanged runs.
     */
    ArrayList<FeedNote> mList = new ArrayList<>();
    /**
     * Read by getCanLoadNext; each refresh, local load and next-page result overwrites it.
     */
    boolean mHasMore = true;
    /**
     * Set only by the presenter through isLoading; isLoadingNext reads it so a second next-page
     * request is not started while one is pending.
     */
    boolean mIsLoading = false;
    /**
     * Picks the next-page endpoint in startLoadNextData and is set by whichever refresh variant
     * succeeded last.
     */
    boolean mIsFollowList = true;
    private ViewGroup mHeaderView;
    private LinearLayout mHeaderPublish;
    private View mHeaderEmpty;
    private TextView mHeaderEmptyTitle;
    private TextView mHeaderEmptyDesc;
    private RecyclerView mTopUserListView;
    private TopUserAdapter mTopUserAdapter;
    private ViewGroup mTopUserContainerView;
    /**
     * Backing list of TopUserAdapter; onTopUserFeedNote clears and refills it in place.
     */
    private List<FeedNote> mTopUserList = new ArrayList<>();
    private VideoPublishManager mVideoPublishManager;
    /**
     * Set when a follow event reports a followed user; the next setUserVisibleHint consumes it to
     * force one refresh.
     */
    private boolean mSelectRefreshSign = false;
    /**
     * Set just before each refresh so sendNewDataLog in loadRefreshFollowSuccess can report what
     * triggered it; loadNextSuccess passes its own value directly.
     */
    private String mRefreshType = "3";  //1:下拉刷新；2:上拉加载;3:本地数据自动刷新；4:点击刷新

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserId = LoginHelper.getUid();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // registerEvent here is paired with unRegisterEvent in onDestroyView, so bus events reach
        // this fragment only while its view exists.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_attention, container, false);
        ButterKnife.bind(this, view);
        // The toolbar click handler starts the login flow.
        mToolbar.setupToolbar(1, v -> LoginHelper.login());
        mToolbar.setTitle(R.string.fragment_attention);
        registerEvent();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Presenters must be attached before any load starts; the first load is issued later, in
        // onActivityCreated.
        mAttentionPresenter.attachView(this);
        mPublishImagePresenter.attachView(this);
        mPublishVideoPresenter.attachView(this);

        // Bridges the fragment's views and paging flags to the shared pull-to-refresh helper,
        // which decides when to call startRefresh and startLoadNext.
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return mRecyclerView;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return mSwipeRefresh;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return mLoadLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return mHasMore;
            }

            @Override
            protected boolean isLoadingNext() {
                return mIsLoading;
            }

            @Override
            protected void startRefresh(boolean clearAdapter) {
                // A refresh that clears the adapter is tagged "4", and a plain pull is tagged "1",
                // before the network refresh starts.
                mRefreshType = clearAdapter ? "4" : "1";
                startRefreshData();
            }

            @Override
            protected void startLoadNext() {
                mRefreshType = "2";
                startLoadNextData();
            }

            @Override
            protected void sendRealShowLog() {
                sendDisplayRealShowLog(LOG_PAGE, "other", null, mRecyclerView, mAdapter);
            }

            @Override
            public boolean isShowList(int count) {
                // With no cards, the list still counts as shown when the header has a publishing
                // row or the empty hint, so those stay on screen instead of the empty page.
                if (mAdapter == null) {
                    return false;
                }
                return mAdapter.getInnerItemCount() > 0 || isHeaderViewVisible() || count > 0;
            }

        };
        int startFrom = 2;
        mPullToRefreshAbility.setupViews(startFrom);
        mSwipeRefresh.setColorSchemeResources(R.color.refresh_color);
        mSwipeRefresh.setDistanceToTriggerSync((int) (300));// 有效滚动变大
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        // The adapter shares mList; setFrom later switches its mode between follow and recommend
        // results.
        mAdapter = new CardRecyclerAdapter(mNetworkService, mList, this, this, 1);
        mAdapter.setLogFrom("attention");
        mPullToRefreshAbility.setAdapter(mAdapter);
        // Base-class hook, called only after mAdapter is set, since the hook may use the adapter.
        onAdapterCreated();
        // The first listener switches MainActivity to the chosen page and the second retries a
        // refresh; the cast assumes the host is MainActivity.
        mLoadLayout.setScreenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).showPage(MainActivity.Page.PAGE_CHOSEN);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefreshData();
            }
        });
        // Must run after the adapter exists, because initHeaderView ends by calling
        // mAdapter.addHeaderView.
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated with a null parent, so the layout params are set by hand on the next lines to
        // fill the width.
        mHeaderView = (ViewGroup) getLayoutInflater().inflate(R.layout.layout_attention_header, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mHeaderView.setLayoutParams(lp);
        mHeaderPublish = mHeaderView.findViewById(R.id.header_publish);
        mHeaderEmpty = mHeaderView.findViewById(R.id.header_empty);
        mHeaderEmptyTitle = mHeaderView.findViewById(R.id.header_empty_title);
        mHeaderEmptyDesc = mHeaderView.findViewById(R.id.header_empty_desc);
        //topUser header
        mTopUserContainerView = (ViewGroup) mHeaderView.findViewById(R.id.ll_top_user_container);
        mTopUserListView = (RecyclerView) mHeaderView.findViewById(R.id.attention_user_list);
        mTopUserListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        mTopUserAdapter = new TopUserAdapter(mTopUserList);
        // Tapping a top user opens the immersive route with that user's note, its nid, publish
        // time and author id.
        mTopUserAdapter.setOnItemClickListener((position, feedNote) -> {
            ARouter.getInstance().build("/route/immerse")
                    .withParcelable("cardFeedNote", feedNote)
                    .withString("cardFrom", "message")
                    .withString("nid", feedNote.mNid)
                    .withLong("last_time", feedNote.mPublishTime)
                    .withString("auth_id", feedNote.getAuthId())
                    .navigation(getContext());
        });
        mTopUserListView.setAdapter(mTopUserAdapter);

        // Registered as an adapter header, so publish rows, the empty hint and the top-user strip
        // scroll above the cards.
        mAdapter.addHeaderView(mHeaderView);
    }

    /**
     * Only publish rows and the empty hint count here; the top-user strip does not make the header
     * visible.
     */
    private boolean isHeaderViewVisible() {
        return mHeaderPublish.getChildCount() > 0 || mHeaderEmpty.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Publish results arrive once through arguments; each key is nulled after use so a
        // recreated view does not publish the same post again.
        Bundle bundle = getArguments();
        if (null != bundle) {
            PublishResult publishResult = bundle.getParcelable("publish_result");
            if (null != publishResult) {
                processPublishTask(publishResult);
            }
            bundle.putParcelable("publish_result", null);

            VideoPublishData videoPublishData = bundle.getParcelable("video_publish_result");
            if (null != videoPublishData) {
                processVideoPublishTask(videoPublishData, false);
            }
            bundle.putParcelable("video_publish_result", null);
        }
        // Marks the refresh as a local auto load and reads cached notes; the result arrives in
        // loadLocalComplete.
        mFrom = "attention";
        mRefreshType = "3";
        mAttentionPresenter.loadLocal();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 登陆帐号切换数据清空
        String uid = LoginHelper.getUid();
        // On an empty or changed uid, only the publishing rows are removed; the feed itself is
        // left for the next refresh.
        if (TextUtils.isEmpty(uid) || !uid.equals(mUserId)) {
            removeAllHeaders();
        }
        mUserId = uid;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports what was on screen as the page is paused.
        sendDisplayRealShowLog(LOG_PAGE, "other", null, mRecyclerView, mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Presenters are detached and the bus unregistered here, so no callback touches views
        // after they are gone.
        mAttentionPresenter.detachView();
        mPublishImagePresenter.detachView();
        mPublishVideoPresenter.detachView();
        unRegisterEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback so the manager obtained via getInstance no longer calls into this
        // fragment after it is destroyed.
        if (null != mVideoPublishManager) {
            mVideoPublishManager.setListener(null);
        }
    }

    /**
     * Reselecting the tab forces a network refresh tagged "4".
     */
    public void onTabReselect() {
        mRefreshType = "4";
        startRefreshData();
    }

    @Override
    public void isLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    @Override
    public void showRefreshing(boolean refresh) {
        mPullToRefreshAbility.showRefreshing(refresh);
    }

    @Override
    public void loadLocalComplete(List<FeedNote> losportFeedNotes, boolean hasMore) {
        // An empty cache falls straight through to a network refresh. Otherwise the cached notes
        // are inserted at the front and drawn, and autoFeedRefresh may refresh on top. The display
        // log is sent in both cases.
        mHasMore = hasMore;
        if (losportFeedNotes.isEmpty()) {
            startRefreshData();
        } else {
            mList.addAll(0, losportFeedNotes);
            notifyDataChanged();
            autoFeedRefresh();
        }
        sendDisplayRealShowLog(LOG_PAGE, "down", losportFeedNotes, mRecyclerView, mAdapter);
    }

    private void startRefreshData() {
        startRefreshData(null);
    }

    /**
     * @param params 携带feed流的参数：JSON字符串，如{"nid":...}
     */
    private void startRefreshData(String params) {
        // A refresh always pages from the current time; params is null for a plain refresh or a
        // JSON string carrying the nid of a just-published note.
        long lastTime = System.currentTimeMillis();
        if (mAttentionPresenter != null) {
            mAttentionPresenter.refreshData(lastTime, params);
            // AttentionRefreshEvent is posted only when a refresh was actually issued.
            EventBus.get().post(new AttentionRefreshEvent());
        }
    }

    private void onTopUserFeedNote(TopUserFeedNoteList topUserFeedNotes) {
        // isLogin is true only when the result holds a non-empty top list; a null result, which
        // the failure path passes, hides the strip and empties it.
        boolean isLogin = topUserFeedNotes != null && topUserFeedNotes.mTopFeedNote != null
                && !topUserFeedNotes.mTopFeedNote.isEmpty();
        mTopUserList.clear();
        if (isLogin) {
            mTopUserContainerView.setVisibility(View.VISIBLE);
            if (null != topUserFeedNotes) {
                mTopUserList.addAll(topUserFeedNotes.mTopFeedNote);
            }
        }
        // The adapter is notified before the container is hidden so the cleared list never shows
        // stale entries.
        mTopUserAdapter.notifyDataSetChanged();
        if (!isLogin) {
            mTopUserContainerView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onViewContentEvent(ViewUserContentEvent viewUserContentEvent) {
        String authId = viewUserContentEvent.getAuthId();
        // Nothing happens for an empty author id or an empty strip; otherwise the first matching
        // top user is marked read and the loop stops.
        if (TextUtils.isEmpty(authId) || mTopUserList.isEmpty()) {
            return;
        }
        for (FeedNote feedNote : mTopUserList) {
            if (authId.equals(feedNote.getAuthId())) {
                if (feedNote.mUserBean != null) {
                    feedNote.mUserBean.isUserContentRead = true;
                    mTopUserAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void loadRefreshFollowSuccess(int insertCount, List<FeedNote> losportFeedNotes, TopUserFeedNoteList topUserFeedNotes,
                                         boolean hasMore) {
        // Replaces the whole list rather than appending, switches the adapter to follow mode and
        // hides the empty hint before redrawing. A toast appears only when insertCount is
        // positive, and the new-data log carries the refresh type set by whichever trigger started
        // it.
        mHasMore = hasMore;
        mList.clear();
        mList.addAll(losportFeedNotes);
        mIsFollowList = true;
        mAdapter.setFrom(1);
        operEmptyHeader(mIsFollowList);
        notifyDataChanged();
        mPullToRefreshAbility.loadComplete(insertCount, false, 11);
        onTopUserFeedNote(topUserFeedNotes);

        if (insertCount > 0) {
            ToastUtils.showToastTop(XifanApplication.getContext(), R.string.toast_success_text);
        }
        sendDisplayRealShowLog(LOG_PAGE, "down", losportFeedNotes, mRecyclerView, mAdapter);
        sendNewDataLog(losportFeedNotes, mRefreshType);
    }

    @Override
    public void loadRefreshRecommendSuccess(int insertCount, List<FeedNote> losportFeedNotes, TopUserFeedNoteList topUserFeedNotes,
                                            boolean hasMore) {
        // Same replacement as the follow case, but with recommend mode and the empty hint shown;
        // no success toast or new-data log is sent.
        mHasMore = hasMore;
        mList.clear();
        mList.addAll(losportFeedNotes);
        mIsFollowList = false;
        mAdapter.setFrom(0);
        operEmptyHeader(mIsFollowList);
        notifyDataChanged();
        mPullToRefreshAbility.loadComplete(insertCount, false, 11);
        onTopUserFeedNote(topUserFeedNotes);
        sendDisplayRealShowLog(LOG_PAGE, "down", losportFeedNotes, mRecyclerView, mAdapter);
    }

    @Override
    public void loadRefreshFail(Throwable t) {
        // Stops the spinner and shows the error. The helper's failure state is applied only when
        // no publishing row exists, so a pending publish row keeps the list visible. The top-user
        // strip is then cleared.
        showError(t.getMessage());
        mSwipeRefresh.setRefreshing(false);
        if (mHeaderPublish.getChildCount() == 0) {
            mPullToRefreshAbility.loadComplete(0, 14);
        }
        onTopUserFeedNote(null);
    }

    private void startLoadNextData() {
        // Paging cursor is the publish time of the last item, or 0 on an empty list; for example,
        // a last item with mPublishTime 1500 requests the page before 1500.
        long lastTime = 0;
        if (mList != null && mList.size() > 0) {
            FeedNote pullUpLosportFeedNote = mList.get(mList.size() - 1);
            lastTime = pullUpLosportFeedNote.mPublishTime;
        }
        // The next page comes from the same source as the last successful refresh.
        if (mIsFollowList) {
            mAttentionPresenter.loadNextFollow(lastTime);
        } else {
            mAttentionPresenter.loadNextRecommend(lastTime);
        }
    }

    @Override
    public void loadNextSuccess(List<FeedNote> losportFeedNotes, boolean hasMore) {
        mHasMore = hasMore;
        // The helper is told loading finished before the new notes are appended to the end of
        // mList and drawn.
        mPullToRefreshAbility.loadNextComplete(false);
        mList.addAll(losportFeedNotes);
        notifyDataChanged();
        sendDisplayRealShowLog(LOG_PAGE, "up", losportFeedNotes, mRecyclerView, mAdapter);
        sendNewDataLog(losportFeedNotes, "2");
    }

    @Override
    public void loadNextFail(Throwable t) {
        showError(t.getMessage());
        // Passing true reports the failure to the helper.
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public CardRecyclerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    private void notifyDataChanged() {
        mAdapter.notifyDataChanged();
        if (mHeaderPublish != null) {
            // Posted so it runs after the adapter rebind is dispatched, restoring each publishing
            // row's text and spinner from its holder state.
            mRecyclerView.post(() -> {
                int childCount = mHeaderPublish.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = mHeaderPublish.getChildAt(i);
                    HeaderHolder holder = (HeaderHolder) childView.getTag();
                    if (holder != null) {
                        holder.checkIsPublishing();
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pending follow refresh runs on any visibility change and is then cleared; otherwise
        // only becoming visible triggers the time-based auto refresh.
        if (mSelectRefreshSign) {
            startRefreshData();
            mSelectRefreshSign = false;
        } else if (isVisibleToUser) {
            autoFeedRefresh();
        }
    }

    /**
     * 自动刷新：根据上次刷新的时间判断是否需要刷新。
     */
    private void autoFeedRefresh() {
        // Reads the stored time of the last refresh under this key; FeedAutoRefreshUtil decides
        // from it whether a new refresh is due.
        KvStorge kvStorge = KvStorge.getInstance(getContext());
        if (FeedAutoRefreshUtil.checkIfAutoRefresh(kvStorge.getValue("key_attention_refresh_time"))) {
            startRefreshData();
        }
    }

    private void addHeader(String url, PublishResult publishResult) {
        // Rows are inserted at index 0, so getChildAt(0) in later callbacks always refers to the
        // newest row.
        mHeaderPublish.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.publishing_layout, mHeaderPublish, false);
        mHeaderPublish.addView(view, 0);
        HeaderHolder holder = new HeaderHolder(view);
        Drawable placeholderDrawable = PlaceHolderDrawable.smallLogo(getContext());
        NetImgUtils.getInstance(getContext()).displayImage(XFFileUtils.adjustLocalUri(url), holder.coverImageView, placeholderDrawable);
        holder.publishing();
        // Delete resets the shared publish state to IDLE and removes every publishing row, not
        // just this one.
        holder.deleteImageView.setOnClickListener(v -> {
            XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.IDLE);
            removeAllHeaders();
        });
        // The retry icon re-runs the image publish with retry set, which resets the row at index 0
        // instead of adding a new one.
        holder.retryImageView.setOnClickListener(v -> processImageTask(publishResult, true));
        // A text tap acts only in the failed state, when the retry icon is showing, and hands the
        // retry to PublishUtils.
        holder.noticeTextView.setOnClickListener(v -> {
            if (holder.retryImageView.getVisibility() == View.VISIBLE) {
                retryPublish(publishResult, view);
            }
        });
        view.setTag(holder);
        // Re-evaluates the list versus empty state now that the header has content.
        mPullToRefreshAbility.setupEmpty();
    }

    private void addHeaderForPublishVideo(final VideoPublishData publishData) {
        mHeaderPublish.setVisibility(View.VISIBLE);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.publishing_layout, mHeaderPublish, false);
        mHeaderPublish.addView(view, 0);
        HeaderHolder holder = new HeaderHolder(view);

        // Uses the existing cover, or otherwise saves a frame from the compressed video; the
        // result is written back so a retry reuses the same cover.
        String url = !TextUtils.isEmpty(publishData.getVideoCover()) ? publishData.getVideoCover() :
                FileUtils.saveBitmap(FileUtils.getLocalVideoBitmap(publishData.getVideoCompressPath()));
        publishData.setVideoCover(url);
        Drawable placeholderDrawable = PlaceHolderDrawable.smallLogo(getContext());
        NetImgUtils.getInstance(getContext()).displayImage(XFFileUtils.adjustLocalUri(url), holder.coverImageView, placeholderDrawable);
        holder.publishing();
        // As with image rows, delete resets the publish state to IDLE and clears every row.
        holder.deleteImageView.setOnClickListener(v -> {
            XFPublishManager.getInstance().setCurrentPublishState(XFPublishManager.State.IDLE);
            removeAllHeaders();
        });
        holder.retryImageView.setOnClickListener(v -> {
            retryPublishVideo(publishData, view);
        });
        holder.noticeTextView.setOnClickListener(v -> holder.retryImageView.getVisibility());
        view.setTag(holder);
        mPullToRefreshAbility.setupEmpty();
    }

    private void retryPublish(PublishResult publishResult, View header) {
        // Without an activity nothing happens; otherwise the retry is handed off and this row is
        // removed, hiding the container if it was the last one.
        if (getActivity() == null) {
            return;
        }
        PublishUtils.retryPublish(getActivity(), publishResult, 0);
        mHeaderPublish.removeView(header);
        onHeaderRemoved();
    }

    /**
     * Retries with the same data and retry set, so the row at index 0 is reset to publishing and
     * no new row is added.
     */
    private void retryPublishVideo(VideoPublishData publishData, View header) {
        // 重试执行发布逻辑即可
        processVideoPublishTask(publishData, true);
    }

    private void removeAllHeaders() {
        // A no-op before the header exists or when it is already empty.
        if (mHeaderPublish == null || mHeaderPublish.getChildCount() == 0) {
            return;
        }
        mHeaderPublish.removeAllViews();
        onHeaderRemoved();
    }

    private void onHeaderRemoved() {
        // The container is hidden only once its last row is gone.
        if (mHeaderPublish.getChildCount() == 0) {
            mHeaderPublish.setVisibility(View.GONE);
        }
    }

    private void operEmptyHeader(boolean isFollowList) {
        // The follow list hides both the hint and the toolbar login; for recommend results, the
        // hint text depends on login state and the toolbar login appears only when logged out.
        if (isFollowList) {
            mHeaderEmpty.setVisibility(View.GONE);
            mToolbarLogin.setVisibility(View.GONE);
        } else {
            mHeaderEmpty.setVisibility(View.VISIBLE);
            if (LoginHelper.isLogin()) {
                mHeaderEmptyTitle.setText(getString(R.string.empty_follow_no_content));
                mHeaderEmptyDesc.setText(getString(R.string.empty_follow_for_more));
                mToolbarLogin.setVisibility(View.GONE);
            } else {
                mHeaderEmptyTitle.setText(getString(R.string.empty_no_login));
                mHeaderEmptyDesc.setText(getString(R.string.empty_login_for_more));
                mToolbarLogin.setVisibility(View.VISIBLE);
            }
        }
    }

    private void processImageTask(PublishResult publishResult, boolean retry) {
        // A post without images is ignored. A retry resets the row at index 0 and publishes only
        // if that row exists; a first attempt adds a row using the first image as its cover.
        if (publishResult.getImages() == null || publishResult.getImages().isEmpty()) {
            return;
        }
        if (retry) {
            View header = mHeaderPublish.getChildAt(0);
            if (header == null) {
                return;
            }
            HeaderHolder holder = (HeaderHolder) header.getTag();
            if (holder != null) {
                holder.publishing();
            }
        } else {
            addHeader(publishResult.getImages().get(0), publishResult);
        }

        // The outcome arrives through onPublishSuccess or onPublishFailed.
        mPublishImagePresenter.publish(publishResult);
    }

    @Deprecated
    private void processVideoTask(PublishResult publishResult) {
        // The cover URL is the first non-null BOS result with a non-empty URL; it stays null when
        // there is none, and the row is added before the video is published.
        if (publishResult.getVideoResult() == null) {
            return;
        }
        UploadResult uploadResult = publishResult.getVideoResult().getCoverResult();
        String url = null;
        if (uploadResult != null) {
            Collection<BosResult> results = uploadResult.bosResult.values();
            Iterator<BosResult> iterator = results.iterator();
            while (iterator.hasNext()) {
                BosResult bosResult = iterator.next();
                if (bosResult == null || TextUtils.isEmpty(bosResult.getBosurl())) {
                    continue;
                }
                url = bosResult.getBosurl();
                break;
            }
        }
        addHeader(url, publishResult);
        mPublishVideoPresenter.publish(publishResult.getContent(), publishResult.getPoi(), publishResult.getVideoResult(), publishResult.getTopic());
    }

    public void processPublishTask(PublishResult publishResult) {
        // A null result is ignored; an image result takes the image path, a video result the video
        // path, and anything else does nothing.
        if (publishResult == null) {
            return;
        }
        if (publishResult.isImageResult()) {
            processImageTask(publishResult, false);
        } else if (publishResult.isVideoResult()) {
            processVideoTask(publishResult);
        }
    }

    public void processVideoPublishTask(VideoPublishData publishData, final boolean retry) {
        // A first attempt clears existing rows so only one video row exists; a retry only resets
        // the row at index 0 and returns early if none exists.
        if (publishData == null) {
            return;
        }
        if (retry) {
            View header = mHeaderPublish.getChildAt(0);
            if (header == null) {
                return;
            }
            HeaderHolder holder = (HeaderHolder) header.getTag();
            if (holder != null) {
                holder.publishing();
            }
        } else {
            removeAllHeaders();
            addHeaderForPublishVideo(publishData);
        }

        if (mVideoPublishManager == null) {
            mVideoPublishManager = VideoPublishManager.getInstance();
        }

        // The listener is replaced on every call, and the callback captures retry to choose the
        // failure message.
        mVideoPublishManager.setListener(new VideoPublishManager.VideoPublishCallback() {
            @Override
            public void onSuccess(String nid) {
                // On success the newest row is removed, a toast shows when an activity exists, and
                // a non-empty nid triggers a refresh with params such as {"nid":"abc"}.
                if (mHeaderPublish != null && mHeaderPublish.getChildCount() > 0) {
                    mHeaderPublish.removeViewAt(0);
                    onHeaderRemoved();
                }
                Activity activity = getActivity();
                if (null != activity) {
                    ToastUtils.showToast(activity, getString(R.string.publish_success));
                }

                if (!TextUtils.isEmpty(nid)) {
                    JsonObject object = new JsonObject();
                    object.addProperty("nid", nid);
                    startRefreshData(object.toString());
                }
            }

            @Override
            public void onFailed() {
                // On failure the newest row switches to the failed state; nothing happens if there
                // is no row or holder.
                if (mHeaderPublish != null) {
                    View header = mHeaderPublish.getChildAt(0);
                    if (header == null) {
                        return;
                    }
                    HeaderHolder holder = (HeaderHolder) header.getTag();
                    if (holder == null) {
                        return;
                    }
                    holder.failed();
                    if (getActivity() != null) {
                        if (retry) {
                            ToastUtils.showToast(getActivity(), R.string.upload_failed_tips);
                        } else {
                            ToastUtils.showToast(getActivity(), R.string.post_video_fail_tips);
                        }
                    }
                }
            }
        });
        mVideoPublishManager.publishVideo(publishData);

    }

    @Override
    public void onPublishSuccess(ContentPublishResult.PublishRstData result) {
        // The row removal and nid refresh run only once the header exists. The toast needs an
        // activity, and PublishSuccessEvent is posted in every case.
        if (mHeaderPublish != null) {
            if (mHeaderPublish.getChildCount() > 0) {
                mHeaderPublish.removeViewAt(0);
                onHeaderRemoved();
            }
            if (null != result && !TextUtils.isEmpty(result.nid)) {
                JsonObject object = new JsonObject();
                object.addProperty("nid", result.nid);
                startRefreshData(object.toString());
            }
        }

        if (getActivity() != null) {
            ToastUtils.showToast(getActivity(), getString(R.string.publish_success));
        }

        EventBus.get().post(new PublishSuccessEvent());
    }

    @Override
    public void onPublishFailed() {
        // Marks the newest row as failed and shows the upload-failure toast; this is a no-op
        // without a row or its holder.
        if (mHeaderPublish != null) {
            View header = mHeaderPublish.getChildAt(0);
            if (null == header) {
                return;
            }
            HeaderHolder holder = (HeaderHolder) header.getTag();
            if (null != holder) {
                holder.failed();

                if (getActivity() != null) {
                    ToastUtils.showToast(getActivity(), R.string.upload_failed_tips);
                }
            }
        }
    }

    @Override
    public void onProcess(int progress) {

    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    @Subscribe
    public void onEventMainThread(LoginEvent event) {
        // Only login types 0 and 2 trigger a refresh.
        if (event.loginType == 0 || event.loginType == 2) {
            startRefreshData();
        }
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent followSuccessEvent) {
        // Ignores events without an author id and updates the follow state of matching notes in
        // mList. A new follow defers a full refresh to the next setUserVisibleHint.
        if (followSuccessEvent == null || followSuccessEvent.mBean == null || TextUtils.isEmpty(followSuccessEvent.mBean.authId)) {
            return;
        }
        FeedDataUtil.updateFollowState(mList, followSuccessEvent.mBean);
        if (followSuccessEvent.mBean.isFollowed()) {
            mSelectRefreshSign = true;
        }
    }

    @Subscribe
    public void onEventMainThread(PublishFailedRetryEvent publishRetryEvent) {
        if (publishRetryEvent == null) {
            return;
        }
        // Publishing rows are cleared only when the event asks for it.
        if (publishRetryEvent.isClearHeader()) {
            // 重试后，清除列表中的header
            removeAllHeaders();
        }
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }

    @Override
    public void showEmptyView() {
        // Guarded because this may be called before onViewCreated creates the helper.
        if (mPullToRefreshAbility != null) {
            mPullToRefreshAbility.setupEmpty();
        }
    }

    private void sendNewDataLog(List<FeedNote> list, String action) {
        sendNewDataLog(list, action, LOG_PAGE);
    }

    @Override
    protected void sendDisplayRealShowLog(String page, String type, List<FeedNote> data,
                                          RecyclerView view, BaseRecyclerViewAdapter adapter) {
        super.sendDisplayRealShowLog(page, type, data, view, adapter);

        // do thunder report
        mRecyclerView.post(() -> mThunderLog.attentionListShow(getThunderRealShow(view, adapter)));
    }

    @Override
    protected String thunderLogFrom() {
        // The view report and the page name below both use "focus" for this feed.
        return "focus";
    }

    @Override
    protected String ubcPage() {
        return "focus";
    }
}
