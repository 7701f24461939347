/*
 * Stand-in for the chat SDK's IMcastSetListener (com.baidu.android.imsdk): the result of joining
 * or leaving a live room, with the user and the room.
 */
package com.baidu.android.imsdk.mcast;

public interface IMcastSetListener {
    void onResult(int responseCode, long uk, long roomId);
}
