/*
 * Decides per stage whether to show a first-shoot tip. It reads the switch, text and quota from
 * UgcSdk's start data and a per-stage counter kept in SpUtils. Each showing bumps the counter, so
 * a tip shows at most its configured number of times. resetFirstlyShootGuideHttpStatus clears the
 * counters and two of the static flags, which are shared state read and set elsewhere.
 */
package com.baidu.ugc.feature.guide;

import android.text.TextUtils;
import android.view.View;

import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.ui.widget.FirstlyShootGuideView;
import com.baidu.ugc.utils.SpUtils;

/**
 * The tips for users shooting their first video, as the start data configures them: one per
 * stage (1 capture, 2 preview, 3 publish), each with its switch, text and how often it shows.
 */
public class FirstlyShootGuideConfig {
    /**
     * The stage number is appended, so "ugc_first_shoot_guide_shown_2" counts how often the
     * preview tip has shown.
     */
    private static final String KEY_SHOWN = "ugc_first_shoot_guide_shown_";

    public static boolean isCaptureShowedFirstShootGuide;
    public static boolean isPublishShowedFirstShootGuide;
    public static boolean isFollowRecordLoadFinished;

    /** A user in the first-shoot test ("first_shoot_test" of the start data). */
    public static boolean isFirstShootUser() {
        UgcSdk.StartData data = UgcSdk.getInstance().getStartData();
        // Missing start data counts as not being in the test.
        return data != null && data.firstlyShootTest == 1;
    }

    /** Shows the stage's tip in the view when it is due; returns whether it shows. */
    public static boolean updateFirstShootGuideStatus(FirstlyShootGuideView view, int stage) {
        UgcSdk.StartData data = UgcSdk.getInstance().getStartData();
        if (view == null) {
            return false;
        }
        boolean on = false;
        String text = null;
        int times = 0;
        // Users outside the test, and stages other than 1 to 3, leave on false and times 0, so the
        // tip is hidden.
        if (data != null && isFirstShootUser()) {
            if (stage == 1) {
                on = data.firstlyShootCaptureSwitch == 1;
                text = data.firstlyShootCapturetxt;
                times = data.firstlyShootCaptureNum;
            } else if (stage == 2) {
                on = data.firstlyShootPreviewSwitch == 1;
                text = data.firstlyShootPreviewTxt;
                times = data.firstlyShootPreviewNum;
            } else if (stage == 3) {
                on = data.firstlyShootPublishSwitch == 1;
                text = data.firstlyShootPublishTxt;
                times = data.firstlyShootPublishNum;
            }
        }
        int shown = SpUtils.getInt(KEY_SHOWN + stage, 0);
        // For example, times 2 with shown 2 hides the tip. A quota of 0 always hides it.
        if (!on || TextUtils.isEmpty(text) || shown >= times) {
            view.setVisibility(View.GONE);
            return false;
        }
        // The counter is bumped before the tip is shown, so every call that returns true uses up
        // one showing.
        SpUtils.putInt(KEY_SHOWN + stage, shown + 1);
        view.setTipsText(text);
        view.setVisibility(View.VISIBLE);
        return true;
    }

    /** Starts the tips over (after the user's account changed). */
    public static void resetFirstlyShootGuideHttpStatus() {
        // Removing the keys makes getInt fall back to 0, so every stage starts counting again.
        for (int stage = 1; stage <= 3; stage++) {
            SpUtils.remove(KEY_SHOWN + stage);
        }
        // isFollowRecordLoadFinished is left as it was.
        isCaptureShowedFirstShootGuide = false;
        isPublishShowedFirstShootGuide = false;
    }
}
