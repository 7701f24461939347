/*
 * Stand-in for the chat SDK's ChatMsgManager (com.baidu.android.imsdk): the logged-in user's
 * messages in the on-device chat service: send, save, fetch in order, unread counts, mark-read,
 * clicks, deletes and drafts, and the session listeners. A category and contacter name a chat
 * (0 and a user's uk, 1 and a group id).
 */
package com.baidu.android.imsdk.chatmessage;

import android.content.Context;
import android.util.Pair;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.internal.ChatStore;

import java.util.ArrayList;

public final class ChatMsgManager {
    private ChatMsgManager() {
    }

    public static void registerChatSessionListener(Context context, IChatSessionChangeListener listener) {
        ChatStore.get(context).addSessionListener(listener);
    }

    public static void unregisterChatSessionListener(Context context, IChatSessionChangeListener listener) {
        ChatStore.get(context).removeSessionListener(listener);
    }

    /** Sends as the logged-in user; the listener gets 0 and the stored message, or why it failed. */
    public static void sendMessage(Context context, ChatMsg msg, ISendMessageListener listener) {
        int result = ChatStore.get(context).send(msg);
        if (listener != null) {
            listener.onSendMessageResult(result, msg);
        }
    }

    /** Stores a message (a received one stays unread) without sending it. */
    public static int saveMessage(Context context, ChatMsg msg) {
        return ChatStore.get(context).save(msg);
    }

    /**
     * A chat's messages in time order: with no anchor the last |count|, else up to |count| older
     * than the anchor. The state is 0, or why none could be read.
     */
    public static Pair<Integer, ArrayList<ChatMsg>> fetchMessageSyncWithState(Context context,
            int category, long contacter, int count, ChatMsg anchor) {
        ArrayList<ChatMsg> msgs = ChatStore.get(context).fetch(category, contacter, count, anchor);
        return msgs == null ? new Pair<>(ChatStore.ERROR_NOT_LOGIN, new ArrayList<>()) : new Pair<>(0, msgs);
    }

    public static int markMsgClicked(Context context, ChatMsg msg) {
        return ChatStore.get(context).markClicked(msg);
    }

    public static int deleteMsg(Context context, ChatMsg msg) {
        return ChatStore.get(context).deleteMsg(msg);
    }

    public static int getNewMsgCount(Context context, int category, long contacter) {
        return ChatStore.get(context).unreadCount(category, contacter);
    }

    /** Marks a chat read; there is no server to tell the sender, whatever sendReadStatus says. */
    public static boolean setAllMsgRead(Context context, int category, long contacter, boolean sendReadStatus) {
        return ChatStore.get(context).setAllRead(category, contacter);
    }

    public static int saveAsDraftMsg(Context context, ChatMsg msg) {
        return ChatStore.get(context).saveDraft(msg);
    }

    public static int deleteDraftMsg(Context context, int category, long contacter) {
        return ChatStore.get(context).deleteDraft(category, contacter);
    }

    public static ChatMsg getDraftMsg(Context context, int category, long contacter) {
        return ChatStore.get(context).draft(category, contacter);
    }
}
