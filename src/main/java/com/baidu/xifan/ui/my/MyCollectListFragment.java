/*
 * Shows one of three personal lists (published content, liked notes or collected notes) for the
 * signed-in user or for another user given by authId, in a three-column grid with paging. The
 * hosting code picks the list through create(), and onSaveInstanceState carries that choice across
 * recreation. The view is bound in onCreateView, and the first page is requested in
 * onActivityCreated. The injected presenter answers through showData and showError, which fill the
 * shared mList. isRefreshData decides whether a response replaces the list or is appended to it.
 * Event-bus events and draft database callbacks then change the list, the draft tile and the empty
 * state in place.
 */
package com.baidu.xifan.ui.my;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.ugc.drafs.DBUpdateCallbackAdapter;
import com.baidu.ugc.drafs.DraftManager;
import com.baidu.ugc.drafs.model.VideoDraftBean;
import com.baidu.ugc.ui.activity.DraftListActivity;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.libutils.common.Utils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.commonview.LoadDataType;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.libutils.widget.AppDialog;
import com.baidu.xifan.model.FeedDataList;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.PraiseBean;
import com.baidu.xifan.model.TopicBean;
import com.baidu.xifan.ui.adapter.MyGridSpanSizeLookup;
import com.baidu.xifan.ui.adapter.MyRecyclerAdapter;
import com.baidu.xifan.ui.adapter.NoteRecyclerAdapter;
import com.baidu.xifan.ui.event.CollectSuccessEvent;
import com.baidu.xifan.ui.event.DeleteSuccessEvent;
import com.baidu.xifan.ui.event.DiggSuccessEvent;
import com.baidu.xifan.ui.event.UpdateUserInfoEvent;
import com.baidu.xifan.ui.videocapture.minivideo.third.capture.CaptureManager;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements MyCollectListView so the presenter can deliver pages and errors back through showData
 * and showError.
 */
public class MyCollectListFragment extends BaseDaggerFragment implements MyCollectListView {

    /**
     * List-type keys: every request, title, empty-page and delete branch compares type against
     * these, and any other value loads nothing.
     */
    public static final String myContent = "content";
    public static final String myLike = "like";
    public static final String myCollect = "collect";
    /**
     * Handed to the adapter in initView, so every change here must be followed by a notify or
     * swapAdapter call to keep the grid in step.
     */
    ArrayList<FeedNote> mList = new ArrayList<>();
    MyRecyclerAdapter<FeedNote> mAdapter;
    @Inject
    MyCollectListPresenter presenter;
    @Inject
    NetworkService mService;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;
    @BindView(R.id.my_recyclerview)
    RecyclerView mRecyclerView;
    PullToRefreshAbility mPullToRefreshAbility;
    /**
     * Label for display and click logs, worked out from type in onActivityCreated; while it is
     * null or empty the logging methods return early.
     */
    String from = null;
    private View rootView;
    private String type;
    private FeedDataList dataBean;
    private GridLayoutManager gridLayoutManager;
    /**
     * Scratch values that only the item decoration writes and reads, recomputed for each child.
     */
    private int spanIndex;
    private int spanCount;
    private int spanPosition;
    private String authId;
    /**
     * True from the moment a request is sent until showData or showError runs; updateList and the
     * load-next footer use it so a second request is not started.
     */
    private boolean mIsLoading = false;
    /**
     * Copied from the server's mHasMore flag on each non-empty page; it decides whether scrolling
     * to the end starts another load.
     */
    private boolean mHasMore;
    /**
     * True means the next response replaces mList, false means it is appended. startLoadNext sets
     * false, updateList sets true, and requestData leaves it as it is.
     */
    public boolean isRefreshData = true;
    /**
     * True only between onResume and onPause, so updateEvent acts only on the list that is
     * currently shown.
     */
    private boolean isFront = false;
    /**
     * Set from the draft query result; with it, an empty content list still shows success instead
     * of the empty page, and the publish guide may show.
     */
    private boolean mHasDraft = false;
    /**
     * Path of the draft last shown; comparing against it avoids a full redraw when a re-query
     * returns the same draft.
     */
    private String mDraftVideoPath = "";
    private DBUpdateCallbackAdapter videoDraftDBUpdateCallbackAdapter;
    /**
     * Holds only the latest unlike or uncollect request, so onDestroyView can dispose it.
     */
    private Disposable mDisposable;
    private DraftManager mDraftManager;

    /**
     * Stores type and authId through the setters rather than in an arguments Bundle;
     * onSaveInstanceState and onCreate restore them after recreation.
     */
    public static MyCollectListFragment create(String type, String authId) {
        MyCollectListFragment fragment = new MyCollectListFragment();
        fragment.setType(type);
        fragment.setAuthId(authId);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After process or configuration recreation, the fields set by create() are gone, so they
        // are read back from the saved state.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            authId = savedInstanceState.getString("authId");
        }
        // Registration here is matched by the unregister call in onDestroy, so the @Subscribe
        // handlers work for the whole fragment lifetime.
        EventBus.get().register(this);
        presenter.attachView(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across onDestroyView, so it is detached from its old parent
        // first; adding a view that still has a parent to a new container throws. ButterKnife is
        // bound again to refresh the fields, while initView runs only the first time, so the
        // adapter and listeners are not set up twice.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        } else {
            rootView = inflater.inflate(R.layout.activity_my_collect_list, null);
            ButterKnife.bind(this, rootView);
            initView();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("type", type);
        outState.putString("authId", authId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restored again because onActivityCreated can run with saved state before the fields
        // below are read.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
            authId = savedInstanceState.getString("authId");
        }

        // from is derived once: for example, type "like" gives "personal_like", and an unknown
        // type leaves it null, which turns logging off.
        if (TextUtils.isEmpty(from)) {
            if (MyCollectListFragment.myContent.equals(type)) {
                from = "personal_content";
            } else if (MyCollectListFragment.myLike.equals(type)) {
                from = "personal_like";
            } else if (MyCollectListFragment.myCollect.equals(type)) {
                from = "personal_collect";
            }
        }
        // Only an empty list triggers the first-page load, so a view rebuilt from the back stack
        // with data still in mList does not reload.
        if (mList.size() == 0) {
            requestData(true);
        }
    }

    private void initView() {
        // The adapter shares mList and receives type, so it renders the same objects this fragment
        // edits.
        mAdapter = new MyRecyclerAdapter<>(getContext(), mList, type);
        mRecyclerView.setAdapter(mAdapter);
        // Vertical grid of three spans; MyGridSpanSizeLookup decides how many spans each adapter
        // position takes.
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new MyGridSpanSizeLookup(mAdapter, manager));
        mRecyclerView.setLayoutManager(manager);
        final int verticalSpacing = getResources().getDimensionPixelOffset(R.dimen.feed_triple_space);
        final int horizontalSpacing = getResources().getDimensionPixelOffset(R.dimen.feed_triple_half_space);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The layout manager and span index are read for each child, because the lookup
                // decides the column by position.
                gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                spanCount = gridLayoutManager.getSpanCount();
                //获取当前条目的position
                spanPosition = parent.getChildAdapterPosition(view);
                //获取当前条目所在的列
                spanIndex = gridLayoutManager.getSpanSizeLookup().getSpanIndex(spanPosition, spanCount);
                // Splits the horizontal gap so that the outer edges touch the parent. With a
                // spacing of 6px, the columns get left/right insets of 0/6, 6/6 and 6/0. An item
                // that spans the full row starts at index 0 and gets 0/6.
                if (spanIndex == 0) {//左边数第一个
                    outRect.left = 0;
                    outRect.right = horizontalSpacing;
                } else if (spanIndex == 1) {//中间数第二个
                    outRect.left = horizontalSpacing;
                    outRect.right = horizontalSpacing;
                } else if (spanIndex == 2) {//右边数第三个
                    outRect.left = horizontalSpacing;
                    outRect.right = 0;
                }

                // Every item gets the same bottom gap and no top gap, so rows are spaced only once
                // between them.
                outRect.top = 0;
                outRect.bottom = verticalSpacing;
            }
        });
        mAdapter.setOnRecyclerItemClickListener(new NoteRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final FeedNote note = mList.get(position);
                if (note == null) {
                    return;
                }
                // A note already removed on the server cannot be opened; the dialog instead offers
                // to take it off this list.
                if (note.isDeleted()) {
                    showDeleteDialog(note);
                    return;
                }

                // Location and topic notes open their own detail routes only when their bean is
                // present, and all other notes go to the card detail screen after a click log.
                if (note.isLocResType()) {
                    if (note.mPoiBean != null) {
                        ARouter.getInstance().build("/route/poi/detail")
                                .withParcelable("key_poi_bean", note.mPoiBean)
                                .withString("key_poi_id", note.mPoiBean.poiId)
                                .withString("nid", note.mNid)
                                .navigation(getContext());
                    }
                } else if (note.isTopicResType()) {
                    if (note.getFirstTopic() != null) {
                        TopicBean detailBean = note.getFirstTopic();
                        ARouter.getInstance().build("/route/topic/detail")
                                .withParcelable("key_topic_bean", detailBean)
                                .withString("key_topic_id", detailBean.id)
                                .withString("nid", note.mNid)
                                .navigation(getContext());
                    }
                } else {
                    detailClickLog(note);
                    startCardDetailActivity(note);
                }

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        // Only the load-next half of the ability is wired: the load layout and swipe view are null
        // and startRefresh is empty, so first-page loads come from requestData and updateList.
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return mRecyclerView;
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
            protected void startLoadNext() {
                // Must be cleared before the request, so that showData appends the next page
                // instead of replacing the list.
                isRefreshData = false;
                requestNextPageData();
            }

            @Override
            protected void sendRealShowLog() {
                if (!TextUtils.isEmpty(from)) {
                    sendDisplayRealShowLog(from, "other", null, mRecyclerView, mAdapter);
                }
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return null;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return null;
            }

            @Override
            protected void startRefresh(boolean refreshInBackground) {

            }
        };
        mPullToRefreshAbility.setupViews(PullToRefreshAbility.FROM_PERSONAL);
        mPullToRefreshAbility.setAdapter(mAdapter);


        // Drafts are local to the signed-in user, so they are loaded only for the own-profile
        // content tab (no authId).
        if (!TextUtils.isEmpty(type) && myContent.equals(type) && TextUtils.isEmpty(authId)) {
            initDraft();
        }

    }

    /**
     * Registers a callback on the DraftManager singleton and starts a query; the results arrive in
     * onQueryResult. Delete and update callbacks query again, so the tile follows the draft
     * database. onDestroy removes the listener for the content tab.
     */
    private void initDraft() {
        mDraftManager = DraftManager.getInstance();
        videoDraftDBUpdateCallbackAdapter = new DBUpdateCallbackAdapter() {
            @Override
            public void onQueryResult(ArrayList<VideoDraftBean> videoDraftBeans) {
                // 添加本地草稿数据源
                if (videoDraftBeans != null && videoDraftBeans.size() > 0) {
                    // Only the first draft in the result is used for the tile's video path.
                    String videoPath = videoDraftBeans.get(0).getVideoPath();
                    mAdapter.setHasDraft(true);
                    mHasDraft = true;
                    mAdapter.setDraftVideoPath(videoPath);
                    mAdapter.setDraftClickListener(() -> {
                        openDraftActivity();
                    });
                    // A repeated query returning the same path, as on each onResume, causes no
                    // redraw; a new path redraws the grid once and is remembered.
                    if (!mDraftVideoPath.equals(videoPath)) {
                        mAdapter.notifyDataChanged();
                        mDraftVideoPath = videoPath;
                    }
                } else {
                    // With no drafts, the tile is removed and the grid redrawn each time, and the
                    // stored path is reset so a later draft counts as new.
                    mAdapter.setHasDraft(false);
                    mHasDraft = false;
                    mAdapter.notifyDataChanged();
                    mDraftVideoPath = "";
                }
            }

            @Override
            public void onDeleteResult() {
                mDraftManager.loadDraftList(SapiAccountManager.getInstance().getSession("uid"), false);
            }

            @Override
            public void onUpdateResult() {
                mDraftManager.loadDraftList(SapiAccountManager.getInstance().getSession("uid"), false);
            }
        };
        mDraftManager.addListener(videoDraftDBUpdateCallbackAdapter);
        mDraftManager.loadDraftList(SapiAccountManager.getInstance().getSession("uid"), false);
    }



    private void openDraftActivity() {
        // CaptureManager is initialised before the draft list screen opens, and that screen
        // receives the signed-in uid.
        CaptureManager.getInstance().init();
        Intent draft = new Intent(getActivity(), DraftListActivity.class);
        draft.putExtra("userId", SapiAccountManager.getInstance().getSession("uid"));
        if (getActivity() != null) {
            getActivity().startActivity(draft);
        }
    }

    /**
     * Another user's profile only shows a toast, and the own content tab does nothing. Only the
     * own likes and collects tabs show the removal dialog.
     */
    private void showDeleteDialog(final FeedNote bean) {
        if (!TextUtils.isEmpty(authId)) {
            ToastUtils.showToast(getActivity(), getString(R.string.current_item_has_deleted));
            return;
        }

        if(getActivity() == null){
            return;
        }

        if (myContent.equals(type)) {
            return;
        }

        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        // Two buttons, where the listener in the cancel slot runs the removal request and that
        // button's label is set to the confirm string.
        params.mBtnCount = 2;
        params.mCancelListener = (btnView) -> onclickConfirmButton(bean);

        Resources resources = getResources();
        // The dialog text depends on the tab: collects get the cancel-collect text, and any other
        // type reaching here gets the cancel-like text.
        if (myCollect.equals(type)) {
            params.mContent = resources.getString(R.string.dialog_my_collect_cancel);
        } else {
            params.mContent = resources.getString(R.string.dialog_my_like_cancel);
        }

        params.mCancelText = resources.getString(R.string.dialog_vide_player_confirm);

        new AppDialog.Builder(getActivity()).create(params).show();
    }

    /**
     * Sends the removal with state 0 on an io thread and handles the result on the main thread.
     * Each response passes through ServerExceptionConsumer before the success lambda, and failures
     * go to toastNetError. On success the note leaves this list and an event tells other screens.
     */
    private void onclickConfirmButton(final FeedNote bean) {
        if (bean == null) {
            return;
        }

        if (myCollect.equals(type)) {
            // 取消收藏
            mDisposable = mService.postCardCollect(bean.mNid, bean.mRtype, 0).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe(
                            collectOptBean -> {
                                responseConfirm(bean);
                                // The collect state is taken from the server response rather than
                                // assumed, before the event carries the note to other subscribers.
                                bean.setCollectState(collectOptBean.data.state);
                                EventBus.get().post(new CollectSuccessEvent(bean));
                            },
                            RxPresenter.toastNetError()
                    );
        } else {
            // 取消赞
            PraiseBean praiseBean = bean.mPraiseBean;
            // The current praise count is sent with the unlike, 0 when the note has no praise
            // bean; the source label depends on whether the note is a video.
            int count = praiseBean == null ? 0 : bean.mPraiseBean.praiseCount;
            String from = bean.isVideoType() ? "xifan_minivideo" : "xifan_mediadetail";
            String otherId = Utils.getCuid(getActivity());
            mDisposable = mService.postCardLike(bean.mNid, bean.mRtype, otherId, 0, from, count).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<>())
                    .subscribe(
                            diggOptBean -> {
                                responseConfirm(bean);
                                EventBus.get().post(new DiggSuccessEvent(diggOptBean));
                            },
                            RxPresenter.toastNetError()
                    );
        }
    }


    /**
     * Skipped once the fragment is detached, because the response may arrive after the user has
     * left.
     */
    private void responseConfirm(FeedNote actionBean) {

        if (isDetached() || mList == null || mAdapter == null) {
            return;
        }

        // The index is taken while the note is still in mList; removing it first would make
        // indexOf return -1.
        mAdapter.notifyItemRemoved(mList.indexOf(actionBean));
        mList.remove(actionBean);

    }


    /**
     * Builds the screen title and a time stamp from the tab type. For example, the likes tab on
     * another user's profile gives "TA的喜欢" and the praise time, or 0 without a praise bean. The
     * note, tab type, nid, time and authId all go to the immerse route.
     */
    private void startCardDetailActivity(FeedNote actionBean) {
        if (actionBean == null) {
            return;
        }

        String heardTextFormat = "%s的内容";
        long lastTime = 0;
        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case myContent:
                    heardTextFormat = "%s的内容";
                    lastTime = actionBean.mPublishTime;
                    break;
                case myLike:
                    heardTextFormat = "%s的喜欢";
                    lastTime = actionBean.mPraiseBean == null ? 0 : actionBean.mPraiseBean.mPraiseTime;
                    break;
                case myCollect:
                    heardTextFormat = "%s的收藏";
                    lastTime = actionBean.mCollectBean == null ? 0 : actionBean.mCollectBean.mCollectTime;
                    break;


            }
        }

        String proName = !TextUtils.isEmpty(authId) ? "TA" : "我";
        String title = String.format(heardTextFormat, proName);
        ARouter.getInstance().build("/route/immerse").withParcelable("cardFeedNote", actionBean)
                .withString("cardTitle", title)
                .withString("cardFrom", type)
                .withString("nid", actionBean.mNid)
                .withLong("last_time", lastTime)
                .withString("auth_id", authId)
                .navigation(getContext());

    }


    /**
     * Undoes onCreate (event bus and presenter) and, for the content tab, removes the draft
     * listener added in initDraft.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.get().unregister(this);

        if (presenter != null) {
            presenter.detachView();
        }

        if (type.equals(myContent)) {
            if (mDraftManager != null) {
                mDraftManager.removeListener(videoDraftDBUpdateCallbackAdapter);
            }
        }
    }

    /**
     * Pending scroll posts and the in-flight removal request are dropped here, so their callbacks
     * cannot reach views that are unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        RxUtils.dispose(mDisposable);
    }

    /**
     * Created with the thread of the code that builds the fragment, so the posted scroll runs on
     * the main loop.
     */
    Handler handler = new Handler();

    /**
     * Requests the first page (start 0) for the current type. It returns early before the view is
     * bound, because mLoadDataLayout is still null then. The loading overlay is shown only when
     * asked, so a silent reload keeps the current list visible.
     */
    public void requestData(boolean showLoadingView) {
        if (presenter == null || mLoadDataLayout == null) {
            return;
        }

        if (myLike.equals(type)) {
            mIsLoading = true;
            presenter.requestLikeData(authId, 0, 1);
        } else if (myCollect.equals(type)) {
            mIsLoading = true;
            presenter.requestCollectData(0, 1);
        } else if (myContent.equals(type)) {
            mIsLoading = true;
            presenter.requestContentData(authId, 0);
        }

        if (showLoadingView) {
            // 加载中
            mLoadDataLayout.setStatus(LoadDataType.LOADING);
        }
    }

    /**
     * The next page starts at next_start from the last response held in dataBean, so it depends on
     * an earlier showData.
     */
    private void requestNextPageData() {
        if (myLike.equals(type)) {
            mIsLoading = true;
            presenter.requestLikeData(authId, dataBean.feedData.next_start, 0);
        } else if (myCollect.equals(type)) {
            mIsLoading = true;
            presenter.requestCollectData(dataBean.feedData.next_start, 0);
        } else if (myContent.equals(type)) {
            mIsLoading = true;
            presenter.requestContentData(authId, dataBean.feedData.next_start);
        }
    }

    /**
     * Clears the loading flag before the view checks, so that a later load is not blocked. An
     * empty list shows the network-error page whose button retries the first page; otherwise the
     * footer is closed with the failure flag and the base class shows the message.
     */
    @Override
    public void showError(@NonNull String errorMsg) {
        mIsLoading = false;
        if (mLoadDataLayout == null || mPullToRefreshAbility == null) {
            return;
        }

        if (mList.size() == 0) {
            // 网络错误页
            mLoadDataLayout.setStatus(LoadDataType.NETWORK_ERROR);
            mLoadDataLayout.setBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(true);
                }
            });
        } else {
            mPullToRefreshAbility.loadNextComplete(true);
            super.showError(errorMsg);
        }
    }

    /**
     * Keeps the whole response for paging. A refresh scrolls to the top, replaces the list and
     * redraws it; a next page is appended with a range insert. For example, 20 items plus 10 new
     * ones gives notifyItemRangeInserted(20, 10).
     */
    @Override
    public void showData(FeedDataList feedDataList) {
        mIsLoading = false;

        if (mAdapter == null || mRecyclerView == null || feedDataList == null
                || feedDataList.feedData == null) {
            return;
        }
        dataBean = feedDataList;
        ArrayList<FeedNote> newDataList = feedDataList.feedData.mFeedNotes;

        if (isRefreshData) {
            if (mList.size() > 0) {
                mRecyclerView.scrollToPosition(0);
            }
            mList.clear();
            mList.addAll(feedDataList.feedData.mFeedNotes);
            mAdapter.notifyDataChanged();
        } else {
            int startPos = mList.size();
            mList.addAll(feedDataList.feedData.mFeedNotes);
            mAdapter.notifyItemRangeInserted(startPos, newDataList.size());
        }

        // 设置显示状态
        if (mList.size() == 0) {
            // An empty own-content list with a draft shows success, because the adapter still
            // draws the draft tile.
            if (myContent.equals(type) && mHasDraft) {
                mLoadDataLayout.setStatus(LoadDataType.SUCCESS);
            } else {
                showEmptyPage();
            }
        } else {
            mLoadDataLayout.setStatus(LoadDataType.SUCCESS);
            // mHasMore and the footer are updated only when the list has items; an empty list
            // keeps the earlier value.
            mHasMore = (1 == feedDataList.feedData.mHasMore);
            mPullToRefreshAbility.loadNextComplete(false);
        }

        //上报展现
        listRealShowLog(feedDataList.feedData.mFeedNotes);

        //更新检查"发布"引导展示状态
        checkPublishGuideStatus();
    }

    /**
     * Show logs are labelled "down" after a refresh and "up" after an appended page.
     */
    private void listRealShowLog(ArrayList<FeedNote> newsList) {
        if (TextUtils.isEmpty(from)) {
            return;
        }
        String showType = isRefreshData ? "down" : "up";
        sendDisplayRealShowLog(from, showType, newsList, mRecyclerView, mAdapter);
    }

    /**
     * Chooses the empty texts by owner and tab. Own content gets no texts and no image, own likes
     * and collects share one message, and another user's content and likes or collects get their
     * own messages. The empty-page button is hidden in all cases.
     */
    private void showEmptyPage() {
        if (mLoadDataLayout == null) {
            return;
        }
        // 空页面
        mLoadDataLayout.setStatus(LoadDataType.EMPTY);
        if (TextUtils.isEmpty(authId)) {
            if (myContent.equals(type)) {
                mLoadDataLayout.setEmptySubText(null);
            } else {
                mLoadDataLayout.setEmptySubText(getResources().getString(R.string.my_collect_list_empty));
            }
        } else {
            if (myContent.equals(type)) {
                mLoadDataLayout.setEmptySubText(getResources().getString(R.string.other_content_list_empty));
            } else {
                mLoadDataLayout.setEmptySubText(getResources().getString(R.string.other_like_list_empty));
            }
        }

        if (TextUtils.isEmpty(authId) && myContent.equals(type)) {
            mLoadDataLayout.setEmptyText(null);
            mLoadDataLayout.setEmptyImage(0);
        } else {
            mLoadDataLayout.setEmptyText(getString(R.string.my_no_content));
            mLoadDataLayout.setEmptyImage(R.drawable.common_empty_notes);
        }

        mLoadDataLayout.setEmpthBtnVisible(false);
    }


    /**
     * Finds the first note with the deleted nid. The content tab drops it, while likes and
     * collects mark it "deleted" so a tap opens the removal dialog. The break right after the
     * removal keeps the for-each loop from reading a changed list, and swapAdapter with the same
     * adapter redraws every row.
     */
    @Subscribe
    public void deleteEvent(DeleteSuccessEvent event) {
        if (mAdapter == null || mList == null) {
            return;
        }

        for (FeedNote bean : mList) {
            if (event.bean.data.nid.equals(bean.mNid)) {
                // 如果是我的内容，删除掉；如果是我的收藏、我的喜欢，修改为已删除状态
                if (myContent.equals(type)) {
                    mList.remove(bean);
                } else if (myLike.equals(type) || myCollect.equals(type)) {
                    bean.mStatus = "deleted";
                }

                break;
            }
        }

        mRecyclerView.swapAdapter(mAdapter, false);
    }

    /**
     * Acts only while shown, and only when both ids are non-empty and differ: it switches to the
     * new user, empties the list and hides the footer without sending a new request.
     */
    @Subscribe
    public void updateEvent(UpdateUserInfoEvent event) {
        if (isFront && event.bean != null && !TextUtils.isEmpty(event.bean.authId)
                && !TextUtils.isEmpty(authId) && !authId.equals(event.bean.authId)) {
            authId = event.bean.authId;
            this.clearData();
            this.mPullToRefreshAbility.hideFooterView();
        }
    }

    private void detailClickLog(FeedNote bean) {
        if (TextUtils.isEmpty(from) || bean == null) {
            return;
        }
        mLog.userActionContentDetailClick(this.from, "click", bean);
    }

    /**
     * The content tab queries drafts again on each resume, so drafts saved elsewhere appear;
     * initDraft must have run for mDraftManager to be set.
     */
    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
        if (type.equals(myContent)) {
            if (mDraftManager != null) {
                mDraftManager.loadDraftList(SapiAccountManager.getInstance().getSession("uid"), false);
            }
        }
    }


    /**
     * Reports what was on screen before the page stops being visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 埋点：展现上报
        if (!TextUtils.isEmpty(from)) {
            sendDisplayRealShowLog(from, "other", null, mRecyclerView, mAdapter);
        }
        isFront = false;
    }

    /**
     * Reloads the first page silently unless a request is already running. An unknown type returns
     * before any state changes, and the loading overlay shows only when there is nothing to
     * display.
     */
    public void updateList() {
        if (mIsLoading) {
            return;
        }
        if (presenter == null) {
            return;
        }
        if (myLike.equals(type)) {
            isRefreshData = true;
            mIsLoading = true;
            presenter.requestLikeData(authId, 0, 1);
        } else if (myContent.equals(type)) {
            isRefreshData = true;
            mIsLoading = true;
            presenter.requestContentData(authId, 0);
        } else if (myCollect.equals(type)) {
            isRefreshData = true;
            mIsLoading = true;
            presenter.requestCollectData(0, 1);
        } else {
            return;
        }

        if (mList == null || mList.size() == 0) {
            if (mLoadDataLayout != null) {
                mLoadDataLayout.setStatus(LoadDataType.LOADING);
            }
        }
    }

    /**
     * Dropping dataBean means requestNextPageData needs a new showData before it can page again.
     */
    public void clearData() {
        dataBean = null;

        if (mList != null && mAdapter != null) {
            mList.clear();
            mRecyclerView.swapAdapter(mAdapter, false);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    /**
     * On becoming visible after a refresh, the scroll to the top is posted to the handler so it
     * runs on a later main-loop turn. A show log is then sent without a new list, labelled by
     * isRefreshData.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isRefreshData) {
                handler.post(() -> {
                    if (mRecyclerView != null && mList.size() > 0) {
                        mRecyclerView.scrollToPosition(0);
                    }
                });
            }
            listRealShowLog(null);
        }
    }

    /**
     * 检查是否该显示创作中心引导的策略
     */
    private void checkPublishGuideStatus() {

        //只对个人中心的内容tab进行逻辑判定
        if (!myContent.equals(type) || !getUserVisibleHint() || getParentFragment() == null
                || !(getParentFragment() instanceof MyFragment)) {
            return;
        }
        // Runs after every showData for the visible content tab inside MyFragment, and tells that
        // parent to show or hide the publish guide.
        if (shouldShowPublishGuide()) {
            ((MyFragment) getParentFragment()).showPublishGuide();
        } else {
            ((MyFragment) getParentFragment()).hidePublishGuide();
        }
    }

    /**
     * 发布引导按钮显示逻辑
     *
     * @return 是否符合展现逻辑
     */
    public boolean shouldShowPublishGuide() {
        // True only when the list is empty and either the load layout is in state 12 or a draft
        // exists.
        return mList.size() == 0 &&
                (mLoadDataLayout.getCurState() == 12 || mHasDraft);
    }
}
