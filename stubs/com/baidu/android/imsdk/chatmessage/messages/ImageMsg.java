/*
 * Stand-in for the chat SDK's ImageMsg (com.baidu.android.imsdk): an image message (type 1): the local file while it uploads, then its remote and thumbnail urls.
 */
package com.baidu.android.imsdk.chatmessage.messages;

public class ImageMsg extends ChatMsg {
    private int mProgress;

    public ImageMsg() {
        super(1);
    }

    public void setImgWH(int width, int height) {
        putContent("w", width);
        putContent("h", height);
    }

    /** The url the image is shown from once uploaded. */
    public void setContent(String url) {
        putContent("url", url);
    }

    public String getRemoteUrl() {
        return contentString("url");
    }

    public void setRemoteUrl(String url) {
        putContent("url", url);
    }

    public String getThumbUrl() {
        return contentString("thumbnail");
    }

    public void setThumbUrl(String url) {
        putContent("thumbnail", url);
    }

    /** Upload progress in percent; not part of the content. */
    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
