/*
 * File helpers: existence and size checks, a free-space lookup, and reading a whole stream, file
 * or asset into a byte array. Failures return null or 0 instead of throwing.
 */
package com.baidu.ugc.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BdFileHelper {
    /** True for an existing, non-empty file. */
    public static boolean checkFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        File f = new File(path);
        return f.exists() && f.isFile() && f.length() > 0;
    }

    public static long getFileSize(String path) {
        // A null path gives 0. File.length is also 0 for a missing file.
        return path == null ? 0 : new File(path).length();
    }

    /** Free bytes of the external storage (of the data folder when none is mounted). */
    public static long getAvailableSize() {
        try {
            File dir = FileUtils.isSDMounted() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
            StatFs stat = new StatFs(dir.getPath());
            // getAvailableBytes counts the bytes this app may use. Any exception, such as a path
            // StatFs cannot read, gives 0.
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static byte[] loadDataFromStream(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1. The stream is closed in every case, on
            // error too.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        } finally {
            FileUtils.closeQuietly(in);
        }
    }

    public static byte[] loadDataFromFile(String path) {
        try {
            // A failure to open, such as a missing file, gives null. A stream that does open is
            // closed by loadDataFromStream.
            return loadDataFromStream(new FileInputStream(path));
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] loadDataFromAssets(Context context, String name) {
        try {
            return loadDataFromStream(context.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }
}
