/*
 * Maps a video url to a stable cache file name, so the same url always finds the same file and any
 * change to it, query included, gives a different name.
 */
package common.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Names of downloaded videos in the video cache.
 */
public final class DownloadVideoCacheUtils {
    private DownloadVideoCacheUtils() {
    }

    /**
     * The cache file name of a video url: the MD5 of the whole url, query included, with ".mp4";
     * "" for an empty url.
     */
    public static String generateUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // The url's UTF-8 bytes are hashed into a 16-byte digest.
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lowercase hex digits, with a leading zero and negatives as
                // their low 8 bits, so the name is always 32 characters before ".mp4".
                hex.append(String.format("%02x", b));
            }
            return hex + ".mp4";
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
