/*
 * Shows a paged list of message entries, each tied to a related author, which the presenter
 * fetches with the type "follow". onCreate binds the views and attaches this activity as the
 * presenter's view. initData then sets the LOADING status, sends the first request at offset
 * nextStart and wires a PullToRefreshAbility whose load-next callback asks for the next page from
 * the saved offset. The presenter's callbacks append each page to the adapter, store the
 * response's offset and hasMore flag, and reset a stored fans count once there are rows.
 * Follow-success events from the event bus update the follow state of matching authors in the
 * adapter's list, and onDestroy unregisters from the bus and detaches from the presenter.
 */
package com.baidu.xifan.ui.message.fans;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.commonview.LoadDataType;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/route/message/fans")
public class MessageFansActivity extends BaseDaggerActivity implements IMessageFans,
        MessageFansAdapter.MessageFansItemListener {
    @Inject MessageFansPresenter messageFansPresenter;
    @Inject NetworkService service;
    @Inject StrategyLog strategyLog;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.toolbar) CommonToolbar toolbar;
    @BindView(R.id.rlv_message_fans) RecyclerView rlvMessageFans;
    @BindView(R.id.swipe_layout_fans) SwipeRefreshLayout swipeLayoutFans;
    @BindView(R.id.load_data_layout) LoadDataLayout loadDataLayout;
    /**
     * Reported to PullToRefreshAbility through getCanLoadNext; starts true and is overwritten by
     * every non-null response, where a hasMore of 1 means another page exists.
     */
    private boolean mHasMore = true;
    /**
     * Only startLoadNext sets this to true, and both next-page callbacks clear it, so
     * isLoadingNext reports whether a page request is in flight.
     */
    private boolean mIsLoading = false;
    /**
     * Offset for the next request: 0 until the first response arrives, then replaced by the
     * server's offset after each successful page.
     */
    private long nextStart = 0;
    private PullToRefreshAbility mPullToRefreshAbility;
    private MessageFansAdapter messageFansAdapter;
    /**
     * Empty when handed to the adapter, whose constructor copies entries only from a non-empty
     * list, so loaded pages live in the adapter's own list, not in this one.
     */
    private ArrayList<MessageCommonBean.DataBean.ListBean> fansArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_fans);
        ButterKnife.bind(this);
        // Must run before initData, because initData sends the first request and the presenter
        // drops results while no view is attached.
        messageFansPresenter.attachView(this);
        initData();
        // Enables delivery of FollowSuccessEvent to onEventMainThread; onDestroy removes this
        // registration.
        EventBus.get().register(this);
        shouldInterceptBack();
    }

    private void initData() {
        toolbarTitle.setText(getResources().getString(R.string.message_fans));
        toolbar.setupToolbar(view -> super.onBackPressed());
        loadDataLayout.setStatus(LoadDataType.LOADING);
        loadDataLayout.setEmpthBtnVisible(false);
        // nextStart is still 0 here, so the first request starts at the beginning of the list.
        messageFansPresenter.getFansList("follow", nextStart);
        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return rlvMessageFans;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return swipeLayoutFans;
            }

            @Override
            protected LoadDataLayout getLoadDataLayout() {
                return loadDataLayout;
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
            protected void startRefresh(boolean pullUp) {
                messageFansPresenter.getFansList("follow", 0);
            }

            @Override
            protected void startLoadNext() {
                // Set before the request goes out, so isLoadingNext holds off a second load-next
                // until one of the next-page callbacks clears it.
                mIsLoading = true;
                messageFansPresenter.getFansListNext("follow", nextStart);
            }
        };
        // Turns off the swipe-refresh gesture before the ability sets up its views.
        swipeLayoutFans.setEnabled(false);
        mPullToRefreshAbility.setupViews(PullToRefreshAbility.FROM_MESSAGE);

        messageFansAdapter = new MessageFansAdapter(this, fansArrayList, service);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMessageFans.setLayoutManager(linearLayoutManager);
        mPullToRefreshAbility.setAdapter(messageFansAdapter);
        messageFansAdapter.setOnMessageFansItemListener(this);
    }

    @Override
    public void getFansList(MessageCommonBean bean) {
        // A null bean returns early and leaves the layout in its LOADING status from initData.
        if (bean == null) {
            return;
        }
        loadDataLayout.setStatus(LoadDataType.SUCCESS);
        // Any value other than 1 stops further load-next calls through getCanLoadNext.
        mHasMore = bean.getData().getHasMore() == 1;
        mPullToRefreshAbility.loadNextComplete(false);
        // EMPTY is shown only when this page and every row already loaded are empty; for example,
        // an empty page after 20 loaded rows keeps the SUCCESS status.
        if (bean.getData().getList().size() == 0 && messageFansAdapter.getData().size() == 0) {
            loadDataLayout.setStatus(LoadDataType.EMPTY);
            loadDataLayout.setEmptyText(getResources().getString(R.string.message_fans_empty));
        } else {
            KvStorge kvStorge = KvStorge.getInstance(XifanApplication.getContext());
            // The stored fans count drops to 0 once there is at least one row to show.
            kvStorge.setInt("key_message_fans_count", 0);
        }
        messageFansAdapter.addDataToBottom(bean.getData().getList());
        // The server's offset becomes the start value for the next getFansListNext call.
        nextStart = bean.getData().getOffset();
        messageFansAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFansNextList(MessageCommonBean bean) {
        // Cleared before the null check, so paging can start again even when the response is null.
        mIsLoading = false;
        if (bean == null) {
            return;
        }
        loadDataLayout.setStatus(LoadDataType.SUCCESS);
        mHasMore = bean.getData().getHasMore() == 1;
        mPullToRefreshAbility.loadNextComplete(false);
        if (bean.getData().getList().size() == 0 && messageFansAdapter.getData().size() == 0) {
            loadDataLayout.setStatus(LoadDataType.EMPTY);
            loadDataLayout.setEmptyText(getResources().getString(R.string.message_fans_empty));
        } else {
            KvStorge kvStorge = KvStorge.getInstance(XifanApplication.getContext());
            kvStorge.setInt("key_message_fans_count", 0);
        }
        messageFansAdapter.addDataToBottom(bean.getData().getList());
        nextStart = bean.getData().getOffset();
        messageFansAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFansNextListFailure(Throwable t) {
        mIsLoading = false;
        // Passes true here, where the success paths pass false.
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public void getFansListFailure(Throwable throwable) {
        loadDataLayout.setStatus(LoadDataType.NETWORK_ERROR);
        // The retry button sets LOADING again and re-enters the first-page path with the current
        // nextStart.
        loadDataLayout.setBtnClickListener(view -> {
            loadDataLayout.setStatus(LoadDataType.LOADING);
            messageFansPresenter.getFansList("follow", nextStart);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageFansPresenter.detachView();
        EventBus.get().unregister(this);
    }

    @Override
    public void clickAvatarImage(String authId, String messageId) {
        // A null author id ignores the tap and logs nothing.
        if (authId == null) {
            return;
        }
        MyUtils.startPersonalCenterActivity(authId);
        strategyLog.userActionMessageDetailClick(messageId, "text", "personal");
    }

    @Override
    public void clickAttentionButton() {
        ToastUtils.showToast(this, "点击关注");
    }

    @Override
    public void clickViewRoot(String authId, String messageId) {
        MyUtils.startPersonalCenterActivity(authId);
        strategyLog.userActionMessageDetailClick(messageId, "text", "personal");
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        // Events without an author id are dropped, since rows are matched by authId.
        if (event == null || event.mBean == null || TextUtils.isEmpty(event.mBean.authId)) {
            return;
        }
        updateFollowState(messageFansAdapter.getData(), event.mBean);
    }

    /**
     * Copies the event's follow state onto every entry whose related author has the same authId,
     * so several rows by one author all change; entries are changed in place in the adapter's own
     * list.
     */
    private void updateFollowState(List<MessageCommonBean.DataBean.ListBean> datas,
                                   UserBean userBean) {
        if (datas == null || datas.size() <= 0 || userBean == null) {
            return;
        }
        for (MessageCommonBean.DataBean.ListBean msgCooperateBean : datas) {
            if (TextUtils.equals(msgCooperateBean.getRelatedAuthor().authId, userBean.authId)) {
                if (msgCooperateBean.getRelatedAuthor().followState != userBean.followState) {
                    msgCooperateBean.getRelatedAuthor().followState = userBean.followState;
                }
            }
        }
    }
}
