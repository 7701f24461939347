/*
 * Records and replays touch-driven particle effects drawn over video playback. Effects and their
 * render layers live in two parallel lists, where index i in one matches index i in the other. The
 * last pair is the top effect, the only one that touch input edits. A gesture is recorded through
 * startTouch, addOneTouch and endTouch, in that order, each storing a play time and a screen
 * position in a PositionContainer of the top effect. drawAllLayers, called each frame with the
 * current play time, replays those positions, while a separate guide layer follows the finger
 * without being recorded.
 */
package com.baidu.ugc.editvideo.editvideo.particle;

import android.content.Context;
import android.opengl.GLES10;
import android.opengl.GLES20;

import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.utils.ListUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 粒子编辑时，仅最上层的粒子效果可以编辑
 * <p/>
 * 需要，两个粒子数据。一个是，最上层的手势触摸数据。一个是历史的数据
 */
public class ParticleEffectManger {
    /**
     * The top effect and top layer are the last entries of the two lists whenever
     * createParticleEffect made them.
     */
    ParticleEffect mTopEffect;
    ParticleLayer mTopParticleLayer;
    /**
     * The guide layer is drawn but never stored in the lists, so it leaves no recorded data.
     */
    ParticleLayer mTopGuideParticleLayer;
    /**
     * These are copy-on-write lists: every add or remove copies the backing array, and a for-each
     * loop over one sees a snapshot.
     */
    List<ParticleEffect> mParticleEffects;
    List<ParticleLayer> mParticleLayers;
    Context mContext;
    int mWidth;
    int mHeight;

    /**
     * -1 means no frame has been drawn yet; drawAllLayers uses this value to work out the step
     * between frames.
     */
    int mLastPlayTime = -1;

    //是否是预览状态
    private boolean mIsPreview = false;

    /**
     * Non-null only between startTouch and endTouch; while it is set, drawAllLayers keeps the
     * layers animating.
     */
    PositionContainer mTopEffectPosContainer;

    public ParticleEffectManger(Context context) {
        mContext = context;
        mParticleEffects = new CopyOnWriteArrayList<ParticleEffect>();
        mParticleLayers = new CopyOnWriteArrayList<ParticleLayer>();

    }

    private void createParticleEffect(EffectType type) {
        if (mParticleEffects == null) {
            mParticleEffects = new CopyOnWriteArrayList<ParticleEffect>();
        }
        if (mParticleLayers == null) {
            mParticleLayers = new CopyOnWriteArrayList<ParticleLayer>();
        }

        ParticleEffect effect = new ParticleEffect(type);
        // The new layer starts stopped and runs only once a touch or a matching play time starts
        // it.
        ParticleLayer layer = new ParticleLayer(mContext, type);

        mTopEffect = effect;
        mTopParticleLayer = layer;
        mTopParticleLayer.stop();
        mParticleEffects.add(mTopEffect);
        mParticleLayers.add(layer);

    }

    public void createParticleEffectByTopEffect() {
        if (mTopEffect != null) {
            // An unused top effect, one with no touches, is dropped with its layer before a fresh
            // effect of the same type is pushed, so empty effects do not pile up.
            if (mTopEffect.mTouchList.size() == 0 && mParticleEffects != null && mParticleEffects.size() > 0) {
                mParticleLayers.remove(mParticleLayers.size() - 1);
                mParticleEffects.remove(mParticleEffects.size() - 1);
            }
            createParticleEffect(mTopEffect.mType);
        }
    }

    public void setParticleEffect(List<ParticleEffect> particleEffects) {
        if (particleEffects != null) {
            // Restored data replaces the effect list, and the layers are set to null, so
            // createParticleLayerByData must rebuild one layer per effect before anything can be
            // drawn.
            this.mParticleEffects = particleEffects;
        }
        mParticleLayers = null;
    }

    /**
     * 从数据产生Layer
     */
    public void createParticleLayerByData() {
        // Creates one layer per effect in list order, which keeps the index pairing that
        // drawAllLayers relies on.
        if (mParticleLayers == null) {
            mParticleLayers = new CopyOnWriteArrayList<ParticleLayer>();
        } else {
            mParticleLayers.clear();
        }

        if (mParticleEffects != null && mParticleEffects.size() > 0) {
            for (ParticleEffect effect : mParticleEffects) {
                ParticleLayer layer = new ParticleLayer(mContext, effect.mType);
                mParticleLayers.add(layer);
            }
        }

    }


    public List<ParticleEffect> getParticleEffect() {

        return mParticleEffects;
    }

    /**
     * 需要新建一个layer 用于编辑
     *
     * @return 最上层效果中有触摸区间的结束时间不早于 lastPlayTime 时为 true
     */
    public boolean needCreateNewLayer(int lastPlayTime) {
        boolean bResult = false;
        if (mTopEffect == null) {


        } else {
            if (mTopEffect.mTouchList == null || mTopEffect.mTouchList.size() <= 0) {

            } else {
                // Returns true as soon as any recorded interval of the top effect ends at or after
                // lastPlayTime; for example, intervals ending at 3000 and 5000 ms with a
                // lastPlayTime of 4000 give true.
                for (PositionContainer effect : mTopEffect.mTouchList) {
                    if (effect.endTime >= lastPlayTime) {
                        return true;
                    }
                }
            }
        }
        return bResult;
    }

    public void createGuideParticleEffect(EffectType type) {
        // The guide layer is created once; later calls keep the existing one and ignore a
        // different type.
        if (mTopGuideParticleLayer == null) {
            mTopGuideParticleLayer = new ParticleLayer(mContext, type);
            mTopGuideParticleLayer.stop();
        }

    }

    public void moveGuideParticleEffect(float screenX, float screenY, int ww, int wh) {
        if (mTopGuideParticleLayer != null) {
            if (!mTopGuideParticleLayer.isRunning()) {
                mTopGuideParticleLayer.start();
            }
            mTopGuideParticleLayer.moveTo(screenX, screenY, ww, wh);

        }

    }


    public void quitGuideParticleEffect() {
        if (mTopGuideParticleLayer != null) {
            mTopGuideParticleLayer.stop();
            // Dropping the reference ends guide drawing in drawAllLayers.
            mTopGuideParticleLayer = null;
        }
    }

    /**
     * 手势触摸时间
     */
    public void startTouch(int playtime, float screenX, float screenY, int ww, int wh) {

        // Requires a top layer; without one, the touch is ignored.
        if (mTopParticleLayer != null) {
            mTopEffectPosContainer = new PositionContainer();

            mTopEffectPosContainer.startTime = playtime;
            mTopEffectPosContainer.playTime.add(playtime);
            mTopEffectPosContainer.mMotionEvents.add(new TouchPosition(screenX, screenY, ww, wh));

            // The container is added to the effect at once, so drawing and undo can see the
            // gesture while it is still in progress.
            mTopEffect.mTouchList.add(mTopEffectPosContainer);

            mTopParticleLayer.start();
            mTopParticleLayer.moveTo(screenX, screenY, ww, wh);
        }

    }

    //滑动时间
    public void addOneTouch(int playtime, float screenX, float screenY, int ww, int wh) {

        if (mTopParticleLayer != null) {

            // Needs an earlier startTouch, because mTopEffectPosContainer is read here without a
            // null check.
            mTopEffectPosContainer.endTime = playtime;
            mTopEffectPosContainer.playTime.add(playtime);

            mTopEffectPosContainer.mMotionEvents.add(new TouchPosition(screenX, screenY, ww, wh));
            mTopParticleLayer.moveTo(screenX, screenY, ww, wh);
        }

    }

    //手指抬起
    public void endTouch(int playtime, float screenX, float screenY, int ww, int wh) {

        if (mTopParticleLayer != null) {
            mTopEffectPosContainer.endTime = playtime;
            mTopEffectPosContainer.playTime.add(playtime);

            mTopEffectPosContainer.mMotionEvents.add(new TouchPosition(screenX, screenY, ww, wh));

            mTopParticleLayer.moveTo(screenX, screenY, ww, wh);
            mTopParticleLayer.stop();
            // Clearing the gesture lets drawAllLayers stop layers again once the play time leaves
            // every recorded interval.
            mTopEffectPosContainer = null;

        }

    }

    /**
     * 选择粒子效果的类型
     *
     * @param type 粒子效果的类型
     */
    public void selectedParticleType(EffectType type) {
        if (mTopEffect == null) {
            createParticleEffect(type);
        } else {
            // With the same type, nothing changes. With a different type, a used top effect stays
            // and a new effect is pushed above it, while an unused one is replaced.
            if (mTopEffect.mType != type) {
                //现有的已经被使用过
                if (mTopEffect.mTouchList.size() > 0) {
                    //新生成layer 并选中
                    createParticleEffect(type);
                } else {

                    //未使用过的最上层效果先移除
                    if (mParticleEffects != null && mParticleEffects.size() > 0) {
                        mParticleLayers.remove(mParticleLayers.size() - 1);
                        mParticleEffects.remove(mParticleEffects.size() - 1);
                    }

                    createParticleEffect(type);

                }
            }
        }


    }

    /**
     * 删除上一级操作
     */
    public boolean removeLastEffcetOpration() {
        if (mParticleEffects == null || mParticleLayers == null) return false;

        if (mTopEffect != null) {
            // Undo removes the top effect's last gesture but keeps its layer; if the top effect
            // has no gestures, the effect just below it is undone and the empty top stays.
            if (mTopEffect.mTouchList.size() > 0) {
                mTopEffect.mTouchList.remove(mTopEffect.mTouchList.size() - 1);
                return true;

            } else {

                if (mParticleEffects.size() > 1) {
                    //最上层效果没有触摸数据时，处理它下面的一个效果
                    int preIndx = mParticleEffects.size() - 2;
                    ParticleEffect preEffect = mParticleEffects.get(preIndx);
                    // An effect with more than one gesture loses only its last gesture; one with a
                    // single gesture is removed together with its layer at the same index, which
                    // keeps the lists paired. For example, with [A with 2 touches, B with 0
                    // touches] and B on top, A drops to 1 touch, and the next undo removes A,
                    // leaving [B].
                    if (preEffect.mTouchList.size() > 1) {
                        preEffect.mTouchList.remove(preEffect.mTouchList.size() - 1);

                    } else {
                        mParticleEffects.remove(preIndx);

                        mParticleLayers.remove(preIndx);
                    }
                    return true;
                }

            }
        } else {
            // Without a top effect, the last effect in the list is undone by the same rule.
            if (mParticleEffects.size() > 0) {
                int lastIndx = mParticleEffects.size() - 1;
                ParticleEffect lastEffect = mParticleEffects.get(lastIndx);
                if (lastEffect.mTouchList.size() > 1) {
                    lastEffect.mTouchList.remove(lastEffect.mTouchList.size() - 1);

                } else {
                    mParticleEffects.remove(lastIndx);

                    mParticleLayers.remove(lastIndx);
                }
                return true;
            }
        }

        // Reached when only an empty top effect exists, so there is nothing to undo.
        return false;
    }

    /**
     * 获取上一次操作的结束时间，没有时返回 -1
     */
    public int getLastEffcetOprationEndtime() {
        // Mirrors removeLastEffcetOpration: it looks at the same gesture an undo would remove and
        // reports that gesture's endTime only when it is non-negative.
        if (mParticleEffects == null || mParticleLayers == null) return -1;

        if (mTopEffect != null) {
            if (mTopEffect.mTouchList.size() > 0) {
                PositionContainer lastPosContainer = mTopEffect.mTouchList.get(mTopEffect.mTouchList.size() - 1);
                if (lastPosContainer != null && lastPosContainer.endTime >= 0) {
                    return lastPosContainer.endTime;
                }

            } else {

                if (mParticleEffects.size() > 1) {
                    //最上层效果没有触摸数据时，取它下面的一个效果
                    int preIndx = mParticleEffects.size() - 2;
                    ParticleEffect preEffect = mParticleEffects.get(preIndx);
                    if (preEffect.mTouchList.size() >= 1) {

                        PositionContainer lastPosContainer = preEffect.mTouchList.get(preEffect.mTouchList.size() - 1);
                        if (lastPosContainer != null && lastPosContainer.endTime >= 0) {
                            return lastPosContainer.endTime;
                        }


                    }


                }

            }
        } else {
            if (mParticleEffects.size() > 0) {
                int lastIndx = mParticleEffects.size() - 1;
                ParticleEffect lastEffect = mParticleEffects.get(lastIndx);
                if (lastEffect.mTouchList.size() > 0) {

                    PositionContainer lastPosContainer = lastEffect.mTouchList.get(lastEffect.mTouchList.size() - 1);
                    if (lastPosContainer != null && lastPosContainer.endTime >= 0) {
                        return lastPosContainer.endTime;
                    }

                }

            }
        }

        return -1;
    }

    public void setIsPreviewView(boolean bIsPreview) {
        this.mIsPreview = bIsPreview;
    }

    public void setLayerSize(int ww, int wh) {
        this.mWidth = ww;
        this.mHeight = wh;

    }

    /**
     * 遍历，绘制所有的粒子效果
     */
    public void drawAllLayers(int lastPlayTime) {
        // The simulation step is in seconds and defaults to 1/24. When the previous frame's play
        // time is known and differs by less than 200 ms, the real gap is used: 1000 then 1040 ms
        // gives 0.04 s, while a seek from 1000 to 5000 ms falls back to 1/24.
        float srfTime = 1 / 24f;
        if (mLastPlayTime != -1 && Math.abs(lastPlayTime - mLastPlayTime) < 200 && lastPlayTime != mLastPlayTime) {
            srfTime = Math.abs(lastPlayTime - mLastPlayTime) / 1000f;
        }

        //layer 与数据的数量不一致时不进行绘制
        if (ListUtils.getCount(mParticleLayers) != ListUtils.getCount(mParticleEffects)) {

            // Returning here also skips the guide layer and leaves mLastPlayTime unchanged.
            return;
        }
        //遍历绘制所有layer


        if (mParticleLayers != null && mParticleLayers.size() > 0) {
            //开启
            GLES20.glEnable(GLES20.GL_BLEND);
            for (int i = 0; i < mParticleLayers.size(); i++) {
                ParticleEffect effect = mParticleEffects.get(i);
                // Heart particles blend with ONE and ONE_MINUS_SRC_ALPHA; every other type uses
                // SRC_ALPHA with DST_ALPHA.
                if (effect.mType == EffectType.PARTICLE_HEART) {
                    GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);

                } else {
                    GLES10.glBlendFunc(GLES10.GL_SRC_ALPHA, GLES10.GL_DST_ALPHA);
                }
                ParticleLayer layer = mParticleLayers.get(i);

                // Effects without gestures are skipped, so their layers are neither updated nor
                // drawn.
                if (effect == null || effect.mTouchList == null || effect.mTouchList.size() <= 0) {

                } else {

                    //所有touch事件，来判定是否有可以展示的播放层
                    boolean bExist = false;
                    TouchPosition positon;
                    for (PositionContainer positionContainer : effect.mTouchList) {
                        // For each interval that contains the current play time, the layer is
                        // moved to the position recorded for that time, ending at the last match
                        // in list order.
                        if (positionContainer.isInRange(lastPlayTime)) {
                            if (!layer.isRunning()) {
                                layer.start();
                            }

                            positon = positionContainer.findEvent(lastPlayTime);
                            if (positon != null) {

                                layer.moveTo(positon.x, positon.y, positon.w, positon.h);
                                bExist = true;
                            }
                        }
                    }
                    // Outside all intervals the layer stops, unless a gesture is in progress; in
                    // that case every layer with gestures keeps updating and drawing.
                    if (!bExist && mTopEffectPosContainer == null) {
                        if (layer.isRunning()) {
                            layer.stop();
                        }
                    } else {
                        layer.update(srfTime);
                        layer.draw();
                        layer.afterDraw(null);
                    }
                }
            }
        }


        if (mTopGuideParticleLayer != null) {
            //开启
            GLES20.glEnable(GLES20.GL_BLEND);

            GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);

            if (!mTopGuideParticleLayer.isRunning()) {
                mTopGuideParticleLayer.start();
            }
            // When the play time has not advanced, for example while paused, the guide layer still
            // advances 0.05 s per frame, so it keeps animating.
            if (mLastPlayTime == lastPlayTime) {
                mTopGuideParticleLayer.update(0.05f);
            } else {
                mTopGuideParticleLayer.update(srfTime);
            }
            mTopGuideParticleLayer.draw();
            mTopGuideParticleLayer.afterDraw(null);

        }

        // Stored only after a full pass; the early return above leaves it unchanged.
        mLastPlayTime = lastPlayTime;
    }


}
