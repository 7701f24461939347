/*
 * Stand-in for the chat SDK's entry point BIMManager (com.baidu.android.imsdk): start-up, login,
 * conversations and their listeners, over the on-device chat service
 * (com.baidu.android.imsdk.internal.ChatStore), since the chat server can't be had.
 */
package com.baidu.android.imsdk;

import android.content.Context;

import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.conversation.IConversationChangeListener;
import com.baidu.android.imsdk.internal.ChatStore;
import com.baidu.android.imsdk.utils.LogUtils;

import java.util.ArrayList;

public final class BIMManager {
    /** Kinds of conversation, with the session category each stands for. */
    public enum CATEGORY {
        ALL(-1), SINGLEPERSON(0), GROUP(1), STUDIO(4);

        private final int mValue;

        CATEGORY(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        static CATEGORY of(int value) {
            for (CATEGORY category : values()) {
                if (category.mValue == value) {
                    return category;
                }
            }
            return SINGLEPERSON;
        }
    }

    private BIMManager() {
    }

    /** Binds the service to the application; the environment and device id need no server here. */
    public static void init(Context context, long appId, int env, String cuid) {
        ChatStore.get(context).init(appId);
    }

    /** The product line names the app to the server; there is none to tell. */
    public static void setProductLine(Context context, int productLine, String version) {
    }

    public static void enableDebugMode(boolean debug) {
        LogUtils.setDebug(debug);
    }

    /** Logs in the account given (uid null: the device, token its id) and reports the result. */
    public static void login(String uid, String token, int loginType, String from, String cfrom,
            ILoginListener listener) {
        String loggedIn = ChatStore.get(null).login(uid, token, loginType);
        if (listener != null) {
            listener.onLoginResult(0, loggedIn);
        }
    }

    public static void logout(ILoginListener listener) {
        String uid = ChatStore.get(null).logout();
        if (listener != null) {
            listener.onLogoutResult(uid == null ? ChatStore.ERROR_NOT_LOGIN : 0, uid, 0);
        }
    }

    /** The uid logged in, null if none. */
    public static String getLoginUser() {
        return ChatStore.get(null).getLoginUid();
    }

    /** The type of the last login, -1 before any. */
    public static int getLoginType(Context context) {
        return ChatStore.get(context).getLoginType();
    }

    /** Connects again: a service that has nobody logged in logs the kept account in again. */
    public static void tryConnection(Context context) {
        ChatStore.get(context).reconnect();
    }

    public static long deleteMsgs(Context context, int category, long contacter, boolean includeDraft) {
        return ChatStore.get(context).deleteMsgs(category, contacter, includeDraft);
    }

    public static BIMConversation getConversation(String id, CATEGORY category) {
        return getConversation(null, id, category, "", category == CATEGORY.GROUP
                ? ChatStore.CHAT_TYPE_GROUP : ChatStore.CHAT_TYPE_USER);
    }

    /** A conversation with a user or group, or a live room (STUDIO); null for ALL or a bad id. */
    public static BIMConversation getConversation(Context context, String id, CATEGORY category,
            String name, int chatType) {
        if (category == CATEGORY.ALL || id == null || id.isEmpty()) {
            return null;
        }
        return new BIMConversation(ChatStore.get(context), category, chatType, id);
    }

    /** The logged-in user's conversations of a kind (ALL: every kind), newest first. */
    public static ArrayList<BIMConversation> getAllConversation(CATEGORY category) {
        ChatStore store = ChatStore.get(null);
        ArrayList<BIMConversation> conversations = new ArrayList<>();
        for (ChatSession session : store.sessions(null, category.getValue())) {
            conversations.add(new BIMConversation(store, CATEGORY.of(session.getCategory()),
                    session.getChatType(), String.valueOf(session.getContacter())));
        }
        return conversations;
    }

    /** Deletes the conversation's messages and draft. */
    public static boolean deleteConversation(BIMConversation conversation) {
        return conversation != null && ChatStore.get(null).deleteMsgs(
                conversation.getCategory().getValue(), ChatStore.ukOf(conversation.getId()), true) >= 0;
    }

    public static void registerConversationListener(IConversationChangeListener listener) {
        ChatStore.get(null).addConversationListener(listener);
    }

    public static void unregisterConversationListener(IConversationChangeListener listener) {
        ChatStore.get(null).removeConversationListener(listener);
    }
}
