/*
 * Stand-in for the chat SDK's IMBoxManager (com.baidu.android.imsdk): the logged-in user's session
 * list, unread counts, users, their states and do-not-disturb, and public accounts, from the
 * on-device chat service. Chat types: 0 a user, 3 a group, others public accounts.
 */
package com.baidu.android.imsdk.box;

import android.content.Context;
import android.util.Base64;

import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.IChatSessionChangeListener;
import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.chatuser.ISetDisturbListener;
import com.baidu.android.imsdk.chatuser.UserStatus;
import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.internal.ChatStore;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.searchbox.plugin.api.IMPluginManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class IMBoxManager {
    private IMBoxManager() {
    }

    /** Unread messages in the sessions of the given chat types. */
    public static int getNewMsgCount(Context context, List<Integer> chatTypes) {
        return ChatStore.get(context).unreadCount(chatTypes);
    }

    /** The sessions of the given chat types, newest first. */
    public static List<ChatSession> getChatSession(Context context, List<Integer> chatTypes) {
        return ChatStore.get(context).sessions(chatTypes, -1);
    }

    /** A user the service has met (by uk, which is their uid), null otherwise. */
    public static ChatUser getChatUserSync(Context context, long uk) {
        return ChatStore.get(context).chatUser(uk);
    }

    public static void getUsersProfiles(Context context, ArrayList<Long> uks,
            BIMValueCallBack<ArrayList<ChatUser>> callBack) {
        callBack.onResult(0, "", ChatStore.get(context).usersProfiles(uks));
    }

    public static void getUsersStatus(Context context, ArrayList<Long> uks,
            BIMValueCallBack<ArrayList<UserStatus>> callBack) {
        callBack.onResult(0, "", ChatStore.get(context).usersStatus(uks));
    }

    public static PaInfo getPaInfoSync(Context context, long paId) {
        return ChatStore.get(context).paInfo(paId);
    }

    /** Fetches a public account from its server: the listener hears 0 and it, or -1 and null for one it doesn't know. */
    public static void getPaInfo(Context context, long paId, IMPluginManager.IPluginGetPaInfoListener listener) {
        PaInfo pa = ChatStore.get(context).fetchPaInfo(paId);
        listener.onGetPaInfoListener(pa == null ? -1 : 0, pa);
    }

    public static void registerChatSessionChangeListener(Context context, IChatSessionChangeListener listener) {
        ChatStore.get(context).addSessionListener(listener);
    }

    public static void unregisterChatSessionChangeListener(Context context, IChatSessionChangeListener listener) {
        ChatStore.get(context).removeSessionListener(listener);
    }

    /** The logged-in user as JSON ("uid", "uk", "displayName"), "{}" when nobody is logged in. */
    public static String getLoginUserInfo(Context context) {
        ChatStore store = ChatStore.get(context);
        JSONObject info = new JSONObject();
        try {
            if (store.getLoginUk() != 0) {
                info.put("uid", store.getLoginUid()).put("uk", store.getLoginUk())
                        .put("displayName", store.userName(store.getLoginUk()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return info.toString();
    }

    /** Mutes (1) or unmutes (0) a user for the logged-in user. */
    public static void setUserDisturb(Context context, long uk, int disturb, ISetDisturbListener listener) {
        int result = ChatStore.get(context).setDisturb(uk, disturb);
        if (listener != null) {
            listener.onResult(result, result == 0 ? "" : "not logged in");
        }
    }

    /**
     * Transcodes the voice file at filePath into fileType for sending: the callback hears the file's
     * bytes in base64, or -1 when the file can't be read. No transcoder can be had here (a plain
     * stand-in): the bytes are the recorded ones.
     */
    public static void audioTrans(String filePath, String cuid, String fileType, int format,
            IMPluginManager.IPluginBIMValueCallBack<String> callBack) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            callBack.onResult(-1, "no voice file " + filePath, null);
            return;
        }
        callBack.onResult(0, "", Base64.encodeToString(bytes, Base64.NO_WRAP));
    }
}
