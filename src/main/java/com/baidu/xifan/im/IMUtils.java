/*
 * Static helpers for opening the chat screen and related pages. invokerChat is the entry point. It
 * checks a boolean in the app's private preferences, and on first use it shows a one-button tips
 * dialog. The dialog's OK both records the flag and continues into doInvokerChat, which packs the
 * peer's details into JSON and starts ActivityChat. The uid codec pair rearranges the bytes of a
 * numeric uid and XORs it with a fixed constant, and the string overloads wrap the long ones. Page
 * launches go through the runtime context from XifanBaseRuntime and print and swallow any
 * exception.
 */
package com.baidu.xifan.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.baidu.searchbox.plugin.api.IMPluginManager;
import com.baidu.sumeru.implugin.R;
import com.baidu.sumeru.implugin.plugin.PluginHostFactory;
import com.baidu.sumeru.implugin.util.LogcatUtil;
import com.baidu.sumeru.implugin.util.PluginConstant;
import com.baidu.xifan.im.runtime.XifanBaseRuntime;
import com.baidu.xifan.im.ui.ActivityChat;
import com.baidu.xifan.libutils.widget.AppDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUtils {
    private static final String TAG = "IMUtils";
    private static final String KEY_IM_TIPS = "key_im_tips";

    /**
     * Reads from the preferences file named after the package; the default of false means a fresh
     * install or cleared data shows the tips dialog again.
     */
    public static boolean isTipsShown(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_IM_TIPS, false);
    }

    /**
     * Saved with apply(), so the write to disk is asynchronous, but isTipsShown in the same
     * process sees true immediately afterwards.
     */
    public static void setTipsShown(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(activity.getPackageName(),
                Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(KEY_IM_TIPS, true).apply();
    }

    public static void showTipsDialog(Activity activity, View.OnClickListener listener) {
        AppDialog.AppDialogParams params = new AppDialog.AppDialogParams();
        params.mBtnCount = 1;
        // The flag is set before the caller's listener runs, so a later invokerChat call goes
        // straight to the chat instead of showing the dialog again.
        params.mOkListener = (v) -> {
            setTipsShown(activity);
            listener.onClick(v);
        };
        params.mContent = activity.getString(R.string.im_first_tips);
        params.mOkText = activity.getString(R.string.im_first_tips_btn);
        AppDialog appDialog = new AppDialog.Builder(activity).create(params);
        // Touches outside the dialog do not dismiss it; from this dialog the chat is reached only
        // through the OK button.
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
    }

    public static void startIMUserInfo(Context context, long uid) {
        try {
            // The uid is encoded with the long codec and passed on as its decimal string; any
            // exception along the way is printed and the page is not opened.
            String encodeUid = String.valueOf(api_encode_uid(uid));
            XifanBaseRuntime.getXifanContext().startUserInfoActivity(context, encodeUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startIMMyUserInfo(Context context) {
        try {
            XifanBaseRuntime.getXifanContext().startMyInfoActivity(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startWebActivity(Context context, String url) {
        try {
            XifanBaseRuntime.getXifanContext().startWebActivity(context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the decimal uid and returns the encoded value as a decimal string; null, empty or
     * non-numeric input makes Long.valueOf throw, and null is returned.
     */
    public static String api_encode_uid(String uid) {
        try {
            return String.valueOf(api_encode_uid(Long.valueOf(uid)));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Mirrors api_encode_uid(String) but applies the decoder, returning null for input that is not
     * a decimal long.
     */
    public static String api_decode_uid(String uid) {
        try {
            return String.valueOf(api_decode_uid(Long.valueOf(uid)));
        } catch (Exception e) {
            return null;
        }
    }

    public static void invokerChat(Activity activity, String uid, String nickname,
                                   String avatar, int msgType, String invokeSource) {
        // A missing activity or empty uid ends the call before any preference read or dialog.
        if (activity == null || TextUtils.isEmpty(uid)) {
            return;
        }

        if (isTipsShown(activity)) {
            doInvokerChat(activity, uid, nickname, avatar, msgType, invokeSource);
        } else {
            // Deferred until the user confirms the dialog; the captured arguments are used
            // unchanged at that point.
            View.OnClickListener listener = (view) -> doInvokerChat(activity, uid, nickname,
                    avatar, msgType, invokeSource);
            showTipsDialog(activity, listener);
        }
    }

    public static void doInvokerChat(Activity activity, String uid, String nickname,
                                     String avatar, int msgType, String invokeSource) {
        if (activity == null) {
            return;
        }

        // Android's JSONObject removes a key whose value is put as null, so a null nickname,
        // avatar or invokeSource leaves that field out of the payload.
        JSONObject object = new JSONObject();
        try {
            object.put("uid", uid);
            object.put("nickname", nickname);
            object.put("avatar", avatar);
            object.put(PluginConstant.INVOKER_TYPE, msgType);
            object.put("invokeSource", invokeSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(object.toString())) {
            return;
        }
        Intent intent = new Intent(activity, ActivityChat.class);
        // ActivityChat receives the whole request as this single JSON string extra.
        intent.putExtra(PluginConstant.INVOKER_JSON, object.toString());
        activity.startActivity(intent);
    }

    @Deprecated
    @SuppressWarnings("unused")
    private static void invokerChat(final Activity activity, int category, int type,
                                    String name, final long uid) {
        // Category and type pick the payload: category 1 sends invoker type 2 with a numeric uid,
        // category 0 sends type 0 with the uid as a string, and category -1 sends the uid under
        // paid with type 80 for type 7 or the same type for 16 and 17; any other combination
        // starts nothing.
        final Intent intent = new Intent(activity, ActivityChat.class);
        LogcatUtil.i(TAG, "category:" + category + " type:" + type + " name:" + name + " id:" + uid);
        if (category == 1) {
            JSONObject object = new JSONObject();
            try {
                object.put(PluginConstant.INVOKER_NAME, name);
                object.put(PluginConstant.INVOKER_TYPE, 2);
                object.put(PluginConstant.INVOKER_UID, uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(PluginConstant.INVOKER_JSON, object.toString());
            activity.startActivity(intent);
        } else if (category == 0) {
            JSONObject object = new JSONObject();
            try {
                object.put(PluginConstant.INVOKER_NAME, name);
                object.put(PluginConstant.INVOKER_TYPE, 0);
                object.put(PluginConstant.INVOKER_UID, uid + "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra(PluginConstant.INVOKER_JSON, object.toString());
            activity.startActivity(intent);
        } else if (category == -1) {
            if (type == 7) {
                JSONObject object = new JSONObject();
                try {
                    object.put("paid", uid);
                    object.put("title", name);
                    object.put(PluginConstant.INVOKER_TYPE, 80);
                } catch (JSONException e) {
                    LogcatUtil.e(TAG, "JSONException:" + e.getMessage());
                }
                intent.putExtra(PluginConstant.INVOKER_JSON, object.toString());
                activity.startActivity(intent);
            } else if (type == 16) {
                JSONObject object = new JSONObject();
                try {
                    object.put("paid", uid);
                    object.put("title", name);
                    object.put(PluginConstant.INVOKER_TYPE, 16);
                } catch (JSONException e) {
                    LogcatUtil.e(TAG, "JSONException:" + e.getMessage());
                }
                intent.putExtra(PluginConstant.INVOKER_JSON, object.toString());
                activity.startActivity(intent);
            } else if (type == 17) {
                JSONObject object = new JSONObject();
                try {
                    object.put("paid", uid);
                    object.put("title", name);
                    object.put(PluginConstant.INVOKER_TYPE, 17);
                } catch (JSONException e) {
                    LogcatUtil.e(TAG, "JSONException:" + e.getMessage());
                }
                intent.putExtra(PluginConstant.INVOKER_JSON, object.toString());
                activity.startActivity(intent);
            }
        }
    }

    public static void boxImageLoadPortrait(String url, final ImageView portrait) {
        // Nothing is requested when either argument is null; the listener is handed to the host
        // and fills the view whenever it is called back.
        if (url != null && portrait != null) {
            PluginHostFactory.getInstance().getPhotoByUrl(url, new IMPluginManager.IpluginGetBitmapListener() {
                @Override
                public void onLoadImage(String url2, Bitmap bitmap) {
                    // A failed load falls back to the default portrait drawable instead of leaving
                    // the previous image in place.
                    if (bitmap == null) {
                        portrait.setImageResource(R.drawable.bd_im_menu_login_portrait);
                    } else {
                        portrait.setImageBitmap(bitmap);
                    }
                }
            });
        }
    }

    /**
     * After undoing the XOR, byte 2 moves to byte 3, byte 0 to byte 2, byte 3 to byte 1 and byte 1
     * to byte 0; every term is masked to those four bytes, so the result is always between 0 and
     * 2^32-1.
     */
    public static long api_decode_uid(long encode_uid) {
        encode_uid = encode_uid ^ 0x44edfL;
        return (((encode_uid & 0xff0000l) << 8) + ((encode_uid & 0xffl) << 16)
                + (((encode_uid & ~0xffffffl) >> 16) & 0xff00l) + ((encode_uid & 0xff00l) >> 8));
    }

    /**
     * Reverses the byte move of api_decode_uid and then applies the same XOR: byte 0 goes to byte
     * 1, byte 1 to byte 3, byte 2 to byte 0 and byte 3 to byte 2, so 0x01020304 becomes 0x03010402
     * before the XOR. The two methods are exact inverses for uids from 0 to 2^32-1.
     */
    public static long api_encode_uid(long decode_uid) {
        return ((((decode_uid & 0xffl) << 8) + (((decode_uid & 0xff00l) << 16) & ~0xffffffl) + ((decode_uid & 0xff0000l) >> 16)
                + ((decode_uid & ~0xffffffl) >> 8))
                ^ 0x44edfl);
    }
}
