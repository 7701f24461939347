/*
 * Stand-in for the chat SDK's PaInfo (com.baidu.android.imsdk): a public (service) account the
 * on-device chat service has met in a stored chat. Notify and mark-top are the logged-in user's
 * settings for it.
 */
package com.baidu.android.imsdk.pubaccount;

public class PaInfo {
    private final long mPaId;
    private final int mSubtype;
    private boolean mMsgNotify = true;
    private int mMarkTop;

    public PaInfo(long paId, int subtype) {
        mPaId = paId;
        mSubtype = subtype;
    }

    public long getPaId() {
        return mPaId;
    }

    /** The chat type its messages come in. */
    public int getSubtype() {
        return mSubtype;
    }

    public int getSubsetType() {
        return mSubtype;
    }

    /** This service keeps no profile for an account: no name, avatar, description or page. */
    public String getNickName() {
        return "";
    }

    public String getAvatar() {
        return null;
    }

    public String getDescription() {
        return "";
    }

    public String getUrl() {
        return null;
    }

    public boolean isMsgNotify() {
        return mMsgNotify;
    }

    public void setMsgNotify(boolean msgNotify) {
        mMsgNotify = msgNotify;
    }

    public int getMarkTop() {
        return mMarkTop;
    }

    public void setMarkTop(int markTop) {
        mMarkTop = markTop;
    }
}
