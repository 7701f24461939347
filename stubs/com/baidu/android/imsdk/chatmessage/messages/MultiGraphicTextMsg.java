/*
 * Stand-in for the chat SDK's MultiGraphicTextMsg (com.baidu.android.imsdk): a card of several articles (type 9).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class MultiGraphicTextMsg extends ChatMsg {
    public MultiGraphicTextMsg() {
        super(9);
    }
}
