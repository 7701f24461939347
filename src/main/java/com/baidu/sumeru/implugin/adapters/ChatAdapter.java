/*
 * Turns the shared list of chat messages into list rows. getItemViewType sorts each message into
 * one of four kinds, and getView asks the item factory for a recycled or new row of that kind and
 * fills in its time and head. bindContent then wires the bubble's tap and long press to the chat
 * screen's listeners. The adapter reads the list it was given without copying it, so changes to
 * that list show only after notifyDataSetChanged. ChatInfo's static head urls, uk and chat
 * category are read on every bind.
 */
package com.baidu.sumeru.implugin.adapters;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.RedNotifyMsg;
import com.baidu.android.imsdk.chatmessage.messages.SchemaMsg;
import com.baidu.sumeru.implugin.IMPluginApplication;
import com.baidu.sumeru.implugin.adapters.item.ChatAdapterItemFactory;
import com.baidu.sumeru.implugin.adapters.item.ChatAdapterPushItem;
import com.baidu.sumeru.implugin.adapters.item.ChatAdapterReceiveItem;
import com.baidu.sumeru.implugin.adapters.item.ChatAdapterSendItem;
import com.baidu.sumeru.implugin.adapters.item.NotifyItem;
import com.baidu.sumeru.implugin.common.ChatInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.ui.common.EventDispatchRelativeLayout;
import com.baidu.sumeru.implugin.util.Utils;
import com.baidu.xifan.im.ui.ActivityChat;
import com.baidu.sumeru.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The chat's message list: each message becomes a row that ChatAdapterItemFactory makes for its
 * kind: a notice in the middle, an article a service account pushed, a message the user sent
 * (right, with its send state) or one received (left). A tap on a row, a long press on its bubble
 * and a tap on a failed send reach the chat screen through the listeners.
 */
public class ChatAdapter extends BaseAdapter implements ChatAdapterItemFactory.ItemUiUpdateListener {
    /**
     * The four values must stay 0 to 3, below getViewTypeCount, because ListView files recycled
     * rows by this index.
     */
    private static final int TYPE_SEND = 0;
    private static final int TYPE_RECEIVE = 1;
    private static final int TYPE_PUSH = 2;
    private static final int TYPE_NOTICE = 3;

    public interface IMsgItemClickListener {
        void onItemClick(View view, ChatMsg msg);
    }

    public interface IReSendMsgListener {
        void onReSendMsg(ChatMsg msg);
    }

    public interface IDelItemMsgListener {
        void onItemLongClick(View view, ChatMsg msg);
    }

    public interface ITipItemMsgListener {
        void onTipItemClick(ChatMsg msg);
    }

    /** A long press on a view inside a bubble, passed on as the bubble's own long press. */
    public interface SubviewLongClickListener {
        void onSubViewLongClick();
    }

    protected FragmentActivity mActivity;
    protected ArrayList<ChatMsg> mMsgList;
    protected IMsgItemClickListener mMsgItemClickListener;
    protected IReSendMsgListener mReSendMsgListener;
    protected IDelItemMsgListener mDelItemMsgListener;
    protected ITipItemMsgListener mTipItemMsgListener;
    protected ActivityChat.IUpdateChatState mUpdater;
    protected String mPaWid;
    private final LayoutInflater mInflater;
    /** The rows' content views that take the adapter's tap, with the message each shows now. */
    private final Map<View, ChatMsg> mItemClicks = new WeakHashMap<View, ChatMsg>();

    public ChatAdapter(FragmentActivity activity, ArrayList<ChatMsg> msgList,
                       IMsgItemClickListener msgItemClickListener, IReSendMsgListener reSendMsgListener,
                       IDelItemMsgListener delItemMsgListener, ITipItemMsgListener tipItemMsgListener,
                       ActivityChat.IUpdateChatState updater, String paWid) {
        mActivity = activity;
        mMsgList = msgList;
        mMsgItemClickListener = msgItemClickListener;
        mReSendMsgListener = reSendMsgListener;
        mDelItemMsgListener = delItemMsgListener;
        mTipItemMsgListener = tipItemMsgListener;
        mUpdater = updater;
        mPaWid = paWid;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mMsgList.size();
    }

    @Override
    public ChatMsg getItem(int position) {
        return mMsgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of kinds getItemViewType can return.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a notice class wins over a push type, and a push wins over the
        // sent/received test, so a SchemaMsg is a notice whatever its type number.
        ChatMsg msg = mMsgList.get(position);
        if (isNotice(msg)) {
            return TYPE_NOTICE;
        } else if (isPush(msg)) {
            return TYPE_PUSH;
        }
        return isSent(msg) ? TYPE_SEND : TYPE_RECEIVE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatMsg msg = mMsgList.get(position);
        ChatAdapterItemFactory factory = ChatAdapterItemFactory.getInstance(mActivity);
        View row = null;
        View content = null;
        switch (getItemViewType(position)) {
            case TYPE_NOTICE:
                // Notice rows return here, before bindContent, so they get none of the adapter's
                // tap or long-press handling; the factory's result is used without a null check.
                NotifyItem notice = factory.getNoticeItem(mActivity, mInflater, convertView, msg.getMsgType());
                notice.init(mActivity, msg);
                showTime(notice.mTimeTxt, position);
                return notice.getConvertView();
            case TYPE_PUSH:
                ChatAdapterPushItem push = factory.getPushItem(mActivity, mInflater, position, msg, convertView, this);
                // A null item leaves row null, and the method ends in the blank view below.
                if (push == null) {
                    break;
                }
                showTime(push.mTimeTxt, position);
                row = push.getConvertView();
                content = push.getContentView();
                break;
            case TYPE_SEND:
                ChatAdapterSendItem send = factory.getSendItem(mActivity, mInflater, msg, convertView);
                if (send == null) {
                    break;
                }
                showTime(send.mTimeTxt, position);
                showHead(send.mHeadView, ChatInfo.mMyHead);
                if (send.mSendFailView != null) {
                    // Set on every bind, because a recycled row's old listener would otherwise
                    // resend the message it showed before.
                    send.mSendFailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mReSendMsgListener != null) {
                                mReSendMsgListener.onReSendMsg(msg);
                            }
                        }
                    });
                }
                row = send.getConvertView();
                content = send.getContentView();
                break;
            default:
                ChatAdapterReceiveItem receive = factory.getReceiveItem(mActivity, mInflater, msg, convertView);
                if (receive == null) {
                    break;
                }
                showTime(receive.mTimeTxt, position);
                showHead(receive.mHeadView, ChatInfo.mOtherHead);
                row = receive.getConvertView();
                content = receive.getContentView();
                break;
        }
        if (row == null) {
            // a kind of message with no row of its own takes no room
            View empty = new View(mActivity);
            // A fresh 0 by 0 view is made each time; if ListView later passes it back as
            // convertView, the push items make a new row, since its tag is not theirs.
            empty.setLayoutParams(new android.widget.AbsListView.LayoutParams(0, 0));
            return empty;
        }
        // Only a row that exists gets its bubble wired; content may still be null, and bindContent
        // then does nothing.
        bindContent(content, msg);
        return row;
    }

    @Override
    public void itemUiShouldUpdate(View itemView, int position, ChatMsg chatMsg) {
        // Any item's change redraws every visible row, whichever item asked.
        notifyDataSetChanged();
    }

    private void bindContent(final View content, final ChatMsg msg) {
        if (content == null) {
            return;
        }
        // a row that handles its own taps (a red packet opens, a voice plays) keeps them
        if (!content.hasOnClickListeners() || mItemClicks.containsKey(content)) {
            mItemClicks.put(content, msg);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgItemClickListener != null) {
                        mMsgItemClickListener.onItemClick(v, msg);
                    }
                }
            });
        }
        // Set on every bind without a check, replacing any long-press listener the row set itself.
        content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mDelItemMsgListener != null) {
                    mDelItemMsgListener.onItemLongClick(v, msg);
                }
                // Returning true consumes the press, so no tap fires after it.
                return true;
            }
        });
        // Long presses caught by inner views come back through this layout and are reported with
        // content as the view, just like a press on the bubble itself.
        if (content instanceof EventDispatchRelativeLayout) {
            ((EventDispatchRelativeLayout) content).setSubViewLongClickListener(new SubviewLongClickListener() {
                @Override
                public void onSubViewLongClick() {
                    if (mDelItemMsgListener != null) {
                        mDelItemMsgListener.onItemLongClick(content, msg);
                    }
                }
            });
        }
    }

    /** The time shows above a message that comes more than five minutes after the one before. */
    private void showTime(android.widget.TextView timeView, int position) {
        if (timeView == null) {
            return;
        }
        ChatMsg msg = mMsgList.get(position);
        // The first row always shows its time; for any other row, the absolute gap to the previous
        // message is compared with 300. For example, times 1000 and 1301 differ by 301 and show
        // the time, while 1000 and 1300 differ by exactly 300 and hide it.
        boolean show = position == 0
                || Math.abs(msg.getMsgTime() - mMsgList.get(position - 1).getMsgTime()) > 5 * 60;
        // GONE rather than INVISIBLE, so a hidden time takes no height; this is set on every bind
        // because rows are recycled.
        timeView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            timeView.setText(Utils.getTime(mActivity, msg.getMsgTime()));
        }
    }

    private void showHead(android.widget.ImageView headView, String url) {
        // With no url, nothing is loaded into the view.
        if (headView != null && !TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, headView, IMPluginApplication.getImageOptionsUser());
        }
    }

    private boolean isNotice(ChatMsg msg) {
        return msg instanceof SchemaMsg || msg instanceof RedNotifyMsg;
    }

    private boolean isPush(ChatMsg msg) {
        // Types 9, 12 and 21 are push rows in any chat; type 8 is one only when the current chat
        // category is DUZHAN.
        int type = msg.getMsgType();
        return type == 9 || type == 12 || type == 21
                || (type == 8 && ChatInfo.mChatCategory == ChatInfo.ChatCategory.DUZHAN);
    }

    /**
     * A message is the user's own when its sender id is the signed-in user's (or, with no sender
     * id, when it comes from the user's uk).
     */
    private boolean isSent(ChatMsg msg) {
        // The sender id, when present, decides; the uk comparison is only the fallback.
        if (TextUtils.isEmpty(msg.getSenderUid())) {
            return msg.getFromUser() == ChatInfo.mMyUK;
        }
        String me = PluginHostFactory.getInstance().getUserId(mActivity.getApplicationContext());
        // If the host reports no user id, every message that has a sender id counts as received.
        return me != null && TextUtils.equals(me, msg.getSenderUid());
    }
}
