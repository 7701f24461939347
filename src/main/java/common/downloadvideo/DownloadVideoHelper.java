/*
 * Path and file helpers for downloaded videos and for audio extracted from them. File names come
 * from Utils.md5 of the play URL with its query string removed, and files sit under the external
 * cache's video directory. A video is stored as hepai<md5>.mp4 and its audio as
 * hepai<md5>_audio.aac.
 */
package common.downloadvideo;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.haokan.external.share.common.util.Utils;

import java.io.File;

public class DownloadVideoHelper {

    /**
     * An empty path, a missing file or any exception all return false.
     */
    public static boolean fileIsExists(String path) {
        try {
            if (TextUtils.isEmpty(path)) {
                return false;
            }

            File f = new File(path);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String getFileSuffix(String md5) {
        return "hepai" + md5 + ".mp4";
    }

    public static String getAudioSuffix(String md5) {
        return "hepai" + md5 + "_audio.aac";
    }

    /**
     * An empty path or a file that does not exist counts as success; only a failed delete or an
     * exception returns false.
     */
    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }

        boolean isSuccess = true;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                isSuccess = file.delete();
            }
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }

        return isSuccess;
    }

    public static boolean isAudioExtract(Context context, String playUrl) {
        if (context == null || TextUtils.isEmpty(playUrl)) {
            return false;
        }

        if (context.getExternalCacheDir() == null || !context.getExternalCacheDir().exists()) {
            return false;
        }

        // Splitting on '?' keeps only the part before the query, so URLs that differ only in their
        // query parameters map to the same file.
        String[] playUrlArray = playUrl.split("[?]");
        String md5 = Utils.md5(playUrlArray[0]);
        File file = new File(context.getExternalCacheDir(), "video/" + getAudioSuffix(md5));
        return fileIsExists(file.getAbsolutePath());
    }

    /**
     * Builds the same path as isAudioExtract but does not check that the file exists; returns ""
     * when the context, URL or external cache is missing.
     */
    public static String getAudioSavePath(Context context, String playUrl) {
        if (context == null || TextUtils.isEmpty(playUrl)) {
            return "";
        }

        if (context.getExternalCacheDir() == null || !context.getExternalCacheDir().exists()) {
            return "";
        }

        String[] playUrlArray = playUrl.split("[?]");
        String md5 = Utils.md5(playUrlArray[0]);
        File file = new File(context.getExternalCacheDir(), "video/" + getAudioSuffix(md5));
        return file.getAbsolutePath();
    }

    public static String generateAudioPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) {
            return "";
        }

        // String.replace swaps every ".mp4" in the path, not only the ending; for example,
        // "/v/clip.mp4" gives "/v/clip_audio.aac".
        if (videoPath.endsWith(".mp4")) {
            return videoPath.replace(".mp4", "_audio.aac");
        } else {
            // For other paths the name is the md5 of the whole path, placed in the same directory.
            File videoFile = new File(videoPath);
            String parentPath = videoFile.getParent();
            String md5 = Utils.md5(videoPath);
            return parentPath + "/" + md5 + "_audio.aac";
        }
    }
}
