/*
 * Stand-in for the chat SDK's RedNotifyMsg (com.baidu.android.imsdk): the notice that a red packet was taken (notice type 2010).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class RedNotifyMsg extends ChatMsg {
    public RedNotifyMsg() {
        super(2010);
    }

    public String getOrderId() {
        return contentString("order_id");
    }
}
