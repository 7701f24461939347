package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * Stand-in for the old WeChat SDK's factory (not served by any registry; the new
 * com.tencent.mm.opensdk is). Its API reads the extras that WeChat puts on the intent that starts
 * the app's entry activity, in the form the new SDK's {@code toBundle} writes them; a phone
 * without WeChat sends none, and the handler is then not called.
 */
public final class WXAPIFactory {
    private static final String KEY_TYPE = "_wxapi_command_type";
    private static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String KEY_AUTH_CODE = "_wxapi_sendauth_resp_token";
    private static final String KEY_AUTH_STATE = "_wxapi_sendauth_resp_state";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored, so no check of the sending app is made, unlike the
        // SDK when checkSignature is true.
        return WXAPIFactory::handleIntent;
    }

    private static boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null || !extras.containsKey(KEY_TYPE) || handler == null) {
            return false;
        }
        final int type = extras.getInt(KEY_TYPE);
        if (!extras.containsKey(KEY_ERR_CODE)) {
            handler.onReq(new BaseReq() {
                @Override
                public int getType() {
                    return type;
                }
            });
            return true;
        }
        BaseResp resp;
        if (type == SendAuth.TYPE) {
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.code = extras.getString(KEY_AUTH_CODE);
            auth.state = extras.getString(KEY_AUTH_STATE);
            resp = auth;
        } else {
            resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
        }
        resp.errCode = extras.getInt(KEY_ERR_CODE);
        handler.onResp(resp);
        return true;
    }
}
