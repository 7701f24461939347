/*
 * Value holder filled by its single constructor. Its fields stay public and writable. The two int
 * fields name the entry's image and its background image.
 */
package com.baidu.ugc.editvideo.editvideo.data;

import com.baidu.ugc.editvideo.magicmusic.EffectType;

/** One entry of an effect picker: its type, name and icons. */
public class EffectData {
    public EffectType effectType;
    public String name;
    public int imgRes;
    public int imgBgRes;

    public EffectData(EffectType effectType, String name, int imgRes, int imgBgRes) {
        this.effectType = effectType;
        this.name = name;
        this.imgRes = imgRes;
        this.imgBgRes = imgBgRes;
    }
}
