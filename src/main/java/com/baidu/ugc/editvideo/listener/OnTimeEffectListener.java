/*
 * Declares one callback that receives the chosen time BaseEffect.
 */
package com.baidu.ugc.editvideo.listener;

import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

public interface OnTimeEffectListener {
    void onChooseTimeEffect(BaseEffect effect);
}
