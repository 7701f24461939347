/*
 * Builds and creates the folders and file paths used for capture: a ugccapture folder, per-feature
 * folders under the SDK cache dir, and per-recording draft folders under its draft child. Draft
 * paths are keyed by a current draft name in a static field, set lazily to a timestamp or by
 * setDraftFilePath, so paths built between changes share one draft folder. When a cache folder
 * cannot be created, several methods return the app cache dir instead of failing.
 */
package com.baidu.ugc.ui.manager;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 描述：录制文件管理
 */
public class UgcFileManager {
    public static final String DRAFT_FILE_NAME = "draft";

    /**
     * Child folder names for the per-feature folders; aeffect is used by EffectInfoManager under
     * the SDK cache dir.
     */
    public static final String DIR_DUAR = "duar";
    public static final String DIR_AEFFECT = "aeffect";
    public static final String DIR_STICKER = "sticker";
    /**
     * 外部存储文件目录下的一个子目录
     */
    private static final String DIR_UGC_DEFAULT = "ugccapture";
    /**
     * 视频断点续录保存小视频片段文件夹名称
     */
    private static final String DIR_VIDEO_BREAK_POINT = "breakpoint";
    /**
     * 音视频合成文件夹
     */
    private static final String MEDIA_CACHE_DIR = "meidaCache";
    /**
     * 当前草稿文件夹名
     **/
    private static String CURRENT_DRAFT_FILE_NAME;
    public static final String DIR_NETWORK = "network";

    /**
     * 获取临时 SD 卡文件目录 ugccapture
     *
     * @return 根目录路径
     */
    public static File getBaiDuUgcCacheFile() {
        // With no mounted storage the folder is in the app's own files. The returned File is never
        // null.
        File baseFile = UgcSdk.getInstance().getContext().getFilesDir();
        if (FileUtils.isSDMounted()) {
            baseFile = UgcSdk.getInstance().getContext()
                    .getExternalFilesDir(null);
        }
        File file = new File(baseFile, DIR_UGC_DEFAULT);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取私有目录下的二极目录
     *
     * @param secondDir 二级目录名称
     * @return 对应的二级目录File
     */
    public static File getPrivateCaptureRootChildDir(String secondDir) {

        // Uses the SDK cache dir, not the app cache dir; only if mkdirs fails does it fall back to
        // the app cache dir, which then holds that feature's files alongside others. A name with
        // separators, as from getDraftChildFile, creates every level.
        File file = new File(UgcSdk.getInstance().getCacheDir(), secondDir);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                return UgcSdk.getInstance().getContext().getCacheDir();
            } else {
                return file;
            }
        } else {
            return file;
        }
    }

    /**
     * get the dir in sandbox for baidu ugc
     */
    public static File getSandboxCaptureRootChildDir(String secondDir) {
        // Unlike the cache variant this lives in the app files dir, has no fallback and returns
        // the File even when mkdirs fails.
        File file = new File(UgcSdk.getInstance().getContext()
                .getFilesDir(), secondDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 录制视频缓存文件根目录
     *
     * @return UGC根目录缓存路径
     */
    public static String getRootCacheDirPath() {
        File file = new File(UgcSdk.getInstance().getCacheDir());
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                return UgcSdk.getInstance().getContext()
                        .getCacheDir().getAbsolutePath();
            } else {
                return UgcSdk.getInstance().getCacheDir();
            }
        } else {
            return UgcSdk.getInstance().getCacheDir();
        }
    }

    /**
     * 断点续录视频片段和草稿缓存文件目录
     * For like：xxx/draft/xxx
     *
     * @return draft file
     */
    public static File getDraftChildFile(String path) {
        // Nests under draft, e.g. path 1490255485902 gives <SDK cache>/draft/1490255485902,
        // created on the spot.
        return getPrivateCaptureRootChildDir(DRAFT_FILE_NAME + File.separator + path);
    }

    public static String getDetailDraftFilePath(String fileName) {
        return new File(getDraftChildFile(getDraftFileName()), fileName).getAbsolutePath();
    }

    /**
     * @return xxx/draft/
     */
    public static File getDraftRootFile() {
        File file = new File(UgcSdk.getInstance().getCacheDir(), DRAFT_FILE_NAME);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) {
                return UgcSdk.getInstance().getContext()
                        .getCacheDir();
            } else {
                return file;
            }
        } else {
            return file;
        }
    }

    /**
     * 获取draft目录下所有视频草稿目录
     * 如：1490255485902,1490255485902
     */
    public static ArrayList<String> getAllDraftFile() {
        // Returns folder names only, not full paths; if draft could not be created this lists the
        // app cache dir instead, and an unreadable folder gives an empty list.
        File[] listFiles = getDraftRootFile().listFiles();
        ArrayList<String> draftFilePath = new ArrayList<>();
        if (listFiles != null) {
            for (int item = 0; item < listFiles.length; item++) {
                draftFilePath.add(listFiles[item].getName());
            }
        }
        return draftFilePath;
    }

    /**
     * 获取当前录制草稿文件夹名称
     *
     * @return 草稿文件夹名
     */
    public static String getDraftFileName() {
        // The first call fixes the name to the current time in milliseconds, and it then stays
        // until setDraftFilePath changes it; setting null or an empty string makes the next call
        // pick a fresh timestamp.
        if (TextUtils.isEmpty(CURRENT_DRAFT_FILE_NAME)) {
            /**取本地时间戳**/
            CURRENT_DRAFT_FILE_NAME = String.valueOf(System.currentTimeMillis());
        }
        return CURRENT_DRAFT_FILE_NAME;
    }

    /**
     * 设置当前录制草稿文件夹名称
     *
     * @param fileName 草稿文件夹名称
     */
    public static void setDraftFilePath(String fileName) {
        CURRENT_DRAFT_FILE_NAME = fileName;
    }

    /**
     * 返回断点草稿记录文件存放的路径
     *
     * @return 断点草稿文件夹名
     */
    public static String getDraftBreakPointFilePath() {
        return getDraftFileName() + File.separator + DIR_VIDEO_BREAK_POINT;
    }

    /**
     * @return Absolute Path
     */
    public static String getDraftRecordMergeAbsolutePath() {
        File draftFile = getDraftChildFile(getDraftFileName());
        if (draftFile != null && !draftFile.exists()) {
            draftFile.mkdirs();
        }
        // The leading slash in the child name still resolves inside the draft folder; the
        // millisecond suffix gives each call a new name unless two calls fall in the same
        // millisecond.
        return new File(draftFile, "/merge_" + System.currentTimeMillis() +
                ".mp4").getAbsolutePath();
    }

    /**
     * 视频音频混合路径
     *
     * @return Absolute path
     */
    public static String getMixVideoAudioAbsolutePath() {
        return new File(getDraftChildFile(UgcFileManager.getDraftFileName())
                , "/mix_" + System.currentTimeMillis() +
                ".mp4").getAbsolutePath();
    }

    /**
     * 视频音频合成过程中会使用到的临时文件夹
     */
    public static File getMediaCacheDir() {
        return getPrivateCaptureRootChildDir(MEDIA_CACHE_DIR);
    }

    /**
     * 语音转文字临时录音文件
     *
     * @return 语音转文字临时录音文件
     */
    public static File generateAudioTranstFile() {
        return new File(getDraftChildFile(UgcFileManager.getDraftFileName())
                , "transt_" + System.currentTimeMillis() + ".aac");
    }

    /**
     * 获取音频波形图保存路径
     *
     * @return musicWaveTempPath
     */
    public static String getMusicWaveTempPath() {
        return UgcFileManager.getDetailDraftFilePath(UgcFileManager.getDraftFileName()) + "/music_wave_temp_" + "_" + System.currentTimeMillis();
    }

    public static long getAvailableSize() {
        long availableBlocks, blockSize;
        try {
            File baiduLogoFile = getBaiDuUgcCacheFile();
            if (baiduLogoFile == null) {
                return 0;
            }
            StatFs statFs = new StatFs(baiduLogoFile.toString());
            // API 18 added the long getters; older versions use the int ones, and the product is
            // still computed in long.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
            }

            // Free bytes on the storage holding ugccapture, e.g. 1000 available blocks of 4096
            // bytes give 4096000; any exception gives 0.
            return availableBlocks * blockSize;
        } catch (Exception ex) {
            return 0;
        }

    }

    public static long getFileSize(String filePath) {
        long fileSize = 0;
        try {
            if (TextUtils.isEmpty(filePath)) {
                return fileSize;
            }
            File file = new File(filePath);
            // File.length gives 0 for a missing file, so a bad path and an empty file both report
            // 0.
            fileSize = file.length();
        } catch (Exception ignored) {
        }
        return fileSize;
    }
}
