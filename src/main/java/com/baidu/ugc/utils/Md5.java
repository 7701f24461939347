/*
 * Produces MD5 hashes as lower-case hex, and provides the hex conversion that EncryptUtils also
 * uses.
 */
package com.baidu.ugc.utils;

import java.security.MessageDigest;

public class Md5 {
    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String toMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A failure gives null. MD5 is 16 bytes, so a result is 32 characters long.
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff turns a signed byte such as -1 into 255, printed as "ff"; without
            // the mask, sign extension would print "ffffffff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
