/*
 * Keeps the state of one background publish in private fields behind plain getters and setters, so
 * the post steps can share it: what one step sets, such as the uploaded media id and BOS key, is
 * read by later steps. Nothing is validated or copied. Unset objects read as null, numbers as zero
 * and flags as false.
 */
package com.baidu.ugc.post.data;

import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.bean.TopicSelect;
import com.baidu.ugc.editvideo.data.VideoMuxerData;
import com.baidu.ugc.log.PageInfo;
import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.baidu.ugc.publish.upload.HttpRequestPublishModule;

/** Everything one background publish carries from step to step. */
public class VideoPostManagerData {
    private String videoPath;
    private String videoCover;
    private String title;
    private String describle;
    private TopicSelect topicSelect;
    private MusicData musicData;
    private VideoMuxerData videoMuxerData;
    private PublishParamsBean publishParamsBean;
    private PageInfo pageInfo;
    /**
     * The uploaded video's media id, size, duration and upright width and height, in the same
     * model type that UploadVideoTask.getVideoUploadInfo returns.
     */
    private HttpRequestPublishModule.VideoUploadModel videoInfo;
    /**
     * PreUploadVideoStep reports an upload's url as the media id. For a video task that url is the
     * VOD media id, while the BOS key is the media's source key.
     */
    private String mediaId;
    private String bosKey;
    private String vid;
    /**
     * Read back as text by getLogType; if never set it stays 0.
     */
    private int uploadVideoType;
    private String uploadAlbumType;
    /**
     * Kept as an int rather than a flag; this class attaches no meaning to its values.
     */
    private int isRetry;
    private boolean saveToLocal;
    private boolean syncPublish;

    /** The "type" the publish logs are tagged with: the kind of video uploaded. */
    public String getLogType() {
        // Built from uploadVideoType with String.valueOf, so type 3 logs as "3" and a never-set
        // type logs as "0".
        return String.valueOf(uploadVideoType);
    }

    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public String getVideoCover() { return videoCover; }
    public void setVideoCover(String videoCover) { this.videoCover = videoCover; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescrible() { return describle; }
    public void setDescrible(String describle) { this.describle = describle; }
    public TopicSelect getTopicSelect() { return topicSelect; }
    public void setTopicSelect(TopicSelect topicSelect) { this.topicSelect = topicSelect; }
    public MusicData getMusicData() { return musicData; }
    public void setMusicData(MusicData musicData) { this.musicData = musicData; }
    public VideoMuxerData getVideoMuxerData() { return videoMuxerData; }
    public void setVideoMuxerData(VideoMuxerData data) { this.videoMuxerData = data; }
    public PublishParamsBean getPublishParamsBean() { return publishParamsBean; }
    public void setPublishParamsBean(PublishParamsBean bean) { this.publishParamsBean = bean; }
    public PageInfo getPageInfo() { return pageInfo; }
    public void setPageInfo(PageInfo pageInfo) { this.pageInfo = pageInfo; }
    public HttpRequestPublishModule.VideoUploadModel getVideoInfo() { return videoInfo; }
    public void setVideoInfo(HttpRequestPublishModule.VideoUploadModel info) { this.videoInfo = info; }
    public String getMediaId() { return mediaId; }
    public void setMediaId(String mediaId) { this.mediaId = mediaId; }
    public String getBosKey() { return bosKey; }
    public void setBosKey(String bosKey) { this.bosKey = bosKey; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public int getUploadVideoType() { return uploadVideoType; }
    public void setUploadVideoType(int type) { this.uploadVideoType = type; }
    public String getUploadAlbumType() { return uploadAlbumType; }
    public void setUploadAlbumType(String type) { this.uploadAlbumType = type; }
    public int getIsRetry() { return isRetry; }
    public void setIsRetry(int isRetry) { this.isRetry = isRetry; }
    public boolean isSaveToLocal() { return saveToLocal; }
    public void setSaveToLocal(boolean saveToLocal) { this.saveToLocal = saveToLocal; }
    public boolean isSyncPublish() { return syncPublish; }
    public void setSyncPublish(boolean syncPublish) { this.syncPublish = syncPublish; }
}
