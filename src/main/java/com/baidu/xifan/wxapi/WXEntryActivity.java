/*
 * Receives callbacks from the WeChat app and routes them: a WeChat API handle, built with the app
 * id from the passport account configuration, parses each launching intent and calls back onReq or
 * onResp. Login responses go to the passport SDK, while share responses show a toast and report
 * the outcome through the injected ShareManager. Each callback finishes the activity, so it lives
 * only as long as one exchange.
 */
package com.baidu.xifan.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.core.share.ShareManager;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import javax.inject.Inject;

public class WXEntryActivity extends BaseDaggerActivity implements IWXAPIEventHandler {
    private IWXAPI mWxAPI;
    @Inject
    ShareManager shareableManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mWxAPI must be set here before any later intent arrives, because onNewIntent uses it
        // without a null check.
        mWxAPI = WXAPIFactory.createWXAPI(this,
                SapiAccountManager.getInstance().getSapiConfiguration().wxAppID, false);
        mWxAPI.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent just handled.
        setIntent(intent);
        mWxAPI.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        int errorCode = resp.errCode;
        // 1: auth (login) response
        if (1 == type) {
            // The cast holds only because type 1 responses are SendAuth.Resp objects, and any
            // other class here would throw ClassCastException.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String state = authResp.state;
            String code = authResp.code;
            // The raw error code is passed along, so the passport SDK judges success, cancel or
            // failure itself.
            PassportSDK.getInstance().handleWXLoginResp(this, state, code, resp.errCode);
            finish();
        // 2: share message response
        } else if (2 == type) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showToast(this, R.string.share_success);
                    postShareResult(true);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // user cancelled: no feedback
                    break;
                default:
                    ToastUtils.showToast(this, R.string.share_failure);
                    postShareResult(false);
                    break;
            }
            // Finishing after the switch closes the activity for success, cancel and error alike.
            finish();
        } else {
            finish();
        }
    }

    public void postShareResult(boolean isShareSuccess) {
        // This relies on shareableManager having been injected, and it is null until then.
        shareableManager.shareResult(isShareSuccess);
    }
}
