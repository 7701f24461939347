/*
 * UTF-8 URL encoding and decoding, where failures give an empty string instead of an exception.
 */
package com.baidu.hao123.framework.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * URL encoding in UTF-8; a null or undecodable input gives "".
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String encodeUrl(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Form encoding: a space becomes "+", e.g. "a b&c" gives "a+b%26c".
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String decodeUrl(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return "";
        }
    }

    public static String URLEncode(String text) {
        // Gives the same result as encodeUrl.
        return encodeUrl(text);
    }
}
