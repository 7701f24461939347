/*
 * Stand-in for the chat SDK's TextMsg (com.baidu.android.imsdk): a text message (type 0).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class TextMsg extends ChatMsg {
    public TextMsg() {
        super(0);
    }

    public String getText() {
        return contentString("text");
    }

    public void setText(String text) {
        putContent("text", text);
    }

    @Override
    public String getSummary() {
        return getText();
    }
}
