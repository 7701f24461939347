/*
 * Shows the place results for one keyword in a three-span grid with pull-to-refresh and paging.
 * The keyword arrives from the intent through ARouter; the presenter runs the searches and answers
 * through the SearchMorePoiView callbacks, which update mHasMore, mPageNum, mIsLoading and the
 * shared mList the adapter renders. An anonymous PullToRefreshAbility reads those fields to decide
 * whether a next page may load and asks the presenter for page mPageNum + 1. Collect events from
 * the event bus update the matching place in place.
 */
package com.baidu.xifan.ui.search;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.commonview.LoadDataType;
import com.baidu.xifan.model.PoiBean;
import com.baidu.xifan.ui.adapter.NoteRecyclerAdapter;
import com.baidu.xifan.ui.adapter.SearchGridSpanSizeLookup;
import com.baidu.xifan.ui.adapter.SearchResultAdapter;
import com.baidu.xifan.ui.event.CollectPoiSuccessEvent;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/router/search/user")
public class SearchMorePoiActivity extends BaseDaggerActivity implements SearchMorePoiView {

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;

    @BindView(R.id.search_user_swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.search_user_result_list)
    RecyclerView mRecyclerView;

    @BindView(R.id.search_user_load_data_layout)
    LoadDataLayout mLoadDataLayout;

    /**
     * Renders mList itself, so the list is mutated in place and never reassigned.
     */
    SearchResultAdapter mAdapter;

    @Autowired(name = "search_word")
    String mKeyWord;

    @Inject
    SearchMorePoiPresenter mPresenter;

    /**
     * Paging state written by the presenter callbacks and read by the pull-to-refresh hooks;
     * mPageNum is the last page loaded.
     */
    boolean mHasMore = true;
    int mPageNum;
    boolean mIsLoading = false;
    PullToRefreshAbility mPullToRefreshAbility;

    ArrayList<PoiBean> mList = new ArrayList<>();
    @Inject
    NetworkService mService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        // Views are bound and the keyword injected before setupView reads it for the title and
        // before searchPoi sends it.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Attached before the first search so the results have a view to reach.
        mPresenter.attachView(this);
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return SearchMorePoiActivity.this.mRecyclerView;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return SearchMorePoiActivity.this.mSwipeRefresh;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return SearchMorePoiActivity.this.mLoadDataLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return SearchMorePoiActivity.this.getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return SearchMorePoiActivity.this.mHasMore;
            }

            @Override
            protected boolean isLoadingNext() {
                return SearchMorePoiActivity.this.mIsLoading;
            }

            @Override
            protected void startRefresh(boolean isPullRefresh) {
                // Any refresh reloads the first page for the same keyword, and loadResultSuccess
                // replaces the list with it.
                SearchMorePoiActivity.this.mPresenter.searchPoi(SearchMorePoiActivity.this.mKeyWord);
            }

            @Override
            protected void startLoadNext() {
                // Asks for the page after the last one loaded: after page 2 succeeds this requests
                // page 3.
                SearchMorePoiActivity.this.mPresenter.searchPoiNext(SearchMorePoiActivity.this.mKeyWord,
                        SearchMorePoiActivity.this.mPageNum + 1);
            }
        };
        // Set up before setupView, which hands the adapter to this helper.
        mPullToRefreshAbility.setupViews(PullToRefreshAbility.FROM_SEARCH);
        setupView();
        registerEvent();
        mPresenter.searchPoi(mKeyWord);
    }

    private void setupView() {
        mToolbar.setTitle(mKeyWord);
        mToolbar.setupToolbar(v -> finish());
        mSwipeRefresh.setColorSchemeResources(R.color.color_primary);
        //设置出现刷新的距离
        mSwipeRefresh.setDistanceToTriggerSync(300);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        mAdapter = new SearchResultAdapter(this, mList, 3, mService, this);
        mPullToRefreshAbility.setAdapter(mAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new SearchGridSpanSizeLookup(mAdapter, gridLayoutManager));
        mRecyclerView.setLayoutManager(gridLayoutManager);
        Resources mResources = getResources();
        final int verticalSpace = mResources.getDimensionPixelSize(R.dimen.feed_triple_space);
        final int horizontalSpace = mResources.getDimensionPixelSize(R.dimen.dimens_4dp);
        // Each cell gets horizontalSpace on both sides, so neighbouring cells end up 2 ×
        // horizontalSpace apart, with verticalSpace only below.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = horizontalSpace;
                outRect.right = horizontalSpace;
                outRect.top = 0;
                outRect.bottom = verticalSpace;
            }
        });
        mAdapter.setOnItemClickListener(new NoteRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only PoiBean items open the detail page, passing both the id and the bean.
                Object o = mAdapter.getItemObject(position);
                if (o != null && o instanceof PoiBean) {
                    ARouter.getInstance().build("/route/poi/detail")
                            .withString("key_poi_id", ((PoiBean) o).poiId)
                            .withParcelable("key_poi_bean",(PoiBean)o)
                            .navigation(SearchMorePoiActivity.this);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        // The second listener retries the first-page search; the first does nothing.
        mLoadDataLayout.setScreenClickListener(view -> {}, v -> mPresenter.searchPoi(mKeyWord));
    }

    @Override
    public void isLoading(boolean isLoading) {
        mIsLoading = isLoading;
    }

    @Override
    public void showRefreshing(boolean isAnimating) {
        mSwipeRefresh.setRefreshing(isAnimating);
    }

    @Override
    public void loadResultSuccess(int count, ArrayList<PoiBean> beans, boolean hasMore, int pageNum) {
        mHasMore = hasMore;
        mPageNum = pageNum;
        if(!mList.isEmpty()){
            mList.clear();
        }
        mList.addAll(0, beans);
        mAdapter.notifyDataChanged();
        this.mPullToRefreshAbility.loadComplete(count, false, LoadDataType.SUCCESS);
    }

    @Override
    public void loadResultFail(Throwable t) {
        // A first-page failure puts the layout into the network-error state and shows the
        // throwable's message.
        mPullToRefreshAbility.loadComplete(0, LoadDataType.NETWORK_ERROR);
        showError(t.getMessage());
    }

    @Override
    public void loadNextSuccess(ArrayList<PoiBean> beans, boolean hasMore, int pageNum) {
        mHasMore = hasMore;
        mPageNum = pageNum;
        mPullToRefreshAbility.loadNextComplete(false);
        mList.addAll(beans);
        mAdapter.notifyDataChanged();
    }

    @Override
    public void loadNextFail(Throwable error) {
        showError(error.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    protected void onDestroy() {
        // Detaching the presenter and unregistering from the bus pair with attachView and
        // registerEvent in onCreate.
        super.onDestroy();
        mPresenter.detachView();
        unRegisterEvent();
    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    @Subscribe
    public void onEventMainThread(CollectPoiSuccessEvent event) {
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.poiId)) {
            return;
        }
        boolean isChanged = false;
        for (PoiBean bean : mList) {
            if (TextUtils.equals(bean.poiId, event.mBean.poiId)) {
                bean.mState = event.mBean.mState;
                isChanged = true;
                break;
            }
        }
        if (isChanged) {
            if (mAdapter != null) {
                mAdapter.notifyDataChanged();
            }
        }
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }
}
