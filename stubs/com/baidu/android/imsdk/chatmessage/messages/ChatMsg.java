/*
 * Stand-in for the chat SDK's message base class (com.baidu.android.imsdk): a message kept by the
 * on-device chat service in com.baidu.android.imsdk.internal.ChatStore. Each message keeps its
 * content as a JSON object, which the typed subclasses read and write.
 */
package com.baidu.android.imsdk.chatmessage.messages;

import android.content.Context;

import com.baidu.android.imsdk.internal.ChatStore;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ChatMsg implements Cloneable {
    /** Send states: delivered, on its way, failed. */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_SENDING = 1;
    public static final int STATUS_FAILED = 2;

    private long mMsgId;
    private long mMsgTime;
    private long mFromUser;
    private long mContacter;
    private String mSenderUid;
    private String mContacterBduid;
    private int mCategory;
    private int mChatType;
    private final int mMsgType;
    private int mStatus = STATUS_SENDING;
    private boolean mRead = true;
    private boolean mClicked;
    private boolean mReSend;
    private String mStarContentExtra;
    private String mLocalUrl;
    private JSONObject mContent = new JSONObject();

    protected ChatMsg(int msgType) {
        mMsgType = msgType;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public void setMsgId(long msgId) {
        mMsgId = msgId;
    }

    /** Seconds since the epoch. */
    public long getMsgTime() {
        return mMsgTime;
    }

    public void setMsgTime(long msgTime) {
        mMsgTime = msgTime;
    }

    public long getFromUser() {
        return mFromUser;
    }

    public void setFromUser(long fromUser) {
        mFromUser = fromUser;
    }

    /** The other side of the chat seen from the box that holds the message: a user, group or account id. */
    public long getContacter() {
        return mContacter;
    }

    public void setContacter(long contacter) {
        mContacter = contacter;
    }

    public String getSenderUid() {
        return mSenderUid;
    }

    public void setSenderUid(String senderUid) {
        mSenderUid = senderUid;
    }

    public void setContacterBduid(String contacterBduid) {
        mContacterBduid = contacterBduid;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        mCategory = category;
    }

    public int getChatType() {
        return mChatType;
    }

    public void setChatType(int chatType) {
        mChatType = chatType;
    }

    public int getMsgType() {
        return mMsgType;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    public boolean isMsgSendSuccess() {
        return mStatus == STATUS_SUCCESS;
    }

    public boolean isReSend() {
        return mReSend;
    }

    public void setReSend(boolean reSend) {
        mReSend = reSend;
    }

    public boolean isMsgRead() {
        return mRead;
    }

    /** 1 marks the message read, 0 unread. */
    public void setMsgReaded(int readed) {
        mRead = readed == 1;
    }

    public boolean isClicked() {
        return mClicked;
    }

    /** Marks the message clicked here and in the stored copy. */
    public void markClicked(Context context) {
        mClicked = true;
        ChatStore.get(context).markClicked(this);
    }

    /** The extension a message carries (star groups' member info, service logs). */
    public String getStarContentExtra() {
        return mStarContentExtra;
    }

    public void setStarContentExtra(String extra) {
        mStarContentExtra = extra;
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public void setLocalUrl(String localUrl) {
        mLocalUrl = localUrl;
    }

    public String getJsonContent() {
        return mContent.toString();
    }

    /** The line a session list shows for this message. */
    public String getSummary() {
        return "";
    }

    protected JSONObject content() {
        return mContent;
    }

    protected String contentString(String key) {
        return mContent.optString(key, "");
    }

    protected void putContent(String key, Object value) {
        try {
            mContent.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** A copy for another box; the content is copied too. */
    public ChatMsg copy() {
        try {
            ChatMsg copy = (ChatMsg) super.clone();
            copy.mContent = new JSONObject(mContent.toString());
            return copy;
        } catch (CloneNotSupportedException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
