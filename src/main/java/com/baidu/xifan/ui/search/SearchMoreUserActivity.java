/*
 * Shows a paged grid of users matching a keyword and lets the user open a profile, pull to refresh
 * or scroll for more. onCreate binds views, fills mKeyWord from the Intent, attaches itself to
 * SearchMoreUserPresenter and wires a PullToRefreshAbility whose callbacks read mHasMore,
 * mIsLoading and mPageNum and start presenter requests. The presenter answers through the
 * SearchMoreUserView methods, which update those fields and mList before notifying the adapter. A
 * FollowSuccessEvent from the event bus patches the follow state of a matching user in place.
 */
package com.baidu.xifan.ui.search;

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
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.ui.adapter.NoteRecyclerAdapter;
import com.baidu.xifan.ui.adapter.SearchGridSpanSizeLookup;
import com.baidu.xifan.ui.adapter.SearchResultAdapter;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/router/search/poi")
public class SearchMoreUserActivity extends BaseDaggerActivity implements SearchMoreUserView {
    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.search_user_swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.search_user_result_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_user_load_data_layout)
    LoadDataLayout mLoadDataLayout;
    @Inject
    SearchMoreUserPresenter mPresenter;
    @Inject
    NetworkService mService;
    @Autowired(name = "search_word")
    String mKeyWord;
    SearchResultAdapter mAdapter;
    /**
     * Both flags reach the pull-to-refresh helper through getCanLoadNext and isLoadingNext;
     * mHasMore starts true so a next page may be asked for before the first answer.
     */
    boolean mHasMore = true;
    boolean mIsLoading = false;
    /**
     * Last page number returned by the server, 0 until a page arrives; startLoadNext asks for
     * mPageNum + 1, e.g. page 2 after page 1 has loaded.
     */
    int mPageNum;
    PullToRefreshAbility mPullToRefreshAbility;
    /**
     * List handed to the adapter at construction; the load callbacks and the follow event change
     * it in place and then call notifyDataChanged.
     */
    ArrayList<UserBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        ButterKnife.bind(this);

        // Must run before setupView, which uses mKeyWord as the toolbar title, and before the
        // first searchUser call at the end of onCreate.
        ARouter.getInstance().inject(this);
        mPresenter.attachView(this);//先Attach再注册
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
                return mLoadDataLayout;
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
            protected void startRefresh(boolean isRefreshing) {
                mPresenter.searchUser(mKeyWord);
            }

            @Override
            protected void startLoadNext() {
                mPresenter.searchUserNext(mKeyWord, mPageNum + 1);
            }
        };
        // The helper is set up here because setupView, called next, passes it the adapter.
        mPullToRefreshAbility.setupViews(PullToRefreshAbility.FROM_SEARCH);
        setupView();
        registerEvent();
        // Initial page-1 search, made only after the view is attached and the helper and adapter
        // exist.
        mPresenter.searchUser(mKeyWord);
    }

    private void setupView() {
        mToolbar.setTitle(mKeyWord);
        mToolbar.setupToolbar(v -> finish());
        mSwipeRefresh.setColorSchemeResources(R.color.color_primary);
        // SwipeRefreshLayout takes this distance in pixels, so a 300-pixel pull triggers a
        // refresh.
        mSwipeRefresh.setDistanceToTriggerSync(300);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        mAdapter = new SearchResultAdapter<>(this,
                mList,
                2, mService, this);
        mPullToRefreshAbility.setAdapter(mAdapter);
        // Three-span vertical grid; SearchGridSpanSizeLookup decides how many spans each adapter
        // item takes.
        GridLayoutManager manager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        final GridLayoutManager.SpanSizeLookup spanSizeLookup
                = new SearchGridSpanSizeLookup(mAdapter, manager);
        manager.setSpanSizeLookup(spanSizeLookup);
        mRecyclerView.setLayoutManager(manager);
        final int verSpace = getResources().getDimensionPixelSize(R.dimen.feed_triple_space);
        final int horiSpace = getResources().getDimensionPixelSize(R.dimen.dimens_4dp);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each item gets horiSpace on both sides, so two neighbours sit 2 × horiSpace
                // apart, with verSpace only below.
                outRect.left = horiSpace;
                outRect.right = horiSpace;
                outRect.top = 0;
                outRect.bottom = verSpace;
            }
        });
        mAdapter.setOnItemClickListener(new NoteRecyclerAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only UserBean rows open a profile; any other object the adapter returns for a
                // position is ignored.
                Object o = mAdapter.getItemObject(position);
                if (o != null && (o instanceof UserBean)) {
                    UserBean bean = (UserBean) o;
                    MyUtils.startPersonalCenterActivity(bean.authId);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
            }
        });
        // The first listener does nothing; the second retries the page-1 search with the same
        // keyword.
        mLoadDataLayout.setScreenClickListener(v -> {
                }
                , v -> mPresenter.searchUser(mKeyWord));
    }

    @Override
    public void isLoading(boolean isLoading) {
        // The presenter sets this true when any request starts and false when it answers.
        mIsLoading = isLoading;
    }

    @Override
    public void showRefreshing(boolean showRefresh) {
        mSwipeRefresh.setRefreshing(showRefresh);
    }

    @Override
    public void loadResultSuccess(int total, ArrayList<UserBean> userList, boolean hasMore, int pageNum) {
        mHasMore = hasMore;
        mPageNum = pageNum;
        // A first-page result replaces the list: old rows are cleared, then the new page is
        // inserted from index 0.
        if (!mList.isEmpty()) {
            mList.clear();
        }
        mList.addAll(0, userList);
        mAdapter.notifyDataChanged();
        // Passes the server's total count and SUCCESS to the helper.
        mPullToRefreshAbility.loadComplete(total, false, LoadDataType.SUCCESS);
    }

    @Override
    public void loadResultFail(Throwable e) {
        // Every first-page failure, including an empty response, goes to the helper as
        // NETWORK_ERROR with a total of 0, and its message is shown.
        mPullToRefreshAbility.loadComplete(0, LoadDataType.NETWORK_ERROR);
        showError(e.getMessage());
    }

    @Override
    public void loadNextSuccess(ArrayList<UserBean> userList, boolean hasMore, int pageNum) {
        mHasMore = hasMore;
        mPageNum = pageNum;
        // Later pages are appended after the existing rows; loadNextComplete gets false here and
        // true in loadNextFail.
        mPullToRefreshAbility.loadNextComplete(false);
        mList.addAll(userList);
        mAdapter.notifyDataChanged();
    }

    @Override
    public void loadNextFail(Throwable e) {
        showError(e.getMessage());
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the presenter and leaves the event bus, undoing the attach and register
        // done in onCreate.
        mPresenter.detachView();
        unRegisterEvent();
    }

    private void registerEvent() {
        EventBus.get().register(this);
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent fse) {
        // Only the first user whose authId equals the event's non-empty authId takes the new
        // followState, and the adapter is refreshed only on such a match; an event for a user not
        // in mList changes nothing.
        if (fse != null && fse.mBean != null) {
            boolean shouldUpdate = false;
            if (!TextUtils.isEmpty(fse.mBean.authId)) {
                for (UserBean u : mList) {
                    if (TextUtils.equals(u.authId, fse.mBean.authId)) {
                        u.followState = fse.mBean.followState;
                        shouldUpdate = true;
                        break;
                    }
                }
                if (shouldUpdate && mAdapter != null) {
                    mAdapter.notifyDataChanged();
                }
            }
        }
    }

    private void unRegisterEvent() {
        EventBus.get().unregister(this);
    }
}
