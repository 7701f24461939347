/*
 * Static file helpers: a storage check, a free space check, a streamed copy and a recursive
 * delete. Each one reports failure as false rather than throwing.
 */
package com.baidu.hao123.framework.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the framework.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** True when external storage is mounted and writable. */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * True when the external storage (sdcard true) or the data partition has needSize bytes free.
     */
    public static boolean haveSpace(long needSize, boolean sdcard) {
        // StatFs throws IllegalArgumentException for a path it can't read, and that counts as not
        // enough space.
        File root = sdcard ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
        try {
            StatFs stat = new StatFs(root.getPath());
            return stat.getAvailableBytes() >= needSize;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Copies the file; false if it can't be read or written. */
    public static boolean copyFile(String fromPath, String toPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromPath);
            out = new FileOutputStream(toPath);
            // Bytes move in 8 KB chunks until read reports the end of the stream, so a large file
            // is never held whole in memory.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // Both streams are closed in every case; if the output can't be opened, the input that
            // is already open still gets closed.
            IoUtils.close(in);
            IoUtils.close(out);
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children are deleted first because a folder can be removed only when it is empty;
        // listFiles gives null for a plain file. Only the top-level delete decides the result, so
        // a child that can't be deleted shows up as false here.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
