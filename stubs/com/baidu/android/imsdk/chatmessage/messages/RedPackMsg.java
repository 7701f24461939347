/*
 * Stand-in for the chat SDK's RedPackMsg (com.baidu.android.imsdk): a red packet message (type 16).
 */
package com.baidu.android.imsdk.chatmessage.messages;

import com.baidu.android.imsdk.internal.ChatStore;

public class RedPackMsg extends ChatMsg {
    public RedPackMsg() {
        super(16);
    }

    public void setJsonContent(String redPacketId, String wish) {
        putContent("redpacket_id", redPacketId);
        putContent("wish", wish);
    }

    public String getRedPacketId() {
        return contentString("redpacket_id");
    }

    public String getWish() {
        return contentString("wish");
    }

    /** The sender's name as the chat service knows the sender. */
    public String getSendName() {
        return ChatStore.get(null).userName(getFromUser());
    }

    public String getBusiLogo() {
        return contentString("busi_logo");
    }

    @Override
    public String getSummary() {
        return "[红包]" + getWish();
    }
}
