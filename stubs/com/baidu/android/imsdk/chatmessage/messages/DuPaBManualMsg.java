/*
 * Stand-in for the chat SDK's DuPaBManualMsg (com.baidu.android.imsdk): a service account's offer of a human agent (type 32): a link title and text; sending one with the offer's callback key takes the offer.
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class DuPaBManualMsg extends ChatMsg {
    public DuPaBManualMsg(String callbackKey) {
        super(32);
        putContent("callback_key", callbackKey);
    }

    public String getCallbackKey() {
        return contentString("callback_key");
    }

    public String getTitle() {
        return contentString("title");
    }

    public String getText() {
        return contentString("text");
    }

    @Override
    public String getSummary() {
        return getText();
    }
}
