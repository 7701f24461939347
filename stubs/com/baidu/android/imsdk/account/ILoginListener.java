/*
 * Stand-in for the chat SDK's ILoginListener (com.baidu.android.imsdk): login and logout results,
 * 0 for success.
 */
package com.baidu.android.imsdk.account;

public interface ILoginListener {
    void onLoginResult(int errCode, String uid);

    void onLogoutResult(int errCode, String uid, int action);
}
