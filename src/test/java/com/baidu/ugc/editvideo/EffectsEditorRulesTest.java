/*
 * Three Robolectric tests check the rules the effects editor relies on. The first builds a
 * VideoEffectData with a magic effect, a time effect and two particle effects. It prunes the empty
 * particle, round-trips the data through its JSON, and checks that a clone is independent of the
 * original. The second joins two clips into one PlayerDataSource timeline and records a magic
 * effect on it through FilterEffectRenderer, then reverses it. The third installs
 * ShadowSpeedMediaPlayer, whose static speed field records the last speed the player was given. It
 * checks that a 2x speed holds from the first clip through to the end of the last.
 */
package com.baidu.ugc.editvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;

import com.baidu.ugc.editvideo.editvideo.particle.ParticleEffect;
import com.baidu.ugc.editvideo.editvideo.particle.PositionContainer;
import com.baidu.ugc.editvideo.editvideo.particle.TouchPosition;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.player.VideoPlayData;
import com.baidu.ugc.editvideo.record.renderer.FilterEffectRenderer;
import com.baidu.ugc.editvideo.record.source.PlayerDataSource;
import com.baidu.ugc.exoplayer.QMExoWrapperMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the effects editor (J35) rests on: the effects' draft JSON and the play list's timeline. */
@RunWith(RobolectricTestRunner.class)
public class EffectsEditorRulesTest {

    @Test
    public void effectsSurviveTheDraftJsonAndUntouchedParticlesAreDropped() {
        VideoEffectData data = new VideoEffectData();
        BaseEffect soul = new BaseEffect();
        soul.baseType = 1;
        soul.effectType = EffectType.SOUL_OUT;
        soul.startTime = 100;
        soul.endTime = 900;
        data.setMagicEffectList(new ArrayList<>(Arrays.asList(soul)));
        BaseEffect repeat = new BaseEffect();
        repeat.baseType = 2;
        repeat.effectType = EffectType.TIME_REPEAT;
        repeat.startTime = 1000;
        repeat.endTime = 2000;
        data.setTimeEffect(repeat);
        ParticleEffect drawn = new ParticleEffect(EffectType.PARTICLE_HEART);
        PositionContainer track = new PositionContainer();
        track.startTime = 300;
        track.endTime = 500;
        track.playTime.add(300);
        track.mMotionEvents.add(new TouchPosition(10f, 20f, 100, 200));
        drawn.mTouchList.add(track);
        ParticleEffect untouched = new ParticleEffect(EffectType.PARTICLE_HEART);
        // Both particles have the same type, but only drawn has a touch track (300 to 500 ms, one
        // event), while untouched has an empty mTouchList.
        data.setParticleEffect(new ArrayList<BaseEffect>(Arrays.asList(drawn, untouched)));

        // Pruning must keep drawn and drop untouched, so one particle is expected; the JSON step
        // below then works on the pruned list.
        data.cleanNullParticleData();
        assertEquals(1, data.getParticleEffect().size());

        VideoEffectData read = VideoEffectData.parse(VideoEffectData.toJson(data));
        assertEquals(data, read);
        assertTrue(VideoEffectData.hasRepeatTimeEffect(read));
        ParticleEffect readParticle = (ParticleEffect) read.getParticleEffect().get(0);
        assertEquals(EffectType.PARTICLE_HEART, readParticle.mType);
        // Time 400 falls inside the track's 300 to 500 window, and the only recorded event has y
        // 20f, so the lookup is expected to find that event after parsing.
        assertEquals(20f, readParticle.mTouchList.get(0).findEvent(400).y, 0f);

        // The editor compares against a clone to know whether to ask before leaving.
        VideoEffectData original = (VideoEffectData) data.clone();
        // This passes only if the clone does not share effect objects with data; a shared effect
        // would change in both and the two would still be equal.
        data.getMagicEffectList().get(0).endTime = 1500;
        assertNotEquals(original, data);
    }

    @Test
    public void playListIsOneTimelineAndMagicEffectsFollowIt() {
        // The shadow player reports these durations for the two paths, so the joined timeline
        // should be 3000 + 2000 = 5000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/a.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/b.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        PlayerDataSource source = new PlayerDataSource(new QMExoWrapperMediaPlayer());
        List<VideoPlayData> clips = Arrays.asList(
                new VideoPlayData("/clips/a.mp4", 0, 3000, true),
                new VideoPlayData("/clips/b.mp4", 0, 2000, true));
        source.setVideoPathList(clips);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, source.getDuration());

        FilterEffectRenderer renderer = new FilterEffectRenderer(source);
        // The renderer is expected to take the effect's start from the source's timeline position
        // at the moment the effect starts, here 1000.
        source.seekTo(1000);
        shadowOf(Looper.getMainLooper()).idle();
        BaseEffect effect = new BaseEffect();
        effect.effectType = EffectType.WHITE_BLACK;
        renderer.onStartMagicEffect(effect);
        source.seekTo(3500);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 3500 lies 500 ms into the second clip, yet the source reports the position on
        // the whole timeline.
        assertEquals(3500, source.getCurrentPosition());
        renderer.onStopMagicEffect(EffectType.WHITE_BLACK);

        assertEquals(1, renderer.getMagicEffectList().size());
        assertEquals(1000, effect.startTime);
        assertEquals(3500, effect.endTime);
        // Reversing mirrors each effect on the 5000 ms timeline, so start = 5000 - 3500 = 1500 and
        // end = 5000 - 1000 = 4000.
        renderer.reverseMagicEffects();
        assertEquals(1500, effect.startTime);
        assertEquals(4000, effect.endTime);
        assertFalse(source.isEnd());
    }

    /** A player as on a device: playback params need a data source, and reset drops the speed. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * The field is static, so it holds the speed of whichever shadowed player last changed it.
         */
        static float speed;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // Setting the speed with no data source throws here, so a speed applied too early
            // fails the test.
            if (getState() == State.IDLE) {
                throw new IllegalStateException("no data source");
            }
            speed = params.getSpeed();
        }

        @Implementation
        @Override
        protected void _reset() {
            // After a reset the speed falls back to 1.0, so it must be set again before playback
            // continues.
            speed = 1.0f;
            super._reset();
        }
    }

    @Test
    @Config(shadows = ShadowSpeedMediaPlayer.class)
    public void eachClipStopsAtItsEndAndKeepsTheSpeed() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/a.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/b.mp4"), new ShadowMediaPlayer.MediaInfo(2000, 0));
        // The field is set to 1.0 first, so a value left from an earlier use of the shadow does
        // not affect the checks.
        ShadowSpeedMediaPlayer.speed = 1.0f;
        PlayerDataSource source = new PlayerDataSource(new QMExoWrapperMediaPlayer());
        // The speed is set before any clip is loaded; the assertions below require it to reach the
        // player once a data source exists.
        source.setSpeed(2.0f);
        source.setVideoPathList(Arrays.asList(
                new VideoPlayData("/clips/a.mp4", 0, 1000, true),
                new VideoPlayData("/clips/b.mp4", 0, 2000, true)));
        source.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second into the first clip, the player must already be running at 2x.
        assertEquals(2.0f, ShadowSpeedMediaPlayer.speed, 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The timeline is 1000 + 2000 = 3000 ms, and at 2x it plays in about 1500 ms, so the 3.5 s
        // idled in total reach the end. The final position of 3000 and a speed still at 2.0 show
        // that the second clip kept the speed.
        assertTrue(source.isEnd());
        assertEquals(3000, source.getCurrentPosition());
        assertEquals(2.0f, ShadowSpeedMediaPlayer.speed, 0f);
    }
}
