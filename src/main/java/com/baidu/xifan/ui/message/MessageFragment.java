package com.baidu.xifan.ui.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener;
import com.baidu.searchbox.common.util.UiThreadUtil;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.BaseDaggerFragment;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.model.UserDataList;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.message.event.MessageStartEvent;
import com.baidu.xifan.ui.message.event.MessageTipsEvent;
import com.baidu.xifan.ui.message.im.ConcernedUsersCacheManager;
import com.baidu.xifan.ui.message.im.IMSessionRefreshEvent;
import com.baidu.xifan.ui.message.im.MessageRuntime;
import com.baidu.xifan.ui.message.im.MsgCreatorManager;
import com.baidu.xifan.ui.message.im.MyMessageAdapter;
import com.baidu.xifan.ui.message.im.MyMessageExecutor;
import com.baidu.xifan.ui.message.im.MyMessageItem;
import com.baidu.xifan.ui.message.im.MyMessageUtils;
import com.baidu.xifan.ui.message.im.RemarkManager;
import com.baidu.xifan.ui.message.im.UserMessageItem;
import com.baidu.xifan.ui.message.im.XfStationMessageCreator;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.baidu.xifan.util.Utils;
import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

/**
 * The message tab: entries to the likes, comments and fans received, with their unread counts,
 * then the station messages, the chats with followed users and one row for the chats with
 * strangers.
 */
public class MessageFragment extends BaseDaggerFragment implements IChatSessionChangeListener,
        MyMessageExecutor.Callback {
    /**
     * Set where the chats under this list changed elsewhere; the main screen then reloads it on
     * resume.
     */
    public static boolean needRefreshList = false;

    /**
     * Session changes within this window end in one reload.
     */
    private static final int UPDATE_DELAY = 500;

    @Inject
    NetworkService mService;
    @Inject
    StrategyLog strategyLog;

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView mRecyclerView;
    private LoadDataLayout mLoadLayout;
    private TextView mLikeCountView;
    private TextView mCommentCountView;
    private TextView mFansCountView;

    private PullToRefreshAbility mPullToRefreshAbility;
    private MyMessageAdapter mMessageAdapter;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mRefreshRunnable = () -> getUsersSessionAndUpdateUI(false);
    private Disposable mDisposable;
    /**
     * Unread IM messages of the rows shown.
     */
    private long mImUnreadCount;

    public static MessageFragment create() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Utils.isFullScreen(getActivity())) {
            // The main screen draws under the status bar.
            Utils.setPaddingStatusBarHeight(view);
        }
        mSwipeRefresh = view.findViewById(R.id.message_swiperefresh_id);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        // before the header is inflated: the list makes the header's layout params through it
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mLoadLayout = view.findViewById(R.id.load_layout);
        View header = getLayoutInflater().inflate(R.layout.message_header_layout, mRecyclerView, false);
        mLikeCountView = header.findViewById(R.id.message_header_like_count);
        mCommentCountView = header.findViewById(R.id.message_header_comment_count);
        mFansCountView = header.findViewById(R.id.message_header_fans_count);
        header.findViewById(R.id.message_header_like).setOnClickListener(
                v -> openMessageList("/route/message/like", "like", mLikeCountView));
        header.findViewById(R.id.message_header_comment).setOnClickListener(
                v -> openMessageList("/route/message/comment", "comment", mCommentCountView));
        header.findViewById(R.id.message_header_fans).setOnClickListener(
                v -> openMessageList("/route/message/fans", "fans", mFansCountView));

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
                return mLoadLayout;
            }

            @Override
            protected LayoutInflater getXmlLayoutInflater() {
                return getLayoutInflater();
            }

            @Override
            protected boolean getCanLoadNext() {
                return false;
            }

            @Override
            protected boolean isLoadingNext() {
                return false;
            }

            @Override
            protected void startRefresh(boolean silence) {
                getUsersSessionAndUpdateUI(true);
                EventBus.get().post(new MessageStartEvent(MessageStartEvent.MESSAGE_TIPS_START));
            }

            @Override
            protected void startLoadNext() {
            }
        };
        mPullToRefreshAbility.setupViews(PullToRefreshAbility.FROM_MESSAGE);
        mMessageAdapter = new MyMessageAdapter(getContext());
        mPullToRefreshAbility.setAdapterAndHeader(mMessageAdapter, header);
        mPullToRefreshAbility.hideFooterView();
        mMessageAdapter.setOnRecyclerItemClickListener(new MyMessageAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                MyMessageItem item = mMessageAdapter.getItemObject(position);
                MyMessageExecutor executor = item == null ? null
                        : MyMessageExecutor.getExecutor(item.type, item.isGroup);
                if (executor != null) {
                    executor.execute(item, MessageFragment.this);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {
                confirmDelete(mMessageAdapter.getItemObject(position));
            }
        });

        IMBoxManager.registerChatSessionChangeListener(MessageRuntime.getAppContext(), this);
        EventBus.get().register(this);
        getUsersSessionAndUpdateUI(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            getUsersSessionAndUpdateUI(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUsersSessionAndUpdateUI(false);
        }
    }

    @Override
    public void onDestroyView() {
        IMBoxManager.unregisterChatSessionChangeListener(MessageRuntime.getAppContext(), this);
        EventBus.get().unregister(this);
        mMainHandler.removeCallbacks(mRefreshRunnable);
        RxUtils.dispose(mDisposable);
        super.onDestroyView();
    }

    private void openMessageList(String path, String name, TextView countView) {
        strategyLog.userActionMessageTabClick(name, countView.getVisibility() == View.VISIBLE ? 1 : 0);
        ARouter.getInstance().build(path).navigation(getActivity());
    }

    /**
     * Reloads the rows from the IM sessions; with refreshConcerned, the followed users are asked
     * from the backend first (else only when their cache is stale).
     */
    public void getUsersSessionAndUpdateUI(boolean refreshConcerned) {
        if (mMessageAdapter == null || !LoginHelper.isLogin()) {
            return;
        }
        ConcernedUsersCacheManager cache = ConcernedUsersCacheManager.getInstance();
        if (!refreshConcerned && !cache.isNeedRefresh()) {
            loadSessionsAsync();
            return;
        }
        RxUtils.dispose(mDisposable);
        mDisposable = mService.getAttentionList(MyUtils.getUserAuthId(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new RxPresenter.ServerExceptionConsumer<UserDataList>())
                .subscribe(userDataList -> {
                    if (userDataList != null && userDataList.mUserData != null
                            && userDataList.mUserData.mUserList != null) {
                        HashSet<Long> followed = new HashSet<>();
                        for (UserBean user : userDataList.mUserData.mUserList) {
                            followed.add(IMUtils.api_decode_uid(Long.valueOf(user.authId)));
                            RemarkManager.getInstance().updateCache(user);
                        }
                        cache.updateCache(followed);
                    }
                    loadSessionsAsync();
                }, throwable -> loadSessionsAsync());
    }

    private void loadSessionsAsync() {
        ExecutorUtilsExt.postOnElastic(() -> {
            long[] unread = new long[1];
            List<MyMessageItem> items = buildItems(unread);
            UiThreadUtil.runOnUiThread(() -> showItems(items, unread[0]));
        }, "message_tab_refresh", 1);
    }

    /**
     * The station row first, then the chats with followed users and the strangers' aggregate row,
     * newest first; unread[0] gets their unread IM messages.
     */
    private List<MyMessageItem> buildItems(long[] unread) {
        List<Integer> chatTypes = new ArrayList<>();
        chatTypes.add(0);
        chatTypes.add(23);
        List<ChatSession> sessions = IMBoxManager.getChatSession(MessageRuntime.getAppContext(), chatTypes);
        HashSet<Long> followed = ConcernedUsersCacheManager.getInstance().getCache();
        MyMessageItem station = null;
        ChatSession latestStranger = null;
        List<MyMessageItem> chats = new ArrayList<>();
        if (sessions != null) {
            for (ChatSession session : sessions) {
                if (session.getChatType() == 23) {
                    station = MsgCreatorManager.getInstance().getXfStationMessageCreator().createMessage(session);
                    unread[0] += Math.max(0, session.getNewMsgSum());
                } else if (followed != null && followed.contains(session.getContacterId())) {
                    UserMessageItem item = (UserMessageItem) MsgCreatorManager.getInstance()
                            .getUserMessageCreator().createMessage(session);
                    applyRemark(item);
                    chats.add(item);
                    unread[0] += Math.max(0, session.getNewMsgSum());
                } else if (latestStranger == null || session.getLastMsgTime() > latestStranger.getLastMsgTime()) {
                    latestStranger = session;
                }
            }
        }
        if (latestStranger != null) {
            chats.add(MsgCreatorManager.getInstance().getUserMessageCreator().createMessage(latestStranger, null));
            unread[0] += MyMessageUtils.getAggregteNewImCount();
        }
        MyMessageItem.sortMessageItemList(chats);
        List<MyMessageItem> items = new ArrayList<>();
        items.add(station != null ? station : XfStationMessageCreator.createDefaultXfStatioItem(0, true, 0));
        items.addAll(chats);
        return items;
    }

    /**
     * The name and avatar the backend gave a followed user, where the chat has none.
     */
    private void applyRemark(UserMessageItem item) {
        RemarkManager.RemarkUser remark = RemarkManager.getInstance().getRemarkByuid(String.valueOf(item.uid));
        if (remark == null) {
            return;
        }
        if (remark.nickname != null && !remark.nickname.isEmpty()) {
            item.name = remark.nickname;
        }
        if (item.iconUrl == null || item.iconUrl.isEmpty()) {
            item.iconUrl = remark.avatar;
        }
    }

    private void showItems(List<MyMessageItem> items, long unread) {
        if (mMessageAdapter == null || !LoginHelper.isLogin()) {
            return;
        }
        mImUnreadCount = unread;
        mMessageAdapter.updateData(items);
        mMessageAdapter.notifyDataSetChanged();
        mPullToRefreshAbility.loadComplete(11);
        mPullToRefreshAbility.hideFooterView();
        EventBus.get().post(new MessageTipsEvent());
    }

    private void confirmDelete(MyMessageItem item) {
        MyMessageExecutor executor = item == null ? null
                : MyMessageExecutor.getExecutor(item.type, item.isGroup);
        if (executor == null || getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.message_delete_confirm)
                .setPositiveButton(R.string.message_delete, (dialog, which) -> executor.delete(item, this))
                .setNegativeButton(R.string.message_delete_cancel, null)
                .show();
    }

    /**
     * Unread IM messages of the rows shown, for the tab's badge.
     */
    public int getUnreadCountByAdapter() {
        return (int) Math.min(Integer.MAX_VALUE, mImUnreadCount);
    }

    /**
     * Shows the unread counts on the likes, comments and fans entries.
     */
    public void updateMessageUnreadCount(int commentCount, int likeCount, int fansCount) {
        if (mLikeCountView == null) {
            return;
        }
        showCount(mCommentCountView, commentCount);
        showCount(mLikeCountView, likeCount);
        showCount(mFansCountView, fansCount);
    }

    private static void showCount(TextView view, int count) {
        String text = MyMessageUtils.parseNotReadCount(count);
        view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    /**
     * After a logout: no rows and no counts.
     */
    public void clearMessageData() {
        mImUnreadCount = 0;
        if (mMessageAdapter != null) {
            mMessageAdapter.updateData(null);
            mMessageAdapter.notifyDataSetChanged();
        }
        updateMessageUnreadCount(0, 0, 0);
    }

    @Override
    public void onChatSessionUpdate(ChatSession chatSession, boolean isSyncing) {
        if (!isSyncing) {
            mMainHandler.removeCallbacks(mRefreshRunnable);
            mMainHandler.postDelayed(mRefreshRunnable, UPDATE_DELAY);
        }
    }

    @Override
    public void onChatRecordDelete(int category, long contacter) {
        mMainHandler.removeCallbacks(mRefreshRunnable);
        mMainHandler.post(mRefreshRunnable);
    }

    @Override
    public void onExecuteResult(int ret, MyMessageItem item) {
        mMainHandler.removeCallbacks(mRefreshRunnable);
        mMainHandler.post(mRefreshRunnable);
    }

    @Override
    public void onDeleteResult(int ret, MyMessageItem item) {
        if (ret != 0) {
            mMainHandler.removeCallbacks(mRefreshRunnable);
            mMainHandler.post(mRefreshRunnable);
        }
    }

    @Override
    public Activity onGetInvokerActivity() {
        return getActivity();
    }

    @Subscribe
    public void onEvent(IMSessionRefreshEvent event) {
        if (event != null && mMessageAdapter != null) {
            mMessageAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        if (event != null) {
            ConcernedUsersCacheManager.getInstance().setNeedRefresh(true);
            getUsersSessionAndUpdateUI(true);
        }
    }
}
