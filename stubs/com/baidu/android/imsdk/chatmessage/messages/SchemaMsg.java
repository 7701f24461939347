/*
 * Stand-in for the chat SDK's SchemaMsg (com.baidu.android.imsdk): a notice whose text is HTML with links (notice type 2001).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class SchemaMsg extends ChatMsg {
    public SchemaMsg() {
        super(2001);
    }

    public String getText() {
        return contentString("text");
    }

    @Override
    public String getSummary() {
        return getText();
    }
}
