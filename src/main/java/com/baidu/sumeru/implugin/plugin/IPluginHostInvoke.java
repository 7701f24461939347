/*
 * Declares the operations the plugin asks its host to perform, grouped into IM/account, message,
 * group and file regions. Lookups that can answer at once return their value directly. Longer
 * operations take a listener or callback type declared in PluginHostFactory, IMPluginManager or
 * PayPluginManager. The upload flow in UploadToBosObject uses this pattern: genBosObjectUrl
 * reports into an IPluginGenBosObjectUrlListener, and sendMessage reports into an
 * IPluginSendMessageListener.
 */
package com.baidu.sumeru.implugin.plugin;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.searchbox.plugin.api.PayPluginManager;

import java.util.ArrayList;

/**
 * 宿主的api接口
 */

public interface IPluginHostInvoke {

    // region begin IM API
    int getIMSDKEnv(Context context);

    Long getUK(Context context);

    /**
     * Two overloads: this one returns the PaInfo directly, while the other delivers it through
     * IMPluginManager.IPluginGetPaInfoListener.
     */
    PaInfo getPaInfo(Context cc, long paId);

    void getPaInfo(Context context, long paId, IMPluginManager.IPluginGetPaInfoListener listener);

    void sendAPSBroadcast(Context context, String action, String data);

    /**
     * The payment and real-name methods take no Context and answer through PayPluginManager
     * callbacks; getWalletUA reuses the DoRealNameCallback type.
     */
    void doPay(String orderInfo, PayPluginManager.PayPluginCallback callback);

    void doRealNameAuth(String encryptedData, String hash, PayPluginManager.DoRealNameCallback callback);

    void getWalletUA(PayPluginManager.DoRealNameCallback callback);

    /**
     * The outcome arrives through IMPluginManager.IPluginReportListener, not as a return value.
     */
    void reportOutside(String type, String uk, String content, String uploadUrl, String summary,
                       String summaryFormat, IMPluginManager.IPluginReportListener callback);

    void loadCommandUri(Context context, Uri cmdUri);

    boolean loadUrlUseSearchBox(Context context, String url);

    String getAppVersion(Context context);

    String getCuid(Context context);

    String getLoginUserInfo(Context context);

    void setErrorRecord(Context context, int errNo, String errMsg, String errFrom);

    void openLeadSettingDialog(Context context, String from);

    int getCuidAuthority(Context context);

    void setCrashRecord(Context context, Throwable throwable);

    String getSDKVersion();

    // endregion

    // region begin 消息相关

    void sendMessage(Context context, ChatMsg chatMsg, PluginHostFactory.IPluginSendMessageListener listener);

    /**
     * Returns nothing, unlike sendMessage, which reports its result through a listener.
     */
    void saveMessage(Context context, ChatMsg chatMsg);

    /**
     * Returns an Integer paired with the fetched message list for the given chatType and chatId,
     * with a ChatMsg passed alongside the count.
     */
    Pair<Integer, ArrayList<ChatMsg>> fetchMessageSyncWithState(Context context, int chatType,
                                                                long chatId, int count,
                                                                ChatMsg msg);

    int markMsgClicked(Context context, ChatMsg msg);

    int deleteMsg(Context context, ChatMsg msg);

    /**
     * Returns a long, unlike the int from deleteMsg. The includeDraft flag controls whether drafts
     * are removed as well.
     */
    long deleteMsgs(Context context, int type, long chatId, boolean includeDraft);

    int getNewMsgCount(Context context, long chatId);

    boolean setAllMsgRead(Context context, int type, long chatId, boolean sendReadStatus);

    int saveAsDraftMsg(Context context, ChatMsg msg);

    int deleteDraftMsg(Context context, int chatType, long chatId);

    ChatMsg getDraftMsg(Context context, int chatType, long chatId);

    /**
     * Looks up an int resource id by drawable type, name and package.
     */
    int getResourceIdFromSearchBox(Context context, String drawableType, String drawableName,
                                   String packageName);

    // end region

    // region begin 群组相关
    void getUsersProfiles(Context context, ArrayList<Long> uks, boolean isGroupMember,
                          PluginHostFactory.IpluginGetUsersProfileListener listener);

    /**
     * Member results arrive through a value callback typed to ArrayList<GroupMember>, as in
     * getAllGroupMember.
     */
    void getGroupMember(Context cc, String gid, ArrayList<String> uks,
                        PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupMember>> callBack);

    String getMemberNickName(Context cc, String gid, long uk);

    int getGroupUnread(Context cc, String gid);

    /**
     * The result is delivered through PluginHostFactory.IPluginSetMarkTopListener.
     */
    void setMarkTop(Context cc, long ts, int op, PluginHostFactory.IPluginSetMarkTopListener callBack);

    void clearStarGroup(Context context, long newest);

    void getAllGroupMember(Context context, String gid,
                           PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupMember>> callBack);

    /**
     * Takes a list of group ids and returns the matching GroupInfo list through the callback.
     */
    void getGroupInfo(Context context, ArrayList<String> gids,
                      PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupInfo>> callback);
    // endregion

    // region begin 文件相关
    void genBosObjectUrl(Context context, String key, String contType, String fileType,
                         int format, int scaleX, int scaleY,
                         PluginHostFactory.IPluginGenBosObjectUrlListener callback);

    /**
     * The callback is a raw IPluginBIMValueCallBack, so its value type is not fixed by this
     * signature. UploadToBosObject implements the String form and treats that value as base64 file
     * content.
     */
    void audioTrans(Context context, String mFilePath, String cuid, String type, int format,
                    PluginHostFactory.IPluginBIMValueCallBack callBack);

    // endregion
}
