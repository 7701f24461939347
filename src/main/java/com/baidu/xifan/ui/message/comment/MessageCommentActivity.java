/*
 * Shows the user's comment and reply messages as a paged list. onCreate binds the views, attaches
 * this activity to MessageFansPresenter and requests the first page of type "comment". The
 * presenter answers through the IMessageFans callbacks, which append items to the adapter, store
 * the returned offset in nextStart and update mHasMore. PullToRefreshAbility reads mHasMore and
 * mIsLoading and calls startLoadNext to fetch the next page from nextStart. Taps on rows arrive
 * through MessageItemListener and open a profile, note or comment-detail screen, most of them also
 * logging the click.
 */
package com.baidu.xifan.ui.message.comment;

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

/**
 * 消息评论
 */
@Route(path = "/route/message/comment")
public class MessageCommentActivity extends BaseDaggerActivity implements IMessageFans, MessageItemListener {

    @Inject
    MessageFansPresenter commentPresenter;
    @Inject
    StrategyLog strategyLog;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.rlv_message_comment)
    RecyclerView rlvMessageComment;
    @BindView(R.id.swipe_layout_comment)
    SwipeRefreshLayout swipeLayoutComment;
    @BindView(R.id.load_data_layout)
    LoadDataLayout loadDataLayout;

    /**
     * Offset for the next page request; 0 asks for the first page, after which it is replaced by
     * the offset each response returns.
     */
    private long nextStart = 0;
    private PullToRefreshAbility mPullToRefreshAbility;
    private MessageCommentAdapter messageCommentAdapter;
    /**
     * Starts true so the first load-next is allowed until a response reports otherwise.
     */
    private boolean mHasMore = true;
    /**
     * Set only in startLoadNext and cleared only by getFansNextList and getFansNextListFailure.
     */
    private boolean mIsLoading = false; // 上拉加载是否进行中

    /**
     * The adapter keeps this same list object, so items it appends also show up here.
     */
    private ArrayList<MessageCommonBean.DataBean.ListBean> commentArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_comment);
        // Views must be bound before initData uses them, and the view must be attached before the
        // first request so its callback has a target.
        ButterKnife.bind(this);
        commentPresenter.attachView(this);
        initData();
        shouldInterceptBack();
    }

    private void initData() {
        toolbarTitle.setText(getResources().getString(R.string.message_comment));
        toolbar.setupToolbar(view -> MessageCommentActivity.super.onBackPressed());
        loadDataLayout.setStatus(10);
        loadDataLayout.setEmpthBtnVisible(false);

        // First page request; its result comes back through getFansList, or getFansListFailure on
        // error.
        commentPresenter.getFansList("comment", nextStart);

        mPullToRefreshAbility = new PullToRefreshAbility() {
            @Override
            public RecyclerView getRecyclerView() {
                return rlvMessageComment;
            }

            @Override
            protected SwipeRefreshLayout getSwipeRefresh() {
                return swipeLayoutComment;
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
            protected void startRefresh(boolean needRefresh) {
                // A refresh always asks from offset 0, whatever nextStart holds.
                commentPresenter.getFansList("comment", 0);
            }

            @Override
            protected void startLoadNext() {
                // Set before the request so isLoadingNext reports true until one of the next-page
                // callbacks clears it.
                mIsLoading = true;
                commentPresenter.getFansListNext("comment", nextStart);
            }
        };
        swipeLayoutComment.setEnabled(false);
        mPullToRefreshAbility.setupViews(3);


        messageCommentAdapter = new MessageCommentAdapter(this, commentArrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlvMessageComment.setLayoutManager(layoutManager);
        mPullToRefreshAbility.setAdapter(messageCommentAdapter);
        messageCommentAdapter.setOnMessageCommentItemListener(this);
    }


    @Override
    public void clickAvatarImage(String ucid, String messageId) {
        // A missing user id drops the tap with no navigation and no log.
        if (ucid == null) {
            return;
        }
        MyUtils.startPersonalCenterActivity(ucid);
        strategyLog.userActionMessageDetailClick(messageId, "comment", "personal");
    }

    @Override
    public void clickOriginal(String messageId, FeedNote feedNote, String nid, long latetime, String authId, int type) {
        // Opens the immersive note view; the title depends on whether the note's author is the
        // owner, so feedNote and its mUserBean must be non-null, which the adapter checks before
        // calling.
        ARouter.getInstance()
                .build("/route/immerse")
                .withParcelable("cardFeedNote", feedNote)
                .withString("cardTitle", feedNote.mUserBean.isOwner() ? getResources().getString(R.string.message_owner_content)
                        : getResources().getString(R.string.message_other_content))
                .withString("cardFrom", "message")
                .withString("nid", nid)
                .withLong("last_time", latetime)
                .withString("auth_id", authId)
                .navigation(this);
        strategyLog.userActionMessageDetailClick(messageId, "comment", "detail");
    }

    @Override
    public void clickViewRoot(String commentId, String nid) {
        // Reply messages open the detail of that comment; unlike the other click handlers, this
        // one writes no strategy log.
        ARouter.getInstance().build("/route/comment/detail")
                .withString("nid", nid)
                .withString("comment_id", commentId)
                .navigation(this);
    }

    @Override
    public void clickUserName(String ucid, String messageId) {
        if (ucid == null) {
            return;
        }
        MyUtils.startPersonalCenterActivity(ucid);
        strategyLog.userActionMessageDetailClick(messageId, "comment", "personal");
    }

    @Override
    public void getFansList(MessageCommonBean fansListBean) {

        // Only an exact 1 means more pages; for example, hasMore 0 makes getCanLoadNext return
        // false and stops paging.
        mHasMore = fansListBean.getData().getHasMore() == 1;
        loadDataLayout.setStatus(11);
        mPullToRefreshAbility.loadNextComplete(false);
        // The empty state is chosen only when both this page and everything already shown are
        // empty; otherwise the stored unread comment count is reset to 0.
        if (fansListBean.getData().getList().size() == 0 && messageCommentAdapter.getData().size() == 0) {
            loadDataLayout.setStatus(12);
            loadDataLayout.setEmptyText(getResources().getString(R.string.message_comment_empty));
        } else {
            // 清空评论消息计数
            KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_comment_count", 0);
        }
        messageCommentAdapter.addDataToBottom(fansListBean.getData().getList());
        // The server's offset becomes the start of the next load-next request.
        nextStart = fansListBean.getData().getOffset();
        messageCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFansNextList(MessageCommonBean fansListBean) {
        // Cleared so the helper can ask for the following page again.
        mIsLoading = false;
        mHasMore = fansListBean.getData().getHasMore() == 1;
        loadDataLayout.setStatus(11);
        mPullToRefreshAbility.loadNextComplete(false);
        if (fansListBean.getData().getList().size() == 0 && messageCommentAdapter.getData().size() == 0) {
            loadDataLayout.setStatus(12);
            loadDataLayout.setEmptyText(getResources().getString(R.string.message_comment_empty));
        } else {
            // 清空评论消息计数
            KvStorge.getInstance(XifanApplication.getContext()).setInt("key_message_comment_count", 0);
        }
        messageCommentAdapter.addDataToBottom(fansListBean.getData().getList());
        nextStart = fansListBean.getData().getOffset();
        messageCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFansNextListFailure(Throwable throwable) {
        // A failed next page keeps the items already shown and reports completion to the helper
        // with true, where success passes false.
        ToastUtils.showToast(this, throwable.getMessage());
        mIsLoading = false;
        mPullToRefreshAbility.loadNextComplete(true);
    }

    @Override
    public void getFansListFailure(Throwable throwable) {
        ToastUtils.showToast(this, throwable.getMessage());
        // A failed first load switches the layout to status 14 and wires its button to retry from
        // nextStart, which is still 0 if no page has arrived yet.
        loadDataLayout.setStatus(14);
        loadDataLayout.setBtnClickListener(v -> {
            loadDataLayout.setStatus(10);
            commentPresenter.getFansList("comment", nextStart);
        });
    }
}
