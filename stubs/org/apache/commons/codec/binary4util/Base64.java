package org.apache.commons.codec.binary4util;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for a repackaged commons-codec Base64 (not served by any registry), handing on to the
 * JDK's: decoding skips characters outside the alphabet (line breaks included); chunked encoding
 * breaks lines every 76 characters with CRLF, after the last line too.
 */
public final class Base64 {
    private static final byte[] CRLF = {'\r', '\n'};

    private Base64() {
    }

    public static byte[] decodeBase64(String base64) {
        return java.util.Base64.getMimeDecoder().decode(base64.getBytes(StandardCharsets.ISO_8859_1));
    }

    public static byte[] encodeBase64(byte[] data, boolean isChunked) {
        if (!isChunked) {
            return java.util.Base64.getEncoder().encode(data);
        }
        byte[] lines = java.util.Base64.getMimeEncoder(76, CRLF).encode(data);
        if (lines.length == 0) {
            return lines;
        }
        byte[] out = new byte[lines.length + CRLF.length];
        System.arraycopy(lines, 0, out, 0, lines.length);
        System.arraycopy(CRLF, 0, out, lines.length, CRLF.length);
        return out;
    }
}
