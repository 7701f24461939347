/*
 * Shows the chat sessions of people the user does not follow, picked out of the IM box's session
 * list. A refresh runs on a background executor. ChatAggregateCreator yields all sessions. The
 * followed-user set comes from ConcernedUsersCacheManager, or from the server's attention list
 * when the cache is marked stale. Strangers are then kept, named, sorted and stored in
 * mCacheMessageList, and updateOnUiThread hands them to the adapter on the main thread. Refreshes
 * come on resume, on IM session changes (debounced on a main-thread Handler), on record deletion,
 * after item actions and on pull to refresh; the listeners registered in onCreate are removed in
 * onDestroy along with the pending network call.
 */
package com.baidu.xifan.ui.message.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener;
import com.baidu.searchbox.common.util.UiThreadUtil;
import com.baidu.searchbox.datanotify.IDataObserver;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.xifan.R;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.rx.RxUtils;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.libutils.commonview.LoadDataLayout;
import com.baidu.xifan.model.UserBean;
import com.baidu.xifan.model.UserDataList;
import com.baidu.xifan.ui.event.FollowSuccessEvent;
import com.baidu.xifan.ui.login.LoginHelper;
import com.baidu.xifan.ui.message.MessageFragment;
import com.baidu.xifan.ui.my.MyUtils;
import com.baidu.xifan.ui.widget.CommonToolbar;
import com.baidu.xifan.ui.widget.PullToRefreshAbility;
import com.squareup.otto.Subscribe;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;

import javax.inject.Inject;

/**
 * 未关注用户的聊天消息聚合页
 */
public class MessageAggregateState extends BaseActivity implements IChatSessionChangeListener, MyMessageExecutor.Callback {

    private static final String TAG = "MessageAggregateState";
    private static final boolean DEBUG = MessageRuntime.GLOBAL_DEBUG;
    public static final int SWITCH_REJECT_UNCONCERNED_MESSAGE = 1;
    /**
     * Debounce window in milliseconds for session-change refreshes; see onChatSessionUpdate.
     */
    private static final int UPDATE_DELAY = 500;

    /**
     * Read by init: a missing or 0 value closes the page, and only 3 gets a creator from
     * getCreator.
     */
    public static final String KEY_MSG_TYPE = "extra_key_msg_type";
    public static final String KEY_MSG_CLASS_TYPE = "extra_key_msg_class_type";

    /**
     * Null unless the message type is 3; refreshMessageListAsync takes the chat path only for a
     * ChatAggregateCreator.
     */
    private MessageAggregateCreator mMessageCreator;

    @BindView(R.id.toolbar)
    CommonToolbar toolbar;
    @BindView(R.id.message_swiperefresh_id)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.load_layout)
    LoadDataLayout mLoadLayout;

    @Inject
    NetworkService mService;

    PullToRefreshAbility mPullToRefreshAbility;
    /**
     * Paging flags read by the pull-to-refresh helper; nothing in this class sets them to true, so
     * the helper is never told a next page exists.
     */
    boolean mHasMore = false;
    boolean mIsLoading = false;

    private View mEmptyView;
    private MessageAggreateAdapter mMessageAdapter;
    private int mMsgType;
    private int mMsgClassType;
    private IDataObserver mPushMsgObserver;

    /**
     * Latest stranger list. It is written by the background refresh or the network callback and
     * read on the main thread by updateOnUiThread and by delete handling.
     */
    private List<MyMessageItem> mCacheMessageList;
    /**
     * User ids of the strangers found by the last filter pass that had a followed set; the list is
     * replaced, not appended to, on each pass.
     */
    private ArrayList<Long> mCacheUnconcernedUksList = new ArrayList<>();

    private RemarkManager remarkManager;
    private ConcernedUsersCacheManager conceredCacheMgr;
    private Handler mMainHander;
    /**
     * One refresh task is reused so that removeCallbacks can cancel a pending copy before it is
     * posted again.
     */
    private Runnable delayRunnable;
    /**
     * Latest attention-list request; disposed in onDestroy so its callbacks stop once the page is
     * gone.
     */
    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mService before any refresh can reach the network.
        AndroidInjection.inject(this);
        setContentView(R.layout.my_message_aggregate_layout);
        // Binding must come before the toolbar and list setup, which use the bound views.
        ButterKnife.bind(this);
        toolbar.setTitle(R.string.massage_unconcerned_title);
        toolbar.setupToolbar(view -> finish());
        // init reads the intent before initView builds the list. The Handler and caches below are
        // set up before registerListener, so session callbacks find them ready.
        init();
        initView();
        mMainHander = new Handler(Looper.getMainLooper());
        remarkManager = RemarkManager.getInstance();
        conceredCacheMgr = ConcernedUsersCacheManager.getInstance();
        initDelayRunnable();
        registerListener();
    }


    private void initDelayRunnable() {
        delayRunnable = new Runnable() {
            @Override
            public void run() {
                refreshMessageListAsync();
            }
        };
    }

    @Override
    public void onDestroy() {
        unregisterListener();
        RxUtils.dispose(mDisposable);
        super.onDestroy();
    }

    private void init() {
        final Intent intent = getIntent();
        // A missing or zero type finishes the page; onCreate still runs on, and mMessageCreator
        // stays null.
        mMsgType = intent.getIntExtra(KEY_MSG_TYPE, 0);
        if (mMsgType == 0) {
            finish();
            return;
        }
        mMsgClassType = intent.getIntExtra(KEY_MSG_CLASS_TYPE, 0);
        mMessageCreator = getCreator(mMsgType);
    }

    private void initView() {
        initListView();
    }

    private void initListView() {
        mSwipeRefresh.setEnabled(false);
        // The helper reads list state through these callbacks: paging flags come from mHasMore and
        // mIsLoading, and startRefresh runs the same background refresh as onResume.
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
                return mHasMore;
            }

            @Override
            protected boolean isLoadingNext() {
                return mIsLoading;
            }

            @Override
            protected void startLoadNext() {

            }

            @Override
            protected void startRefresh(boolean isManual) {
                refreshMessageListAsync();
            }

            @Override
            public boolean isShowList(int footerStatus) {
                // Returns false only when there is no adapter, or when the adapter has no rows and
                // footerStatus is 0 or less. For example, 0 rows with footerStatus 1 gives true,
                // and 0 rows with 0 gives false.
                return !(mMessageAdapter == null || (mMessageAdapter.getInnerItemCount() <= 0 && footerStatus <= 0));
            }

            @Override
            protected void sendRealShowLog() {

            }
        };

        mPullToRefreshAbility.setupViews(2);
        mSwipeRefresh.setColorSchemeResources(R.color.refresh_color);
        mSwipeRefresh.setDistanceToTriggerSync(300);
        mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.refresh_bg_color);
        mSwipeRefresh.setSize(SwipeRefreshLayout.DEFAULT);
        mMessageAdapter = new MessageAggreateAdapter(this);
        mPullToRefreshAbility.setAdapter(mMessageAdapter);

        mMessageAdapter.setOnRecyclerItemClickListener(new MyMessageAdapter.OnRecyclerItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
                if(mMessageAdapter == null) {
                    return;
                }
                MyMessageItem item = mMessageAdapter.getItemObject(position);
                if(item == null) {
                    return;
                }
                // A null item, or no executor for the item's type and group flag, means the click
                // does nothing. Otherwise the executor acts with this page as callback and reports
                // back through onExecuteResult or onDeleteResult.
                MyMessageExecutor executor = MyMessageExecutor.getExecutor(item.type, item.isGroup);
                if(executor == null) {
                    return;
                }
                executor.execute(item, MessageAggregateState.this);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });

        mLoadLayout.setScreenClickListener(v -> {
        }, v -> {
        });
    }

    /**
     * Runs on the elastic executor under the name message_aggregate_refresh. The chat path
     * finishes later through the creator's callback; other creators are read, sorted and shown in
     * this one run.
     */
    private void refreshMessageListAsync() {
        ExecutorUtilsExt.postOnElastic(new Runnable() {
            @Override
            public void run() {
                if (mMessageCreator instanceof ChatAggregateCreator) {
                    ((ChatAggregateCreator) mMessageCreator).getMessageListAsync(new MessageUtils.GetMessageListCallBack() {
                        @Override
                        public void onSuccess(List<MyMessageItem> messageList) {
                            if (null != messageList && messageList.size() > 0) {
                                getUnconcernedMsgAndUpdateUi(messageList);
                            } else {
                                // An empty or null session list still stores an empty cache, so
                                // updateOnUiThread shows the no-message text.
                                mCacheMessageList = new ArrayList<>();
                                checkMsgSwitchAndUpdateOnUiThread();
                            }
                        }
                    });

                } else {
                    List<MyMessageItem> list = mMessageCreator.getMessageList(mMsgType, mMsgClassType);
                    MyMessageItem.sortMessageItemList(list);
                    mCacheMessageList = list;
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateOnUiThread();
                        }
                    });
                }
            }
        }, "message_aggregate_refresh", 1);
    }

    private void getUnconcernedMsgAndUpdateUi(List<MyMessageItem> messageList) {
        // A stale cache triggers a fetch of the attention list on the io scheduler, with results
        // delivered on the main thread; a fresh cache is used directly.
        if (conceredCacheMgr.isNeedRefresh()) {
            mDisposable = mService.getAttentionList(MyUtils.getUserAuthId(), 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new RxPresenter.ServerExceptionConsumer<UserDataList>())
                    .subscribe(userDataList -> {//onSuccess
                                // A response without a user list updates neither the page nor the
                                // cache.
                                if (null != userDataList && userDataList.mUserData != null && null != userDataList.mUserData.mUserList) {

                                    List<UserBean> users = userDataList.mUserData.mUserList;
                                    HashSet<Long> userSet = new HashSet<>();
                                    for (UserBean user : users) {
                                        // Server ids are decoded with api_decode_uid so that they
                                        // compare against the session items' uid values.
                                        userSet.add(IMUtils.api_decode_uid(Long.valueOf(user.authId)));
                                    }
                                    LogcatUtil.d(TAG, "followlist=====" + userSet.toString());
                                    getUnconcernedMsgAndUpdateUi(userSet, messageList);// 更新userSet的uk列表
                                    conceredCacheMgr.updateCache(userSet);
                                }
                            }
                            , throwable -> {//onError
                                throwable.fillInStackTrace().printStackTrace();
                                // On failure the last cached set is used instead, so the page
                                // still filters, with possibly older data.
                                getUnconcernedMsgAndUpdateUi(conceredCacheMgr.getCache(), messageList);
                            });

        } else {
            HashSet<Long> cache = conceredCacheMgr.getCache();
            LogcatUtil.d(TAG, "followlist=====" + cache.toString());
            getUnconcernedMsgAndUpdateUi(cache, messageList);
        }

    }

    private void getUnconcernedMsgAndUpdateUi(HashSet<Long> uksSet, List<MyMessageItem> messageList) {

        // Keeps strangers, names them, sorts them and publishes the list; when logged out, the
        // stored list and the screen stay as they are.
        if (LoginHelper.isLogin()) {
            ArrayList<MyMessageItem> localMsg = filterConcernedMsg(messageList, uksSet);
            nameStrangers(localMsg);
            MyMessageItem.sortMessageItemList(localMsg);
            mCacheMessageList = localMsg;
            checkMsgSwitchAndUpdateOnUiThread();
        } else {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Returns a new list. Null messages give an empty list, and a null set returns every item
     * unfiltered. Otherwise only user items whose uid is absent from the set survive, and other
     * item kinds are dropped. Example: set {101} with items user 101, user 202 and a group item
     * gives only user 202.
     */
    private ArrayList<MyMessageItem> filterConcernedMsg(List<MyMessageItem> messageList, HashSet<Long> concernedUks) {
        ArrayList<MyMessageItem> unconcernedMsgList = new ArrayList<>();
        if (null == messageList) {
            return unconcernedMsgList;
        }
        if (null == concernedUks) {
            unconcernedMsgList.addAll(messageList);
            return unconcernedMsgList;
        }
        // Reset here so the ids match the list being returned; a null set leaves the previous ids
        // in place.
        mCacheUnconcernedUksList = new ArrayList<>();
        for (MyMessageItem item : messageList
                ) {
            if (item instanceof UserMessageItem) {
                UserMessageItem userMessageItem = (UserMessageItem) item;
                if (!concernedUks.contains(userMessageItem.uid)) {
                    unconcernedMsgList.add(item);// 添加未关注的消息
                    // Records userId, while the membership test above uses uid.
                    mCacheUnconcernedUksList.add(userMessageItem.userId);//添加未关注的userId，用于显示陌生人和刷新用户信息
                }
            }
        }
        return unconcernedMsgList;
    }


    /**
     * Names each stranger (a user's item; other items keep their names) as the chat screen does:
     * the remark the app keeps for them, else their info from the app's server, the list then
     * redrawn.
     */
    private void nameStrangers(List<MyMessageItem> messageList) {
        for (MyMessageItem item : messageList) {
            if (!(item instanceof UserMessageItem)) {
                continue;
            }
            UserMessageItem user = (UserMessageItem) item;
            // The remark lookup is keyed by the uid as a string.
            RemarkManager.RemarkUser remark = remarkManager.getRemarkByuid(String.valueOf(user.uid));
            if (remark != null && !TextUtils.isEmpty(remark.nickname)) {
                user.name = remark.nickname;
                // An icon already on the item wins; the remark or server avatar only fills a
                // missing one.
                user.iconUrl = TextUtils.isEmpty(user.iconUrl) ? remark.avatar : user.iconUrl;
            } else {
                // The server lookup is asynchronous and takes the encoded uid; each answer changes
                // the item in place and redraws the whole adapter.
                XifanBaseRuntime.getXifanContext().getUserInfo(IMUtils.api_encode_uid(String.valueOf(user.uid)), info -> {
                    // A null answer leaves the item's name as it was.
                    if (info != null) {
                        user.name = info.nickname;
                        user.iconUrl = TextUtils.isEmpty(user.iconUrl) ? info.avatar : user.iconUrl;
                        mMessageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    private void checkMsgSwitchAndUpdateOnUiThread() {
        // Posts to the main thread because callers may be running on the background executor or in
        // a network callback.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateOnUiThread();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page becomes visible.
        refreshMessageListAsync();
        if (mMsgType == 3) {
            autoRefresh();
        }
    }

    private void autoRefresh() {
        LoginHelper.isLogin();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMessageCreator instanceof ChatAggregateCreator) {
            // Raises a static flag on MessageFragment when a chat-type page is left.
            MessageFragment.needRefreshList = true;
        }
    }

    @Override
    public void onChatSessionUpdate(ChatSession chatSession, boolean isSyncing) {
        // Updates during sync are ignored. Otherwise any pending refresh is cancelled and one is
        // scheduled 500 ms later, so a burst coalesces: updates at 0, 200 and 400 ms give one
        // refresh at about 900 ms.
        if (!isSyncing && mMainHander != null) {
            if (delayRunnable != null) {
                mMainHander.removeCallbacks(delayRunnable);
                mMainHander.postDelayed(delayRunnable, UPDATE_DELAY);
            } else {
                // Recreates the task if it is missing so the debounce still works.
                initDelayRunnable();
                mMainHander.postDelayed(delayRunnable, UPDATE_DELAY);
            }
        }
    }

    @Override
    public void onChatRecordDelete(int i, long l) {
        // A deleted record reloads at once, without the debounce.
        refreshMessageListAsync();
    }

    @Override
    public void onExecuteResult(int ret, MyMessageItem item) {
        if(mMainHander == null) {
            return;
        }
        // After an item action, the pending delayed refresh is cancelled and replaced with an
        // immediate post.
        if (delayRunnable != null) {
            mMainHander.removeCallbacks(delayRunnable);
            mMainHander.post(delayRunnable);
        } else {
            initDelayRunnable();
            mMainHander.post(delayRunnable);
        }
    }

    @Override
    public void onDeleteResult(int ret, MyMessageItem item) {
        // A ret of 0 leaves the list untouched; any other value removes the item locally without
        // reloading.
        if(ret == 0) {
            return;
        }
        deleteAndRefreshCacheMessageListAsync(item);
    }

    @Override
    public Activity onGetInvokerActivity() {
        return this;
    }

    private void deleteAndRefreshCacheMessageListAsync(MyMessageItem item) {
        // Removes the item by equals from the cached list and redraws on the calling thread;
        // mCacheMessageList must already be filled.
        mCacheMessageList.remove(item);
        updateOnUiThread();
    }

    private void updateOnUiThread() {
        // A non-empty list reports its size to the helper and hides the footer; a null or empty
        // list clears the adapter and sets the no-message text.
        if (mCacheMessageList != null && !mCacheMessageList.isEmpty()) {
            mPullToRefreshAbility.loadComplete(mCacheMessageList.size(),false,11);
            mPullToRefreshAbility.hideFooterView();
            mMessageAdapter.updateData(mCacheMessageList);
            mMessageAdapter.notifyDataSetChanged();
        } else {
            mMessageAdapter.updateData(null);
            mPullToRefreshAbility.loadComplete(11);
            mLoadLayout.setEmptyText(getResources().getString(R.string.message_no_msg));
        }
    }

    private void registerListener() {
        // Session changes come from the IM box and otto events from EventBus; unregisterListener
        // undoes both.
        IMBoxManager.registerChatSessionChangeListener(MessageRuntime.getAppContext(), this);
        EventBus.get().register(this);
        if (mPushMsgObserver == null) {
            mPushMsgObserver = new IDataObserver() {
                @Override
                public void update(Observable observable, Object data) {
                    refreshMessageListAsync();
                }
            };
        }
    }

    @Subscribe
    public void onEvent(IMSessionRefreshEvent event) {
        if (event != null) {
            if (mMessageAdapter != null) {
                mMessageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(FollowSuccessEvent event) {
        if (event != null) {
            // A follow makes the cached followed set stale, so the next refresh fetches the
            // attention list again and the new followee drops out of the strangers.
            conceredCacheMgr.setNeedRefresh(true);
        }
    }

    private void unregisterListener() {
        IMBoxManager.unregisterChatSessionChangeListener(MessageRuntime.getAppContext(), this);
        EventBus.get().unregister(this);
    }

    /**
     * Only type 3 maps to a creator; every other value returns null.
     */
    private static MessageAggregateCreator getCreator(int type) {
        MessageAggregateCreator creator = null;
        switch (type) {
            case 3:
                creator = new ChatAggregateCreator();
                break;
            default:
                break;
        }
        return creator;
    }

}
