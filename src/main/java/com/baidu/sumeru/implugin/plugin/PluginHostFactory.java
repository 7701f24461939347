/*
 * Implements IPluginHostInvoke as a lazily made singleton that holds no state of its own, so each
 * call is a direct hand-off. Results come back either as return values, for the synchronous SDK
 * and host lookups, or through the listener interfaces declared here, which wrap the SDK's
 * callbacks so screens never handle SDK callback types. Calls to the host by name go through two
 * helpers: hostInvoke reports only whether the call could be made, hostCall also catches any
 * answer the host hands its callback during the call.
 */
package com.baidu.sumeru.implugin.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Pair;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.account.AccountManager;
import com.baidu.android.imsdk.box.IMBoxManager;
import com.baidu.android.imsdk.chatmessage.ChatMsgManager;
import com.baidu.android.imsdk.chatmessage.ISendMessageListener;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatuser.ChatUser;
import com.baidu.android.imsdk.chatuser.UserStatus;
import com.baidu.android.imsdk.group.BIMGroupManager;
import com.baidu.android.imsdk.group.BIMValueCallBack;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.android.imsdk.pubaccount.QuickReply;
import com.baidu.searchbox.permission.DangerousPermissionManager;
import com.baidu.searchbox.plugin.api.HostInvokeCallback;
import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.searchbox.plugin.api.PayPluginManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.xifan.im.IMUtils;
import com.baidu.xifan.im.callback.IUserInfoCallback;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;

import java.util.ArrayList;
import java.util.Map;

/**
 * The plug-in's one way to its host: every chat screen calls the host through this singleton.
 * Messages, drafts, users, groups and the login go to the chat SDK (com.baidu.android.imsdk);
 * the other calls go on through PluginHostInvokeIM (and so PluginHostInvokeUtils) to the host
 * that the loading program hands in, and the user's avatar and pictures come from the host app's runtime
 * (XifanBaseRuntime); what the plug-in does on its own (permissions, opening a page,
 * resource lookup) is done here.
 */
public class PluginHostFactory implements IPluginHostInvoke {
    private static final String TAG = "PluginHostFactory";
    /**
     * Request code sent with every permission request, so an activity's onRequestPermissionsResult
     * can tell these requests apart.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x1f;
    private static volatile PluginHostFactory sInstance;

    private PluginHostFactory() {
    }

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads, and the lock is taken only while no instance exists yet.
     */
    public static PluginHostFactory getInstance() {
        if (sInstance == null) {
            synchronized (PluginHostFactory.class) {
                if (sInstance == null) {
                    sInstance = new PluginHostFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Asks PluginHostInvokeIM for its instance on each use rather than keeping one, so whatever it
     * returns at that moment is used.
     */
    private static PluginHostInvokeIM im() {
        return PluginHostInvokeIM.getInstance();
    }

    // region listeners the host answers through

    public interface IPluginBIMValueCallBack<T> extends IMPluginManager.IPluginBIMValueCallBack<T> {
    }

    /**
     * The SDK's send result passed on unchanged; sendMessage does the wrapping.
     */
    public interface IPluginSendMessageListener {
        void onSendMessageResult(int errorCode, ChatMsg msg);
    }

    /**
     * When genBosObjectUrl can't reach the host, this hears -1 with the authorization, date and
     * headers all null.
     */
    public interface IPluginGenBosObjectUrlListener {
        void onGenBosObjectUrlListener(int errorCode, String errorMsg, String authorization, String date,
                                       Map<String, String> rawRespHeaders);
    }

    /**
     * The uks asked for come back beside the users found, so a caller can match the answer to its
     * request.
     */
    public interface IpluginGetUsersProfileListener {
        void onGetUsersProfileBatchResult(int responseCode, String strMsg, ArrayList<Long> uks,
                                          ArrayList<ChatUser> users);
    }

    public interface IPluginSetMarkTopListener {
        void onResult(int errorCode, String errorMsg, int status, long paId);
    }

    public interface IPluginLoginListener {
        void onLoginResult(int errorCode, String errorMsg);

        void onLogoutResult(int errorCode, String errorMsg, int type);
    }

    public interface IPluginLoginStateChangedListener {
        void onLoginStateChanged(int state);
    }

    public interface IPluginGetUserStatusListener {
        void onGetUsersStatusResult(int responseCode, String strMsg, ArrayList<UserStatus> status);
    }

    public interface IPluginGetQuickReplyListener {
        void onGetQuickReply(QuickReply result, boolean newest);
    }

    public interface IPluginClickQuickReplyListener {
        void onClickQuickReply(int errno);
    }

    // endregion

    // region IM

    @Override
    public int getIMSDKEnv(Context context) {
        // Like several calls below, this does not pass its context on; the host's object answers.
        return im().getIMSDKEnv();
    }

    @Override
    public Long getUK(Context context) {
        // Read straight from the SDK's account store, not from the host.
        return AccountManager.getUK(context);
    }

    @Override
    public PaInfo getPaInfo(Context cc, long paId) {
        // Synchronous lookup in the SDK; the overload below asks the host instead and answers
        // through a listener.
        return IMBoxManager.getPaInfoSync(cc, paId);
    }

    @Override
    public void getPaInfo(Context context, long paId, IMPluginManager.IPluginGetPaInfoListener listener) {
        im().getPaInfo(paId, listener);
    }

    @Override
    public void sendAPSBroadcast(Context context, String action, String data) {
        im().sendAPSBroadcast(context, action, data);
    }

    @Override
    public void doPay(String orderInfo, PayPluginManager.PayPluginCallback callback) {
        im().doPay(orderInfo, callback);
    }

    @Override
    public void doRealNameAuth(String encryptedData, String hash, PayPluginManager.DoRealNameCallback callback) {
        im().doRealNameAuth(encryptedData, hash, callback);
    }

    @Override
    public void getWalletUA(PayPluginManager.DoRealNameCallback callback) {
        im().getWalletUA(callback);
    }

    @Override
    public void reportOutside(String type, String uk, String content, String uploadUrl, String summary,
                              String summaryFormat, IMPluginManager.IPluginReportListener callback) {
        im().reportOutside(type, uk, content, uploadUrl, summary, summaryFormat, callback);
    }

    @Override
    public void loadCommandUri(Context context, Uri cmdUri) {
        im().loadCommandUri(context, cmdUri);
    }

    @Override
    public boolean loadUrlUseSearchBox(Context context, String url) {
        // Goes to the host's command-based loader, whose name differs from this method's.
        return im().loadUrlUseSearchBoxCommand(context, url);
    }

    @Override
    public String getAppVersion(Context context) {
        return im().getAppVersion();
    }

    @Override
    public String getCuid(Context context) {
        return im().getCuid();
    }

    @Override
    public String getLoginUserInfo(Context context) {
        return im().getLoginUserInfo();
    }

    @Override
    public void setErrorRecord(Context context, int errNo, String errMsg, String errFrom) {
        im().setErrorRecord(context, errNo, errMsg, errFrom);
    }

    @Override
    public void openLeadSettingDialog(Context context, String from) {
        im().openLeadSettingDialog(context, from);
    }

    @Override
    public int getCuidAuthority(Context context) {
        // ChatInfo.enableAccountAuthority takes 1 as leave to write with a device-only login.
        return im().getCuidAuthority();
    }

    @Override
    public void setCrashRecord(Context context, Throwable throwable) {
        // Written to the log here before the host records it.
        LogcatUtil.e(TAG, "crash record: " + throwable);
        im().setCrashRecord(context, throwable);
    }

    @Override
    public String getSDKVersion() {
        return im().getSDKVersion();
    }

    @Override
    public void sendMessage(Context context, ChatMsg chatMsg, final IPluginSendMessageListener listener) {
        // The SDK listener is wrapped so a null listener is allowed; code and message pass through
        // unchanged.
        ChatMsgManager.sendMessage(context, chatMsg, new ISendMessageListener() {
            @Override
            public void onSendMessageResult(int errorCode, ChatMsg msg) {
                if (listener != null) {
                    listener.onSendMessageResult(errorCode, msg);
                }
            }
        });
    }

    @Override
    public void saveMessage(Context context, ChatMsg chatMsg) {
        ChatMsgManager.saveMessage(context, chatMsg);
    }

    /** A page of a chat's messages: with an anchor and a negative count, those before the anchor. */
    @Override
    public Pair<Integer, ArrayList<ChatMsg>> fetchMessageSyncWithState(Context context, int chatType, long chatId,
                                                                       int count, ChatMsg msg) {
        // The pair's second part is the page of messages, the first an Integer the SDK returns
        // beside it.
        return ChatMsgManager.fetchMessageSyncWithState(context, chatType, chatId, count, msg);
    }

    @Override
    public int markMsgClicked(Context context, ChatMsg msg) {
        return ChatMsgManager.markMsgClicked(context, msg);
    }

    @Override
    public int deleteMsg(Context context, ChatMsg msg) {
        return ChatMsgManager.deleteMsg(context, msg);
    }

    @Override
    public long deleteMsgs(Context context, int type, long chatId, boolean includeDraft) {
        // Unlike its neighbours this goes through BIMManager and returns a long; includeDraft is
        // passed on as given.
        return BIMManager.deleteMsgs(context, type, chatId, includeDraft);
    }

    @Override
    public int getNewMsgCount(Context context, long chatId) {
        // The chat type is fixed at 0, so whatever id is given, the count asked for is for type 0.
        return ChatMsgManager.getNewMsgCount(context, 0, chatId);
    }

    @Override
    public boolean setAllMsgRead(Context context, int type, long chatId, boolean sendReadStatus) {
        return ChatMsgManager.setAllMsgRead(context, type, chatId, sendReadStatus);
    }

    @Override
    public int saveAsDraftMsg(Context context, ChatMsg msg) {
        // Drafts are keyed by chat type and id; saving, reading and deleting them all go to the
        // SDK.
        return ChatMsgManager.saveAsDraftMsg(context, msg);
    }

    @Override
    public int deleteDraftMsg(Context context, int chatType, long chatId) {
        return ChatMsgManager.deleteDraftMsg(context, chatType, chatId);
    }

    @Override
    public ChatMsg getDraftMsg(Context context, int chatType, long chatId) {
        return ChatMsgManager.getDraftMsg(context, chatType, chatId);
    }

    @Override
    public int getResourceIdFromSearchBox(Context context, String drawableType, String drawableName,
                                          String packageName) {
        // Looked up in the given package's resources through the context, not through the host;
        // the arguments are reordered to getIdentifier's name, type, package, and 0 comes back
        // when nothing matches.
        return context.getResources().getIdentifier(drawableName, drawableType, packageName);
    }

    @Override
    public void getUsersProfiles(Context context, final ArrayList<Long> uks, boolean isGroupMember,
                                 final IpluginGetUsersProfileListener listener) {
        // The listener must be non-null, since the wrapped callback calls it without a check; the
        // caller's uks list is handed back beside the result.
        IMBoxManager.getUsersProfiles(context, uks, new BIMValueCallBack<ArrayList<ChatUser>>() {
            @Override
            public void onResult(int code, String msg, ArrayList<ChatUser> users) {
                listener.onGetUsersProfileBatchResult(code, msg, uks, users);
            }
        });
    }

    @Override
    public void getGroupMember(Context cc, String gid, ArrayList<String> uks,
                               IPluginBIMValueCallBack<ArrayList<GroupMember>> callBack) {
        // Members of one group limited to the given uks; getAllGroupMember passes null instead of
        // a list.
        BIMGroupManager.getGroupMember(cc, gid, uks, relay(callBack));
    }

    @Override
    public String getMemberNickName(Context cc, String gid, long uk) {
        // Nicknames and unread counts come from the host, not from the SDK.
        return im().getMemberNickName(gid, uk);
    }

    @Override
    public int getGroupUnread(Context cc, String gid) {
        return im().getGroupUnread(gid);
    }

    @Override
    public void setMarkTop(Context cc, long ts, int op, IPluginSetMarkTopListener callBack) {
        // The context goes to the host here, unlike the neighbouring group calls.
        im().setMarkTop(cc, ts, op, callBack);
    }

    @Override
    public void clearStarGroup(Context context, long newest) {
        im().clearStarGroup(newest);
    }

    @Override
    public void getAllGroupMember(Context context, String gid,
                                  IPluginBIMValueCallBack<ArrayList<GroupMember>> callBack) {
        BIMGroupManager.getGroupMember(context, gid, null, relay(callBack));
    }

    @Override
    public void getGroupInfo(Context context, ArrayList<String> gids,
                             IPluginBIMValueCallBack<ArrayList<GroupInfo>> callback) {
        BIMGroupManager.getGroupInfo(context, gids, relay(callback));
    }

    /**
     * Adapts a plug-in callback to the SDK's BIMValueCallBack, passing code, message and result on
     * as they are; the callback must be non-null.
     */
    private static <T> BIMValueCallBack<T> relay(final IPluginBIMValueCallBack<T> callBack) {
        return new BIMValueCallBack<T>() {
            @Override
            public void onResult(int code, String msg, T result) {
                callBack.onResult(code, msg, result);
            }
        };
    }

    /**
     * The arguments go in this order with no types and without the context; any exception from
     * invokeHostIM, not only a missing method, gives -1 at once on the calling thread.
     */
    @Override
    /** Asks the host's file storage for an upload address; without one the callback hears -1. */
    public void genBosObjectUrl(Context context, String key, String contType, String fileType, int format,
                                int scaleX, int scaleY, IPluginGenBosObjectUrlListener callback) {
        if (!hostInvoke("genBosObjectUrl", new Object[]{key, contType, fileType, format, scaleX, scaleY, callback})) {
            callback.onGenBosObjectUrlListener(-1, "no file storage", null, null, null);
        }
    }

    /**
     * AsyncUploadManager sends voice files here with the MP3 description as type and
     * UploadToBosObject.FORMAT_AMR as format; a failure reaches callBack at once, on the calling
     * thread.
     */
    @Override
    /** Asks the host to transcode a voice file; without a host for it the callback hears -1. */
    public void audioTrans(Context context, String mFilePath, String cuid, String type, int format,
                           IPluginBIMValueCallBack callBack) {
        if (!hostInvoke("audioTrans", new Object[]{mFilePath, cuid, type, format, callBack})) {
            callBack.onResult(-1, "no audio transcoder", null);
        }
    }

    /** 3 once the chat service has the user logged in; before that, what the host reports. */
    public int getLoginState(Context context) {
        return AccountManager.isLogin(context) ? 3 : im().getLoginState(context);
    }

    public boolean isCuidLogin(Context context) {
        // ChatInfo.needLogin combines this with isIncompleteLogin.
        return im().isCuidLogin(context);
    }

    public boolean isIncompleteLogin() {
        return im().isIncompleteLogin();
    }

    public void retryLogin(Context context, IPluginLoginListener listener) {
        im().retryLogin(context, listener);
    }

    public void setLoginStateChangedListener(Context context, IPluginLoginStateChangedListener listener) {
        im().setLoginStateChangedListener(context, listener);
    }

    public void setForgroundState(boolean foreground) {
        im().setForgroundState(foreground);
    }

    public boolean isNightMode() {
        return im().isNightMode();
    }

    public void loadSearchBoxUi(String url, int closeType) {
        im().loadSearchBoxUi(url, closeType);
    }

    public void getPhotoByUrl(String url, IMPluginManager.IpluginGetBitmapListener listener) {
        // Goes to the host app's runtime rather than to PluginHostInvokeIM, like getUserInfo and
        // getUserHeadUrl.
        XifanBaseRuntime.getXifanContext().getPhotoByUrl(url, listener);
    }

    public void getOtherUserInfoFromServer(String baiduId, IMPluginManager.IpluginGetOtherUserInfoListener listener) {
        // Always passes true as the third argument.
        im().getOtherUserInfoFromServer(baiduId, listener, true);
    }

    public void getUserStatus(Context context, ArrayList<Long> uks, final IPluginGetUserStatusListener listener) {
        // Same wrapping as getUsersProfiles: the listener must be non-null.
        IMBoxManager.getUsersStatus(context, uks, new BIMValueCallBack<ArrayList<UserStatus>>() {
            @Override
            public void onResult(int code, String msg, ArrayList<UserStatus> status) {
                listener.onGetUsersStatusResult(code, msg, status);
            }
        });
    }

    public void getQuickReply(Context context, long paId, IPluginGetQuickReplyListener listener) {
        // The explicit types let the host match a primitive long, which the boxed argument alone
        // does not show. The answer comes only through the listener; if the host has no such call
        // the listener is never called, since hostCall only logs.
        hostCall("getQuickReply", new Class[]{long.class, IPluginGetQuickReplyListener.class},
                new Object[]{paId, listener});
    }

    public void clickPaQuickReply(Context context, long paId, String replyId, long msgId,
                                  IPluginClickQuickReplyListener listener) {
        // Same pattern, with the Class list stating long for both paId and msgId.
        hostCall("clickPaQuickReply", new Class[]{long.class, String.class, long.class,
                IPluginClickQuickReplyListener.class}, new Object[]{paId, replyId, msgId, listener});
    }

    /** The signed-in user's id as the host keeps it, null when nobody is signed in. */
    public String getUserId(Context context) {
        // An SDK uk of 0 means no SDK login, so the host is asked; e.g. uk 12345 gives "12345".
        long uk = AccountManager.getUK(context);
        // The host's answer is null when the call throws or the host does not answer before
        // invokeHostIM returns.
        return uk != 0 ? String.valueOf(uk) : (String) hostCall("getUserId", new Class[]{}, new Object[]{});
    }

    /** Opens the host's login, for an account that can't chat yet. */
    public void login(Context context) {
        // Nothing comes back; a missing host method is only logged.
        hostCall("login", new Class[]{Context.class}, new Object[]{context});
    }

    public String getBduss(Context context) {
        // null unless the host answers during the call.
        return (String) hostCall("getBduss", new Class[]{}, new Object[]{});
    }

    /**
     * A user's info as the host app finds it for the chat screen (from its server); the listener
     * hears it on the main thread, null when there is none.
     */
    public void getUserInfo(long uk, IUserInfoCallback listener) {
        // The uk is passed through IMUtils.api_encode_uid before the lookup, so the runtime gets
        // that form and not the raw number.
        XifanBaseRuntime.getXifanContext().getUserInfo(IMUtils.api_encode_uid(String.valueOf(uk)), listener);
    }

    public String getUserHeadUrl() {
        return XifanBaseRuntime.getXifanContext().getUserHeadUrl();
    }

    /** Opens a page in the host's light browser, else in any browser of the device. */
    public void loadUrlWithLightBrowser(Context context, String url, boolean closeOnBack) {
        // Only a Boolean TRUE answer counts as opened; null, false or an answer that comes later
        // all fall back to an ACTION_VIEW intent.
        Object opened = hostCall("loadUrlWithLightBrowser", new Class[]{Context.class, String.class, boolean.class},
                new Object[]{context, url, closeOnBack});
        if (!Boolean.TRUE.equals(opened)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                // Starting an activity from a context that is not an activity needs NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                // With no app to show the address, startActivity throws, which is logged, and
                // nothing opens.
                context.startActivity(intent);
            } catch (Exception e) {
                LogcatUtil.e(TAG, "no browser for " + url);
            }
        }
    }

    public boolean isPermissionGroupGranted(Context context, String[] permissions) {
        // Every permission must be granted; an empty array gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the system for the permissions that are not granted yet. The callback hears at once
     * whether the system dialog shows; the answer reaches the activity's onRequestPermissionsResult.
     */
    public void requestPermissionsDialog(String source, Activity activity, String[] permissions,
                                         DangerousPermissionManager.RequestPermissionCallBack callBack) {
        boolean granted = isPermissionGroupGranted(activity, permissions);
        if (!granted) {
            // Only when something is missing is the dialog asked for, and then for the whole
            // array, granted ones included.
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
        }
        if (callBack != null) {
            // With everything granted already, isShow(false) is followed at once by
            // isAllAgree(true); otherwise this class reports nothing more.
            callBack.isShow(source, !granted);
            if (granted) {
                callBack.isAllAgree(true);
            }
        }
    }

    // endregion

    /** Calls the host by name; false when the host has no such call. */
    private boolean hostInvoke(String method, Object[] args) {
        try {
            // Null types and a null callback are passed, so any answer the host gives is dropped.
            PluginHostInvokeUtils.invokeHostIM(method, null, args, null);
            // True means only that invokeHostIM returned without throwing, not that the host did
            // the work.
            return true;
        } catch (Exception e) {
            LogcatUtil.e(TAG, "no host method " + method + ": " + e);
            return false;
        }
    }

    /** Calls the host by name and returns its answer, null when the host has no such call. */
    private Object hostCall(String method, Class[] types, Object[] args) {
        // A one-slot array lets the anonymous callback store the answer; it is read only after
        // invokeHostIM returns, so only an answer given during that call is seen.
        final Object[] answer = new Object[1];
        try {
            PluginHostInvokeUtils.invokeHostIM(method, types, args, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    answer[0] = result;
                }
            });
        } catch (Exception e) {
            LogcatUtil.e(TAG, "no host method " + method + ": " + e);
        }
        // null when the call threw, when the callback was not called in time, or when the host
        // answered null.
        return answer[0];
    }
}
