/*
 * Stand-in for the chat SDK's IChatSessionChangeListener (com.baidu.android.imsdk): told when a
 * session of the logged-in user changes or is deleted.
 */
package com.baidu.android.imsdk.chatmessage;

public interface IChatSessionChangeListener {
    void onChatSessionUpdate(ChatSession chatSession, boolean isSyncing);

    void onChatRecordDelete(int category, long contacter);
}
