package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SetPortraitResult;

/** Stand-in for the account SDK's portrait upload callback. */
public interface SetPortraitCallback {
    void onStart();

    void onSuccess(SetPortraitResult result);

    void onFailure(SetPortraitResult result);

    void onBdussExpired(SetPortraitResult result);

    void onFinish();
}
