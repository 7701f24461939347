package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

/** Stand-in for the update SDK's check callback. */
public interface IClientUpdaterCallback {
    void onFetched(JSONObject answer);

    void onCompleted(ClientUpdateInfo info, RuleInfo rule);

    void onError(JSONObject error);

    void onException(JSONObject error);
}
