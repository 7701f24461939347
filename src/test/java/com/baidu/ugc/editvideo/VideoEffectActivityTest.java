/*
 * Opens VideoEffectActivity on a 4000 ms video known to ShadowMediaPlayer and lays out its effect
 * list by hand. It holds the list's second row for 800 ms of main-looper time with a touch down
 * and up, then presses save. The result intent's effect data must hold exactly one WHITE_BLACK
 * magic effect.
 */
package com.baidu.ugc.editvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.ugc.R;
import com.baidu.ugc.UgcSdk;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.record.effectvideo.VideoEffectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** J35: holding an effect in the effects editor records it, and saving hands it back for the draft. */
@RunWith(RobolectricTestRunner.class)
public class VideoEffectActivityTest {
    @Test
    public void effectsEditorAppliesAnEffect() throws Exception {
        // The kit's context is set before the activity is built.
        UgcSdk.getInstance().initContext(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/v.mp4"), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEffectActivity.class);
        intent.putExtra("video_path", "/sdcard/v.mp4");
        VideoEffectActivity a = Robolectric.buildActivity(VideoEffectActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((ViewGroup) a.findViewById(R.id.view_select_filter)).getChildAt(0);
        // The list is measured and laid out at 1080 by 200 so that it has rows to touch.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 200);
        View blackWhite = list.getChildAt(1);
        long t = SystemClock.uptimeMillis();
        blackWhite.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The looper clock moves 800 ms between down and up, matching the up event's time, so
        // handlers timed during the hold get to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(800));
        blackWhite.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.iv_save).performClick();
        // Saving sets the activity's result, which carries the effect data as a JSON string extra.
        Intent result = shadowOf((Activity) a).getResultIntent();
        VideoEffectData data = VideoEffectData.parse(result.getStringExtra(VideoEffectActivity.VIDEO_EFFECT_DATA));
        assertEquals(1, data.getMagicEffectList().size());
        assertEquals(EffectType.WHITE_BLACK, data.getMagicEffectList().get(0).effectType);
    }
}
