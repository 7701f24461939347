package com.baidu.sapi2.result;

/** Stand-in for the account SDK's web-to-native sign-in answer; the caller reads nothing from it. */
public class Web2NativeLoginResult {
}
