/*
 * Base for refreshable RecyclerView lists: a subclass supplies the views and the page-loading
 * logic, and this class wires pull-to-refresh, loads the next page on scroll, and drives a footer
 * and a LoadDataLayout status view. setupViews must run first because it builds the footer and
 * caches the views; setAdapter then attaches that footer to the adapter. Each request path ends in
 * loadComplete or loadNextComplete. Those calls stop the refresh spinner, pick the LoadDataLayout
 * status and switch the footer between "more", "loading" and "done" using getCanLoadNext.
 */
package com.baidu.xifan.ui.widget;

import android.content.res.Resources;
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
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.commonview.RotaryLine;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.ui.adapter.BaseRecyclerViewAdapter;
import com.baidu.xifan.util.Utils;

public abstract class PullToRefreshAbility implements SwipeRefreshLayout.OnRefreshListener {

    public static final int FROM_CHOSEN = 1; // 推荐列表
    public static final int FROM_ATTENTION = 2; // Tab关注页面
    public static final int FROM_MESSAGE = 3; // Tab消息页面
    public static final int FROM_COMMENT = 4; // 消息页的评论列表页
    public static final int FROM_REPLY = 5; // 评论二级评论列表页
    public static final int FROM_PERSONAL = 6; // 他人的个人主页列表页
    public static final int FROM_SEARCH = 7; // 搜索列表
    public static final int FROM_POI_CHOSEN = 8; // poi推荐列表
    public static final int FROM_TOPIC_SELECT = 9; // 话题参与或者搜索选择

    /**
     * Cached in setupViews from getRecyclerView; most later calls assume it and mFooterView are
     * already set.
     */
    private RecyclerView mRecyclerView;
    /**
     * One of the FROM_ constants; it only chooses which "no more" string the footer shows.
     */
    int mFrom;

    private SwipeRefreshLayout mSwipeRefresh;

    private BaseRecyclerViewAdapter mBaseAdapter;
    private View mFooterView = null;
    private RotaryLine mRotaryLine = null;
    private TextView mFooterTextView = null;
    private LoadDataLayout mLoadDataLayout; //加载loading页面

    /**
     * Prefetch margin in items: with 20 items and the last visible at position 17, 17 + 3 >= 20
     * triggers the next page when scrolling stops.
     */
    static int PREVIEW_LOAD_NEXT_COUNT = 3;//距离数据尾部的Item个数，小于这个个数的时候加载下一页

    /**
     * Updated on every scroll state change; true only while the list is idle.
     */
    private boolean mIsScrollIdle = false;
    private int mLastItem = 0;
    private int mTotalItemCount;

    /**
     * Footer states read by setupLoadFooter, which treats any value other than LOADING or DONE
     * like LOAD_MORE.
     */
    static final int FOOTER_STATE_LOAD_MORE = 1;
    static final int FOOTER_STATE_LOAD_DONE = 2;
    static final int FOOTER_STATE_LOADING = 3;

    /**
     * 外部继承使用
     *
     * @return 是否要显示List
     */
    public boolean isShowList(int newListSize) {
        // The list shows if the adapter already holds items or headers, or if the new batch is
        // non-empty; with no adapter it never shows.
        return mBaseAdapter != null && (getInnerAndHeaderCount() > 0 || newListSize > 0);
    }

    /**
     * 刷新抽象方法
     *
     * @param silence 是否是无感刷新
     */
    protected abstract void startRefresh(boolean silence);

    /**
     * 直接请求加载下一页抽象方法
     */
    protected abstract void startLoadNext();

    /**
     * 判断是够可以加载下一页
     *
     * @return 是否可以加载下一页
     */
    protected abstract boolean getCanLoadNext();

    /**
     * 判断是否正在加载下一页的抽象方法
     *
     * @return 是否在加载
     */
    protected abstract boolean isLoadingNext();

    @Override
    public void onRefresh() {
        startRefresh(false);
    }

    public abstract RecyclerView getRecyclerView();

    protected abstract SwipeRefreshLayout getSwipeRefresh();

    protected abstract LoadDataLayout getLoadDataLayout();

    protected abstract LayoutInflater getXmlLayoutInflater();

    public void setupViews(int from) {
        mFrom = from;
        mSwipeRefresh = getSwipeRefresh();
        mRecyclerView = getRecyclerView();

        if (mSwipeRefresh != null) {
            mSwipeRefresh.setOnRefreshListener(this);
        }
        // Paging is decided on scroll state changes only, never in onScrolled.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Counts come from the adapter, so headers and the footer are included in the
                // total.
                mLastItem = getLastVisiblePosition(recyclerView.getLayoutManager());
                mTotalItemCount = recyclerView.getAdapter().getItemCount();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mIsScrollIdle = true;
                        // Loads only with a non-empty list, when the subclass allows another page,
                        // no page request is running and no pull refresh is in progress.
                        if (mLastItem + PREVIEW_LOAD_NEXT_COUNT >= mTotalItemCount
                                && mTotalItemCount != 0 && getCanLoadNext() && !isLoadingNext()
                                && (mSwipeRefresh == null || !mSwipeRefresh.isRefreshing())) {
                            showLoadNextLoading();
                            startLoadNext();
                        }
                        // Runs on every idle state whether or not a page was requested; the base
                        // version does nothing.
                        sendRealShowLog();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mIsScrollIdle = false;
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mIsScrollIdle = false;
                        break;
                }
                //非空闲状态下到达列表末尾时也加载下一页
                if (!mIsScrollIdle && mLastItem == mTotalItemCount
                        && mTotalItemCount != 0 && getCanLoadNext() && !isLoadingNext()
                        && (mSwipeRefresh == null || !mSwipeRefresh.isRefreshing())) {
                    showLoadNextLoading();
                    startLoadNext();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // The footer is inflated once here and reused; its spinner starts INVISIBLE so it keeps
        // its space until a load state is set.
        mFooterView = getXmlLayoutInflater().inflate(R.layout.view_list_footer, null);
        mRotaryLine = mFooterView.findViewById(R.id.view_list_footer_load);
        mFooterTextView = mFooterView.findViewById(R.id.view_list_footer_txt);
        setFooterText();
        mFooterView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRotaryLine.setVisibility(View.INVISIBLE);

        mLoadDataLayout = getLoadDataLayout();
    }

    private void setFooterText() {
        int text;
        // Topic selection reuses the POI string, and unknown sources fall back to the generic
        // text.
        switch (mFrom) {
            case FROM_POI_CHOSEN:
                text = R.string.text_no_more_poi;
                break;
            case FROM_SEARCH:
                text = R.string.text_no_more_search;
                break;
            case FROM_PERSONAL:
                text = R.string.text_no_more_personal;
                break;
            case FROM_TOPIC_SELECT:
                text = R.string.text_no_more_poi;
                break;
            case FROM_CHOSEN:
            case FROM_ATTENTION:
                text = R.string.text_no_more;
                break;
            case FROM_MESSAGE:
                text = R.string.text_no_more_message;
                break;
            case FROM_COMMENT:
                text = R.string.text_no_more_comment;
                break;
            case FROM_REPLY:
                text = R.string.text_no_more_comment_reply;
                break;
            default:
                text = R.string.text_no_more;
                break;
        }
        mFooterTextView.setText(text);
    }

    /**
     * Mirrors getLastVisiblePosition but takes the smallest first-visible position across
     * staggered spans, and returns 0 for other layout managers.
     */
    private int getFirstVisiblePosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int firstPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            firstPosition = getMinPositions(staggeredGridLayoutManager
                    .findFirstVisibleItemPositions(lastPositions));
        }
        return firstPosition;
    }

    /**
     * Expects at least one entry; an empty array would throw on positions[0].
     */
    private int getMinPositions(int[] positions) {
        int minPositions = positions[0];
        for (int position : positions) {
            if (position < minPositions) {
                minPositions = position;
            }
        }
        return minPositions;
    }

    /**
     * For staggered grids each span reports its own last visible item, so the largest one counts:
     * spans reporting 8 and 9 give 9. Unknown layout managers are treated as scrolled to the end.
     */
    private int getLastVisiblePosition(@NonNull RecyclerView.LayoutManager layoutManager) {
        int lastPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            lastPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            lastPosition = getMaxPosition(staggeredGridLayoutManager
                    .findLastVisibleItemPositions(lastPositions));
        } else {
            lastPosition = layoutManager.getItemCount() - 1;
        }
        return lastPosition;
    }

    private int getMaxPosition(int[] positions) {
        int size = positions.length;
        int maxPosition = positions[0];
        for (int i = 0; i < size; i++) {
            maxPosition = Math.max(maxPosition, positions[i]);
        }
        return maxPosition;
    }

    /**
     * Needs setupViews first, or the footer passed to addFooterView is still null.
     */
    public void setAdapter(BaseRecyclerViewAdapter baseAdapter) {
        mBaseAdapter = baseAdapter;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(baseAdapter);
        }
        mBaseAdapter.addFooterView(mFooterView);
    }

    /**
     * The footer is added before the optional header.
     */
    public void setAdapterAndHeader(BaseRecyclerViewAdapter baseAdapter, View headerView) {
        setAdapter(baseAdapter);
        if (headerView != null) {
            mBaseAdapter.addHeaderView(headerView);
        }
    }

    public void hideFooterView() {
        mFooterView.setVisibility(View.GONE);
    }

    public void showFooterView() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示手动刷新
     *
     * @param showPtr 是否显示刷新圈圈
     */
    public void showRefreshing(boolean showPtr) {
        // INVISIBLE, not GONE, keeps the footer's height so the list does not jump while
        // refreshing.
        mSwipeRefresh.setRefreshing(showPtr);
        mFooterView.setVisibility(View.INVISIBLE);
        showRefreshLoading();
    }

    /**
     * 内部刷新方法
     */
    public void showRefreshLoading() {
        // Jumps to the top, then shows the loading status when no items or headers exist yet and
        // the success status otherwise.
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
        if (getInnerAndHeaderCount() <= 0) {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setVisibility(View.INVISIBLE);
            }
            mLoadDataLayout.setStatus(10); // 加载中
        } else {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
            }
            mLoadDataLayout.setStatus(11); // 加载成功
        }
    }

    /**
     * Counts inner items plus headers, leaving out the footer; 0 when no adapter is set.
     */
    public int getInnerAndHeaderCount() {
        int size = 0;
        if (mBaseAdapter != null) {
            size = mBaseAdapter.getInnerItemCount() + mBaseAdapter.getHeaderCount();
        }
        return size;
    }

    /**
     * 显示加载下一页的loading
     */
    private void showLoadNextLoading() {
        setupLoadFooter(FOOTER_STATE_LOADING,false);
    }

    public void loadComplete(int newListSize) {
        // A pageNum of -1 never triggers the toast.
        loadComplete(-1, newListSize);
    }

    /**
     * 请求结束并绑定数据时最终调用的方法
     *
     * @param pageNum 新加载的数据条数，大于0时弹出Toast提示
     * @param newListSize 列表为空时LoadDataLayout显示的状态
     */
    public void loadComplete(int pageNum, int newListSize) {
        loadComplete(pageNum, true, newListSize);
    }

    /**
     * 请求结束，并按需弹出Toast
     *
     * @param pageNum 新加载的数据条数
     * @param isToast 是否弹出Toast
     * @param listSize 列表为空时LoadDataLayout显示的状态
     */
    public void loadComplete(int pageNum, boolean isToast, int listSize) {
        // The toast needs a positive count and isToast both; a pageNum of 0 or -1 stays silent.
        if (pageNum > 0 && isToast) {
            Resources resources = XifanApplication.getContext().getResources();
            String text = String.format(resources.getString(R.string.toast_success_count), pageNum);
            ToastUtils.showToastTop(XifanApplication.getContext(), text);
        }

        mSwipeRefresh.setRefreshing(false);
        mFooterView.setVisibility(View.VISIBLE);

        // pageNum is passed as the new list size, so the list still shows when a positive count
        // arrives on an empty adapter.
        setupEmpty(pageNum, listSize);

        if (getCanLoadNext()) {
            setupLoadFooter(FOOTER_STATE_LOAD_MORE,false);
        } else {
            setupLoadFooter(FOOTER_STATE_LOAD_DONE,false);
        }
    }

    /**
     * 加载下一页结束
     *
     * @param fromFooter 是否下拉RecyclerView到FooterView
     */
    public void loadNextComplete(boolean fromFooter) {
        // Unlike loadComplete this leaves the refresh spinner and LoadDataLayout status unchanged.
        if (getCanLoadNext()) {
            setupLoadFooter(FOOTER_STATE_LOAD_MORE,fromFooter);
        } else {
            setupLoadFooter(FOOTER_STATE_LOAD_DONE,fromFooter);
        }
    }

    public void setupEmpty() {
        // Passing 0 and the success status means an empty adapter ends up in the empty state.
        setupEmpty(0, 11);
    }

    /**
     * 设置加载成功页面显示为空的样式使用
     * @param pageNum 新加载的数据条数
     * @param listSize 列表为空时显示的状态，为加载成功(11)时显示为空(12)
     */
    private void setupEmpty(int pageNum, int listSize) {
        if (isShowList(pageNum)) {
            if (mSwipeRefresh != null) {
                mSwipeRefresh.setVisibility(View.VISIBLE);
            }
            mLoadDataLayout.setStatus(11);
        } else {
            // The success status is turned into the empty status when nothing can be shown; any
            // other status, such as an error, is shown as passed in.
            if (listSize == 11) {
                mLoadDataLayout.setStatus(12);
            } else {
                mLoadDataLayout.setStatus(listSize);
            }
        }
    }

    /**
     * 设置滚到最底部FooterView的样式
     */
    private void setupLoadFooter(int state,boolean isFooter) {
        if (state == FOOTER_STATE_LOADING) {
            mRotaryLine.setVisibility(View.VISIBLE);
            mRotaryLine.startAnimate();
            mFooterTextView.setVisibility(View.GONE);
        } else if (state == FOOTER_STATE_LOAD_DONE) {
            mRotaryLine.stopAnimate();
            mRotaryLine.setVisibility(View.GONE);
            mFooterTextView.setVisibility(View.VISIBLE);
        } else {
            // LOAD_MORE hides both spinner and text but keeps the footer's space.
            mRotaryLine.setVisibility(View.INVISIBLE);
            mRotaryLine.stopAnimate();
            mFooterTextView.setVisibility(View.GONE);
            // If the footer is the last visible row after a page loads, scrolling up by its
            // measured height pushes it off screen.
            if (isFooter) {
                int lastPosition = getLastVisiblePosition(mRecyclerView.getLayoutManager());
                if (lastPosition == mBaseAdapter.getItemCount() - 1) {
                    mRecyclerView.scrollBy(0, -mFooterView.getMeasuredHeight());
                }
            }
        }
    }

    /**
     * 加载失败Toast统一的提示
     */
    public void loadToastFail(Throwable reason) {
        // A null reason shows no toast at all.
        if (reason == null) {
            return;
        }
        int toastResId;
        // A connected device means the request reached the network, so the server message is
        // chosen; otherwise the network message.
        if (Utils.isNetworkConnected(XifanApplication.getContext())) {
            toastResId = R.string.toast_fail_server;
        } else {
            toastResId = R.string.toast_fail_network;
        }
        ToastUtils.showToast(XifanApplication.getContext(), toastResId);
    }

    @Deprecated
    private void upDateFooterText(String text) {
        if (text != null && mFooterTextView != null) {
            mFooterTextView.setText(text);
        }
    }

    protected void sendRealShowLog() {

    }

}
