/*
 * Stand-in for the chat SDK's BIMGroupManager (com.baidu.android.imsdk): groups kept by the
 * on-device chat service: create, list, details, members, star groups (type 2) to join and leave,
 * and the logged-in user's muted users. Results come through the callback, 0 for success.
 */
package com.baidu.android.imsdk.group;

import android.content.Context;

import com.baidu.android.imsdk.internal.ChatStore;

import java.util.ArrayList;

public final class BIMGroupManager {
    private BIMGroupManager() {
    }

    /** Creates a group of the logged-in user and the given users. */
    public static void createGroup(Context context, int type, String name, ArrayList<String> buids,
            BIMValueCallBack<CreateResultInfo> callBack) {
        String id = ChatStore.get(context).createGroup(type, name, buids);
        callBack.onResult(id == null ? ChatStore.ERROR_NOT_LOGIN : 0, id == null ? "not logged in" : "",
                id == null ? null : new CreateResultInfo(id));
    }

    /** The ids of the logged-in user's groups. */
    public static void getGroupList(Context context, BIMValueCallBack<ArrayList<String>> callBack) {
        callBack.onResult(0, "", ChatStore.get(context).groupsOfLoginUser());
    }

    /** Details of the groups among the ids that the service keeps. */
    public static void getGroupInfo(Context context, ArrayList<String> ids,
            BIMValueCallBack<ArrayList<GroupInfo>> callBack) {
        callBack.onResult(0, "", ChatStore.get(context).groupInfos(ids));
    }

    /** Members of a group, those named by uk or all when uks is null or empty. */
    public static void getGroupMember(Context context, String groupId, ArrayList<String> uks,
            BIMValueCallBack<ArrayList<GroupMember>> callBack) {
        ArrayList<GroupMember> members = ChatStore.get(context).groupMembers(groupId, uks);
        callBack.onResult(members == null ? ChatStore.ERROR_NOT_FOUND : 0,
                members == null ? "no such group" : "", members);
    }

    public static void joinStarGroup(Context context, String groupId, BIMValueCallBack<String> callBack) {
        int result = ChatStore.get(context).setStarMember(groupId, true);
        callBack.onResult(result, result == 0 ? "" : "cannot join", groupId);
    }

    public static void quitStarGroup(Context context, String groupId, BIMValueCallBack<String> callBack) {
        int result = ChatStore.get(context).setStarMember(groupId, false);
        callBack.onResult(result, result == 0 ? "" : "cannot quit", groupId);
    }

    /** How many members of a group are logged in now. */
    public static void getStarOnline(Context context, String groupId, BIMValueCallBack<Integer> callBack) {
        int online = ChatStore.get(context).onlineMembers(groupId);
        callBack.onResult(online < 0 ? ChatStore.ERROR_NOT_FOUND : 0, online < 0 ? "no such group" : "",
                Math.max(online, 0));
    }

    /** The uids the logged-in user muted. */
    public static void getGlobalDisturbStatus(Context context, BIMValueCallBack<ArrayList<String>> callBack) {
        callBack.onResult(0, "", ChatStore.get(context).mutedUsers());
    }
}
