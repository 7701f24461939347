/*
 * Drives a paged pull-to-refresh list. A swipe gesture starts loadRefresh. A scroll listener on
 * the RecyclerView starts loadNext when the last visible row nears the end of the list and hasMore
 * is set. Results come back through RxPresenter's subscribe paths and go to the attached
 * BasePullToRefreshView. After that, the shared isLoading flag is cleared and an adapter footer
 * switches between a spinner, a hidden state and a no-more text. setAdapter must run before any
 * footer update, because it creates the footer views these methods use.
 */
package com.baidu.xifan.core.base;

import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.xifan.R;
import com.baidu.xifan.libutils.commonview.RotaryLine;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.ui.detail.CardDetailFragment;

import io.reactivex.Observable;

public abstract class BasePullToRefreshPresenter<M> extends RxPresenter<BasePullToRefreshView, M> implements
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Number of rows to look ahead. When scrolling stops, the next page loads once the last
     * visible position plus this value reaches the item count. For example, with 20 items, a last
     * visible position of 17 gives 17 + 3 = 20 >= 20, so a load starts; a position of 16 gives 19
     * and does not.
     */
    static int PREVIEW_LOAD_NEXT_COUNT = 3;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected BaseRecyclerViewAdapter mAdapter;
    protected RecyclerView mRecyclerView;

    /**
     * These footer parts are created in setAdapter and stay null until it runs.
     */
    private TextView mFooterTextView;
    private View mFooterView = null;
    private RotaryLine mRotaryLine = null;

    /**
     * 是否还有更多
     */
    protected boolean hasMore = true;

    /**
     * 滑动到底没有更多
     */
    static final int FOOTER_STATE_LOAD_DONE = 2;

    /**
     * 滑动到底有更多
     */
    static final int FOOTER_STATE_LOAD_MORE = 1;

    /**
     * 显示进度条
     */
    static final int FOOTER_STATE_LOADING = 3;

    // 当前是否正在刷新
    protected boolean isLoading;

    // 当前总数据个数
    private int mTotalItemCount;

    // RecyclerView当前状态是否为停止滚动状态
    private boolean mIsScrollIdle = false;

    // 当前可视的最后一个ItemView的位置
    private int mLastItem = 0;

    /**
     * Sets the loading flag so a scroll cannot start loadNext at the same time. The
     * single-argument subscribe cancels any earlier refresh subscription and routes the result to
     * onSuccess and any error to onError.
     */
    @Override
    public void onRefresh() {
        isLoading = true;
        subscribe(loadRefresh());
    }

    /**
     * Unlike onError, this does not call refreshComplete, so isLoading and the swipe indicator
     * stay set until refreshComplete is called from elsewhere.
     */
    @Override
    public void onSuccess(M data) {
        if (isViewAttached()) {
            getView().loadRefreshSuccess(data);
        }
    }

    /**
     * The error arrives already turned into a user-facing message by RxPresenter.handleException;
     * refreshComplete then clears loading and resets the footer.
     */
    @Override
    public void onError(Throwable e) {
        if (isViewAttached()) {
            getView().loadRefreshFail(e);
        }
        refreshComplete();
    }

    /**
     * Uses the callback form of subscribe, which does not cancel a running refresh and keeps its
     * subscription until dispose. On failure the footer is reset with needOverScroll, so it is
     * scrolled out of view. If the view detaches before the result arrives, the attachment filter
     * drops the item and neither callback runs, so isLoading stays true.
     */
    private void startLoadNext() {
        isLoading = true;
        subscribe(loadNext(), data -> {
            if (isViewAttached()) {
                getView().loadNextSuccess(data);
            }
            loadNextComplete(false);
        }, e -> {
            if (isViewAttached()) {
                getView().loadNextFail(e);
            }
            loadNextComplete(true);
        });
    }

    public abstract Observable<M> loadRefresh();

    public abstract Observable<M> loadNext();

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Null is accepted. Refresh then starts only when onRefresh is called directly, and
     * refreshComplete skips the indicator.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
    }


    /**
     * Wires paging to the list: on every scroll state change, the listener reads the last visible
     * position and the item count. The footer is inflated without a parent, so its layout params
     * are set to full width before it is added to the adapter, and the spinner starts hidden.
     */
    public void setAdapter(RecyclerView recyclerView, final BaseRecyclerViewAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView = recyclerView;
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mLastItem = getLastVisiblePosition(recyclerView.getLayoutManager());
                mTotalItemCount = recyclerView.getAdapter().getItemCount();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // 非下拉可视范围滑动状态
                        mIsScrollIdle = false;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // 可见列表停止滑动状态
                        mIsScrollIdle = true;
                        // When scrolling stops, a load starts if the last visible row is within
                        // PREVIEW_LOAD_NEXT_COUNT of the end; an empty list never starts one.
                        if (mLastItem + PREVIEW_LOAD_NEXT_COUNT >= mTotalItemCount && mTotalItemCount != 0 && hasMore) {
                            // isLoading blocks a second request while a refresh or page load is
                            // running.
                            if (!isLoading) {
                                showLoadNextLoading();
                                startLoadNext();
                            }
                        }
                        listShowLog();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // 拖拽后自动滑动状态
                        mIsScrollIdle = false;
                        break;
                    default:
                        break;
                }

                // 若非停止状态切还有更多数据时,当最后一个cell可视触发加载下一页
                if (!mIsScrollIdle && mLastItem == mTotalItemCount - 1 && mTotalItemCount != 0 && hasMore) {
                    if (!isLoading) {
                        showLoadNextLoading();
                        startLoadNext();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        mFooterView = LayoutInflater.from(mRecyclerView.getContext()).inflate(R.layout.view_list_footer,
                null);
        mRotaryLine = mFooterView.findViewById(R.id.view_list_footer_load);
        mFooterTextView = mFooterView.findViewById(R.id.view_list_footer_txt);
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        mAdapter.addFooterView(mFooterView);
        mRotaryLine.setVisibility(View.GONE);
    }

    /**
     * Checks attachment first because getView throws once the view is detached. Only a
     * CardDetailFragment view gets the show report.
     */
    private void listShowLog() {
        if (isViewAttached()) {
            RxView view = getView();
            if (view != null && view instanceof CardDetailFragment) {
                // 触发列表卡片展现上报
                CardDetailFragment detailView = (CardDetailFragment) view;
                detailView.sendShowLog("other", null);
            }
        }
    }

    private void showLoadNextLoading() {
        setupLoadFooter(FOOTER_STATE_LOADING, false);
    }

    /**
     * Also called from onError. It stops the swipe indicator only if it is showing, then picks the
     * footer state from hasMore.
     */
    public void refreshComplete() {
        isLoading = false;
        if (mSwipeRefreshLayout != null && mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }

        if (hasMore) {
            setupLoadFooter(FOOTER_STATE_LOAD_MORE, false);
        } else {
            setupLoadFooter(FOOTER_STATE_LOAD_DONE, false);
        }
    }

    /**
     * needOverScroll is true only on the failure path of startLoadNext.
     */
    private void loadNextComplete(boolean needOverScroll) {
        isLoading = false;
        if (hasMore) {
            setupLoadFooter(FOOTER_STATE_LOAD_MORE, needOverScroll);
        } else {
            setupLoadFooter(FOOTER_STATE_LOAD_DONE, needOverScroll);
        }
    }

    /**
     * Returns the highest visible adapter position. For a staggered grid it takes the maximum over
     * all spans; for any other layout manager not matched here, it treats the last item as
     * visible.
     */
    private int getLastVisiblePosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int position;
        if (layoutManager instanceof LinearLayoutManager) {
            position = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            position = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
            position = getMaxPosition(positions);
        } else {
            position = layoutManager.getItemCount() - 1;
        }
        return position;
    }

    /**
     * Expects at least one element. For example, spans reporting {8, 11, 9} give 11.
     */
    private int getMaxPosition(int[] positions) {
        int maxPosition = positions[0];
        for (int position : positions) {
            if (position > maxPosition) {
                maxPosition = position;
            }
        }
        return maxPosition;
    }

    /**
     * LOADING shows the spinner and hides the text. LOAD_DONE shows the text instead of the
     * spinner. Any other state hides both, with the spinner INVISIBLE so the footer keeps its
     * height. needOverScroll applies only to that last branch, and only when the footer is the
     * last visible item.
     */
    private void setupLoadFooter(int state, boolean needOverScroll) {
        if (state == FOOTER_STATE_LOADING) {
            mRotaryLine.setVisibility(View.VISIBLE);
            mRotaryLine.startAnimate();
            mFooterTextView.setVisibility(View.GONE);
        } else if (state == FOOTER_STATE_LOAD_DONE) {
            mRotaryLine.stopAnimate();
            mRotaryLine.setVisibility(View.GONE);
            mFooterTextView.setVisibility(View.VISIBLE);
        } else {
            mRotaryLine.setVisibility(View.INVISIBLE);
            mRotaryLine.stopAnimate();
            mFooterTextView.setVisibility(View.GONE);

            if (needOverScroll && getLastVisiblePosition(mRecyclerView.getLayoutManager()) == mAdapter.getItemCount() - 1) {
                scrollOverFooterView();
            }
        }
    }

    /**
     * A negative dy scrolls toward the start of the list by the footer's measured height, which
     * pushes the footer below the visible area.
     */
    public void scrollOverFooterView() {
        mRecyclerView.scrollBy(0, -mFooterView.getMeasuredHeight());
    }

    /**
     * Requires setAdapter to have run, since the footer text view is created there.
     */
    public void setFooterTextColor(int color) {
        mFooterTextView.setTextColor(color);
    }
}
