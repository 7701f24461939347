/*
 * Forwards the IM plugin's requests to its host app. Each call names a host method by string and
 * passes a Class[] of parameter types, a matching Object[] of arguments and a HostInvokeCallback
 * to PluginHostInvokeUtils. Methods that return a value work in two steps: the callback stores the
 * host's result in an instance field, and the method then returns that field once the invoke call
 * comes back. All callers share one instance through getInstance, so the cached fields are shared
 * state, and mResult is reused by four different methods. On an exception each method logs it and
 * returns a default or the last cached value. Pay, URL-command, utility, UBC and night-mode calls
 * go through their own PluginHostInvokeUtils entry points instead of invokeHostIM.
 */
package com.baidu.sumeru.implugin.plugin;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.group.GroupInfo;
import com.baidu.android.imsdk.group.GroupMember;
import com.baidu.android.imsdk.pubaccount.PaInfo;
import com.baidu.searchbox.plugin.api.HostInvokeCallback;
import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.searchbox.plugin.api.PayPluginManager;
import com.baidu.sumeru.implugin.util.LogcatUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginHostInvokeIM {
    private static final String TAG = "PluginHostInvokeIM";
    /**
     * Created when the class loads, so getInstance normally returns this object. Every instance
     * method writes its results into the fields below, which means all callers read and overwrite
     * the same cached values.
     */
    private static PluginHostInvokeIM mInstance = new PluginHostInvokeIM();
    /**
     * Last value stored by getUK's callback. It is 0 until the host answers, and getUK returns a
     * literal 0 instead of this field when the invocation throws.
     */
    private long mUk = 0;
    /**
     * Holds the string from processUrl's callback. It stays null until the host delivers a result.
     */
    private String mParams;
    /**
     * Set to the bytes of the string "null" in the catch blocks of getLoginState,
     * setLoginStateChangedListener, isCuidLogin, retryLogin and transUid2Uk.
     */
    private byte[] mEndata;

    /**
     * List from fetchMessageSync, kept between calls. If the callback has not written a new list,
     * the previous call's list is returned.
     */
    private ArrayList<ChatMsg> mMsgs = null;
    private int mUnread;
    private String mNickName = null;
    /**
     * Default returned by getAppVersion when the host never supplies a version string.
     */
    private String mAppVersion = "0";
    private String mDeviceId = null;
    private String mBaiduUk;
    private boolean isNightMode;

    private int mLoginState;
    /**
     * Default returned by getSDKVersion when the host call fails or the callback does not
     * overwrite it.
     */
    private String mSDKVersion = "06";
    private String mResultString;
    private boolean mIsCuidLogin;
    /**
     * Shared by deleteMsg, markMsgClicked, saveAsDraftMsg and deleteDraftMsg. If a callback does
     * not write it, one of these methods can return the count left by another.
     */
    private int mResult;
    /**
     * Reset to -1 at the start of each deleteMsgs call, so -1 is what that method reports when no
     * parsable result arrives.
     */
    private long mResultLong;
    private ChatMsg mChatMsg;
    /**
     * Environment value from getIMSDKEnv. It stays 0 until the host answers.
     */
    private int mSDKEnv = 0;
    private boolean mIsIncompleteLogin;
    /**
     * Only replaced when the host result is actually a Pair, so it keeps its previous value, or
     * null on first use, otherwise.
     */
    private Pair<Integer, ArrayList<ChatMsg>> mFetchMsg = null;
    /**
     * Value from getCuidAuthority's callback. That method returns -1 instead of this field when
     * the invocation throws.
     */
    private int mCuidAuthority;
    private int mPaUnread;
    private PaInfo mPaInfo;
    private String mTitle;
    private long localUpdateV;


    /**
     * The null check only re-creates the instance if the static field has been cleared, since the
     * field is already set at class initialisation.
     */
    public static PluginHostInvokeIM getInstance() {
        if (mInstance == null) {
            mInstance = new PluginHostInvokeIM();
        }
        return mInstance;
    }


    public long getUK() {
        // The empty Class[] and Object[] mark a host method with no parameters. The callback casts
        // the result to Long and unboxes it into a long field, so a null result would throw a
        // NullPointerException during unboxing. The value returned is whatever mUk holds once
        // invokeHostIM comes back: fresh if the callback has already run, otherwise the previous
        // value.
        try {
            PluginHostInvokeUtils.invokeHostIM("getUK", new Class[]{}, new Object[]{}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mUk = (Long) result;
                }
            });
            return mUk;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return 0;
        }
    }

    public ArrayList<ChatMsg> fetchMessageSync(long contactId, long localMsgId,
                                               int direction) {
        try {
            // The three primitives are boxed into the Object[] in the same order as the Class[]
            // entries: contact, local message id, then direction. The callback's unchecked cast to
            // ArrayList<ChatMsg> is not verified element by element.
            PluginHostInvokeUtils.invokeHostIM("fetchMessageSync", new Class[]{long.class, long.class, int.class}, new Object[]{contactId, localMsgId, direction}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mMsgs = (ArrayList<ChatMsg>) result;
                }
            });
            return mMsgs;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return null;
        }
    }

    public void saveMessage(ChatMsg message) {
        try {
            // Nothing is returned here. The callback only logs the host's status code through
            // printCallBack.
            PluginHostInvokeUtils.invokeHostIM("saveMessage", new Class[]{ChatMsg.class}, new Object[]{message}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public void sendMessage(ChatMsg message, final PluginHostFactory.IPluginSendMessageListener listener) {
        try {
            // The Class[] names the IMPluginManager listener interface, while the argument is the
            // PluginHostFactory listener. The host reports the send outcome through that listener;
            // this method's own callback only logs the status code.
            PluginHostInvokeUtils.invokeHostIM("sendMessage", new Class[]{ChatMsg.class, IMPluginManager.IPluginSendMessageListener.class}, new Object[]{message, listener}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public void genBosObjectUrl(String appId, String remoteObjectName,
                                String imageName, int imageSizeType, int wantImageWidth,
                                int wantImageHeight, final PluginHostFactory.IPluginGenBosObjectUrlListener listener) {
        try {
            // Argument order must line up with the Class[] exactly: three Strings (appId, remote
            // object name, image name), then three ints (size type, width, height), then the
            // listener. The URL comes back only through the listener.
            PluginHostInvokeUtils.invokeHostIM("genBosObjectUrl", new Class[]{String.class, String.class,
                            String.class, int.class, int.class, int.class, IMPluginManager.IPluginGenBosObjectUrlListener.class},
                    new Object[]{appId, remoteObjectName, imageName, imageSizeType, wantImageWidth, wantImageHeight, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public void audioTrans(String token, String object, String filename,
                           int type, final PluginHostFactory.IPluginBIMValueCallBack callback) {

        try {
            Log.d(TAG, "audioTrans---");
            // The Class[] uses the raw IMPluginManager.IPluginBIMValueCallBack type. The
            // transcription result is delivered through that callback, not through this method.
            PluginHostInvokeUtils.invokeHostIM("audioTrans", new Class[]{String.class, String.class, String.class, int.class, IMPluginManager.IPluginBIMValueCallBack.class},
                    new Object[]{token, object, filename, type, callback}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public void setMarkTop(Context context, long paId, final int sortValue,
                           final PluginHostFactory.IPluginSetMarkTopListener listener) {

        try {
            Log.d(TAG, "setMarkTop---");
            // The host method invoked is setPaMarkTop, and the context parameter is not forwarded.
            // Only paId, sortValue and the listener are sent.
            PluginHostInvokeUtils.invokeHostIM("setPaMarkTop", new Class[]{long.class, int.class, IMPluginManager.IPluginSetMarkTopListener.class}, new Object[]{paId, sortValue, listener}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setMarkTop no method found" + e.getMessage());
        }
    }

    public int deleteMsg(ChatMsg chatMsg) {
        try {
            // The (int) cast unboxes an Integer result, so a null or non-Integer result throws
            // inside the callback. The value ends up in the shared mResult field, which the return
            // statement then reads.
            PluginHostInvokeUtils.invokeHostIM("deleteMsg", new Class[]{ChatMsg.class}, new Object[]{chatMsg}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mResult = (int) result;
                }
            });
            return mResult;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return 0;
        }
    }

    public int markMsgClicked(ChatMsg chatMsg) {
        try {
            // Uses the same shared mResult field as deleteMsg, saveAsDraftMsg and deleteDraftMsg.
            PluginHostInvokeUtils.invokeHostIM("markMsgClicked", new Class[]{ChatMsg.class}, new Object[]{chatMsg}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mResult = (int) result;
                }
            });
            return mResult;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return 0;
        }
    }

    public boolean setMsgRead(long contactId, long serverMsgId,
                              boolean timeNeedSet) {
        try {
            // The returned true means only that the invoke call did not throw. The host's status
            // code and result are logged but never inspected, so a host-side failure still yields
            // true.
            PluginHostInvokeUtils.invokeHostIM("setMsgRead", new Class[]{long.class, long.class, boolean.class},
                    new Object[]{contactId, serverMsgId, timeNeedSet}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
            return true;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return false;
        }
    }

    public boolean setAllMsgRead(int msgType, long contactId,
                                 boolean timeNeedSet) {
        try {
            // Argument order here is message type, then contact id, then the time flag, unlike
            // setMsgRead, which starts with the contact id. Its true/false return has the same
            // meaning as setMsgRead's: only whether the invoke threw.
            PluginHostInvokeUtils.invokeHostIM("setAllMsgRead", new Class[]{int.class, long.class, boolean.class},
                    new Object[]{msgType, contactId, timeNeedSet}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
            return true;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return false;
        }
    }

    public int saveAsDraftMsg(ChatMsg chatMsg) {
        try {
            // Returns the shared mResult after the call, or 0 if the invocation throws.
            PluginHostInvokeUtils.invokeHostIM("saveAsDraftMsg", new Class[]{ChatMsg.class}, new Object[]{chatMsg}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mResult = (int) result;
                }
            });
            return mResult;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return 0;
        }
    }

    public ChatMsg getDraftMsg(int msgType, long contactId) {
        try {
            // The ChatMsg cast accepts a null result, so a contact with no draft can come back as
            // null through mChatMsg as well as through the exception path.
            PluginHostInvokeUtils.invokeHostIM("getDraftMsg", new Class[]{int.class, long.class}, new Object[]{msgType, contactId}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mChatMsg = (ChatMsg) result;
                }
            });
            return mChatMsg;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return null;
        }
    }

    public int deleteDraftMsg(int msgType, long contactId) {
        try {
            // Writes into the shared mResult, like the other int-returning message methods, and
            // returns 0 on an exception.
            PluginHostInvokeUtils.invokeHostIM("deleteDraftMsg", new Class[]{int.class, long.class}, new Object[]{msgType, contactId}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mResult = (int) result;
                }
            });
            return mResult;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return 0;
        }
    }

    public Pair<Integer, ArrayList<ChatMsg>> fetchMessageSyncWithState(
            int msgType, long contactId, int direction,
            ChatMsg chatMsg) {
        try {
            // The chatMsg argument is passed straight to the host, with ChatMsg.class declared for
            // it.
            PluginHostInvokeUtils.invokeHostIM("fetchMessageSyncWithState", new Class[]{int.class, long.class, int.class, ChatMsg.class},
                    new Object[]{msgType, contactId, direction, chatMsg}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                            // The instanceof check also rejects null. For example, if the first
                            // call ever gets a null result, mFetchMsg is still null and this
                            // method returns null. A later non-Pair result returns the last Pair
                            // that was received.
                            if (result instanceof Pair) {
                                mFetchMsg = (Pair<Integer, ArrayList<ChatMsg>>) result;
                            }
                        }
                    });
            return mFetchMsg;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
            return null;
        }
    }

    public void getUsersProfiles(ArrayList<Long> uks,
                                 boolean timeInterAllow,
                                 final PluginHostFactory.IpluginGetUsersProfileListener listener) {
        try {
            // The Class[] declares IPluginGetUsersProfileBatchListener and ArrayList.class for the
            // id list. Profiles reach the caller only through the listener.
            PluginHostInvokeUtils.invokeHostIM("getUsersProfiles", new Class[]{ArrayList.class, boolean.class, IMPluginManager.IPluginGetUsersProfileBatchListener.class},
                    new Object[]{uks, timeInterAllow, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public long deleteMsgs(int msgType, long contactId, boolean timeDelete) {
        // Reset before invoking so a stale count from an earlier call is never reported.
        mResultLong = -1;
        try {
            PluginHostInvokeUtils.invokeHostIM("deleteMsgs", new Class[]{int.class, long.class, boolean.class},
                    new Object[]{msgType, contactId, timeDelete}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                            try {
                                // Parsing through toString accepts any numeric type. For example,
                                // an Integer 3 becomes "3" and then 3L. A null result throws a
                                // NullPointerException, and a non-numeric string throws
                                // NumberFormatException; both are swallowed here, leaving -1.
                                mResultLong = Long.parseLong(result.toString());
                            } catch (Exception e) {
                            }
                        }
                    });
            // Both the normal path and the exception path return mResultLong, so an invocation
            // failure also yields -1.
            return mResultLong;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mResultLong;
    }

    public void setForgroundState(boolean status) {
        try {
            // Fire-and-forget: the boolean is boxed and forwarded, and only the status code is
            // logged.
            PluginHostInvokeUtils.invokeHostIM("setForgroundState", new Class[]{boolean.class},
                    new Object[]{status}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }

    }

    public void getOtherUserInfoFromServer(String baiduid,
                                           IMPluginManager.IpluginGetOtherUserInfoListener listener,
                                           boolean timeInterAllow) {
        try {
            // The argument order here puts the listener before the boolean, matching the Class[].
            // The user info comes back through the listener.
            PluginHostInvokeUtils.invokeHostIM("getOtherUserInfoFromServer", new Class[]{String.class, IMPluginManager.IpluginGetOtherUserInfoListener.class, boolean.class},
                    new Object[]{baiduid, listener, timeInterAllow}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }


    public String getRemarkByContactId(long contactId) {
        try {
            PluginHostInvokeUtils.invokeHostIM("getRemarkByContactId", new Class[]{long.class},
                    new Object[]{contactId}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            // The remark is stored before logging. The catch block below logs
                            // nothing and returns null.
                            mTitle = (String) result;
                            printCallBack(statusCode, result);
                        }
                    });
            return mTitle;
        } catch (Exception e) {
            return null;
        }
    }


    public void getPhotoByUrl(final String url,
                              final IMPluginManager.IpluginGetBitmapListener listener) {
        try {
            // The bitmap is delivered through the listener. The final parameters are captured only
            // for forwarding.
            PluginHostInvokeUtils.invokeHostIM("getPhotoByUrl", new Class[]{String.class, IMPluginManager.IpluginGetBitmapListener.class},
                    new Object[]{url, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }


    public void getGroupInfo(ArrayList<String> gids,
                             final PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupInfo>> listener) {
        try {
            // The generic type of the callback is not carried across. The Class[] uses the raw
            // IPluginBIMValueCallBack, and the group info list is delivered through it.
            PluginHostInvokeUtils.invokeHostIM("getGroupInfo", new Class[]{ArrayList.class, IMPluginManager.IPluginBIMValueCallBack.class},
                    new Object[]{gids, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public void getGroupMember(String gid,
                               ArrayList<String> uk,
                               final PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupMember>> listener) {
        try {
            // The member ids are passed as an ArrayList next to the group id string, and the
            // results arrive through the listener.
            PluginHostInvokeUtils.invokeHostIM("getGroupMember", new Class[]{String.class, ArrayList.class, IMPluginManager.IPluginBIMValueCallBack.class},
                    new Object[]{gid, uk, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public void getAllGroupMember(String gid,
                                  final PluginHostFactory.IPluginBIMValueCallBack<ArrayList<GroupMember>> listener) {
        try {
            // Same as getGroupMember but with no id filter: only the group id and the listener are
            // sent.
            PluginHostInvokeUtils.invokeHostIM("getAllGroupMember", new Class[]{String.class, IMPluginManager.IPluginBIMValueCallBack.class},
                    new Object[]{gid, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }


    public String getSDKVersion() {
        try {
            // Null Class[] and Object[] are passed for this no-argument host method, which is
            // named getSdkVersion. If the host never answers, the "06" default is returned.
            PluginHostInvokeUtils.invokeHostIM("getSdkVersion", null, null, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mSDKVersion = (String) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mSDKVersion;
    }

    public String getAppVersion() {
        try {
            // Returns "0" unless the callback has stored a version string.
            PluginHostInvokeUtils.invokeHostIM("getAppVersion", null, null, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mAppVersion = (String) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mAppVersion;
    }

    public String getCuid() {
        try {
            // The host method invoked is getBoxCuid. mDeviceId stays null until a result is
            // stored.
            PluginHostInvokeUtils.invokeHostIM("getBoxCuid", null, null, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mDeviceId = (String) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId no method found" + e.getMessage());
        }
        return mDeviceId;
    }

    public int getIMSDKEnv() {
        try {
            // Unboxes an Integer result into mSDKEnv, which otherwise stays at its initial 0.
            PluginHostInvokeUtils.invokeHostIM("getIMSDKEnv", null, null, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mSDKEnv = (int) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getDeviceId no method found" + e.getMessage());
        }
        return mSDKEnv;
    }

    public int getGroupUnread(String gid) {
        try {
            // Unlike getUK, this method returns the cached field on the exception path too. A
            // failed call returns the last unread count, or 0 if there has never been one.
            PluginHostInvokeUtils.invokeHostIM("getGroupUnread", new Class[]{String.class}, new Object[]{gid}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mUnread = (int) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mUnread;

    }

    public int getNewMsgCount(final Context context, long paId) {
        try {
            // The paId is logged before the call and the host's result is logged inside the
            // callback, so the two log lines bracket the invocation.
            Log.d(TAG, "getNewMsgCount begin> paid=" + paId);
            PluginHostInvokeUtils.invokeHostIM("getNewMsgCount", new Class[]{Context.class, long.class}, new Object[]{context, paId}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    Log.d(TAG, "getNewMsgCount end> result=" + result);
                    mPaUnread = (int) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getNewMsgCount> no method found" + e.getMessage());
        }
        return mPaUnread;
    }

    public String getMemberNickName(String mGId, long uk) {
        try {
            // Returns the last stored nickname on failure, which may belong to a different group
            // or user from an earlier call.
            PluginHostInvokeUtils.invokeHostIM("getMemberNickName", new Class[]{String.class, long.class}, new Object[]{mGId, uk}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mNickName = (String) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mNickName;

    }

    public void loadSearchBoxUi(String url, int closetype) {
        try {
            // Failures here are logged at info level with only the exception message.
            PluginHostInvokeUtils.invokeHostIM("loadSearchBoxUi", new Class[]{String.class, int.class},
                    new Object[]{url, closetype}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.i(TAG, "" + e.getMessage());
        }
    }


    public String getLoginUserInfo() {
        try {
            // Returns whatever string the host supplied last, or null if none has been stored.
            PluginHostInvokeUtils.invokeHostIM("getLoginUserInfo", null, null, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mResultString = (String) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mResultString;
    }

    public void reportOutside(String channel, String key, String category,
                              String action, String label, String ext,
                              IMPluginManager.IPluginReportListener listener) {
        try {
            // The host method invoked is report. The six Strings must stay in the order channel,
            // key, category, action, label, ext to match the Class[].
            PluginHostInvokeUtils.invokeHostIM("report", new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, IMPluginManager.IPluginReportListener.class},
                    new Object[]{channel, key, category, action, label, ext, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }

    }

    public void clearStarGroup(long gid) {
        try {
            // The gid is forwarded as a long. Only the status code is logged.
            PluginHostInvokeUtils.invokeHostIM("clearStarGroup", new Class[]{long.class},
                    new Object[]{gid}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public void doPay(String params, final PayPluginManager.PayPluginCallback callback) {
        try {
            // Routed through invokeHostPay rather than invokeHostIM. The pay outcome comes back
            // through PayPluginCallback.
            PluginHostInvokeUtils.invokeHostPay("doPay", new Class[]{String.class, PayPluginManager.PayPluginCallback.class},
                    new Object[]{params, callback}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "FDEBUG doPay no method found" + e.getMessage());
        }
    }

    public void getWalletUA(final PayPluginManager.DoRealNameCallback callback){
        try{
            // Also uses the pay entry point. The result reaches the caller through
            // DoRealNameCallback only.
            PluginHostInvokeUtils.invokeHostPay("getWalletUA", new Class[]{PayPluginManager.DoRealNameCallback.class},
                    new Object[]{callback}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        }catch (Exception e){
            Log.e(TAG, "FDEBUG getWalletUA no method found" + e.getMessage());
        }
    }
    public void doRealNameAuth(String name, String id, final PayPluginManager.DoRealNameCallback callback){
        try{
            // Sends the name and id strings in that order ahead of the callback, through the pay
            // entry point.
            PluginHostInvokeUtils.invokeHostPay("doRealNameAuth", new Class[]{String.class, String.class, PayPluginManager.DoRealNameCallback.class},
                    new Object[]{name, id, callback}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        }catch (Exception e){
            Log.e(TAG, "getWalletUA doRealNameAuth no method found" + e.getMessage());
        }
    }


    private void printCallBack(int statusCode, Object result) {
        // Only the status code is written into the JSON, and the result argument is not logged.
        // For example, statusCode 0 produces the log line {"status_code":0}.
        JSONObject callBackJSON = new JSONObject();
        try {
            callBackJSON.put("status_code", statusCode);
            LogcatUtil.i(TAG, callBackJSON.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过宿主的命令模块加载 url
     */
    public boolean loadUrlUseSearchBoxCommand(Context context, String url) {
        try {
            // Uses the URL-command entry point with host method invokeCommand. The method returns
            // true even when the invocation throws, so the return value does not signal success.
            PluginHostInvokeUtils.invokeUrlCommand("invokeCommand", new Class[]{Context.class, String.class},
                    new Object[]{context, url}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "loadUrlUseSearchBoxCommand method found" + e.getMessage());
        }
        return true;
    }


    public void loadCommandUri(Context context, Uri uri) {
        try {
            // Same entry point as loadUrlUseSearchBoxCommand, but with host method
            // invokeUriCommand and an android.net.Uri instead of a String.
            PluginHostInvokeUtils.invokeUrlCommand("invokeUriCommand", new Class[]{Context.class, Uri.class},
                    new Object[]{context, uri}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "loadCommandUri method found" + e.getMessage());
        }
    }

    public void setCrashRecord(Context context, Throwable arg1) {
        try {
            // The host method invoked is statCrashRecord. The Throwable is passed as is, next to
            // the context.
            PluginHostInvokeUtils.invokeHostIM("statCrashRecord", new Class[]{Context.class, Throwable.class}, new Object[]{context, arg1}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "statCrashRecord method found" + e.getMessage());
        }
    }


    public void setErrorRecord(Context context, int errorCode, String errorMsg, String errorDetail) {
        try {
            // The host method invoked is statErrorRecord, with the int code boxed between the
            // context and the two strings.
            PluginHostInvokeUtils.invokeHostIM("statErrorRecord", new Class[]{Context.class, int.class, String.class, String.class},
                    new Object[]{context, errorCode, errorMsg, errorDetail}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "statErrorRecord method found" + e.getMessage());
        }
    }

    public void getPaInfo(long paId,
                          final IMPluginManager.IPluginGetPaInfoListener listener) {
        try {
            // The callback body is empty, so nothing is logged. PaInfo reaches the caller only
            // through the listener.
            PluginHostInvokeUtils.invokeHostIM("getPaInfo", new Class[]{long.class, IMPluginManager.IPluginGetPaInfoListener.class},
                    new Object[]{paId, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }


    public PaInfo getPaInfo(Context context, long paId) {
        try {
            // Same host method name as the listener overload. The two are told apart by the
            // Class[] (Context, long) versus (long, listener). It returns the cached mPaInfo, or
            // null when the invocation throws.
            PluginHostInvokeUtils.invokeHostIM("getPaInfo", new Class[]{Context.class, long.class}, new Object[]{context, paId}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mPaInfo = (PaInfo) result;
                }
            });
            return mPaInfo;
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return null;
    }


    public void getQuickReply(long paId,
                              final IMPluginManager.IPluginGetQuickReplyListener listener) {
        try {
            // The host method invoked is getPaQuickReplies. The empty callback means replies come
            // back only through the listener.
            PluginHostInvokeUtils.invokeHostIM("getPaQuickReplies", new Class[]{long.class, IMPluginManager.IPluginGetQuickReplyListener.class},
                    new Object[]{paId, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }


    public void clickPaQuickReply(long paId, String replyId, long msgId,
                                  final IMPluginManager.IPluginClickQuickReplyListener listener) {
        try {
            // Sends paId, replyId and msgId in that order ahead of the listener. The callback
            // ignores the host's status.
            PluginHostInvokeUtils.invokeHostIM("clickPaQuickReply", new Class[]{long.class, String.class, long.class, IMPluginManager.IPluginClickQuickReplyListener.class},
                    new Object[]{paId, replyId, msgId, listener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    /**
     * UBC统计事件
     */
    public static void onEvent(String page, String type) {
        // Static and routed through invokeHostUBC, so it can be called without getInstance. The
        // empty callback discards the status code.
        try {
            PluginHostInvokeUtils.invokeHostUBC("onEvent", new Class[]{String.class, String.class}, new Object[]{page, type}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {

                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public boolean isNightMode() {
        // There is no try/catch here, so an exception from invokeHostNightMode reaches the caller.
        // The flag only changes when statusCode is 0; any other status keeps the previous value,
        // which starts out false.
        PluginHostInvokeUtils.invokeHostNightMode(new HostInvokeCallback() {
            @Override
            public void onResult(int statusCode, Object result) {
                if (statusCode == 0) {
                    isNightMode = (boolean) result;
                }
            }
        });
        return isNightMode;
    }

    public void sendAPSBroadcast(Context context, String string_event_type, String string_content){
        try {
            // Routed through invokeHostUtility. The event type and content strings are forwarded
            // unchanged.
            PluginHostInvokeUtils.invokeHostUtility("sendAPSBroadcast", new Class[]{Context.class, String.class, String.class}, new Object[]{context, string_event_type, string_content}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public String processUrl(Context context, String url){
        try {
            // Also a utility call. It returns the processed string stored in mParams, or the
            // previous one if the callback has not written a new value.
            PluginHostInvokeUtils.invokeHostUtility("processUrl", new Class[]{Context.class, String.class}, new Object[]{context, url}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mParams = (String) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mParams;
    }


    public void getUserStatus(Context context, ArrayList<Long> uks, final IMPluginManager.IPluginGetUserStatusListener pluginHostListener) {
        try {
            // The host method invoked is getUsersStatus. Statuses are delivered through the
            // listener.
            PluginHostInvokeUtils.invokeHostIM("getUsersStatus",
                    new Class[]{Context.class, ArrayList.class, IMPluginManager.IPluginGetUserStatusListener.class},
                    new Object[]{context, uks, pluginHostListener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public int getLoginState(Context context){
        try {
            // Unboxes an Integer result into mLoginState and returns that field on every path, so
            // a failure returns the last known state, or 0 initially.
            PluginHostInvokeUtils.invokeHostIM("getLoginState", new Class[]{Context.class}, new Object[]{context}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mLoginState = (int) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            mEndata = "null".getBytes();
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mLoginState;
    }

    public void setLoginStateChangedListener(Context context, final PluginHostFactory.IPluginLoginStateChangedListener pluginLoginListener) {
        try {
            // The host method invoked is setLogStateChangedListener. The listener is registered
            // with the host; this callback only logs the status.
            PluginHostInvokeUtils.invokeHostIM("setLogStateChangedListener",
                    new Class[]{Context.class, IMPluginManager.IPluginLoginStateChangedListener.class},
                    new Object[]{context, pluginLoginListener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        }catch(Exception e){
            mEndata = "null".getBytes();
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public boolean isCuidLogin(Context context){
        try {
            // The (boolean) cast unboxes a Boolean, so a null result throws inside the callback.
            // The method returns false until a value has been stored.
            PluginHostInvokeUtils.invokeHostIM("isCuidLogin", new Class[]{Context.class}, new Object[]{context}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mIsCuidLogin = (boolean) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            mEndata = "null".getBytes();
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mIsCuidLogin;
    }

    public void retryLogin(Context context, final PluginHostFactory.IPluginLoginListener pluginLoginListener) {
        try {
            // Login completion is reported through the listener. A failed invocation only logs and
            // sets mEndata.
            PluginHostInvokeUtils.invokeHostIM("retryLogin",
                    new Class[]{Context.class, IMPluginManager.IPluginLoginListener.class},
                    new Object[]{context, pluginLoginListener}, new HostInvokeCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            printCallBack(statusCode, result);
                        }
                    });
        } catch (Exception e) {
            mEndata = "null".getBytes();
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }

    public String transUid2Uk(String uid) {
        try {
            // The result is cast to String, and the method returns the previously stored value if
            // the callback did not run or the invocation failed.
            PluginHostInvokeUtils.invokeHostIM("transUid2Uk", new Class[]{String.class}, new Object[]{uid}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mBaiduUk = (String) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            mEndata = "null".getBytes();
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mBaiduUk;
    }

    public boolean isIncompleteLogin(){
        try {
            // Null Class[] and Object[] are passed for a no-argument host method. The method
            // returns false until the host has supplied a value.
            PluginHostInvokeUtils.invokeHostIM("isIncompleteLogin", null, null, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    mIsIncompleteLogin = (boolean) result;
                    printCallBack(statusCode, result);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "no method found" + e.getMessage());
        }
        return mIsIncompleteLogin;
    }

    public int getCuidAuthority(){
        try{
            // Returns -1 only when the invocation throws. Otherwise it returns the cached
            // authority, which starts at 0.
            PluginHostInvokeUtils.invokeHostIM("getCuidAuthority", new Class[]{}, new Object[]{}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                    mCuidAuthority = (int) result;

                }
            });
            return mCuidAuthority;
        }catch(Exception e){
            Log.e(TAG, "no method found" + e.getMessage());
            return -1;
        }
    }

    public void openLeadSettingDialog(Context context, String name) {
        try {
            // Forwards the context and name. Any outcome of the dialog is not reported back; only
            // the status code is logged.
            PluginHostInvokeUtils.invokeHostIM("openLeadSettingDialog", new Class[]{Context.class, String.class}, new Object[]{context, name}, new HostInvokeCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    printCallBack(statusCode, result);
                }
            });
        }catch(Exception e){
            Log.e(TAG, "no method found" + e.getMessage());
        }
    }
}
