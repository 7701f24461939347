/*
 * Stand-in for the chat SDK's GroupInfo (com.baidu.android.imsdk): a group the on-device chat
 * service keeps. Type 2 is a star group; brief is its posting permit (0 open).
 */
package com.baidu.android.imsdk.group;

public class GroupInfo {
    private final String mGroupId;
    private final String mGroupName;
    private final String mDescription;
    private final int mType;
    private final long mCreator;
    private final long mCreateTime;
    private final int mNum;

    public GroupInfo(String groupId, String groupName, String description, int type, long creator,
            long createTime, int num) {
        mGroupId = groupId;
        mGroupName = groupName;
        mDescription = description;
        mType = type;
        mCreator = creator;
        mCreateTime = createTime;
        mNum = num;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getType() {
        return mType;
    }

    /** The creator's uid and uk (the same number in this service). */
    public long getBuid() {
        return mCreator;
    }

    public long getUk() {
        return mCreator;
    }

    /** Milliseconds since the epoch. */
    public long getCreateTime() {
        return mCreateTime;
    }

    public int getNum() {
        return mNum;
    }

    /** 0: the group is active; this service deletes no group. */
    public int getState() {
        return 0;
    }

    /** This service sets no posting limits. */
    public int getBrief() {
        return 0;
    }

    @Override
    public String toString() {
        return "GroupInfo{id=" + mGroupId + ", name=" + mGroupName + ", type=" + mType + ", num=" + mNum + "}";
    }
}
