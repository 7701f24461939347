/*
 * Uploads a video by first asking VOD for a new media in preview mode, then putting the file into
 * that media's source bucket and key. The media response is cached in ProcessCacheManager. On
 * success, the video's size, duration and upright dimensions are kept in a static model that
 * getVideoUploadInfo returns.
 */
package com.baidu.ugc.publish.upload;

import android.media.MediaMetadataRetriever;

import com.baidu.ugc.log.PageInfo;
import com.baidubce.services.bos.model.ObjectMetadata;
import com.baidubce.services.vod.model.GenerateMediaIdResponse;

import java.io.File;

/**
 * Uploads a video as a new VOD media: the media id becomes the url, the source key the BOS
 * key. The facts of the last uploaded video are kept for the publish request.
 */
public class UploadVideoTask extends UploadFileTask {
    /**
     * Static and overwritten by every successful upload, so it describes only the last video
     * uploaded in this process.
     */
    private static HttpRequestPublishModule.VideoUploadModel sVideoUploadInfo;

    public UploadVideoTask(PageInfo pageInfo, String path) {
        super(pageInfo, path);
    }

    public static HttpRequestPublishModule.VideoUploadModel getVideoUploadInfo() {
        return sVideoUploadInfo;
    }

    @Override
    protected boolean isVideo() {
        return true;
    }

    @Override
    protected void upload(UploadManager.Session session, UploadManager.ProgressListener listener) throws Exception {
        File file = new File(mFileName);
        GenerateMediaIdResponse media = session.vodClient.applyMediaForSpecificMode("preview");
        // Cached before the file is sent, so a failed put still leaves this media response in the
        // cache.
        ProcessCacheManager.getInstance().uploadCacheBean.mediaRes = media;
        ProcessCacheManager.getInstance().mediaIdResponseStr = "mediaId=" + media.getMediaId();
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("video/mp4");
        session.put(media.getSourceBucket(), media.getSourceKey(), file, metadata, listener);
        mUrl = media.getMediaId();
        mBosKey = media.getSourceKey();
        sVideoUploadInfo = describe(file, media.getMediaId());
    }

    private static HttpRequestPublishModule.VideoUploadModel describe(File file, String mediaId) {
        HttpRequestPublishModule.VideoUploadModel model = new HttpRequestPublishModule.VideoUploadModel();
        model.mediaId = mediaId;
        model.size = String.valueOf(file.length());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            model.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Width and height swap for sideways video: a 1920x1080 stream with rotation 90 is
            // stored as width 1080, height 1920.
            boolean turned = "90".equals(rotation) || "270".equals(rotation);
            model.width = turned ? height : width;
            model.height = turned ? width : height;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return model;
    }
}
