package com.baidu.sapi2.shell.listener;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.shell.result.WebAuthResult;

/** Stand-in for the account SDK's sign-in listener: told when the local sign-in succeeds or is given up. */
public interface WebAuthListener {
    void beforeSuccess(SapiAccount account);

    void onSuccess(WebAuthResult result);

    void onFailure(WebAuthResult result);
}
