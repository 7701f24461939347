/*
 * Stand-in for the chat SDK's do-not-disturb callback (com.baidu.android.imsdk): 0 when set.
 */
package com.baidu.android.imsdk.chatuser;

public interface ISetDisturbListener {
    void onResult(int resultCode, String resultDesc);
}
