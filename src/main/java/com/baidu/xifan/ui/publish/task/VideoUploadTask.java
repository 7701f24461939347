/*
 * Uploads video files through storage slots handed out by the VOD service. The token request
 * supplies only credentials and the initial UploadResult; each file's bucket and key come from a
 * media id applied for in preview mode. For each path the task uploads the file and records the
 * media id, key, probed dimensions, duration and size in a BosResult. It then submits a
 * transcoding request with a fixed preset group, description and priority. Unlike the image task
 * it writes no temporary files, so its failure paths have nothing to clean up.
 */
package com.baidu.xifan.ui.publish.task;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.baidu.android.util.io.FileUtils;
import com.baidu.xifan.libutils.common.XFFileUtils;
import com.baidu.xifan.model.BosResult;
import com.baidu.xifan.model.UploadResult;
import com.baidu.xifan.model.VodToken;
import com.baidu.xifan.ui.publish.PriorityProcessMediaRequest;
import com.baidubce.services.vod.model.GenerateMediaIdResponse;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Uploads MP4 files, each into a VOD media slot of its own, and then asks VOD to transcode each one.
 */
public class VideoUploadTask extends UploadTask<UploadResult> {

    private static final String PREVIEW_MODE = "preview";
    private static final String CONTENT_TYPE = "video/mp4";
    private static final String EXTENSION = "mp4";
    private static final String ONLINE_TEMPLATE = "online_template_news";
    private static final String VOD_DESC = "mv";
    private static final int VOD_PRIORITY_DEFAULT = 5;

    @Inject
    public VideoUploadTask(VodTokenTask vodTokenTask) {
        super(vodTokenTask);
    }

    @Override
    public UploadResult upload(List<String> filePaths, OnProgressListener listener) {
        UploadResult result = null;

        if (filePaths == null || filePaths.isEmpty()) {
            return result;
        }

        try {
            // true asks for video object names; the token's own per-object entries are not read in
            // this class.
            VodToken vodToken = getVodToken(filePaths, true);
            if (null == vodToken) {
                return null;
            }

            result = UploadResult.fromVodToken(vodToken);
            if (null == result) {
                return null;
            }

            createBosClient(vodToken.getData());
            createVodClient(vodToken.getData());

            for (String filePath : filePaths) {
                // One media id is applied for per file, and the file is uploaded to that media's
                // own source bucket and key.
                GenerateMediaIdResponse response = mVodClient.applyMediaForSpecificMode(PREVIEW_MODE);
                setBosKey(response.getSourceKey());
                setBucket(response.getSourceBucket());
                String mediaId = response.getMediaId();
                // A null id returns null before this file is uploaded.
                if (mediaId == null) {
                    return null;
                }
                File file = new File(filePath);
                if (!uploadFile(file, getMetadata(CONTENT_TYPE), listener)) {
                    // Failing on a later file returns null and discards the entries for files
                    // already uploaded and submitted for processing.
                    return null;
                }
                BosResult bosResult = new BosResult();
                bosResult.setMediaId(mediaId);
                // mBosKey still holds the source key set for this file above.
                bosResult.setBosKey(mBosKey);
                fillVideoMetaInfo(bosResult, filePath);
                result.bosResult.put(filePath, bosResult);
                // process
                PriorityProcessMediaRequest processRequest = new PriorityProcessMediaRequest().
                        withMediaId(mediaId).
                        withTitle(XFFileUtils.getFileName(file.getName())).
                        withDescription(VOD_DESC).
                        withSourceExtension(EXTENSION).
                        withTranscodingPresetGroupName(ONLINE_TEMPLATE).
                        withPriority(VOD_PRIORITY_DEFAULT);
                // Runs after the entry is recorded, yet a throw here still turns the whole result
                // into null through the catch below.
                mVodClient.processMedia(processRequest);
            }

        } catch (Exception e) {
            Timber.e(e);
            result = null;
        }
        return result;
    }

    /**
     * Every probe failure is caught and printed. Fields set before the failure stay on the
     * BosResult, so a missing duration leaves width and height filled but duration and size unset.
     */
    private void fillVideoMetaInfo(BosResult bosResult, String videoFilePath) {
        try {
            MediaMetadataRetriever retr = new MediaMetadataRetriever();
            retr.setDataSource(videoFilePath);
            String duration = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotate = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Rotation comes back as a string. For 90 or 270 the sides swap, so a 1920x1080 clip
            // rotated 90 is stored as width 1080, height 1920.
            if (TextUtils.equals("90", rotate) || TextUtils.equals("270", rotate)) {
                bosResult.setWidth(Integer.parseInt(height));
                bosResult.setHeight(Integer.parseInt(width));
            } else {
                bosResult.setWidth(Integer.parseInt(width));
                bosResult.setHeight(Integer.parseInt(height));
            }
            bosResult.setDuration(Long.parseLong(duration));
            // Size comes from FileUtils.getDirectorySize called on the video's own path.
            bosResult.setSize(FileUtils.getDirectorySize(videoFilePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
