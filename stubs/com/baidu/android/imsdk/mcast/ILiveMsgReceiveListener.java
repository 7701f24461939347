/*
 * Stand-in for the chat SDK's ILiveMsgReceiveListener (com.baidu.android.imsdk): the messages sent
 * to a live room that this conversation has joined, each as {"content":{"text":{"content":...}}}.
 */
package com.baidu.android.imsdk.mcast;

import org.json.JSONArray;

public interface ILiveMsgReceiveListener {
    void onReceiveMessage(int statusCode, JSONArray result);
}
