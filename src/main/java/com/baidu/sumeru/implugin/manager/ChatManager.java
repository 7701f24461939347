/*
 * Marks the message's status, then looks up the listener that SendMsgManager holds under the key
 * and hands it the message so the chat list can redraw it. A key with no listener drops the update
 * after the status is set. The singleton holds no state and does not use the context it is given.
 */
package com.baidu.sumeru.implugin.manager;

import android.content.Context;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.sumeru.implugin.ui.fragment.observer.ISendMsgListener;
import com.baidu.sumeru.implugin.ui.fragment.observer.SendMsgManager;

/**
 * Reports the outcome of a media message's upload and send to the chat list registered under
 * the message's key: status 0 on success, 2 on failure.
 */
public class ChatManager {
    private static volatile ChatManager sInstance;

    private ChatManager() {
    }

    public static ChatManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ChatManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatManager();
                }
            }
        }
        return sInstance;
    }

    public void onSendMsgFailed(ChatMsg msg, String key) {
        if (msg != null) {
            msg.setStatus(2);
        }
        ISendMsgListener listener = SendMsgManager.getInstance().getListener(key);
        if (listener != null) {
            // A null message still reaches the listener, with no status set.
            listener.onSendUpdateMsg(msg);
        }
    }

    public void onSendMsgResult(int errCode, ChatMsg msg, String key) {
        if (msg != null) {
            // Any non-zero code is a failure: errCode 0 gives status 0, errCode 1001 gives status
            // 2.
            msg.setStatus(errCode == 0 ? 0 : 2);
        }
        ISendMsgListener listener = SendMsgManager.getInstance().getListener(key);
        if (listener != null) {
            listener.onSendUpdateMsg(msg);
        }
    }
}
