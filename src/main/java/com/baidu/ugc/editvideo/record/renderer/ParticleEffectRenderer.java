/*
 * Draws particle tracks over the video and turns touches into new tracks. The storage, layers and
 * drawing live in ParticleEffectManger; this class forwards touches and draws at the player's
 * current position. It also counts tracks to enforce a cap and mirrors every track in time for a
 * reversed video. Data changes go through the manager's own list, so getParticleEffectList sees
 * them.
 */
package com.baidu.ugc.editvideo.record.renderer;

import android.content.Context;

import com.baidu.ugc.editvideo.editvideo.particle.ParticleEffect;
import com.baidu.ugc.editvideo.editvideo.particle.ParticleEffectManger;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;
import com.baidu.ugc.editvideo.listener.OnChooseParticleEffectListener;
import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;
import com.baidu.ugc.editvideo.record.entity.GLViewPortLocation;
import com.baidu.ugc.editvideo.record.source.IMediaDataSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the particle effects over the video: the tracks the user drew with a finger, replayed at
 * their times. Touches while playing record a new track of the chosen particle type.
 */
public class ParticleEffectRenderer implements IMediaRenderer, OnChooseParticleEffectListener {
    /** A video takes this many particle tracks at most at any time. */
    private static final int MAX_TRACKS_AT_ONCE = 10;

    private final IMediaDataSource.IPlayerDataSource mDataSource;
    private final ParticleEffectManger mManager;
    private OnChooseParticleEffectListener mEffectListener;
    private EffectType mCurrentEffectType;
    private boolean mEnable = true;

    public ParticleEffectRenderer(IMediaDataSource.IPlayerDataSource dataSource) {
        // The manager gets a null context here.
        this(null, dataSource);
    }

    public ParticleEffectRenderer(Context context, IMediaDataSource.IPlayerDataSource dataSource) {
        mDataSource = dataSource;
        mManager = new ParticleEffectManger(context);
    }

    public void setEffectListener(OnChooseParticleEffectListener listener) {
        mEffectListener = listener;
    }

    /** The same list the manager keeps: it grows as tracks are drawn. */
    @SuppressWarnings("unchecked")
    public List<BaseEffect> getParticleEffectList() {
        // The cast gives a BaseEffect view of the manager's own list; adding anything but a
        // ParticleEffect through it makes the loops in this class throw ClassCastException.
        return (List<BaseEffect>) (List<?>) mManager.getParticleEffect();
    }

    public void setParticleEffectList(List<BaseEffect> effects) {
        if (effects == null) {
            return;
        }
        // Entries that are not ParticleEffect are dropped, and the copy means later edits to the
        // caller's list do not reach the manager.
        List<ParticleEffect> particles = new CopyOnWriteArrayList<>();
        for (BaseEffect effect : effects) {
            if (effect instanceof ParticleEffect) {
                particles.add((ParticleEffect) effect);
            }
        }
        mManager.setParticleEffect(particles);
        // Layers are rebuilt only after the new list is set, because they are made from it.
        mManager.createParticleLayerByData();
    }

    public EffectType getCurrentEffectType() {
        return mCurrentEffectType;
    }

    @Override
    public void onChooseParticleEffect(BaseEffect baseEffect) {
        if (baseEffect == null) {
            return;
        }
        // The chosen type is kept before forwarding; a null choice is ignored and the listener is
        // not called.
        mCurrentEffectType = baseEffect.effectType;
        if (mEffectListener != null) {
            mEffectListener.onChooseParticleEffect(baseEffect);
        }
    }

    /** On the GL thread. */
    public void selectedParticleType(EffectType type) {
        mManager.selectedParticleType(type);
    }

    public boolean needCreateNewLayer(int position) {
        return mManager.needCreateNewLayer(position);
    }

    public void createParticleEffectByTopEffect() {
        mManager.createParticleEffectByTopEffect();
    }

    public void startTouch(int time, float x, float y, int width, int height) {
        mManager.startTouch(time, x, y, width, height);
    }

    public void addOneTouch(int time, float x, float y, int width, int height) {
        mManager.addOneTouch(time, x, y, width, height);
    }

    public void endTouch(int time, float x, float y, int width, int height) {
        mManager.endTouch(time, x, y, width, height);
    }

    /** True when MAX_TRACKS_AT_ONCE tracks already play at this time. */
    public boolean isParticleEffectsFull(int position) {
        // Tracks are counted, not effects: one effect with three tracks covering the position
        // counts three.
        int count = 0;
        for (ParticleEffect effect : mManager.getParticleEffect()) {
            for (com.baidu.ugc.editvideo.editvideo.particle.PositionContainer container : effect.mTouchList) {
                if (container.isInRange(position)) {
                    count++;
                }
            }
        }
        return count >= MAX_TRACKS_AT_ONCE;
    }

    public boolean removeLastEffcetOpration() {
        return mManager.removeLastEffcetOpration();
    }

    public int getLastEffcetOprationEndtime() {
        return mManager.getLastEffcetOprationEndtime();
    }

    /** For a reversed video: each track plays at the mirrored times, backwards. */
    public void reverseParticleEffects() {
        long duration = mDataSource.getDuration();
        for (ParticleEffect effect : mManager.getParticleEffect()) {
            for (com.baidu.ugc.editvideo.editvideo.particle.PositionContainer container : effect.mTouchList) {
                int start = container.startTime;
                // The end is raised to the start if it lies before it; e.g. duration 10000 with a
                // track at 2000..3500 becomes 6500..8000.
                int end = Math.max(container.startTime, container.endTime);
                container.startTime = (int) (duration - end);
                container.endTime = (int) (duration - start);
                // Motion events and play times are reversed together, so each time stays with its
                // event; times 2000, 2500 become 8000, 7500, which reverse to 7500, 8000 and stay
                // ascending.
                java.util.Collections.reverse(container.mMotionEvents);
                List<Integer> times = container.playTime;
                for (int i = 0; i < times.size(); i++) {
                    times.set(i, (int) (duration - times.get(i)));
                }
                java.util.Collections.reverse(times);
            }
        }
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullScreenEXT, FullFrameRect fullScreen2D) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Layers are sized to the surface so that touch coordinates map onto it.
        mManager.setLayerSize(width, height);
    }

    @Override
    public void onDrawFrame(int textureId, float[] matrix) {
        if (mEnable) {
            // The frame texture is ignored; the layers are drawn for the player position on top of
            // what earlier stages drew.
            mManager.drawAllLayers((int) mDataSource.getCurrentPosition());
        }
    }

    @Override
    public void onGLLocation(GLViewPortLocation glViewPortLocation) {
    }

    @Override
    public void setTextureMode(int mode) {
    }

    @Override
    public void setScaleAndTranslate(float scaleX, float scaleY, float translateX, float translateY) {
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }
}
