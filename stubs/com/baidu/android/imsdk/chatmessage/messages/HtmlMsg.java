/*
 * Stand-in for the chat SDK's HtmlMsg (com.baidu.android.imsdk): a message whose text is url-encoded HTML (type 18).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class HtmlMsg extends ChatMsg {
    public HtmlMsg() {
        super(18);
    }

    public String getText() {
        return contentString("text");
    }

    @Override
    public String getSummary() {
        return getText();
    }
}
