/*
 * Stand-in for the chat SDK's SmartMsg (com.baidu.android.imsdk): a smart-service card (type 21).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class SmartMsg extends ChatMsg {
    public SmartMsg() {
        super(21);
    }
}
