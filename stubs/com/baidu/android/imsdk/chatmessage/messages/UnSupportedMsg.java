/*
 * Stand-in for the chat SDK's UnSupportedMsg (com.baidu.android.imsdk): a message of a type this client cannot show (type 10000).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class UnSupportedMsg extends ChatMsg {
    public UnSupportedMsg() {
        super(10000);
    }

    public String getText() {
        return contentString("text");
    }

    @Override
    public String getSummary() {
        return getText();
    }
}
