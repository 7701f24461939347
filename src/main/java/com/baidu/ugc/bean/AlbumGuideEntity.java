/*
 * Holds the server's album-tip settings and decides, from a persisted counter, whether the tip may
 * show again.
 */
package com.baidu.ugc.bean;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.utils.SpUtils;

import org.json.JSONObject;

/**
 * The album tip of the capture page, as the server configures it ("photo_movie" /
 * "new_user_guide"): on or off, seconds shown, and how many times at most.
 */
public class AlbumGuideEntity {
    private static final String KEY_SHOWN = "ugc_album_guide_shown";

    public boolean mSwitch;
    public int mShowTime = 3;
    public int mMaxTimes = 1;

    public void parse(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // Only 1 turns the tip on; an absent show_time or max_times keeps its current value,
            // and a parse failure leaves every field as it was.
            mSwitch = obj.optInt("switch") == 1;
            mShowTime = obj.optInt("show_time", mShowTime);
            mMaxTimes = obj.optInt("max_times", mMaxTimes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True while the tip is on and has been shown fewer times than allowed; counts this showing. */
    public static boolean isShowAlbumGuideTips() {
        UgcSdk.StartData data = UgcSdk.getInstance().getStartData();
        if (data == null || data.albumGuideEntity == null || !data.albumGuideEntity.mSwitch) {
            return false;
        }
        int shown = SpUtils.getInt(KEY_SHOWN, 0);
        if (shown >= data.albumGuideEntity.mMaxTimes) {
            return false;
        }
        // Each true result counts, so with max_times 2 the first two calls return true and the
        // third false; call only when actually showing.
        SpUtils.putInt(KEY_SHOWN, shown + 1);
        return true;
    }
}
