/*
 * Stand-in for the chat SDK's SessionClass (com.baidu.android.imsdk): the class a session list
 * entry may carry as extra information. The on-device chat service files no session under a class,
 * so only the type exists.
 */
package com.baidu.android.imsdk.chatmessage;

public class SessionClass {
}
