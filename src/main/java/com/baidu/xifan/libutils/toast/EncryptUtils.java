/*
 * Computes MessageDigest digests of a byte array or of a file's contents and formats them with
 * toHex in lower or upper case.
 */
package com.baidu.xifan.libutils.toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests as hex strings; null when the algorithm or the file can't be used.
 */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    /**
     * Digest of data with the named algorithm ("MD5", "SHA-1", ...), in hex, upper-case when
     * upperCase is set.
     */
    public static String encrypt(String algorithm, byte[] data, boolean upperCase) {
        try {
            return toHex(MessageDigest.getInstance(algorithm).digest(data), upperCase);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String encrypt(String algorithm, File file, boolean upperCase) {
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // The file is fed to the digest in 8 KB chunks, so it never has to fit in memory
                // at once.
                while ((count = in.read(buffer)) > 0) {
                    digest.update(buffer, 0, count);
                }
            } finally {
                // The stream is closed even when reading fails; any IOException, such as a missing
                // file, is caught below and gives null.
                in.close();
            }
            return toHex(digest.digest(), upperCase);
        } catch (NoSuchAlgorithmException | IOException e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes, boolean upperCase) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two hex digits, so a 16-byte MD5 gives 32 characters and the byte 10
            // gives 0a or 0A.
            hex.append(String.format(upperCase ? "%02X" : "%02x", b));
        }
        return hex.toString();
    }
}
