/*
 * Carries a post across a component boundary as a Parcelable. writeToParcel writes the six
 * strings, then the bean as JSON, then the flag, and the Parcel constructor reads them back in
 * that same order. A field added later must go into both methods at the same position, or every
 * value after it is read into the wrong field. The Android framework calls CREATOR to rebuild the
 * object.
 */
package com.baidu.xifan.ui.videocapture;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.ugc.publish.bean.PublishParamsBean;
import com.google.gson.Gson;

/**
 * A video post whose video the publish editor has uploaded already: its text, cover, media id and
 * storage key, the local files and the post's parameters. Handed to the main screen, which
 * finishes the post in the background (VideoPublishManager.publishVideo).
 */
public class VideoPublishData implements Parcelable {
    private String videoDescription;
    private String videoCover;
    private String meadiaId;
    private String sourceKey;
    private String videoCompressPath;
    private String videoPath;
    private PublishParamsBean publishParamsBean;
    /**
     * 1: the video is also saved to the gallery after the post.
     */
    private int isSaveLocal;

    public VideoPublishData() {
    }

    public String getVideoDescription() {
        return videoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        this.videoDescription = videoDescription;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getMeadiaId() {
        return meadiaId;
    }

    public void setMeadiaId(String meadiaId) {
        this.meadiaId = meadiaId;
    }

    public String getSourceKey() {
        return sourceKey;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public String getVideoCompressPath() {
        return videoCompressPath;
    }

    public void setVideoCompressPath(String videoCompressPath) {
        this.videoCompressPath = videoCompressPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public PublishParamsBean getPublishParamsBean() {
        return publishParamsBean;
    }

    public void setPublishParamsBean(PublishParamsBean publishParamsBean) {
        this.publishParamsBean = publishParamsBean;
    }

    /**
     * Returns the stored int, 1 or 0, while the setter takes a boolean; the int form is what goes
     * into the parcel.
     */
    public int getIsSaveLocal() {
        return isSaveLocal;
    }

    public void setIsSaveLocal(boolean saveLocal) {
        this.isSaveLocal = saveLocal ? 1 : 0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoDescription);
        dest.writeString(videoCover);
        dest.writeString(meadiaId);
        dest.writeString(sourceKey);
        dest.writeString(videoCompressPath);
        dest.writeString(videoPath);
        // The bean is a plain class, so it travels as JSON.
        dest.writeString(publishParamsBean == null ? null : new Gson().toJson(publishParamsBean));
        dest.writeInt(isSaveLocal);
    }

    protected VideoPublishData(Parcel in) {
        videoDescription = in.readString();
        videoCover = in.readString();
        meadiaId = in.readString();
        sourceKey = in.readString();
        videoCompressPath = in.readString();
        videoPath = in.readString();
        String bean = in.readString();
        // The reverse of the write: null stays null, and otherwise Gson parses the JSON into a new
        // PublishParamsBean, a copy rather than the sender's object.
        publishParamsBean = bean == null ? null : new Gson().fromJson(bean, PublishParamsBean.class);
        isSaveLocal = in.readInt();
    }

    public static final Creator<VideoPublishData> CREATOR = new Creator<VideoPublishData>() {
        @Override
        public VideoPublishData createFromParcel(Parcel source) {
            return new VideoPublishData(source);
        }

        @Override
        public VideoPublishData[] newArray(int size) {
            // Only allocates the array; every slot starts null.
            return new VideoPublishData[size];
        }
    };
}
