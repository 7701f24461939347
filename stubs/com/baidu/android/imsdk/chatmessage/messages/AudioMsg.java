/*
 * Stand-in for the chat SDK's AudioMsg (com.baidu.android.imsdk): a voice message (type 2).
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class AudioMsg extends ChatMsg {
    public AudioMsg() {
        super(2);
    }

    /** url of the recording, its format code and its length in seconds. */
    public void setContent(String url, int format, int duration) {
        putContent("url", url);
        putContent("format", format);
        putContent("duration", duration);
    }

    public int getDuration() {
        return content().optInt("duration");
    }

    public void setRemoteUrl(String url) {
        putContent("url", url);
    }

    public String getRemoteUrl() {
        return content().optString("url");
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }
}
