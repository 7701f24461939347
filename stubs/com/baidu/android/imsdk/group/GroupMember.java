/*
 * Stand-in for the chat SDK's GroupMember (com.baidu.android.imsdk): a member of a group.
 */
package com.baidu.android.imsdk.group;

public class GroupMember {
    private final long mUk;
    private final String mNickName;

    public GroupMember(long uk, String nickName) {
        mUk = uk;
        mNickName = nickName;
    }

    public long getUk() {
        return mUk;
    }

    public String getNickName() {
        return mNickName;
    }
}
