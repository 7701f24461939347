package com.baidu.ugc.editvideo.record.processor;

import com.baidu.minivideo.effect.core.entity.AEffectEntity;
import com.baidu.ugc.editvideo.faceunity.gles.FullFrameRect;

import javax.microedition.khronos.opengles.GL10;

/**
 * The stage of the kit's own animated effects (AEffect). The effect engine that draws them is a
 * renderer that is not rebuilt: the chosen effect is kept, and the frame passes unchanged.
 */
public class AEffectProcessor extends BaseEffectProcessor {
    private volatile AEffectEntity mEffect;

    /** null clears the effect. */
    public void changeEffect(AEffectEntity effect) {
        mEffect = effect;
    }

    public AEffectEntity getEffect() {
        return mEffect;
    }

    @Override
    public int onProcessFrame(int inputTextureId, float[] matrix) {
        return inputTextureId;
    }

    @Override
    public void onSurfaceCreate(FullFrameRect fullScreen2D, FullFrameRect fullScreenEXT) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    protected void release() {
        mEffect = null;
    }
}
