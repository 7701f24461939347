/*
 * Bundles text with either image paths or a video upload result, an optional POI and topic, and
 * resource paths, and parcels the whole set. act selects the case: isImageResult checks for 0 and
 * isVideoResult checks for 1, so any other value answers false to both. The parcel order differs
 * from the declaration order, so writeToParcel and the Parcel constructor must change together.
 */
package com.baidu.xifan.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishResult implements Parcelable {

    /**
     * 0：图片，1：视频
     */
    private int act;

    private String content;

    private List<String> images;

    private UploadResult videoResult;

    private PoiBean poi;

    private TopicBean topic;
    
    private List<String> resourcePaths;

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public UploadResult getVideoResult() {
        return videoResult;
    }

    public void setVideoResult(UploadResult videoResult) {
        this.videoResult = videoResult;
    }

    public PoiBean getPoi() {
        return poi;
    }

    public void setPoi(PoiBean poi) {
        this.poi = poi;
    }

    public List<String> getResourcePaths() {
        return resourcePaths;
    }

    public void setResourcePaths(List<String> resourcePaths) {
        this.resourcePaths = resourcePaths;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public boolean isImageResult(){
        return act == 0;
    }

    public boolean isVideoResult(){
        return act == 1;
    }

    public PublishResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes poi and topic before images, unlike the field order. The constructor mirrors this
     * order exactly, and any mismatch would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.act);
        dest.writeString(this.content);
        dest.writeParcelable(this.poi, flags);
        dest.writeParcelable(this.topic,flags);
        dest.writeStringList(this.images);
        dest.writeParcelable(this.videoResult, flags);
        dest.writeStringList(this.resourcePaths);
    }

    protected PublishResult(Parcel in) {
        this.act = in.readInt();
        this.content = in.readString();
        this.poi = in.readParcelable(PoiBean.class.getClassLoader());
        this.topic = in.readParcelable(TopicBean.class.getClassLoader());
        // createStringArrayList returns null when a null list was written, so images and
        // resourcePaths can be null after unparceling as well as before.
        this.images = in.createStringArrayList();
        this.videoResult = in.readParcelable(UploadResult.class.getClassLoader());
        this.resourcePaths = in.createStringArrayList();
    }

    /**
     * Android rebuilds a PublishResult from a parcel through this Creator.
     */
    public static final Creator<PublishResult> CREATOR = new Creator<PublishResult>() {
        @Override
        public PublishResult createFromParcel(Parcel source) {
            return new PublishResult(source);
        }

        @Override
        public PublishResult[] newArray(int size) {
            return new PublishResult[size];
        }
    };
}
