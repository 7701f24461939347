/*
 * File helpers for the kit: existence and delete checks, extension parsing, reading a whole stream
 * as UTF-8 text, and copying streams or files. Every copy goes through one private 8 KB loop that
 * can report percent progress. Each method closes the streams handed to it, and closeQuietly
 * swallows close errors. Video duration is taken from MediaInfoUtil, and whole-stream byte loads
 * are done by BdFileHelper.
 */
package com.baidu.ugc.utils;

import android.os.Environment;

import com.baidu.ugc.record.OnVideoMergeProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static boolean isSDMounted() {
        // Only the fully mounted state counts; read-only media returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExists(String path) {
        // A null or empty path is false without touching the file system.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        // A null path, a missing file or a non-empty directory gives false.
        return path != null && new File(path).delete();
    }

    /** The extension of a file name or url with its dot (".mp3"), or "" without one. */
    public static String getFileFormat(String name) {
        if (name == null) {
            return "";
        }
        // The query and fragment are cut off first, so "a/b.mp3?x=1" checks "a/b.mp3" and yields
        // ".mp3".
        String path = name.split("[?#]")[0];
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "dir.v2/file" yields "".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot);
    }

    public static String readText(File file) {
        try {
            // For a missing file the FileInputStream constructor throws FileNotFoundException,
            // which is an IOException, so null is returned.
            return readText(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readText(InputStream in) {
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A total of 0 means the loop sends no progress callbacks.
            copy(in, out, 0, null);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // The stream is closed here whether reading worked or not, so the caller must not
            // reuse it.
            closeQuietly(in);
        }
    }

    /** Copies the stream into the file (parents made); the listener hears 0..100 when the size is known. */
    public static boolean copyFile(InputStream in, String outPath, OnVideoMergeProgressListener listener) {
        if (in == null || outPath == null) {
            return false;
        }
        File out = new File(outPath);
        // A bare file name has no parent, so no folders are made.
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        OutputStream os = null;
        try {
            os = new FileOutputStream(out);
            // The total is passed as 0 because a stream's length is not known, so this overload
            // never reports progress.
            copy(in, os, 0, listener);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(os);
        }
    }

    public static boolean copyFile(String inPath, String outPath) {
        try {
            // Does the same copy without a listener, and turns a failure into false instead of an
            // exception.
            return copyFile(inPath, outPath, null);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean copyFile(String inPath, String outPath, OnVideoMergeProgressListener listener)
            throws IOException {
        File in = new File(inPath);
        // A missing source gives false, while open, read or write failures reach the caller as
        // IOException.
        if (!in.exists()) {
            return false;
        }
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        InputStream is = new FileInputStream(in);
        OutputStream os = new FileOutputStream(out);
        try {
            // The source file's length lets the loop turn bytes copied into a percent.
            copy(is, os, in.length(), listener);
            return true;
        } finally {
            closeQuietly(is);
            closeQuietly(os);
        }
    }

    private static void copy(InputStream in, OutputStream out, long total, OnVideoMergeProgressListener listener)
            throws IOException {
        // Copies in 8 KB chunks until read returns -1 at the end of the stream; the streams are
        // not closed here.
        byte[] buffer = new byte[8192];
        long done = 0;
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
            done += len;
            if (listener != null && total > 0) {
                // The percent is bytes done * 100 / total in long arithmetic. For example, with a
                // total of 20000 and chunks of 8192, 8192 and 3616, it reports 40, 81 and then
                // 100.
                listener.onUpdateProgress((int) (done * 100 / total));
            }
        }
    }

    /** Duration of a video in microseconds (0 when unreadable). */
    public static long getDurationOfVideoInUs(String path) {
        // Milliseconds times 1000, so 15300 ms becomes 15300000 us; an unreadable file gives 0.
        return MediaInfoUtil.extractFileDuration(path) * 1000L;
    }

    /** The whole stream as bytes (closed after), or null. */
    public static byte[] loadDataFromStream(InputStream in) {
        return BdFileHelper.loadDataFromStream(in);
    }

    /**
     * Null is ignored, and an IOException on close is dropped so cleanup in finally blocks cannot
     * throw.
     */
    public static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
