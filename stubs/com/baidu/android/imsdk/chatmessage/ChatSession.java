/*
 * Stand-in for the chat SDK's ChatSession (com.baidu.android.imsdk): one chat as the logged-in
 * user's session list shows it, built by the on-device chat service from the messages it keeps.
 */
package com.baidu.android.imsdk.chatmessage;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

public class ChatSession {
    /** Session states: the last message is on its way or failed, or a draft waits. */
    public static final int STATE_SENDING = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_DRAFT = 3;

    private final int mCategory;
    private final int mChatType;
    private final long mContacter;
    private final String mName;
    private final String mIconUrl;
    private final ChatMsg mLastChatMsg;
    private final ChatMsg mDraft;
    private final long mNewMsgSum;

    public ChatSession(int category, int chatType, long contacter, String name, String iconUrl,
            ChatMsg lastChatMsg, ChatMsg draft, long newMsgSum) {
        mCategory = category;
        mChatType = chatType;
        mContacter = contacter;
        mName = name;
        mIconUrl = iconUrl;
        mLastChatMsg = lastChatMsg;
        mDraft = draft;
        mNewMsgSum = newMsgSum;
    }

    public int getCategory() {
        return mCategory;
    }

    public int getChatType() {
        return mChatType;
    }

    /** The user, group or account the chat is with. */
    public long getContacter() {
        return mContacter;
    }

    /** The contact's account id; a user's uk is their uid in this service. */
    public long getContacterId() {
        return mContacter;
    }

    public String getName() {
        return mName;
    }

    public String getNickName() {
        return mName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public ChatMsg getLastChatMsg() {
        return mLastChatMsg;
    }

    /** The draft's text while one waits, else the last message's line. */
    public String getLastMsg() {
        ChatMsg shown = mDraft != null ? mDraft : mLastChatMsg;
        return shown == null ? "" : shown.getSummary();
    }

    /** Seconds since the epoch. */
    public long getLastMsgTime() {
        ChatMsg shown = mDraft != null ? mDraft : mLastChatMsg;
        return shown == null ? 0 : shown.getMsgTime();
    }

    public long getNewMsgSum() {
        return mNewMsgSum;
    }

    public int getState() {
        if (mDraft != null) {
            return STATE_DRAFT;
        }
        if (mLastChatMsg != null && mLastChatMsg.getStatus() == ChatMsg.STATUS_SENDING) {
            return STATE_SENDING;
        }
        if (mLastChatMsg != null && mLastChatMsg.getStatus() == ChatMsg.STATUS_FAILED) {
            return STATE_FAILED;
        }
        return 0;
    }

    /** A draft or a failed message is shown in red. */
    public boolean isRed() {
        int state = getState();
        return state == STATE_DRAFT || state == STATE_FAILED;
    }

    /** The last message's extension. */
    public String getExt() {
        return mLastChatMsg == null ? null : mLastChatMsg.getStarContentExtra();
    }

    /** This service keeps no game records. */
    public String getGameHistory() {
        return null;
    }
}
