package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.Web2NativeLoginResult;

/** Stand-in for the account SDK's web-to-native sign-in callback. */
public interface Web2NativeLoginCallback {
    void onStart();

    void onSuccess(Web2NativeLoginResult result);

    void onFailure(Web2NativeLoginResult result);

    void onBdussExpired(Web2NativeLoginResult result);

    void onBdussEmpty(Web2NativeLoginResult result);

    void onFinish();
}
