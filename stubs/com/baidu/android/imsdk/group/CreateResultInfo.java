/*
 * Stand-in for the chat SDK's CreateResultInfo (com.baidu.android.imsdk): the id of a group just
 * created.
 */
package com.baidu.android.imsdk.group;

public class CreateResultInfo {
    public String groupid;

    public CreateResultInfo(String groupid) {
        this.groupid = groupid;
    }

    @Override
    public String toString() {
        return "CreateResultInfo{groupid=" + groupid + "}";
    }
}
