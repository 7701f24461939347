/*
 * Stand-in for the chat SDK's UserStatus (com.baidu.android.imsdk): whether a user is logged in to
 * the on-device chat service now, else when they last were (milliseconds, 0 never).
 */
package com.baidu.android.imsdk.chatuser;

import java.io.Serializable;

public class UserStatus implements Serializable {
    private final long mUk;
    private final boolean mOnline;
    private final long mLastOnlineTime;

    public UserStatus(long uk, boolean online, long lastOnlineTime) {
        mUk = uk;
        mOnline = online;
        mLastOnlineTime = lastOnlineTime;
    }

    public long getUk() {
        return mUk;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public long getLastOnlineTime() {
        return mLastOnlineTime;
    }
}
