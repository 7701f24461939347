/*
 * Stand-in for the chat SDK's send callback (com.baidu.android.imsdk): the result code (0 sent)
 * and the message as stored.
 */
package com.baidu.android.imsdk.chatmessage;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

public interface ISendMessageListener {
    void onSendMessageResult(int errorCode, ChatMsg msg);
}
