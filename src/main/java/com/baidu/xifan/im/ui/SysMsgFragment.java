/*
 * Shows system messages newest-first on top of ChatFragment, with pull-to-refresh off and no
 * automatic scrolling when items are added. A scroll listener fetches older messages when the list
 * comes to rest at its last row, and onMsgFetched asks the hosting ActivityChat to mark everything
 * read. SysMsgAdapter calls back here when a row is bound or clicked: binds collect (message id,
 * detail flag) pairs in a holder, clicks are reported at once, and pairs not yet posted are sent
 * in one batch when the view is destroyed. Several base hooks for receiving, refreshing and
 * selection do nothing here.
 */
package com.baidu.xifan.im.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.adapters.ChatAdapter;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.fragment.ChatFragment;
import com.baidu.xifan.im.runtime.IXifanContext;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;
import com.baidu.xifan.im.ui.item.XfSysMsgItem;
import com.baidu.xifan.libutils.commonview.CommonEmptyView;
import com.baidu.xifan.log.ItemShowDataHolder;

import java.util.List;

public class SysMsgFragment extends ChatFragment implements SysMsgAdapter.ItemViewClickListener, SysMsgAdapter.OnBindViewListener {

    /**
     * Set on every onScroll when the last visible row is the last row, and read only when
     * scrolling goes idle.
     */
    private boolean isScrolledBottom;
    /**
     * Each entry pairs a message id with 1 if the row showed a detail link and 0 otherwise; it is
     * flushed, cleared and set to null in onDestroyView.
     */
    private ItemShowDataHolder<Pair<Long, Integer>> assistItemDataHolder = new ItemShowDataHolder<>();

    public SysMsgFragment(ActivityChat.IUpdateChatState listener) {
        super(listener);
    }

    public static SysMsgFragment newInstance(String chatType, ActivityChat.IUpdateChatState listener, int unReadMsgCount) {
        SysMsgFragment fragment = new SysMsgFragment(listener);

        Bundle bundle = new Bundle();
        bundle.putString("key", chatType);
        bundle.putInt("unread_msg_count", unReadMsgCount);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onPause sets the all-read flag, so returning to the screen redraws the rows with that
        // flag in effect.
        if (mAdapter != null && mAdapter instanceof SysMsgAdapter && ((SysMsgAdapter) mAdapter).isAllReaded()) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        if (mAdapter != null && mAdapter instanceof SysMsgAdapter) {
            ((SysMsgAdapter) mAdapter).setAllReaded(true);
        }
        super.onPause();
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Older messages come from the scroll listener below, so pull-to-refresh and the footer
        // are switched off.
        mListView.setPullRefreshEnable(false);
        mListView.setFooterHeight(0);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the idle state can trigger a load, so one gesture gives at most one fetch
                // instead of one per scroll frame.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    return;
                }
                if (isScrolledBottom) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first visible 10, visible count 5, total 15 gives 10 + 5 == 15, so
                // true; an empty list gives 0 + 0 == 0, which is also true.
                isScrolledBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }
        });

        // The adapter comes from provideAdapter in the base class, so its type is checked before
        // the bind and click callbacks are registered.
        if(mAdapter instanceof SysMsgAdapter) {
            ((SysMsgAdapter)mAdapter).setBindViewListener(this);
            ((SysMsgAdapter)mAdapter).setItemClickListener(this);
        }
    }

    @Override
    public void onThemeChanged() {
        mListView.setBackgroundColor(Color.WHITE);
        mRoot.setBackgroundColor(Color.WHITE);
    }

    private void loadMore() {
        Pair pair;

        // The anchor is the last element of mMsgList, which is the oldest because addMsg inserts
        // new messages at index 0; an empty list passes a null anchor.
        if (mMsgList != null && !mMsgList.isEmpty()) {
            pair = PluginHostFactory.getInstance().fetchMessageSyncWithState(mActivity.getApplicationContext(), 0, ChatInfo.mContacter, -20, mMsgList.get(mMsgList.size() - 1));
        } else {
            pair = PluginHostFactory.getInstance().fetchMessageSyncWithState(mActivity.getApplicationContext(), 0, ChatInfo.mContacter, -20, null);
        }

        // The message list is taken from pair.second; a null pair means nothing is appended.
        if (pair != null) {
            fetchMsg((List) pair.second);
        }
    }

    @Override
    protected void refreshMsg() {
    }

    @Override
    protected void registerMsgReceiver() {

    }

    @Override
    protected void onMsgReceived(boolean success) {

    }

    @Override
    protected int addNewMsg(int firstVisibleMsgIndex, ChatMsg msg, int offsetFromTop) {
        // -1 means no message is visible, and it is returned without calling the base method.
        if (firstVisibleMsgIndex == -1) {
            return -1;
        }

        //消息列表为倒序，位置从末尾算起
        return super.addNewMsg(mMsgList.size() - firstVisibleMsgIndex, msg, offsetFromTop);
    }

    @Override
    protected int provideTranscriptMode() {
        // With transcript mode disabled, inserting new messages at the head does not move the
        // list.
        return AbsListView.TRANSCRIPT_MODE_DISABLED;
    }

    @Override
    protected void setSelection(int firstVisibleMsgIndex) {

    }

    @Override
    protected void setSelectionMove(int position) {

    }

    @Override
    protected void addMsg(ChatMsg msg) {
        //新消息插入到列表头部
        mMsgList.add(0, msg);
    }

    @Override
    protected ChatAdapter provideAdapter() {
        // This fragment fills four listener slots of the adapter.
        return new SysMsgAdapter(mActivity, mMsgList, this, this, this, this, mChatStateListener, mLoginBuid);
    }

    @Override
    protected void onMsgFetched() {
        //标记所有未读消息为已读
        if (mActivity != null && mActivity instanceof ActivityChat) {
            ((ActivityChat) mActivity).markAllRead();
        }
    }

    @Override
    protected void fetchMsgEmpty() {
        // The placeholder is added on the UI thread: the list and the base empty view are hidden,
        // and a CommonEmptyView showing the no-message text and no button is added to the root.
        mActivity.runOnUiThread(() -> {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.GONE);

            CommonEmptyView commonEmptyView = new CommonEmptyView(mActivity);
            commonEmptyView.setBtnVisible(false);
            commonEmptyView.setEmptyText(mActivity.getResources().getString(R.string.im_no_msg));
            mRoot.addView(commonEmptyView);
        });
    }

    @Override
    public void onBindViewData(ChatMsg msg, XfSysMsgItem view) {
        if(msg != null && view != null) {
            // Example: link type 3 gives flag 1, while 101 (LINK_TYPE_NIL), 0 and -1 give 0.
            boolean showDetail = view.getLinkType() > 0 && view.getLinkType() != XfSysMsgItem.LINK_TYPE_NIL;
            assistItemDataHolder.addShownData(new Pair<>(msg.getMsgId(), showDetail ? 1 : 0));
        }
    }

    @Override
    public void onItemClick(ChatMsg msg, XfSysMsgItem view) {
        IXifanContext xifanContext = XifanBaseRuntime.getXifanContext();
        if(xifanContext != null) {
            // Uses the same rule as onBindViewData, so show and click events report the same flag
            // for a row.
            boolean showDetail = view.getLinkType() > 0 && view.getLinkType() != XfSysMsgItem.LINK_TYPE_NIL;
            xifanContext.sendAssistItemClickEvent(msg.getMsgId(), showDetail ? 1 : 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Only pairs not yet posted are sent, and they are marked posted only when a context
        // exists to receive them.
        List<Pair<Long, Integer>> shownList = assistItemDataHolder.getUnPostedDatas();
        if(shownList != null && !shownList.isEmpty()) {
            IXifanContext xifanContext = XifanBaseRuntime.getXifanContext();
            if(xifanContext != null) {
                xifanContext.sendAssistItemShow(shownList);
                assistItemDataHolder.addPostedDatas(shownList);
            }
        }

        assistItemDataHolder.clear();
        assistItemDataHolder = null;
    }

    @Override
    public void onReceiveMsg(List<ChatMsg> msgList) {

    }
}
