/*
 * Stand-in for the searchbox utility library's GZIP (com.baidu.searchbox.util.algorithm):
 * compresses bytes to the gzip format with java.util.zip.
 */
package com.baidu.searchbox.util.algorithm;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class GZIP {
    private GZIP() {
    }

    /** The gzip form of the data, or null when it cannot be made. */
    public static byte[] gZip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }
}
