/*
 * Stand-in for the utility library's Base64Encoder (com.baidu.util): standard Base64 (RFC 4648,
 * with padding, no line breaks), through android.util.Base64.
 */
package com.baidu.util;

import android.util.Base64;

public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static byte[] b64Encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    public static byte[] b64Decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
