package org.apache.commons.codec.digest4util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for a repackaged MD5 helper (not served by any registry), handing on to the JDK: the
 * MD5 of bytes or of a file's content as 32 hex digits, upper- or lower-case.
 */
public final class MD5Utils {

    private MD5Utils() {
    }

    public static String toMd5(byte[] data, boolean upperCase) {
        MessageDigest digest = md5();
        digest.update(data);
        return hex(digest.digest(), upperCase);
    }

    /**
     * Null when the file cannot be read.
     */
    public static String toMd5(File file, boolean upperCase) {
        MessageDigest digest = md5();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            return null;
        }
        return hex(digest.digest(), upperCase);
    }

    private static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes, boolean upperCase) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
        }
        return hex.toString();
    }
}
