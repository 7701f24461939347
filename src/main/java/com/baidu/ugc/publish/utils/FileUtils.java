/*
 * Manages two folders under the app cache. One holds covers grabbed from a video's first frame and
 * saved as JPEG. The other holds copies of published videos named by video id, so getPublishedFile
 * finds what savePublishedFile wrote. Folders are created on first use, and clearing removes the
 * folder itself, which the next access recreates.
 */
package com.baidu.ugc.publish.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.baidu.ugc.UgcSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of the publish step: covers, and the copies of published videos kept for the host. */
public class FileUtils {
    private static final String COVER_DIR = "video_cover";
    private static final String PUBLISHED_DIR = "published";

    /**
     * Creates the folder and its parents when missing and ignores the result of mkdirs; every
     * accessor goes through here.
     */
    private static File cacheChild(String name) {
        File dir = new File(UgcSdk.getInstance().getContext().getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getVideoCoverCacheDir() {
        return cacheChild(COVER_DIR);
    }

    /** The first frame of a local video, or null. */
    public static Bitmap getLocalVideoBitmap(String videoPath) {
        if (videoPath == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Asks for the frame at time zero with the retriever's default option, which gives the
            // sync frame closest to that time.
            return retriever.getFrameAtTime(0);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Writes the bitmap as a JPEG into the cover folder; returns its path, or null. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Named by the current millisecond, for example cover_1000.jpg at time 1000; 90 is the
        // JPEG quality setting.
        File file = new File(getVideoCoverCacheDir(), "cover_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            com.baidu.ugc.utils.FileUtils.closeQuietly(out);
        }
    }

    /** Keeps a copy of a published video under its video id, for the host to show at once. */
    public static boolean savePublishedFile(String videoPath, String vid) {
        // A null id or a missing file returns false before anything is copied; the target is
        // <vid>.mp4 in the published folder.
        if (vid == null || !isExistFile(videoPath)) {
            return false;
        }
        return com.baidu.ugc.utils.FileUtils.copyFile(videoPath, new File(cacheChild(PUBLISHED_DIR), vid + ".mp4").getAbsolutePath());
    }

    /** The kept copy of a published video by its id, or null. */
    public static File getPublishedFile(String vid) {
        File file = new File(cacheChild(PUBLISHED_DIR), vid + ".mp4");
        return file.exists() ? file : null;
    }

    public static void clearPublishedFolder() {
        deleteAllFiles(cacheChild(PUBLISHED_DIR));
    }

    public static boolean isExistFile(String path) {
        // A null or zero-length path gives false without touching the file system.
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteAllFiles(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted depth first, so each folder is empty when its own delete runs.
        // listFiles is null for plain files, which then go straight to deletion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        file.delete();
    }
}
