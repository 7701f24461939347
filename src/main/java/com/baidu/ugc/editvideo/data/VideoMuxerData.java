/*
 * Gathers the publish inputs into one mutable object with paired getters and setters. No setter
 * checks or copies its argument, so lists and objects stay shared with the caller. getLogType is
 * the only derived value. The page tab, tag and previous-page strings are stored and returned
 * unchanged.
 */
package com.baidu.ugc.editvideo.data;

import com.baidu.minivideo.effect.core.entity.AEffectEntity;
import com.baidu.ugc.bean.MusicData;
import com.baidu.ugc.editvideo.filter.FilterValue;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.record.transition.VideoFollowData;

import java.util.ArrayList;

/**
 * Everything the publish step needs to make the final video: the recorded file (or the photos
 * of a photo movie), its music, filter, effects and follow shot, and where the user came from.
 */
public class VideoMuxerData {
    /** 1: a recorded video, 2: an imported one. */
    private int mVideoUploadType;
    /**
     * File of the single video, used when the post is not a photo movie.
     */
    private String mVideoPath;
    /**
     * Null or empty means no photo items; any entry at all makes getLogType report "photo".
     */
    private ArrayList<MultiMediaData> mPhotoDataList;
    private MusicData mMusicData;
    /**
     * Volume of the clip's own sound. It starts at full 1.0 and no setter clamps it.
     */
    private float mOriginMusicVolume = 1.0f;
    private FilterValue mFilterValue;
    private VideoEffectData mVideoEffectData;
    private VideoFollowData mVideoFollowData;
    /**
     * The theme effect currently chosen in the editor, held as the effect library's entity.
     */
    private AEffectEntity mCurrThemeEffect;
    private String mDraftName;
    /**
     * Page context of the current screen and of the screen before it; none of these values is used
     * inside this class.
     */
    private String mPageTab;
    private String mPageTag;
    private String mPagePreTab;
    private String mPagePreTag;
    private String mPagePreLoc;

    /** The kind of post for the logs: a photo movie or a video. */
    public String getLogType() {
        // A null list and an empty list both give "video". One item gives "photo", whatever
        // mVideoPath holds.
        return mPhotoDataList != null && !mPhotoDataList.isEmpty() ? "photo" : "video";
    }

    public int getVideoUploadType() {
        return mVideoUploadType;
    }

    public void setVideoUploadType(int videoUploadType) {
        mVideoUploadType = videoUploadType;
    }

    public String getVideoPath() {
        return mVideoPath;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public ArrayList<MultiMediaData> getPhotoDataList() {
        return mPhotoDataList;
    }

    public void setPhotoDataList(ArrayList<MultiMediaData> photoDataList) {
        // The list is kept by reference, so later changes the caller makes to it show up here and
        // in getLogType.
        mPhotoDataList = photoDataList;
    }

    public MusicData getMusicData() {
        return mMusicData;
    }

    public void setMusicData(MusicData musicData) {
        mMusicData = musicData;
    }

    public float getOriginMusicVolume() {
        return mOriginMusicVolume;
    }

    public void setOriginMusicVolume(float originMusicVolume) {
        mOriginMusicVolume = originMusicVolume;
    }

    public FilterValue getFilterValue() {
        return mFilterValue;
    }

    public void setFilterValue(FilterValue filterValue) {
        mFilterValue = filterValue;
    }

    public VideoEffectData getVideoEffectData() {
        return mVideoEffectData;
    }

    public void setVideoEffectData(VideoEffectData videoEffectData) {
        mVideoEffectData = videoEffectData;
    }

    public VideoFollowData getVideoFollowData() {
        return mVideoFollowData;
    }

    public void setVideoFollowData(VideoFollowData videoFollowData) {
        mVideoFollowData = videoFollowData;
    }

    public AEffectEntity getCurrThemeEffect() {
        return mCurrThemeEffect;
    }

    public void setCurrThemeEffect(AEffectEntity currThemeEffect) {
        mCurrThemeEffect = currThemeEffect;
    }

    public String getDraftName() {
        return mDraftName;
    }

    public void setDraftName(String draftName) {
        mDraftName = draftName;
    }

    public String getPageTab() {
        return mPageTab;
    }

    public void setPageTab(String pageTab) {
        mPageTab = pageTab;
    }

    public String getPageTag() {
        return mPageTag;
    }

    public void setPageTag(String pageTag) {
        mPageTag = pageTag;
    }

    public String getPagePreTab() {
        return mPagePreTab;
    }

    public void setPagePreTab(String pagePreTab) {
        mPagePreTab = pagePreTab;
    }

    public String getPagePreTag() {
        return mPagePreTag;
    }

    public void setPagePreTag(String pagePreTag) {
        mPagePreTag = pagePreTag;
    }

    public String getPagePreLoc() {
        return mPagePreLoc;
    }

    public void setPagePreLoc(String pagePreLoc) {
        mPagePreLoc = pagePreLoc;
    }
}
