/*
 * Implemented by the chat list. SendMsgManager stores one per chat key, and senders look it up to
 * report new or changed messages and the other list actions.
 */
package com.baidu.sumeru.implugin.ui.fragment.observer;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;

/**
 * What the input panel and the upload tell the chat list.
 */
public interface ISendMsgListener {
    void onSendMsg(ChatMsg msg);

    void onSendUpdateMsg(ChatMsg msg);

    void onDeleteMsgs();

    void onStopAudio();

    void onSelectEndMsg();
}
