/*
 * Stand-in for the chat SDK's Base64 helper (com.baidu.android.imsdk): standard Base64 on one line.
 */
package com.baidu.android.imsdk.utils;

public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
