/*
 * Stand-in for the chat SDK's PaInfo (com.baidu.android.imsdk): a public (service) account the
 * on-device chat service has met in a stored chat or fetched, with the profile its server keeps for it (name,
 * avatar, description, the account's page; internal/public_accounts.json). Notify and mark-top are
 * the logged-in user's settings for it.
 */
package com.baidu.android.imsdk.pubaccount;

public class PaInfo {
    private final long mPaId;
    private final int mSubtype;
    private boolean mMsgNotify = true;
    private int mMarkTop;
    private final String mNickName;
    private final String mAvatar;
    private final String mDescription;
    private final String mUrl;

    public PaInfo(long paId, int subtype, String nickName, String avatar, String description, String url) {
        mPaId = paId;
        mSubtype = subtype;
        mNickName = nickName;
        mAvatar = avatar;
        mDescription = description;
        mUrl = url;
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

    public String getNickName() {
        return mNickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getUrl() {
        return mUrl;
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
