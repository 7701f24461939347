/*
 * Stand-in for the chat SDK's ChatUser (com.baidu.android.imsdk): a user as the on-device chat
 * service knows them. A user's uk is their numeric uid (buid) in this service; disturb is whether
 * the logged-in user muted them (1) or not (0).
 */
package com.baidu.android.imsdk.chatuser;

public class ChatUser {
    private final long mUk;
    private final String mUserName;
    private final String mIconUrl;
    private final int mDisturb;

    public ChatUser(long uk, String userName, String iconUrl, int disturb) {
        mUk = uk;
        mUserName = userName;
        mIconUrl = iconUrl;
        mDisturb = disturb;
    }

    public long getUk() {
        return mUk;
    }

    public long getBuid() {
        return mUk;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getDisturb() {
        return mDisturb;
    }

    @Override
    public String toString() {
        return "ChatUser{uk=" + mUk + ", name=" + mUserName + "}";
    }
}
