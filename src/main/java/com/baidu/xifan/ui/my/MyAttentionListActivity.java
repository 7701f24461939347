/*
 * Shows a scrolling list of users: the attention list when isAttention is true (presenter type 1),
 * otherwise the fans list (type 2), for the own account when auth_id is empty or for another user
 * otherwise. onCreate reads the extras, registers on the event bus, attaches the presenter, wires
 * next-page loading through PullToRefreshAbility and requests the first page. The presenter
 * answers through showData or showError. isRefresh decides whether a response replaces datas or is
 * appended to it, while mIsLoading and mHasMore decide whether another page may be requested.
 */
package com.baidu.xifan.ui.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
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
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.model.UserDataList;
import com.baidu.xifan.ui.adapter.MyAttentionListAdapter;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/route/my_attention_list")
public class MyAttentionListActivity extends BaseDaggerActivity implements MyAttentionListView {
    /**
     * Chooses the presenter type, the toolbar title, the empty-state texts and whether follow
     * events trigger a reload.
     */
    @Autowired(name = "isAttention")
    public boolean isAttention;
    @Autowired(name = "auth_id")
    String auth_id;
    @Autowired(name = "user_type")
    String userType;
    @Autowired(name = "third_id")
    String thirdId;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.load_data_layout)
    LoadDataLayout mLoadDataLayout;
    @BindView(R.id.my_attention_recyclerview)
    RecyclerView recyclerView;
    @Inject
    public MyAttentionListPresenter presenter;
    @Inject
    NetworkService service;
    /**
     * True means the next response replaces the list. startLoadNext sets it to false and only
     * attentionEvent sets it back to true, so a retry after a failed load-next still appends.
     */
    private boolean isRefresh = true;
    /**
     * Handed to the adapter at construction and afterwards only cleared and extended in place,
     * each time followed by notifyDataSetChanged.
     */
    private List<UserBean> datas = new ArrayList<>();
    private MyAttentionListAdapter adapter;
    /**
     * Updated only in fans mode, so in attention mode it stays false and getCanLoadNext never
     * allows another page.
     */
    boolean mHasMore = false;
    boolean mIsLoading = false;

    PullToRefreshAbility mPullToRefreshAbility;
    /**
     * Latest response; startLoadNext reads its first_time, so a next-page load depends on an
     * earlier successful showData.
     */
    private UserDataList bean;
    /**
     * Starts true and follows onResume and onPause; attentionEvent only reloads while this is
     * false.
     */
    private boolean isResume = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_attention_list);
        ButterKnife.bind(this);
        // Must run before initTitle and setType below, because both read the injected extras.
        ARouter.getInstance().inject(this);
        EventBus.get().register(this);
        initTitle();
        presenter.setType(isAttention ? 1 : 2);
        toolbar.setupToolbar(view -> finish());
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Attached before requestData at the end of onCreate so that the first response can reach
        // showData.
        presenter.attachView(this);
        // Supplies only the recycler view, the inflater and the two paging flags; no load layout
        // or swipe refresh is given and startRefresh does nothing.
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return recyclerView;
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
            protected void startRefresh(boolean needMoveEnd) {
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
                // Blocks a second load-next until showData or showError clears the flag.
                mIsLoading = true;
                isRefresh = false;
                // The offset is the current item count as a string, for example 20 loaded users
                // gives "20". In attention mode the presenter ignores the offset and first_time.
                presenter.requestData(auth_id, bean.mUserData.first_time, datas.size() + "", userType, thirdId);
            }
        };
        mPullToRefreshAbility.setupViews(6);
        adapter = new MyAttentionListAdapter(this, datas, service);
        mPullToRefreshAbility.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        requestData();
        // loading state
        mLoadDataLayout.setStatus(10);
    }

    public void requestData() {
        // First-page request: first_time 0 and offset "0"; the same arguments are used by the
        // retry button and by attentionEvent.
        presenter.requestData(auth_id, 0L, "0", userType, thirdId);
    }

    private void initTitle() {
        // An empty auth_id selects the own-account titles, and isAttention picks between the two
        // titles within each branch.
        if (TextUtils.isEmpty(auth_id)) {
            if (isAttention) {
                toolbar.setTitle(R.string.title_my_attention_list);
            } else {
                toolbar.setTitle(R.string.title_my_like_list);
            }
        } else {
            if (isAttention) {
                toolbar.setTitle(R.string.title_other_attention_list);
            } else {
                toolbar.setTitle(R.string.title_other_like_list);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching makes the presenter drop late results, since its onSuccess checks
        // isViewAttached; the unregister matches the register call in onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.get().unregister(this);
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void showData(UserDataList bean) {
        mIsLoading = false;
        // Any Throwable here, such as a null mUserData, is turned into showError, which takes the
        // refresh or append branch according to isRefresh.
        try {
            this.bean = bean;
            if (!isAttention) {
                // The server flag counts as true only when it equals 1, so 0 or any other value
                // stops paging.
                mHasMore = (1 == bean.mUserData.mHasMore);
            }
            if (isRefresh) {
                datas.clear();
                datas.addAll(bean.mUserData.mUserList);
                if (datas.size() > 0) {
                    // content state
                    mLoadDataLayout.setStatus(11);
                    // Passes false on success; showError's append branch passes true.
                    mPullToRefreshAbility.loadNextComplete(false);
                    adapter.notifyDataSetChanged();
                } else {
                    // empty state
                    mLoadDataLayout.setStatus(12);
                    // Picks the empty subtext from the same two flags that initTitle uses.
                    if (TextUtils.isEmpty(auth_id)) {
                        if (!isAttention) {
                            mLoadDataLayout.setEmptySubText(getString(R.string.my_like_no_content));
                        } else {
                            mLoadDataLayout.setEmptySubText(getString(R.string.my_attention_no_content));
                        }
                    } else {
                        if (!isAttention) {
                            mLoadDataLayout.setEmptySubText(getString(R.string.other_fans_list_empty));
                        } else {
                            mLoadDataLayout.setEmptySubText(getString(R.string.other_attention_list_empty));
                        }
                    }
                    mLoadDataLayout.setEmptyText(getString(R.string.my_no_content));
                    mLoadDataLayout.setEmptyImage(R.drawable.common_empty_notes);
                    mLoadDataLayout.setEmpthBtnVisible(false);
                }
            } else {
                // Append branch: the new page goes after the existing items and the layout status
                // is left unchanged.
                datas.addAll(bean.mUserData.mUserList);
                mPullToRefreshAbility.loadNextComplete(false);
                adapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            showError(e.getMessage());
        }
    }

    @Override
    public void showError(@NonNull String s) {
        // Returns before any flag is touched when the view field is null.
        if (mLoadDataLayout == null) {
            return;
        }
        mIsLoading = false;
        if (isRefresh) {
            // error state
            mLoadDataLayout.setStatus(14);
            // Retry shows the loading state and re-requests the first page; isRefresh is left as
            // it is.
            mLoadDataLayout.setBtnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mLoadDataLayout.setStatus(10);
                    presenter.requestData(auth_id, 0L, "0", userType, thirdId);
                }
            });
        } else {
            mPullToRefreshAbility.loadNextComplete(true);
            // A failed next page keeps the current list and falls back to the base class's error
            // display.
            super.showError(s);
        }

    }

    @Subscribe
    public void attentionEvent(FollowSuccessEvent event) {
        // Reloads only in attention mode while paused, with a non-null event, event bean and
        // presenter, and either for the own list (empty auth_id) or when the event's authId equals
        // auth_id. For example, auth_id "42" with an event authId of "7" is ignored.
        if (!isAttention || isResume || event == null || event.mBean == null || presenter == null || !(TextUtils.isEmpty(auth_id) || event.mBean.authId.equals(auth_id))) {
            return;
        }
        // Set so that the reloaded first page replaces the list instead of being appended.
        isRefresh = true;
        presenter.requestData(auth_id, 0L, "0", userType, thirdId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
    }
}
