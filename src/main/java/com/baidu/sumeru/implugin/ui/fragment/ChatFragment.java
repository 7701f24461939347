/*
 * Shows one chat's messages, backed by mMsgList, which the ChatAdapter reads directly. The host
 * supplies pages of 20 messages through TaskManager tasks, and results are applied on the main
 * thread. The session listener and SendMsgManager feed in incoming and outgoing messages, and the
 * message status moves from 1 while sending to 0 or 2. The current contact lives in ChatInfo's
 * static fields, which this class reads rather than holds. Voice playback keeps a single
 * MediaPlayer. When transcript mode is disabled, the list runs newest first, and paging and the
 * oldest-message lookup change with it.
 */
package com.baidu.sumeru.implugin.ui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.ChatMsgManager;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener;
import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ChatAdapter;
import com.baidu.sumeru.implugin.adapters.item.ReceiveAudioItem;
import com.baidu.sumeru.implugin.adapters.item.SendAudioItem;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.manager.TaskManager;
import com.baidu.sumeru.implugin.net.upload.AsyncUploadManager;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.fragment.observer.IOnGestureListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.ISendMsgListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;
import com.baidu.sumeru.implugin.ui.material.widget.ChatListView;
import com.baidu.sumeru.implugin.ui.theme.ThemeManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.xifan.im.ui.ActivityChat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The chat's message list. It loads the chat's latest messages from the host, pages older ones in
 * when pulled at the top, adds what the input panel sends (text right away, pictures and voice
 * after their upload) and what arrives, and keeps each sent message's state up to date.
 */
public class ChatFragment extends AbstractFragment implements ISendMsgListener,
        ChatAdapter.IMsgItemClickListener, ChatAdapter.IReSendMsgListener, ChatAdapter.IDelItemMsgListener,
        ChatAdapter.ITipItemMsgListener, ThemeManager.OnThemeChangeListener {
    private static final String TAG = "ChatFragment";
    /** Messages per page: negative asks for those before the anchor. */
    protected static final int PAGE = -20;

    protected FragmentActivity mActivity;
    protected RelativeLayout mRoot;
    protected ChatListView mListView;
    protected View mEmptyView;
    protected ProgressBar mSyncView;
    protected ChatAdapter mAdapter;
    /**
     * Held by reference inside the adapter as well, so every change here needs
     * notifyDataSetChanged to appear.
     */
    protected ArrayList<ChatMsg> mMsgList = new ArrayList<ChatMsg>();
    protected ActivityChat.IUpdateChatState mChatStateListener;
    protected String mLoginBuid;
    /**
     * The key under which SendMsgManager routes input-panel events to this list; uploads are
     * started with the same key.
     */
    protected String mKey;
    protected int mUnreadCount;
    /**
     * Lets only one page load run at a time; it is set and cleared on the main thread only.
     */
    private boolean mLoading;
    /** The voice message playing and its row; none while nothing plays. */
    private MediaPlayer mPlayer;
    /**
     * The tag of the tapped row's content view, compared by identity to detect a second tap on the
     * same row.
     */
    private Object mPlayingRow;

    /**
     * The no-argument form leaves mChatStateListener null, and every use of that listener checks
     * for null.
     */
    public ChatFragment() {
    }

    public ChatFragment(ActivityChat.IUpdateChatState listener) {
        mChatStateListener = listener;
    }

    /**
     * Key and unread count travel as fragment arguments and are read back in onCreate.
     */
    public static ChatFragment newInstance(String key, ActivityChat.IUpdateChatState listener, int unReadMsgCount) {
        ChatFragment fragment = new ChatFragment(listener);
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putInt("unread_msg_count", unReadMsgCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (FragmentActivity) getTargetActivity();
        Bundle args = getArguments();
        // Missing arguments give an empty key and no unread messages instead of failing.
        mKey = args == null ? "" : args.getString("key", "");
        mUnreadCount = args == null ? 0 : args.getInt("unread_msg_count", 0);
        mLoginBuid = PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run first, because registering, theming and loading all use the views and
        // adapter it sets up; loadMsgs(null) asks for the latest page.
        View root = inflater.inflate(R.layout.bd_im_chat_fragment, container, false);
        initView(root);
        registerMsgReceiver();
        onThemeChanged();
        loadMsgs(null);
        return root;
    }

    protected void initView(View rootView) {
        mRoot = (RelativeLayout) rootView.findViewById(R.id.bd_im_chat_fragment_root);
        mListView = (ChatListView) rootView.findViewById(R.id.bd_im_chat_list);
        mEmptyView = rootView.findViewById(R.id.bd_im_chat_empty);
        mSyncView = (ProgressBar) rootView.findViewById(R.id.bd_im_chat_sync);
        mAdapter = provideAdapter();
        mListView.setAdapter(mAdapter);
        // Subclasses choose the mode; TRANSCRIPT_MODE_DISABLED also switches paging and the oldest
        // lookup to a newest-first order.
        mListView.setTranscriptMode(provideTranscriptMode());
        mListView.setOnPullRefreshListener(new ChatListView.OnPullRefreshListener() {
            @Override
            public void onPullRefresh() {
                refreshMsg();
            }
        });
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                IOnGestureListener gesture = SendMsgManager.getInstance().getGestureListener();
                // Only ACTION_DOWN reaches the gesture listener; returning false still lets the
                // list scroll and click.
                if (gesture != null && event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    gesture.onGestureListener();
                }
                return false;
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                IOnGestureListener scroll = SendMsgManager.getInstance().getScrollListener();
                // Fires on both touch scroll and fling, never when the list comes to rest.
                if (scroll != null && scrollState != SCROLL_STATE_IDLE) {
                    scroll.onGestureListener();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    protected ChatAdapter provideAdapter() {
        // This fragment serves as all four row listeners; the login id lets the adapter tell sent
        // messages from received ones.
        return new ChatAdapter(mActivity, mMsgList, this, this, this, this, mChatStateListener, mLoginBuid);
    }

    protected int provideTranscriptMode() {
        return AbsListView.TRANSCRIPT_MODE_NORMAL;
    }

    /**
     * Makes this list the one that the input panel, uploads and settings talk to, and listens to
     * the chat service: when this chat's session changes, the messages not shown yet are added.
     */
    protected void registerMsgReceiver() {
        // This list replaces whatever listener was registered under mKey before.
        SendMsgManager.getInstance().setListener(mKey, this);
        ChatMsgManager.registerChatSessionListener(mActivity.getApplicationContext(), mSessionListener);
    }

    private final IChatSessionChangeListener mSessionListener = new IChatSessionChangeListener() {
        @Override
        public void onChatSessionUpdate(ChatSession chatSession, boolean isSyncing) {
            // Only updates for the contact now in ChatInfo trigger a reload; other chats' sessions
            // are ignored.
            if (chatSession != null && chatSession.getContacter() == ChatInfo.mContacter) {
                loadNewMsgs();
            }
        }

        @Override
        public void onChatRecordDelete(int category, long contacter) {
            if (contacter == ChatInfo.mContacter) {
                // Posted to the main thread because clearMsg changes the adapter's data.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearMsg();
                    }
                });
            }
        }
    };

    /** Fetches the chat's latest page and hands on those messages the list doesn't hold. */
    private void loadNewMsgs() {
        TaskManager.getInstance(mActivity).addTaskRequest(new Runnable() {
            @Override
            public void run() {
                Pair<Integer, ArrayList<ChatMsg>> page = PluginHostFactory.getInstance()
                        .fetchMessageSyncWithState(mActivity.getApplicationContext(), chatType(),
                                ChatInfo.mContacter, PAGE, null);
                if (page == null || page.second == null) {
                    return;
                }
                final ArrayList<ChatMsg> all = page.second;
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Filtering happens on the main thread, so mMsgList is never read while it
                        // changes.
                        ArrayList<ChatMsg> fresh = new ArrayList<ChatMsg>();
                        for (ChatMsg msg : all) {
                            if (!isShown(msg)) {
                                fresh.add(msg);
                            }
                        }
                        if (!fresh.isEmpty()) {
                            onReceiveMsg(fresh);
                        }
                    }
                });
            }
        });
    }

    private boolean isShown(ChatMsg msg) {
        for (ChatMsg shown : mMsgList) {
            // Matches the same object or the same message id, so a sent message is not added a
            // second time when its copy comes back from the host.
            if (shown == msg || shown.getMsgId() == msg.getMsgId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        stopAudio();
        // Must be the same listener object that was registered, or the service keeps calling into
        // a dead view.
        ChatMsgManager.unregisterChatSessionListener(mActivity.getApplicationContext(), mSessionListener);
        super.onDestroyView();
    }

    /** Pulled at the top: loads the page before the oldest message shown. */
    protected void refreshMsg() {
        // An empty list sends no anchor, which reloads the latest page.
        loadMsgs(mMsgList.isEmpty() ? null : oldest());
    }

    private ChatMsg oldest() {
        // In disabled mode the list runs newest first, so the oldest is last; with [a, b, c] in
        // normal mode it is a.
        return provideTranscriptMode() == AbsListView.TRANSCRIPT_MODE_DISABLED
                ? mMsgList.get(mMsgList.size() - 1) : mMsgList.get(0);
    }

    private void loadMsgs(final ChatMsg anchor) {
        if (mLoading) {
            // A second pull while a page is loading is ignored, not queued.
            return;
        }
        mLoading = true;
        showSync(true);
        TaskManager.getInstance(mActivity).addTaskRequest(new Runnable() {
            @Override
            public void run() {
                final Pair<Integer, ArrayList<ChatMsg>> page = PluginHostFactory.getInstance()
                        .fetchMessageSyncWithState(mActivity.getApplicationContext(), chatType(),
                                ChatInfo.mContacter, PAGE, anchor);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is cleared even when the page is null, so a failed load does
                        // not block later pulls.
                        mLoading = false;
                        showSync(false);
                        // A null page becomes fetchMsg(null), which shows the empty view only if
                        // nothing is listed yet.
                        fetchMsg(page == null ? null : page.second);
                    }
                });
            }
        });
    }

    /** 1 for a group, 0 for the other chats. */
    protected int chatType() {
        // Groups are fetched as type 1; every other category, service accounts included, uses 0.
        return ChatInfo.mChatCategory == ChatInfo.ChatCategory.GROUP ? 1 : 0;
    }

    /**
     * Shows a page of older messages: at the top of the list, or at its end when the list shows
     * the newest first (transcript mode disabled).
     */
    protected void fetchMsg(List<ChatMsg> msgs) {
        // An empty or missing page leaves the list as it is and only shows the empty view when the
        // list holds nothing.
        if (msgs == null || msgs.isEmpty()) {
            if (mMsgList.isEmpty()) {
                fetchMsgEmpty();
            }
            return;
        }
        ArrayList<ChatMsg> page = new ArrayList<ChatMsg>(msgs);
        // The page is sorted oldest first by message time, whatever order the host returned.
        Collections.sort(page, new Comparator<ChatMsg>() {
            @Override
            public int compare(ChatMsg a, ChatMsg b) {
                return Long.compare(a.getMsgTime(), b.getMsgTime());
            }
        });
        if (provideTranscriptMode() == AbsListView.TRANSCRIPT_MODE_DISABLED) {
            // Newest first: the older page is reversed and appended after the messages already
            // shown.
            Collections.reverse(page);
            mMsgList.addAll(page);
        } else {
            mMsgList.addAll(0, page);
            // Oldest first: the page goes in front, and selecting its last row (index 19 for 20
            // messages) keeps the former top message just below the view's top.
            setSelection(page.size() - 1);
        }
        mEmptyView.setVisibility(View.GONE);
        mAdapter.notifyDataSetChanged();
        onMsgFetched();
    }

    protected void onMsgFetched() {
        // Fires on every non-empty page while the unread count given at creation is above zero.
        if (mUnreadCount > 0 && mChatStateListener != null) {
            mChatStateListener.onTitleChange();
        }
    }

    protected void fetchMsgEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /** Adds a message at the list's end. */
    protected void addMsg(ChatMsg msg) {
        mMsgList.add(msg);
    }

    /**
     * Adds a new message while the list keeps what it shows: returns the index of the first
     * visible message afterwards (-1 when none was visible).
     */
    protected int addNewMsg(int firstVisibleMsgIndex, ChatMsg msg, int offsetFromTop) {
        addMsg(msg);
        // This base version appends the message and returns the first visible index unchanged, so
        // the caller's setSelection keeps the same top row.
        mAdapter.notifyDataSetChanged();
        return firstVisibleMsgIndex;
    }

    protected void setSelection(int firstVisibleMsgIndex) {
        // A negative index is ignored, e.g. -1 from onSelectEndMsg on an empty list.
        if (firstVisibleMsgIndex >= 0) {
            mListView.setSelection(firstVisibleMsgIndex);
        }
    }

    protected void setSelectionMove(int position) {
        mListView.smoothScrollToPosition(position);
    }

    protected void onMsgReceived(boolean success) {
        if (success && mChatStateListener != null) {
            mChatStateListener.onNewMsgsTip();
        }
    }

    /** Messages that arrived: those of this chat are added. */
    public void onReceiveMsg(List<ChatMsg> msgList) {
        boolean added = false;
        for (ChatMsg msg : msgList) {
            // Messages for another contact are skipped, and only an added message counts toward
            // the new-message tip.
            if (msg.getContacter() == ChatInfo.mContacter) {
                int first = mListView.getFirstVisiblePosition();
                setSelection(addNewMsg(first, msg, 0));
                added = true;
            }
        }
        onMsgReceived(added);
    }

    @Override
    public void onThemeChanged() {
        // The theme chooses a color resource id, which is then resolved to the color itself.
        int color = ThemeManager.getCurrentThemeRes(mActivity, R.color.bd_im_more_background);
        mRoot.setBackgroundColor(mActivity.getResources().getColor(color));
    }

    public void clearMsg() {
        mMsgList.clear();
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void showSync(boolean show) {
        if (mSyncView != null) {
            mSyncView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** The other side can't chat with this app: the list says so and stops paging. */
    public void enableVersionUnSupported() {
        if (mListView != null) {
            mListView.setPullRefreshEnable(false);
        }
        if (mEmptyView instanceof TextView) {
            ((TextView) mEmptyView).setText(R.string.bd_im_version_unsupported);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    public void selectUnreadMsg(int unreadCount) {
        // Example: 30 messages and 5 unread scrolls to index 25; an unread count above the list
        // size clamps to 0.
        setSelectionMove(Math.max(0, mMsgList.size() - unreadCount));
    }

    public void onSelectEndMsg() {
        setSelection(mMsgList.size() - 1);
    }

    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    // region ISendMsgListener: what the input panel and the uploads tell the list

    @Override
    public void onSendMsg(final ChatMsg msg) {
        // a photo comes from the input panel's worker thread: the list takes it on the main thread
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status 1 marks the message as sending until send's callback sets 0 for success
                // or 2 for failure.
                msg.setStatus(1);
                setSelection(addNewMsg(mListView.getFirstVisiblePosition(), msg, 0));
                // After keeping the position, the list still jumps to its newest row so the sender
                // sees the message.
                onSelectEndMsg();
                send(msg);
            }
        });
    }

    private void send(final ChatMsg msg) {
        // Pictures and voice are not sent here: the upload manager takes them under mKey, and
        // later changes arrive through onSendUpdateMsg.
        if (msg instanceof ImageMsg || msg instanceof AudioMsg) {
            String path = msg instanceof ImageMsg ? ((ImageMsg) msg).getLocalUrl() : ((AudioMsg) msg).getLocalUrl();
            AsyncUploadManager.getInstance(mActivity).uploadFile(mKey, msg, path,
                    msg instanceof ImageMsg ? "image/jpeg" : "audio/mp3");
            return;
        }
        PluginHostFactory.getInstance().sendMessage(mActivity.getApplicationContext(), msg,
                new PluginHostFactory.IPluginSendMessageListener() {
                    @Override
                    public void onSendMessageResult(int errorCode, ChatMsg result) {
                        // The status changes on the callback's thread, while the redraw is posted
                        // to the main thread.
                        msg.setStatus(errorCode == 0 ? 0 : 2);
                        LogcatUtil.d(TAG, "send result " + errorCode);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
    }

    @Override
    public void onSendUpdateMsg(ChatMsg msg) {
        // The message argument is not read; the adapter redraws every row from the objects it
        // already holds.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDeleteMsgs() {
        clearMsg();
    }

    @Override
    public void onStopAudio() {
        stopAudio();
        notifyDataSetChanged();
    }

    /** Stops the voice message playing, if any, and its row's animation; returns that row. */
    private Object stopAudio() {
        // The row is taken before the fields are cleared, so play can compare it with the tapped
        // row.
        Object row = mPlayingRow;
        if (mPlayer != null) {
            // Releasing frees the player at once; a prepare still pending never starts.
            mPlayer.release();
            mPlayer = null;
        }
        if (row instanceof ReceiveAudioItem) {
            ((ReceiveAudioItem) row).stopAnim();
        } else if (row instanceof SendAudioItem) {
            ((SendAudioItem) row).stopAnim();
        }
        mPlayingRow = null;
        return row;
    }

    /**
     * Plays a voice message from where it was uploaded, its row animated until it ends; a tap on
     * the row that plays stops it.
     */
    private void play(View content, AudioMsg msg) {
        Object row = content == null ? null : content.getTag();
        // When something is playing it is stopped first; if it was the same row, the tap only
        // stops playback, otherwise the new message starts.
        if (mPlayer != null && stopAudio() == row) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        try {
            // Plays from the remote URL, not a local file; a bad source releases the new player
            // and leaves nothing playing.
            player.setDataSource(msg.getRemoteUrl());
        } catch (IOException e) {
            LogcatUtil.e(TAG, "no voice at " + msg.getRemoteUrl());
            player.release();
            return;
        }
        // prepareAsync does not block the UI; playback starts once preparation finishes, and the
        // end of playback runs stopAudio to release the player and stop the animation.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(done -> stopAudio());
        player.prepareAsync();
        // The fields are set only after setup succeeds, so a failed source leaves no stale player.
        mPlayer = player;
        mPlayingRow = row;
        if (row instanceof ReceiveAudioItem) {
            ((ReceiveAudioItem) row).startAnim();
        } else if (row instanceof SendAudioItem) {
            ((SendAudioItem) row).startAnim();
        }
    }

    // endregion

    // region row events

    @Override
    public void onItemClick(View view, ChatMsg msg) {
        if (!msg.isClicked()) {
            // The host is told only the first time a message is tapped.
            PluginHostFactory.getInstance().markMsgClicked(mActivity.getApplicationContext(), msg);
        }
        if (msg instanceof AudioMsg) {
            play(view, (AudioMsg) msg);
        }
    }

    @Override
    public void onReSendMsg(ChatMsg msg) {
        // A resend reuses the same message object and path, going back to status 1 before the
        // result arrives.
        msg.setStatus(1);
        notifyDataSetChanged();
        send(msg);
    }

    /** A long press deletes the message, here and in the host's store. */
    @Override
    public void onItemLongClick(View view, ChatMsg msg) {
        // Removed from the host's store first, then from the list, which drops the first entry
        // equal to msg.
        PluginHostFactory.getInstance().deleteMsg(mActivity.getApplicationContext(), msg);
        mMsgList.remove(msg);
        notifyDataSetChanged();
    }

    @Override
    public void onTipItemClick(ChatMsg msg) {
        // Passes a null view, so for a voice message the playing row is null and no animation
        // starts.
        onItemClick(null, msg);
    }

    // endregion
}
