package com.baidu.sapi2;

import android.net.Uri;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.result.Web2NativeLoginResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the account SDK's account calls, answered from the local account: a bduss other
 * than the signed-in one is expired; a portrait is kept as a file in the app's files folder.
 */
public class SapiAccountService {
    private final SapiAccountManager manager;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    public void getUserInfo(GetUserInfoCallback callback, String bduss) {
        callback.onStart();
        GetUserInfoResult result = new GetUserInfoResult();
        SapiAccount account = signedIn(bduss);
        if (account == null) {
            callback.onBdussExpired(result);
        } else {
            result.portrait = account.portrait;
            result.secureMobile = "";
            result.secureEmail = "";
            callback.onSuccess(result);
        }
        callback.onFinish();
    }

    public void setPortrait(SetPortraitCallback callback, String bduss, byte[] image, String contentType) {
        callback.onStart();
        SetPortraitResult result = new SetPortraitResult();
        SapiAccount account = signedIn(bduss);
        if (account == null) {
            callback.onBdussExpired(result);
        } else {
            File file = new File(manager.context().getFilesDir(), "sapi_portrait_" + account.uid + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(image);
                result.portraitHttps = Uri.fromFile(file).toString();
                manager.setPortrait(result.portraitHttps);
                callback.onSuccess(result);
            } catch (IOException e) {
                callback.onFailure(result);
            }
        }
        callback.onFinish();
    }

    /** The web side shares the local session, so a signed-in account is already native. */
    public void web2NativeLogin(Web2NativeLoginCallback callback) {
        callback.onStart();
        if (manager.isLogin()) {
            callback.onSuccess(new Web2NativeLoginResult());
        } else {
            callback.onBdussEmpty(new Web2NativeLoginResult());
        }
        callback.onFinish();
    }

    private SapiAccount signedIn(String bduss) {
        SapiAccount account = manager.getSession();
        return account != null && account.bduss.equals(bduss) ? account : null;
    }
}
