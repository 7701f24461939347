/*
 * Holds one draft's state as plain fields that toJson and parse map one-to-one to JSON keys.
 * DraftManager stores that JSON in its data column and rebuilds beans from it. copy uses the same
 * round trip, so only what toJson writes survives a copy or a reload. Null fields are left out of
 * the JSON and read back as null.
 */
package com.baidu.ugc.drafs.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A video draft: where the user left off (resume page and route), the recorded segments and
 * the edits (music, effects, filter, texts, topic, place, cover). Kept by DraftManager as JSON.
 * backUpType 1 marks the working copy of a draft reopened from the drafts box.
 */
public class VideoDraftBean {
    private String draftName;
    private String userID;
    /**
     * 0 for a draft, 1 for its working copy; DraftManager's updateDraftBeanAndDB picks the table
     * row from it.
     */
    private int backUpType;
    /**
     * 1 shows the draft in the drafts box and 0 hides it; DraftManager also keeps it in a column
     * for filtering.
     */
    private int visibility;
    /**
     * DraftManager sets it to the current time on every write, and lists are sorted by it, newest
     * first.
     */
    private long timeStamp;
    /**
     * DraftManager sets it to 1 when the user leaves the edit and the draft stays visible.
     */
    private int resumePage;
    private int resumeRoute;
    private String videoPath;
    private String preProcessVideoPath;
    private String coverPath;
    /**
     * JSON array text of the recorded segments, one object each; DraftManager appends a segment or
     * removes the last one.
     */
    private String videoTempData;
    private String musicData;
    /**
     * Starts at 1.0, and parse also falls back to 1.0 when the key is missing, so such JSON reads
     * as full volume, not 0.
     */
    private float originMusicVolume = 1.0f;
    private String effectData;
    private String filterValue;
    private String followData;
    private String localAlbumData;
    private String localAlbumThemeData;
    private String mainTitle;
    private String subTitle;
    private String topicData;
    private String location;
    private String poiId;
    private String poiName;
    /**
     * Not written by toJson, so it lives only in memory, marks drafts for deleteSelectDrafts, and
     * is false after a copy or reload.
     */
    private boolean draftSelected;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so unset strings are absent from
            // the output.
            json.put("draft_name", draftName);
            json.put("user_id", userID);
            json.put("backup_type", backUpType);
            json.put("visibility", visibility);
            json.put("time_stamp", timeStamp);
            json.put("resume_page", resumePage);
            json.put("resume_route", resumeRoute);
            json.put("video_path", videoPath);
            json.put("pre_process_video_path", preProcessVideoPath);
            json.put("cover_path", coverPath);
            json.put("video_temp_data", videoTempData);
            json.put("music_data", musicData);
            // Widened to double because JSONObject has no float overload; a NaN or infinite volume
            // throws here, and the keys after it are then missing.
            json.put("origin_music_volume", (double) originMusicVolume);
            json.put("effect_data", effectData);
            json.put("filter_value", filterValue);
            json.put("follow_data", followData);
            json.put("local_album_data", localAlbumData);
            json.put("local_album_theme_data", localAlbumThemeData);
            json.put("main_title", mainTitle);
            json.put("sub_title", subTitle);
            json.put("topic_data", topicData);
            json.put("location", location);
            json.put("poi_id", poiId);
            json.put("poi_name", poiName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** Reads what toJson wrote; returns false for text that is no JSON object. */
    public boolean parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            // Once this succeeds nothing below can throw, so either no field changes or all of
            // them are overwritten; draftSelected is never touched.
            JSONObject json = new JSONObject(text);
            // A missing key gives null, matching the nulls that toJson left out.
            draftName = json.optString("draft_name", null);
            userID = json.optString("user_id", null);
            // Missing numbers read as 0, so JSON without backup_type counts as a draft and JSON
            // without visibility as a hidden one.
            backUpType = json.optInt("backup_type");
            visibility = json.optInt("visibility");
            timeStamp = json.optLong("time_stamp");
            resumePage = json.optInt("resume_page");
            resumeRoute = json.optInt("resume_route");
            videoPath = json.optString("video_path", null);
            preProcessVideoPath = json.optString("pre_process_video_path", null);
            coverPath = json.optString("cover_path", null);
            videoTempData = json.optString("video_temp_data", null);
            musicData = json.optString("music_data", null);
            // Read as double and narrowed, e.g. 0.5 gives 0.5f, and a missing key gives 1.0f.
            originMusicVolume = (float) json.optDouble("origin_music_volume", 1.0);
            effectData = json.optString("effect_data", null);
            filterValue = json.optString("filter_value", null);
            followData = json.optString("follow_data", null);
            localAlbumData = json.optString("local_album_data", null);
            localAlbumThemeData = json.optString("local_album_theme_data", null);
            mainTitle = json.optString("main_title", null);
            subTitle = json.optString("sub_title", null);
            topicData = json.optString("topic_data", null);
            location = json.optString("location", null);
            poiId = json.optString("poi_id", null);
            poiName = json.optString("poi_name", null);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * The result shares no field objects with this bean, and its draftSelected starts at false.
     */
    public VideoDraftBean copy() {
        VideoDraftBean bean = new VideoDraftBean();
        bean.parse(toJson().toString());
        return bean;
    }

    public String getDraftName() { return draftName; }
    public void setDraftName(String draftName) { this.draftName = draftName; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public int getBackUpType() { return backUpType; }
    public void setBackUpType(int backUpType) { this.backUpType = backUpType; }
    public int getVisibility() { return visibility; }
    public void setVisibility(int visibility) { this.visibility = visibility; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long timeStamp) { this.timeStamp = timeStamp; }
    public int getResumePage() { return resumePage; }
    public void setResumePage(int resumePage) { this.resumePage = resumePage; }
    public int getResumeRoute() { return resumeRoute; }
    public void setResumeRoute(int resumeRoute) { this.resumeRoute = resumeRoute; }
    public String getVideoPath() { return videoPath; }
    public void setVideoPath(String videoPath) { this.videoPath = videoPath; }
    public String getPreProcessVideoPath() { return preProcessVideoPath; }
    public void setPreProcessVideoPath(String path) { this.preProcessVideoPath = path; }
    public String getCoverPath() { return coverPath; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public String getVideoTempData() { return videoTempData; }
    public void setVideoTempData(String videoTempData) { this.videoTempData = videoTempData; }
    public String getMusicData() { return musicData; }
    public void setMusicData(String musicData) { this.musicData = musicData; }
    public float getOriginMusicVolume() { return originMusicVolume; }
    public void setOriginMusicVolume(float volume) { this.originMusicVolume = volume; }
    public String getEffectData() { return effectData; }
    public void setEffectData(String effectData) { this.effectData = effectData; }
    public String getFilterValue() { return filterValue; }
    public void setFilterValue(String filterValue) { this.filterValue = filterValue; }
    public String getFollowData() { return followData; }
    public void setFollowData(String followData) { this.followData = followData; }
    public String getLocalAlbumData() { return localAlbumData; }
    public void setLocalAlbumData(String localAlbumData) { this.localAlbumData = localAlbumData; }
    public String getLocalAlbumThemeData() { return localAlbumThemeData; }
    public void setLocalAlbumThemeData(String data) { this.localAlbumThemeData = data; }
    public String getMainTitle() { return mainTitle; }
    public void setMainTitle(String mainTitle) { this.mainTitle = mainTitle; }
    public String getSubTitle() { return subTitle; }
    public void setSubTitle(String subTitle) { this.subTitle = subTitle; }
    public String getTopicData() { return topicData; }
    public void setTopicData(String topicData) { this.topicData = topicData; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getPoiId() { return poiId; }
    public void setPoiId(String poiId) { this.poiId = poiId; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public boolean getDraftSelectedStatus() { return draftSelected; }
    public void setDraftSelected(boolean selected) { this.draftSelected = selected; }
}
