package com.baidu.ugc.editvideo.record.effectvideo;

import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.VideoEffectData;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Effect names and ids as the publish request and the logs carry them. */
public class EffectConvertHelper {

    public static String getEffectName(EffectType type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case SOUL_OUT:
                return "灵魂出窍";
            case WHITE_BLACK:
                return "黑白";
            case SCALE_BIG:
                return "放大";
            case SCALE_SMALL:
                return "缩小";
            case TIME_REPEAT:
                return "反复";
            case TIME_REVERSE:
                return "时光倒流";
            case PARTICLE_HEART:
                return "爱心";
            case NO:
                return "无";
            default:
                return type.name().toLowerCase();
        }
    }

    public static String getEffectNames(VideoEffectData data) {
        return join(collect(data, true, true), false);
    }

    /** Ids of the magic and particle effects used, each once, comma separated. */
    public static String getVideoEffectIds(VideoEffectData data) {
        return join(collect(data, true, false), true);
    }

    public static String getTimeEffectIds(VideoEffectData data) {
        return join(collect(data, false, true), true);
    }

    private static Set<EffectType> collect(VideoEffectData data, boolean magic, boolean time) {
        Set<EffectType> types = new LinkedHashSet<>();
        if (data == null) {
            return types;
        }
        if (magic) {
            addAll(types, data.getMagicEffectList());
            addAll(types, data.getParticleEffect());
        }
        if (time && data.getTimeEffect() != null && data.getTimeEffect().effectType != EffectType.NO) {
            types.add(data.getTimeEffect().effectType);
        }
        return types;
    }

    private static void addAll(Set<EffectType> types, List<BaseEffect> list) {
        if (list != null) {
            for (BaseEffect effect : list) {
                if (effect != null && effect.effectType != null) {
                    types.add(effect.effectType);
                }
            }
        }
    }

    private static String join(Set<EffectType> types, boolean ids) {
        List<String> parts = new ArrayList<>();
        for (EffectType type : types) {
            parts.add(ids ? String.valueOf(type.ordinal()) : getEffectName(type));
        }
        return android.text.TextUtils.join(",", parts);
    }
}
