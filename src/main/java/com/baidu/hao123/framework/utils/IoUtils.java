/*
 * Stream helpers: a close that swallows IOException, and a read that turns a whole stream into
 * text.
 */
package com.baidu.hao123.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes quietly; null is allowed. */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String convertStream2String(InputStream in) throws IOException {
        // The finally closes the input even when reading throws, and the IOException still reaches
        // the caller.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            // The bytes are decoded once at the end, so a multi-byte character split across two 8
            // KB reads still decodes correctly.
            return out.toString("UTF-8");
        } finally {
            close(in);
        }
    }
}
