/*
 * File helpers for building an object name from a file's content, grabbing a video frame and
 * saving it as a JPEG in a cover cache directory, splitting path names, and deleting files.
 * generateObjectName digests the file through getFileMD5, digests that string again with
 * EncryptUtils, and appends getSuffix's extension. saveBitmap and clearCoverCache both go through
 * getVideoCoverCacheDir, which prefers external cache and falls back to internal cache.
 */
package com.baidu.xifan.libutils.common;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.baidu.xifan.libutils.toast.EncryptUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    public static final String COVER_DIR = "cover/";

    /**
     * 根据文件全路径生成对象名
     *
     * @param fullPath 文件全路径
     * @param omit     是否忽略后缀，true：忽略，转换为无后缀名的字符串
     *                 false:不忽略，后缀格式与原文件相同
     * @return 对象名，失败时为null
     */
    public static String generateObjectName(String fullPath, boolean omit) {
        // An empty path or a missing file gives no digest, so null is returned before the suffix
        // is read.
        String MD5 = getFileMD5(fullPath);
        if (TextUtils.isEmpty(MD5)) {
            return null;
        }
        String ext = "";
        if (!omit) {
            ext = getSuffix(fullPath);
        }
        try {
            // The name comes from a digest of the digest string, not the file digest itself:
            // "/sdcard/a.mp4" with omit false gives that value plus ".mp4". Any exception here
            // yields null.
            String value = EncryptUtils.encrypt("MD5", MD5.getBytes(), false);
            String obj = value + ext;
            return obj;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取文件的md5
     *
     * @param fullPath 文件全路径
     * @return 文件的MD5
     */
    public static String getFileMD5(String fullPath) {
        if (!TextUtils.isEmpty(fullPath)) {
            File file = new File(fullPath);
            if (file.exists()) {
                return EncryptUtils.encrypt("MD5", file, false);
            }
        }
        return null;
    }

    /**
     * 获取文件扩展名
     *
     * @param fullPath 路径
     * @return "" 或 ".jpg", ".mp4", ".mp3"
     */
    public static String getSuffix(String fullPath) {
        if (!TextUtils.isEmpty(fullPath)) {
            int lastDotIndex = fullPath.lastIndexOf(".");
            // Requiring index > 0 means a name with only a leading dot such as ".nomedia" gives
            // "". The last dot is searched across the whole path, so "/a.b/file" gives ".b/file".
            if (lastDotIndex > 0) {
                return fullPath.substring(lastDotIndex);
            }
        }
        return "";
    }

    public static Bitmap getLocalVideoBitmap(String path) throws IOException {
        Bitmap bitmap = null;
//MediaMetadataRetriever 是android中定义好的一个类，提供了统一
//的接口，用于从输入的媒体文件中取得帧和元数据；
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // getFrameAtTime() with no time lets the retriever pick the frame. Any failure yields
            // null, and release runs in every case through finally.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            bitmap = null;
        } catch (Exception e) {
            bitmap = null;
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    public static String saveBitmap(Bitmap b) {
        File coverCacheDir = getVideoCoverCacheDir();
        // Named by the current millisecond, so two saves in the same millisecond write to the same
        // file.
        String jpegName = System.currentTimeMillis() + ".jpg";
        File file = new File(coverCacheDir, jpegName);
        try {
            FileOutputStream fout = new FileOutputStream(file);
            // A null bitmap still creates an empty file. The path is returned whether or not
            // writing succeeded.
            if (b != null) {
                b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            }
            fout.flush();
            fout.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    public static File getVideoCoverCacheDir() {
        File externalCacheDir = App.get().getExternalCacheDir();
        // Falls back to internal cache when external cache is unavailable; returns null if the
        // cover directory cannot be created.
        if (externalCacheDir == null || !externalCacheDir.exists()) {
            externalCacheDir = App.get().getCacheDir();
        }
        File file = new File(externalCacheDir, COVER_DIR);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                return null;
            }
        }
        return file;
    }

    public static String getFileExtension(String path) {
        // Returns the extension without the dot, or null when there is no dot: "clip.mp4" gives
        // "mp4", where getSuffix gives ".mp4".
        if (path == null || path.lastIndexOf(".") == -1) return null;

        return path.substring(path.lastIndexOf(".") + 1);
    }

    public static String getFileName(String path) {

        // With no slash, start is -1 and the whole path is returned; a null path throws
        // NullPointerException.
        int start = path.lastIndexOf('/');
        return path.substring(start + 1);

    }

    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            // Tries up to three times. It returns false for null, for a missing file, or when all
            // three attempts fail.
            for (int retry = 0; retry < 3; retry++) {
                // 最多尝试删除三次
                if (file.delete())
                    return true;
            }
        }
        return false;
    }

    public static boolean deleteFile(String fullPath) {
        return deleteFile(new File(fullPath));
    }


    public static void clearCoverCache() {
        try {
            File coverCacheDir = getVideoCoverCacheDir();
            if (coverCacheDir == null || !coverCacheDir.isDirectory()) {
                return;
            }
            File[] items = coverCacheDir.listFiles();
            // Deletes only direct children; a non-empty subdirectory stays, since File.delete
            // fails on it. Any Throwable, including a null listing, is caught and ignored.
            for (File file : items) {
                deleteFile(file);
            }
        } catch (Throwable t) {
            t.getMessage();
        }
    }

}
