/*
 * Stand-in for the chat SDK's BIMValueCallBack (com.baidu.android.imsdk): a result code (0 for
 * success), its description and the value.
 */
package com.baidu.android.imsdk.group;

public interface BIMValueCallBack<T> {
    void onResult(int resultCode, String resultDesc, T extraData);
}
