/*
 * Stand-in for the chat SDK's PaInfo (com.baidu.android.imsdk): a public (service) account the
 * on-device chat service has met in a stored chat, with the profile its server gave it (name,
 * avatar, description, the account's page). Notify and mark-top are the logged-in user's settings
 * for it.
 */
package com.baidu.android.imsdk.pubaccount;

public class PaInfo {
    private final long mPaId;
    private final int mSubtype;
    private boolean mMsgNotify = true;
    private int mMarkTop;
    private String mNickName = "";
    private String mAvatar;
    private String mDescription = "";
    private String mUrl;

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

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName == null ? "" : nickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        mAvatar = avatar;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description == null ? "" : description;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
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
