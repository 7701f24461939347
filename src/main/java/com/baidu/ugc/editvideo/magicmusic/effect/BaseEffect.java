package com.baidu.ugc.editvideo.magicmusic.effect;

import com.baidu.ugc.editvideo.editvideo.particle.ParticleEffect;
import com.baidu.ugc.editvideo.magicmusic.EffectType;

import org.json.JSONObject;

/**
 * One applied effect: its kind (baseType 1 magic, 2 time, 3 particle), type and the part of the
 * video (ms) it covers.
 */
public class BaseEffect implements Cloneable {
    public int baseType;
    public EffectType effectType;
    public int startTime;
    public int endTime;
    public int duration;
    public float startPercentage;
    public float endPercentage;

    public JSONObject toJson() throws Exception {
        JSONObject json = new JSONObject();
        json.put("baseType", baseType);
        json.put("effectType", effectType == null ? null : effectType.name());
        json.put("startTime", startTime);
        json.put("endTime", endTime);
        json.put("duration", duration);
        return json;
    }

    public static BaseEffect parse(JSONObject json) {
        BaseEffect effect = json.optInt("baseType") == ParticleEffect.BASE_TYPE_PARTICLE
                ? new ParticleEffect(null) : new BaseEffect();
        effect.baseType = json.optInt("baseType");
        String type = json.optString("effectType", null);
        try {
            effect.effectType = type == null ? null : EffectType.valueOf(type);
        } catch (IllegalArgumentException e) {
            effect.effectType = EffectType.NO_MATCH;
        }
        effect.startTime = json.optInt("startTime");
        effect.endTime = json.optInt("endTime");
        effect.duration = json.optInt("duration");
        effect.readJson(json);
        return effect;
    }

    /** A subclass reads what it adds to the JSON. */
    protected void readJson(JSONObject json) {
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BaseEffect)) {
            return false;
        }
        BaseEffect other = (BaseEffect) o;
        return baseType == other.baseType && effectType == other.effectType
                && startTime == other.startTime && endTime == other.endTime;
    }

    @Override
    public int hashCode() {
        return (effectType == null ? 0 : effectType.hashCode()) * 31 + startTime * 17 + endTime;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
