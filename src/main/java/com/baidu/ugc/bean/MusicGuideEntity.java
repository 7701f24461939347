/*
 * Reads the music-clip tip settings fresh from the stored capture configuration on every call, and
 * gates the tip with a persisted show counter.
 */
package com.baidu.ugc.bean;

import com.baidu.ugc.UgcSharedPreferences;
import com.baidu.ugc.utils.SpUtils;

import org.json.JSONObject;

/**
 * The "clip your music" tip shown once music is chosen, as the capture configuration sets it
 * ("music_clip_guide": switch, show_time in seconds, max_times).
 */
public class MusicGuideEntity {
    private static final String KEY_SHOWN = "ugc_music_clip_guide_shown";

    public boolean isSwitch;
    public int showTime = 3;
    public int maxTimes = 1;

    public static MusicGuideEntity getUpdateGuideEntity() {
        MusicGuideEntity entity = new MusicGuideEntity();
        try {
            JSONObject guide = new JSONObject(UgcSharedPreferences.getCaptureConfig()).optJSONObject("music_clip_guide");
            if (guide != null) {
                entity.isSwitch = guide.optInt("switch") == 1;
                entity.showTime = guide.optInt("show_time", entity.showTime);
                entity.maxTimes = guide.optInt("max_times", entity.maxTimes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public static boolean isShowMusicClipGuide() {
        MusicGuideEntity entity = getUpdateGuideEntity();
        int shown = SpUtils.getInt(KEY_SHOWN, 0);
        // A switched-off tip returns before counting; otherwise each true result uses one of
        // maxTimes, e.g. maxTimes 1 shows once.
        if (!entity.isSwitch || shown >= entity.maxTimes) {
            return false;
        }
        SpUtils.putInt(KEY_SHOWN, shown + 1);
        return true;
    }
}
