/*
 * Declares one callback receiving an exception and the BaseEffect it concerns.
 */
package com.baidu.ugc.editvideo.listener;

import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

public interface OnEffectErrorListener {
    void onEffectError(Exception e, BaseEffect baseEffect);
}
