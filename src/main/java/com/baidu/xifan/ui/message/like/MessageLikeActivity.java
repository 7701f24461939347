/*
 * Shows the paged list of like notifications. MessageFansPresenter fetches pages for the "zan"
 * type and calls back into getFansList, getFansNextList or their failure methods. Each successful
 * page is appended to the adapter, and the returned offset is kept as the cursor for the next
 * page. PullToRefreshAbility drives load-more through the mHasMore and mIsLoading flags. Item taps
 * come back through MessageItemListener, which navigates by route or to a personal center and logs
 * a detail-click strategy event.
 */
package com.baidu.xifan.ui.message.like;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.libutils.commonview.LoadDataType;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;
import com.baidu.xifan.model.message.MessageCommonBean;
import com.baidu.xifan.ui.message.fans.IMessageFans;
import com.baidu.xifan.ui.message.fans.MessageFansPresenter;
import com.baidu.xifan.ui.message.template.MessageItemListener;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;

import java.util.ArrayList;

import javax.inject.Inject;

@Route(path = "/route/message/like")
public class MessageLikeActivity extends BaseDaggerActivity
        implements IMessageFans, MessageItemListener {

    @Inject
    MessageFansPresenter likePresenter;
    @Inject
    StrategyLog strategyLog;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.rlv_message_like)
    RecyclerView rlvMessageLike;
    @BindView(R.id.swipe_layout_like)
    SwipeRefreshLayout swipeLayoutLike;
    @BindView(R.id.load_data_layout)
    LoadDataLayout loadDataLayout;

    private MessageLikeAdapter messageLikeAdapter;
    /**
     * The adapter keeps this same list object, so the activity and adapter share one backing list.
     */
    private ArrayList<MessageCommonBean.DataBean.ListBean> likeArrayList = new ArrayList<>();
    /**
     * Paging cursor: 0 until the first page arrives, then the offset the server returned with the
     * latest page.
     */
    private long nextStart;
    /**
     * Mirrors the server's hasMore flag and gates getCanLoadNext.
     */
    private boolean mHasMore = true;
    /**
     * Set only in startLoadNext and cleared by either next-page callback, so a second load-more is
     * not started while one is in flight.
     */
    private boolean mIsLoading = false;
    private PullToRefreshAbility mPullToRefreshAbility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks the fields'
        // views up in it.
        setContentView(R.layout.activity_message_like);
        ButterKnife.bind(this);
        // The presenter is attached before initView, because initView fires the first request
        // whose results are delivered to this view.
        likePresenter.attachView(this);
        initView();
        shouldInterceptBack();
    }

    private void initView() {
        toolbarTitle.setText(getResources().getString(R.string.message_like));
        toolbar.setupToolbar(v -> {
            super.onBackPressed();
        });


        loadDataLayout.setStatus(LoadDataType.LOADING);
        loadDataLayout.setEmpthBtnVisible(false);
        // The first request uses nextStart, which is still 0 here.
        likePresenter.getFansList(MessageLikeAdapter.MESSAGE_LIKE, nextStart);

        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return rlvMessageLike;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return swipeLayoutLike;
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
            protected void startRefresh(boolean pull) {
                // A refresh always asks from offset 0, and its result goes through getFansList,
                // which appends to the current list.
                likePresenter.getFansList(MessageLikeAdapter.MESSAGE_LIKE, 0L);
            }

            @Override
            protected void startLoadNext() {
                mIsLoading = true;
                likePresenter.getFansListNext(MessageLikeAdapter.MESSAGE_LIKE, nextStart);
            }
        };

        // The swipe gesture is turned off before setupViews runs.
        swipeLayoutLike.setEnabled(false);
        // 首先配置好列表的一些视图
        mPullToRefreshAbility.setupViews(PullToRefreshAbility.FROM_MESSAGE);
        messageLikeAdapter = new MessageLikeAdapter(this, likeArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMessageLike.setLayoutManager(layoutManager);

        mPullToRefreshAbility.setAdapter(messageLikeAdapter);
        messageLikeAdapter.setOnMessageLikeItemListener(this);
    }

    @Override
    public void clickAvatarImage(String mUid, String mMessageId) {
        // A null uid opens nothing and logs nothing.
        if (mUid == null) {
            return;
        }
        MyUtils.startPersonalCenterActivity(mUid);
        strategyLog.userActionMessageDetailClick(mMessageId, "like", "personal");

    }

    @Override
    public void clickOriginal(String mMessageId, FeedNote mResources, String mNid,
            long timeStamp, String mUserTermId, int videoKindly) {
        // The immerse card title uses the owner string when the note's user isOwner(), otherwise
        // the other-content string.
        ARouter.getInstance().build("/route/immerse")
                .withParcelable("cardFeedNote", mResources)
                .withString("cardTitle",
                        mResources.mUserBean.isOwner() ?
                                getResources().getString(R.string.message_owner_content) :
                                getResources().getString(R.string.message_other_content))
                .withString("cardFrom", "message")
                .withString("nid", mNid)
                .withLong("last_time", timeStamp)
                .withString("auth_id", mUserTermId)
                .navigation(this);
        strategyLog.userActionMessageDetailClick(mMessageId, "like", "detail");
    }

    @Override
    public void clickViewRoot(String mCommentId, String mNid) {
        // Opens comment detail for the given comment id under note mNid; unlike the other clicks,
        // no strategy event is logged.
        ARouter.getInstance().build("/route/comment/detail")
                .withString("nid", mNid)
                .withString("comment_id", mCommentId)
                .navigation(this);
    }

    @Override
    public void clickUserName(String mUid, String mMessageId) {
        MyUtils.startPersonalCenterActivity(mUid);
        strategyLog.userActionMessageDetailClick(mMessageId, "like", "personal");
    }

    @Override
    public void getFansList(MessageCommonBean messageLikeBean) {
        loadDataLayout.setStatus(LoadDataType.SUCCESS);
        // Only a hasMore value of exactly 1 allows more pages; 0 or any other value stops
        // load-more.
        mHasMore = messageLikeBean.getData().getHasMore() == 1;
        // The empty state is shown only when both this page and the existing list are empty.
        // Otherwise the stored like count is reset to 0, because the likes are now treated as
        // seen.
        if (messageLikeBean.getData().getList().size() == 0
                && messageLikeAdapter.getData().size() == 0) {
            loadDataLayout.setStatus(LoadDataType.EMPTY);
            loadDataLayout.setEmptyText(getResources().getString(R.string.message_like_empty));
        } else {
            // 全部设置为已点赞(没有分类点赞已评论)
            KvStorge.getInstance(XifanApplication.getContext()).setInt(
                    "key_message_like_count", 0);
        }
        // Appending and taking the offset come after ending the load-more state. For example, a
        // page returning offset 20 makes the next startLoadNext ask from 20.
        mPullToRefreshAbility.loadNextComplete(false);
        messageLikeAdapter.addDataToBottom(messageLikeBean.getData().getList());
        nextStart = messageLikeBean.getData().getOffset();
        messageLikeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFansNextList(MessageCommonBean messageLikeBean) {
        // Clears the in-flight flag first so the ability can trigger another load-more after this
        // page.
        mIsLoading = false;
        loadDataLayout.setStatus(LoadDataType.SUCCESS);
        mHasMore = messageLikeBean.getData().getHasMore() == 1;
        if (messageLikeBean.getData().getList().size() == 0
                && messageLikeAdapter.getData().size() == 0) {
            loadDataLayout.setStatus(LoadDataType.EMPTY);
            loadDataLayout.setEmptyText(getResources().getString(R.string.message_like_empty));
        } else {
            // 全部设置为已点赞(没有分类点赞已评论)
            KvStorge.getInstance(XifanApplication.getContext()).setInt(
                    "key_message_like_count", 0);
        }
        mPullToRefreshAbility.loadNextComplete(false);
        messageLikeAdapter.addDataToBottom(messageLikeBean.getData().getList());
        nextStart = messageLikeBean.getData().getOffset();
        messageLikeAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFansNextListFailure(Throwable throwable) {
        // Toasts the error text; loadNextComplete(true) ends the load-more state on the failure
        // path while keeping the list and cursor.
        ToastUtils.showToast(MessageLikeActivity.this, throwable.getMessage());
        mIsLoading = false;
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public void getFansListFailure(Throwable throwable) {
        ToastUtils.showToast(MessageLikeActivity.this, throwable.getMessage());
        // Replaces the list area with a network-error state whose button shows loading again and
        // retries.
        loadDataLayout.setStatus(LoadDataType.NETWORK_ERROR);
        loadDataLayout.setBtnClickListener(v -> {
            loadDataLayout.setStatus(LoadDataType.LOADING);
            // The retry reuses the current cursor, so a failed first load retries from 0.
            likePresenter.getFansList(MessageLikeAdapter.MESSAGE_LIKE, nextStart);
        });
    }
}
