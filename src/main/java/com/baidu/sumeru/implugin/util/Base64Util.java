/*
 * Decoding uses Base64.DEFAULT, which accepts line breaks; encoding uses NO_WRAP, which writes one
 * unbroken line. Malformed input to decode throws IllegalArgumentException.
 */
package com.baidu.sumeru.implugin.util;

import android.util.Base64;

/**
 * Base64 of the host's answers (an encoded file).
 */
public class Base64Util {
    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
