/*
 * Shows one channel's notes in a two-column staggered grid; the channel comes from a category id
 * in the arguments, and the local channel (3) also gets a city header. onViewCreated attaches a
 * presenter, which reports back through the ChannelView callbacks. Those callbacks change the
 * shared mList in place, notify the adapter built on that same list, and update mHasMore and
 * mIsLoading. PullToRefreshAbility reads those two flags to drive pull-to-refresh and load-next.
 * Event-bus subscribers (tab reselect, login, location, city change, follow, parent visibility)
 * start refreshes through doRefresh, which acts only while this page is visible to the user.
 */
package com.baidu.xifan.ui.chosen;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.core.thunderlog.ThunderHelper;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.CityListBean;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.adapter.NoteRecyclerAdapter;
import com.baidu.xifan.ui.event.ChangeCityEvent;
import com.baidu.xifan.ui.event.ChannelTabReselectEvent;
import com.baidu.xifan.ui.event.ChosenFragmentVisibleEvent;
import com.baidu.xifan.ui.event.ChosenTabReselectEvent;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.login.LoginEvent;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.util.FeedAutoRefreshUtil;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 频道信息流页面，当地频道带城市头部
 */
public class ChannelFragment extends BaseDaggerFragment implements ChannelView {

    /**
     * Attached in onViewCreated and detached in onDestroyView; its results arrive through the
     * ChannelView callbacks below.
     */
    @Inject
    ChannelPresenter mPresenter;

    @BindView(R.id.channel_swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.channel_recyclerview_id)
    RecyclerView mRecyclerView;

    NoteRecyclerAdapter mAdapter;

    @BindView(R.id.channel_loadlayout_id)
    LoadDataLayout mLoadLayout;

    /**
     * The adapter holds this list by reference, so every callback changes it in place and then
     * notifies the adapter. Replacing it with a new list would leave the adapter showing stale
     * data.
     */
    ArrayList<FeedNote> mList = new ArrayList<>();
    /**
     * Read by getCanLoadNext to allow or block load-next; each load callback overwrites it with
     * the presenter's canLoadMore.
     */
    boolean mHasMore = true;
    boolean mIsLoading = false;
    /**
     * Passed to sendNewDataLog to record what started the last request. "3" means the initial
     * load, "1" a pull or tab reselect, "2" load-next and "4" an automatic refresh.
     */
    private String mRefreshType = "3";
    private long mChannelCateId;
    PullToRefreshAbility mPullToRefreshAbility;
    /**
     * Both are overwritten by the item decoration for every item it measures, so they only hold
     * the values of the last item measured.
     */
    StaggeredGridLayoutManager.LayoutParams mSLP;
    int mSpanIndex;
    /**
     * Used when the arguments lack the key. Any id other than CHANNEL_FEED is logged as "local" in
     * this class.
     */
    public static final int CHANNEL_FEED = -1;//信息流tab
    public static final int CHANNEL_LOCAL = 3;//当地tab
    @Inject
    LocationManager mLocationManager;
    @Nullable
    private TextView mLocationTextView;
    private LocationResult mLocationResult;
    /**
     * Lets the first onResume skip the auto-refresh check, because loadLocalComplete already
     * decides whether to refresh on first display.
     */
    private boolean isFirstResume = true;

    /**
     * Stores the id under the key that onViewCreated reads back; a fragment made without this
     * factory keeps mChannelCateId at 0.
     */
    public static ChannelFragment create(long channelCateId) {
        ChannelFragment channelFragment = new ChannelFragment();
        Bundle args = new Bundle();
        args.putLong("chosen_channel_cate_id", channelCateId);
        channelFragment.setArguments(args);
        return channelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so layout params on the XML root are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_channel, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments at all, mChannelCateId stays 0. setUserVisibleHint treats 0 as not yet
        // set up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mChannelCateId = bundle.getLong("chosen_channel_cate_id",
                CHANNEL_FEED);
        }

        // Registered before any presenter call, so bus events can reach this page from here until
        // onDestroyView unregisters it.
        EventBus.get().register(this);
        mPresenter.attachView(this);
        mPresenter.setRequestCateId(mChannelCateId);

        // Exposes this fragment's views and load state to the shared pull-to-refresh logic. Its
        // start callbacks forward to the presenter and record mRefreshType.
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public int getInnerAndHeaderCount() {
                // setupViews runs before mAdapter is created, so a call made before then counts 0
                // items instead of failing.
                return mAdapter != null ? mAdapter.getInnerItemCount() : 0;
            }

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
            protected void startRefresh(boolean isManualLoadNext) {
                mPresenter.refreshData();
                mRefreshType = "1";
            }

            @Override
            protected void startLoadNext() {
                mPresenter.loadNext();
                mRefreshType = "2";
            }

            @Override
            protected void sendRealShowLog() {
                String currentPage = mChannelCateId == CHANNEL_FEED ?
                                        "feed" :
                                        "local";
                sendDisplayRealShowLog(currentPage, "other", null, mRecyclerView, mAdapter);
            }
        };
        mPullToRefreshAbility.setupViews(1);

        mSwipeRefresh.setColorSchemeResources(R.color.refresh_color);
        mSwipeRefresh.setDistanceToTriggerSync(300);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        // Built on mList itself, so later addAll calls show up after each notify.
        mAdapter = new NoteRecyclerAdapter(
                    getContext(),
                    mList,
                    mChannelCateId);
        mPullToRefreshAbility.setAdapter(mAdapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Automatic gap repair is off; the idle scroll listener below re-runs span assignment
        // instead.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);
        final int verSpace = getResources().getDimensionPixelOffset(R.dimen.dimens_1dp);
        final int horiSpace = getResources().getDimensionPixelOffset(R.dimen.dimens_1dp);
        // Gives each item a 1dp right and bottom margin with no top margin.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                mSLP = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                mSpanIndex = mSLP.getSpanIndex();
                outRect.right = horiSpace;
                outRect.top = 0;
                outRect.bottom = verSpace;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling stops are spans reassigned and offsets recomputed, which
                // closes gaps left after items move between the two columns.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    manager.invalidateSpanAssignments();
                    recyclerView.invalidateItemDecorations();
                }
            }
        });

        mAdapter.setOnRecyclerItemClickListener(new NoteRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                String userAction = mChannelCateId == CHANNEL_FEED ?
                                            "chosen" :
                                            "local";
                // pos indexes mList directly. A card that cannot be clicked is dropped here,
                // before any navigation or logging.
                FeedNote card = mList.get(pos);
                if (card.canNotClick()) {
                    return;
                }
                // Opens the immersive detail page with the whole card; cardFrom is "chosen" for
                // the feed channel and "local" otherwise.
                ARouter.getInstance()
                    .build("/route/immerse")
                    .withParcelable("cardFeedNote", card)
                    .withString("cardTitle", "发现")
                    .withString("cardFrom", userAction)
                    .withInt("type", card.mType)
                    .withString("nid", card.mNid)
                    .navigation(getContext());

                String currentPage = mChannelCateId == CHANNEL_FEED ?
                                        "feed" :
                                        "local";
                mLog.userActionContentDetailSinkClick(
                        currentPage,
                        "",
                        "click",
                        card);

                if (mChannelCateId == CHANNEL_FEED) {
                    mThunderLog.chosenListItemClick(
                            ThunderHelper.getLogExtra(card, pos));
                } else {
                    mThunderLog.localListItemClick(
                            ThunderHelper.getLogExtra(card, pos));
                }
            }

            @Override
            public void onItemLongClick(View v, int pos) {

            }
        });
        // Asks for locally stored notes first; the answer comes back in loadLocalComplete, which
        // then decides whether to refresh from the network.
        mPresenter.loadLocal();
        // The first listener does nothing; the second retries through refreshData when the error
        // view is tapped.
        mLoadLayout.setScreenClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击errorView时重新刷新
                mPresenter.refreshData();
            }
        });

        // Only the local channel gets the header, added once the adapter exists.
        if (CHANNEL_LOCAL == mChannelCateId) {
            mAdapter.addHeaderView(createHeaderView());
        }

    }

    /**
     * Keeps the city text view so that onLocationResult and onChangeCity can update it later;
     * tapping anywhere on the header opens the city list.
     */
    private View createHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.layout_local_channel_header, null);
        mLocationTextView = headerView.findViewById(R.id.tv_city_located);
        if (mLocationTextView != null) {
            String cityName = Utils.getLocatedCityName(mLocationManager);
            mLocationTextView.setText(String.format("自动定位：%s", cityName));
        }
        headerView.setOnClickListener(v -> ARouter.getInstance()
            .build("/route/city_list")//切换城市
            .withTransition(R.anim.bottom_enter_anim, R.anim.bottom_out_anim)
            .navigation(getContext()));
        return headerView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRefreshType = "3";
    }

    @Override
    public void onPause() {
        super.onPause();
        String currentPage = mChannelCateId == CHANNEL_FEED ?
                                        "feed" :
                                        "local";
        // Logs the currently shown items each time the page is paused.
        sendDisplayRealShowLog(currentPage, "other", null, mRecyclerView, mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.get().unregister(this);
        // Hands at most the first 10 items to the presenter's cache before detachView. For
        // example, 25 items pass subList(0, 10) and 4 items pass subList(0, 4); an empty list
        // caches nothing.
        if (mList != null && mList.size() > 0) {
            int caceSize = mList.size();
            if (mList.size() >= 10) {
                caceSize = 10;
            }
            mPresenter.cacheOnDestory(mList.subList(0, caceSize));
        }

        mPresenter.detachView();
    }

    @Override
    public void isLoading(boolean isLoading) {
        // Backs isLoadingNext, so load-next is not started again while a load is in progress.
        mIsLoading = isLoading;
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        mPullToRefreshAbility.showRefreshing(refreshing);
    }

    @Override
    public void loadLocalComplete(List<FeedNote> list, boolean canLoadMore) {
        mHasMore = canLoadMore;
        if (!list.isEmpty()) {
            mList.addAll(0, list);
            mAdapter.notifyDataChanged();
        }
        if (getUserVisibleHint()) {
            if (list.isEmpty()) {
                doRefresh();
            } else {
                autoFeedRefresh();
            }
        } else {
            mPullToRefreshAbility.loadComplete(mList.size(), false, 10);
            if (mList.isEmpty()) {
                mHasMore = false;
            }
        }
    }

    @Override
    public void loadRefreshSuccess(int count, List<FeedNote> list, boolean canLoadMore, boolean isLazyRefresh) {
        mHasMore = canLoadMore;

        // A lazy refresh replaces existing items; any other refresh puts new items on top. With 10
        // items listed and 8 returned, a lazy refresh leaves 8 and a normal one leaves 18.
        boolean isFirstTimeRefresh = isLazyRefresh && !mList.isEmpty();
        if (isFirstTimeRefresh) {
            mList.clear();
        }
        mList.addAll(0, list);
        mAdapter.notifyDataChanged();
        mPullToRefreshAbility.loadComplete(count, 11);
        // A refresh that returns nothing while items are already listed shows the no-more toast
        // instead of an empty state.
        if (count == 0 && mList.size() > 0) {
            ToastUtils.showToastTop(XifanApplication.getContext(), R.string.text_no_more_toast);
        }
        String currentPage = mChannelCateId == CHANNEL_FEED ?
                                "feed" :
                                "local";
        sendDisplayRealShowLog(currentPage, "down", list, mRecyclerView, mAdapter);
        sendNewDataLog(list, mRefreshType, currentPage);
    }

    @Override
    public void loadRefreshFail(Throwable throwable) {
        mPullToRefreshAbility.loadComplete(0, 14);
        showError(throwable.getMessage());
    }

    @Override
    public void loadNextSuccess(List<FeedNote> list, boolean canLoadMore) {
        // Size is taken before addAll so the inserted range starts at the old end: 20 items plus
        // 10 new ones notifies positions 20 to 29.
        int origSize = mList.size();
        mHasMore = canLoadMore;
        mPullToRefreshAbility.loadNextComplete(false);
        mList.addAll(list);
        mAdapter.notifyItemRangeInserted(origSize, list.size());
        String currentPage = mChannelCateId == CHANNEL_FEED ?
                "feed" :
                "local";
        sendDisplayRealShowLog(currentPage, "up", list, mRecyclerView, mAdapter);
        sendNewDataLog(list, mRefreshType, currentPage);
    }

    @Override
    public void loadNextFail(Throwable throwable) {
        showError(throwable.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mChannelCateId is still 0 if this runs before onViewCreated, which skips the auto
        // refresh before the views and presenter are ready. Replaying the stored location result
        // applies a location change that arrived while this page was hidden.
        if (isVisibleToUser && mChannelCateId != 0L) {
            autoFeedRefresh();
            onLocationResult(mLocationResult);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes check for an auto refresh only while this page is the one the user sees.
        if (!isFirstResume && getUserVisibleHint()) {
            autoFeedRefresh();
        }
        isFirstResume = false;
    }

    //根据上次刷新的缓存时间判断是否需要自动刷新
    private void autoFeedRefresh() {
        // Reads the last-refresh value kept under the presenter's key; FeedAutoRefreshUtil decides
        // from it whether enough time has passed.
        if (mPresenter != null) {
            String key = mPresenter.getAutoRefreshCacheKey();
            String value = KvStorge.getInstance(getContext()).getValue(key);
            if (FeedAutoRefreshUtil.checkIfAutoRefresh(value)) {
                doRefresh();
                mRefreshType = "4";
            }
        }
    }

    @Subscribe
    public void onChosenFragmentVisible(ChosenFragmentVisibleEvent event) {
        if (event == null) {
            return;
        }
        // Reacts to the parent page being shown or hidden. The auto refresh and the page show and
        // hide callbacks run only for the child page currently visible.
        if (event.isVisible() && getUserVisibleHint()) {
            autoFeedRefresh();
        }
        setParentShowing(event.isVisible());
        if (getUserVisibleHint()) {
            if (event.isVisible()) {
                onPageShow();
            } else {
                onPageHide();
            }
        }
    }

    @Subscribe
    public void onChosenTabReselect(ChosenTabReselectEvent event) {
        doRefresh();
        mRefreshType = "1";
    }

    @Subscribe
    public void onChannelTabReselect(ChannelTabReselectEvent event) {
        doRefresh();
        mRefreshType = "1";
    }

    @Subscribe
    public void onFollowSuccess(FollowSuccessEvent event) {
        // Skips the update while hidden, on an empty list or when the event has no author id.
        if (!getUserVisibleHint() || event == null || event.mBean == null || mList.isEmpty()
                || TextUtils.isEmpty(event.mBean.authId)) {
            return;
        }
        UserBean bean = event.mBean;

        //只更新第一条匹配作者的关注状态
        for (FeedNote item : mList) {
            if (item.mUserBean != null && TextUtils.equals(item.getAuthId(), bean.authId)) {
                item.mUserBean.followState = bean.followState;
                break;
            }
        }
    }

    @Subscribe
    public void onLoginLogout(LoginEvent event) {
        // Only login types 0 and 2 cause a refresh; any other value is ignored.
        if (event.loginType == 0
                || event.loginType == 2) {
            doRefresh();
        }
    }

    @Subscribe
    public void onLocationResult(LocationResult result) {
        // Kept even when nothing is done with it, so setUserVisibleHint can replay it. doRefresh
        // clears it only after actually requesting data. A change seen while hidden therefore
        // stays stored and triggers the refresh once this page becomes visible.
        mLocationResult = result;
        if (CHANNEL_LOCAL == mChannelCateId && mLocationResult != null){
            if (mLocationResult.isChanged()) {
                if (mLocationTextView != null) {
                    String cityName = Utils.getLocatedCityName(mLocationManager);
                    mLocationTextView.setText(String.format("自动定位：%s", cityName));
                }
                doRefresh();
            }
        }

    }

    @Subscribe
    public void onChangeCity(ChangeCityEvent event) {
        if (!getUserVisibleHint()) {
            return;
        }
        if (mPresenter != null && event != null) {
            CityListBean.CityData cityData = event.city;
            String locatedCityName = Utils.getLocatedCityName(mLocationManager);
            // A city id is sent only when the chosen city's name differs from the located one.
            // Choosing the located city, or an event with no city, sends null.
            String locationCityId = cityData != null && !TextUtils.equals(locatedCityName, cityData.name) ? cityData.id : null;
            mPresenter.setRequestCityId(locationCityId);
            mPresenter.refreshData();
            if (mLocationTextView != null) {
                // Without a chosen city the label falls back to the located city name.
                String cityName = cityData != null ? cityData.name : locatedCityName;
                mLocationTextView.setText(String.format("当前城市：%s", cityName));
            }
        }
    }

    /**
     * Does nothing while hidden. After a request it clears the stored location result, so that
     * result is not replayed into a second refresh.
     */
    private void doRefresh() {

        if (!getUserVisibleHint()) {
            return;
        }

        if (mPresenter != null) {
            mPresenter.refreshData();
            this.mLocationResult = null;
        }
    }

    /**
     * Only the local channel supplies a tid and a log source; other channels return null.
     */
    @Override
    protected String thunderTid() {
        return mChannelCateId == CHANNEL_LOCAL ? "10487" : null;
    }

    @Override
    protected String thunderLogFrom() {
        return mChannelCateId == CHANNEL_LOCAL ? "tab" : null;
    }

    @Override
    protected String ubcPage() {
        // Here the local channel reports "city", while the click and display logs in this class
        // use "local".
        return mChannelCateId == CHANNEL_LOCAL ?
                "city" :
                "feed";
    }


}
