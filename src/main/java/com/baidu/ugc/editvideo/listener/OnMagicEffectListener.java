/*
 * Declares callbacks for starting an effect, stopping one by type, and clicking a type.
 */
package com.baidu.ugc.editvideo.listener;

import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

public interface OnMagicEffectListener {
    void onStartMagicEffect(BaseEffect effect);

    void onStopMagicEffect(EffectType type);

    void onClickEffect(EffectType type);
}
