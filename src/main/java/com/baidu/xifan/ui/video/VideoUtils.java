/*
 * Static helpers shared by all video cards; their state lives only as long as the process.
 */
package com.baidu.xifan.ui.video;

import android.content.Context;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.libutils.common.NetworkUtils;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.FeedNote;

/**
 * Shared video settings: the mute state every card starts with, the scale rule for covers and
 * players, and the once-a-run tip when a video plays on mobile data.
 */
public class VideoUtils {

    /**
     * The last mute choice, taken by every card that starts playing.
     */
    public static boolean isMute = false;

    /**
     * Set on the first tip and never reset, so the tip shows at most once per process.
     */
    private static boolean sTipsShown = false;

    private VideoUtils() {
    }

    /**
     * Tall videos (at least 3:2 upright) fill the screen cropped; others are shown whole.
     */
    public static boolean shouldCenterCrop(float width, float height) {
        // Example: 720 by 1080 gives 1080 >= 1080, so the video is cropped; 720 by 1000 is not. A
        // width of zero or less is never cropped.
        return width > 0 && height >= width * 1.5f;
    }

    public static boolean shouldCenterCrop(FeedNote note) {
        // A null note, or a note without video data, counts as not cropped.
        return note != null && note.mVideo != null && shouldCenterCrop(note.mVideo.width, note.mVideo.height);
    }

    /**
     * Tells once per run that the video plays on mobile data.
     */
    public static void checkNeedShowTipsToast() {
        Context context = XifanApplication.getContext();
        if (!sTipsShown && NetworkUtils.isConnected(context) && !NetworkUtils.isWifi(context)) {
            sTipsShown = true;
            ToastUtils.showToast(context, R.string.toast_video_mobile_network);
        }
    }
}
