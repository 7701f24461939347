/*
 * Stand-in for the chat SDK's IConversationChangeListener (com.baidu.android.imsdk): told when the
 * logged-in user's conversation list changes.
 */
package com.baidu.android.imsdk.conversation;

public interface IConversationChangeListener {
    void onConversationChange();
}
