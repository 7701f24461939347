/*
 * Stand-in for the chat SDK's DuPaBInfoMsg (com.baidu.android.imsdk): the report a chat page sends to a service account on entering (1) or leaving (0) it (type 31; not shown in the chat).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class DuPaBInfoMsg extends ChatMsg {
    public DuPaBInfoMsg(String url, long timeStamp, String latitude, String longitude, String ip,
            int userAction) {
        super(31);
        putContent("url", url);
        putContent("timestamp", timeStamp);
        putContent("latitude", latitude);
        putContent("longitude", longitude);
        putContent("ip", ip);
        putContent("user_action", userAction);
    }
}
