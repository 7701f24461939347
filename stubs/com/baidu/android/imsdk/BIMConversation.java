/*
 * Stand-in for the chat SDK's BIMConversation (com.baidu.android.imsdk): a conversation of the
 * logged-in user with a user or a group, whose details come live from the on-device chat service,
 * or a live room (STUDIO) whose messages go to everyone who joined it.
 */
package com.baidu.android.imsdk;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.internal.ChatStore;
import com.baidu.android.imsdk.mcast.ILiveMsgReceiveListener;
import com.baidu.android.imsdk.mcast.IMcastSetListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIMConversation {
    private final ChatStore mStore;
    private final BIMManager.CATEGORY mCategory;
    private final int mChatType;
    private final String mId;
    private boolean mJoined;
    private ILiveMsgReceiveListener mReceiver;
    /** Stands in the room for this conversation and hands what arrives to the current receiver. */
    private final ILiveMsgReceiveListener mRoomSeat = (statusCode, result) -> {
        ILiveMsgReceiveListener receiver = mReceiver;
        if (receiver != null) {
            receiver.onReceiveMessage(statusCode, result);
        }
    };

    BIMConversation(ChatStore store, BIMManager.CATEGORY category, int chatType, String id) {
        mStore = store;
        mCategory = category;
        mChatType = chatType;
        mId = id;
    }

    public BIMManager.CATEGORY getCategory() {
        return mCategory;
    }

    public int getChatType() {
        return mChatType;
    }

    public String getId() {
        return mId;
    }

    /** The stored session, null while the conversation holds no message. */
    public ChatSession getChatSession() {
        return mStore.session(mCategory.getValue(), ChatStore.ukOf(mId));
    }

    public String getName() {
        ChatSession session = getChatSession();
        return session == null ? "" : session.getName();
    }

    public String getIconUrl() {
        ChatSession session = getChatSession();
        return session == null ? null : session.getIconUrl();
    }

    public ChatMsg getLastChatmsg() {
        ChatSession session = getChatSession();
        return session == null ? null : session.getLastChatMsg();
    }

    public long getLastMsgTime() {
        ChatSession session = getChatSession();
        return session == null ? 0 : session.getLastMsgTime();
    }

    /**
     * Sends to this conversation, with an optional extension. In a live room a text goes to the
     * receivers of everyone who joined it.
     */
    public void sendMessage(ChatMsg msg, String ext, ISendMessageListener listener) {
        if (ext != null) {
            msg.setStarContentExtra(ext);
        }
        int result;
        if (mCategory == BIMManager.CATEGORY.STUDIO) {
            result = sendToRoom(msg);
        } else {
            msg.setContacter(ChatStore.ukOf(mId));
            msg.setCategory(mCategory.getValue());
            msg.setChatType(mChatType);
            result = mStore.send(msg);
        }
        if (listener != null) {
            listener.onSendMessageResult(result, msg);
        }
    }

    private int sendToRoom(ChatMsg msg) {
        if (!mJoined) {
            return ChatStore.ERROR_NOT_MEMBER;
        }
        JSONArray batch = new JSONArray();
        try {
            String text = msg instanceof TextMsg ? ((TextMsg) msg).getText() : msg.getSummary();
            batch.put(new JSONObject().put("content",
                    new JSONObject().put("text", new JSONObject().put("content", text))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        for (ILiveMsgReceiveListener receiver : mStore.roomReceivers(mId)) {
            receiver.onReceiveMessage(0, batch);
        }
        return 0;
    }

    /** Joins the live room. */
    public void beginWithCompletion(IMcastSetListener listener) {
        int result = mStore.getLoginUk() == 0 ? ChatStore.ERROR_NOT_LOGIN : 0;
        if (result == 0) {
            mStore.joinRoom(mId, mRoomSeat);
            mJoined = true;
        }
        if (listener != null) {
            listener.onResult(result, mStore.getLoginUk(), ChatStore.ukOf(mId));
        }
    }

    /** Leaves the live room. */
    public void endWithCompletion(IMcastSetListener listener) {
        mStore.leaveRoom(mId, mRoomSeat);
        int result = mJoined ? 0 : ChatStore.ERROR_NOT_MEMBER;
        mJoined = false;
        if (listener != null) {
            listener.onResult(result, mStore.getLoginUk(), ChatStore.ukOf(mId));
        }
    }

    /** Sets (null: removes) the receiver of the room's messages. */
    public void registerLiveMsgReceiveListener(ILiveMsgReceiveListener listener) {
        mReceiver = listener;
    }

    /**
     * Answers a quiz of the live room: the answer goes to the room as a message
     * {"content":{"quiz":{"room_id","quiz_id","option","params"}}}.
     */
    public void sendQuizOpts(long roomId, long quizId, int option, String params,
            BIMValueCallBack<String> callBack) {
        int result = mJoined ? 0 : ChatStore.ERROR_NOT_MEMBER;
        if (result == 0) {
            JSONArray batch = new JSONArray();
            try {
                batch.put(new JSONObject().put("content", new JSONObject().put("quiz",
                        new JSONObject().put("room_id", roomId).put("quiz_id", quizId)
                                .put("option", option).put("params", params))));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            for (ILiveMsgReceiveListener receiver : mStore.roomReceivers(mId)) {
                receiver.onReceiveMessage(0, batch);
            }
        }
        if (callBack != null) {
            callBack.onResult(result, result == 0 ? "" : "not in the room", params);
        }
    }
}
