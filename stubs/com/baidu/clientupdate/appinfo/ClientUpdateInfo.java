package com.baidu.clientupdate.appinfo;

/** Stand-in for the update SDK's answer: "1" in mStatus when a newer version is offered, "0" when not. */
public class ClientUpdateInfo {
    public String mStatus;
    public String mVername;
    public String mDownurl;
    public String mChangelog;
    public String mIsForceUpdate;
    public String mPatchDownUrl;
}
