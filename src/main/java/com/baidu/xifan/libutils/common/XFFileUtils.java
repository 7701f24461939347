/*
 * File helpers for uploads and video covers. They name a file by a hash derived from it, take
 * suffixes, extensions and names from paths, grab a frame from a local video, and save a bitmap as
 * JPEG into a cover cache folder. They can also clear that folder and read a stream as text. Cover
 * files go in a "cover/" subfolder of the external cache, or of the internal cache when no
 * external one exists.
 */
package com.baidu.xifan.libutils.common;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.baidu.android.util.io.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.commons.codec.digest4util.MD5Utils;

public class XFFileUtils {

    public static final String FILE_SCHEME = "file://";
    public static final String COVER_DIR = "cover/";

    /**
     * 生成服务器上对应的文件名
     */
    public static String generateObjectName(String realPath, boolean withoutSuffix) {
        // Null when the path is empty or the file doesn't exist, so no name is produced for it.
        String md5Value = getFileMD5(realPath);
        if (TextUtils.isEmpty(md5Value)) {
            return null;
        }
        final String suffix = withoutSuffix ? "" : getSuffix(realPath);
        try {
            // Hashes the digest string a second time; for "clip.mp4" the result is that second
            // hash followed by ".mp4".
            String md5 = MD5Utils.toMd5(md5Value.getBytes(), false);
            return md5 + suffix;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMD5(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return MD5Utils.toMd5(file, false);
            }
        }
        return null;
    }

    public static String getSuffix(String path) {
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf(".");
            // index > 0 skips a leading dot: "/v/a.mp4" gives ".mp4", while ".nomedia" gives "".
            if (index > 0) {
                return path.substring(index);
            }
        }
        return "";
    }

    public static Bitmap getLocalVideoBitmap(String localUrl) throws IOException {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(localUrl);
            // With no time given, the retriever picks a representative frame.
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // ignored, no frame is returned
        } finally {
            // Runs on every path, including failures, so the retriever's resources are freed.
            retriever.release();
        }
        return bitmap;
    }

    public static String saveBitmap(Bitmap bitmap) {
        File file = getVideoCoverCacheDir();

        // Named by the current time in milliseconds, so successive saves normally get distinct
        // names.
        String imgName = String.valueOf(System.currentTimeMillis()) + ".jpg";
        File image = new File(file, imgName);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(image);
            if (bitmap != null) {
                // Quality 100 keeps the highest JPEG quality; a null bitmap leaves an empty file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The path is returned even when writing threw, so callers get a path in every case.
        return image.getAbsolutePath();
    }

    public static File getVideoCoverCacheDir() {
        File cacheDir = App.get().getExternalCacheDir();
        // Falls back to the internal cache when external storage gives no directory or it is
        // missing.
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = App.get().getCacheDir();
        }

        File file = new File(cacheDir, COVER_DIR);
        // Null when the subfolder can't be created, so callers must check the result.
        if (!FileUtils.ensureDirectoryExist(file)) {
            return null;
        }

        return file;
    }

    public static String getFileExtension(String filePath) {
        // Unlike getSuffix, this drops the dot and gives null when there is none: "a.jpg" gives
        // "jpg".
        if (filePath == null || filePath.lastIndexOf(".") == -1) {
            return null;
        }
        return filePath.substring(filePath.lastIndexOf(".") + 1);
    }

    public static String getFileName(String path) {
        // Text after the last '/'; a path without '/' is returned whole, since lastIndexOf gives
        // -1.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean deleteFile(File file) {
        // Up to three attempts, stopping at the first success.
        for (int i = 0; i < 3; i++) {
            if (FileUtils.deleteFile(file)) {
                return true;
            }
        }
        return false;
    }

    public static boolean deleteFile(String filePath) {
        return deleteFile(new File(filePath));
    }

    public static void clearCoverCache() {
        try {
            File file = getVideoCoverCacheDir();
            if (file != null && file.isDirectory()) {
                File children[] = file.listFiles();
                for (File f : children) {
                    deleteFile(f);
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
    }

    public static String adjustLocalUri(String uri) {
        if (!TextUtils.isEmpty(uri) && !(uri.toLowerCase().startsWith(XFFileUtils.FILE_SCHEME))) {
            return XFFileUtils.FILE_SCHEME + uri;
        }
        return uri;
    }

    public static String readText(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            InputStreamReader isr = new InputStreamReader(inputStream);
            BufferedReader br = new BufferedReader(isr);
            String line = null;
            // readLine strips line endings and nothing is added back, so lines are joined without
            // separators.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The caller's stream is closed here whether reading worked or not, so it can't be
                // reused.
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
