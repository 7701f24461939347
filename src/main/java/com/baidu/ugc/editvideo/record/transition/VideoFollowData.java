package com.baidu.ugc.editvideo.record.transition;

import android.text.TextUtils;

import org.json.JSONObject;

/** A follow shot (合拍): the video followed, its audio, and the layout ("1" big/small, "2" left/right). */
public class VideoFollowData {
    public static final String FOLLOW_TYPE_BIG_SMALL = "1";
    public static final String FOLLOW_TYPE_LEFT_RIGHT = "2";

    private String mFollowVid;
    private String mFollowType;
    private String mFollowRecordVideoPath;
    private String mFollowRecordAudioPath;
    private int mAudioType;

    public static boolean isBigSmallFollowType(String followType) {
        return FOLLOW_TYPE_BIG_SMALL.equals(followType);
    }

    public static boolean isLeftRightFollowType(String followType) {
        return FOLLOW_TYPE_LEFT_RIGHT.equals(followType);
    }

    public String getFollowVid() {
        return mFollowVid;
    }

    public void setFollowVid(String followVid) {
        mFollowVid = followVid;
    }

    public String getFollowType() {
        return mFollowType;
    }

    public void setFollowType(String followType) {
        mFollowType = followType;
    }

    public String getFollowRecordVideoPath() {
        return mFollowRecordVideoPath;
    }

    public void setFollowRecordVideoPath(String path) {
        mFollowRecordVideoPath = path;
    }

    public String getFollowRecordAudioPath() {
        return mFollowRecordAudioPath;
    }

    public void setFollowRecordAudioPath(String path) {
        mFollowRecordAudioPath = path;
    }

    public int getAudioType() {
        return mAudioType;
    }

    public void setAudioType(int audioType) {
        mAudioType = audioType;
    }

    public static String toJson(VideoFollowData data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("vid", data.mFollowVid);
            json.put("type", data.mFollowType);
            json.put("video", data.mFollowRecordVideoPath);
            json.put("audio", data.mFollowRecordAudioPath);
            json.put("audioType", data.mAudioType);
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static VideoFollowData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            VideoFollowData data = new VideoFollowData();
            data.mFollowVid = o.optString("vid", null);
            data.mFollowType = o.optString("type", null);
            data.mFollowRecordVideoPath = o.optString("video", null);
            data.mFollowRecordAudioPath = o.optString("audio", null);
            data.mAudioType = o.optInt("audioType");
            return data;
        } catch (Exception e) {
            return null;
        }
    }
}
