/*
 * Holds the open chat's state in static fields that any screen can read or overwrite without
 * locking, so every reader sees whatever was written last. The -1 and empty defaults mark a field
 * that is not filled yet. The two checks ask the host, through PluginHostFactory, whether the
 * current login lets the user chat and write.
 */
package com.baidu.sumeru.implugin.common;

import android.content.Context;

import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;

/**
 * The chat that is open now, shared by the chat screen, its fragments and its rows. ActivityChat
 * resets and fills it from the starting intent.
 */
public class ChatInfo {
    /** Kinds of chat: one to one, business, group, service account, smart service. */
    public enum ChatCategory {
        C2C, B2C, GROUP, DUZHAN, SMART
    }

    /**
     * Starts as C2C, so code that reads it before the chat screen fills it treats the chat as one
     * to one; AsyncUploadManager reads it to pick the picture format it hands the host.
     */
    public static ChatCategory mChatCategory = ChatCategory.C2C;
    /** The other side: a user's uk, a group id or a service account's id. */
    public static long mContacter = -1;
    public static String mContacterName = "";
    public static long mMyUK = -1;
    public static long mUid = -1;
    public static long mPaid = -1;
    public static long mAppid = -1;
    public static int mGroupType = -1;
    /** 3 once a chat is ready, 10 when the other side is not supported, 11 when its lookup failed. */
    public static int mStatus = -1;
    public static int mInvokeSource;
    public static String mMyHead = "";
    public static String mOtherHead = "";
    public static PaInfo mPainfo;
    public static String displayname = "";
    public static String nickname = "";
    public static String ages = "";
    public static String constellatory = "";
    public static int sexuality = 1;
    public static int vip = 0;
    /** Group permission: 1 and 2 restrict who may speak. */
    public static int isPermit = 0;

    /** True when the signed-in account can't chat yet: a device-only or incomplete login. */
    public static boolean needLogin(Context context) {
        PluginHostFactory host = PluginHostFactory.getInstance();
        // Either condition alone is enough; the host is asked again on every call, since this
        // class keeps no copy of the answer.
        return host.isCuidLogin(context) || host.isIncompleteLogin();
    }

    /** True when the account may write: a full login, or a device login the host lets write. */
    public static boolean enableAccountAuthority(Context context) {
        // A device-only login passes when the host's authority is 1 and fails when it is 0; a full
        // login passes without asking for the authority.
        return !needLogin(context) || PluginHostFactory.getInstance().getCuidAuthority(context) == 1;
    }
}
