/*
 * Hashes bytes with any MessageDigest algorithm and turns the result into hex through Md5.toHex.
 */
package com.baidu.ugc.utils;

import java.security.MessageDigest;

public class EncryptUtils {
    /** Digest of the bytes with the named algorithm ("MD5", "SHA-1", ...), as hex. */
    public static String encrypt(String algorithm, byte[] data, boolean upperCase) {
        try {
            // An unknown algorithm or null data throws, and the catch turns that into null.
            String hex = Md5.toHex(MessageDigest.getInstance(algorithm).digest(data));
            return upperCase ? hex.toUpperCase() : hex;
        } catch (Exception e) {
            return null;
        }
    }
}
