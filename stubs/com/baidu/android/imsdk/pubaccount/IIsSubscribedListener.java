/*
 * Stand-in for the chat SDK's IIsSubscribedListener (com.baidu.android.imsdk): the result of a
 * public account subscription call.
 */
package com.baidu.android.imsdk.pubaccount;

public interface IIsSubscribedListener {
    void onIsSubscribedResult(int resultCode, String strMsg, long paId, boolean isSubscribed);
}
