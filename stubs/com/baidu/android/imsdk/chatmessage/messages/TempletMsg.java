/*
 * Stand-in for the chat SDK's TempletMsg (com.baidu.android.imsdk): a template push message (type 12).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class TempletMsg extends ChatMsg {
    public TempletMsg() {
        super(12);
    }
}
