/*
 * Holds a video's magic effect list, single time effect and particle effect list, and converts
 * them to and from JSON, compares them and copies them. toJson writes the lists under magic and
 * particle and the time effect under time, each through the effect's own toJson, and parse
 * reverses that through BaseEffect.parse. Comparison treats a null list like an empty one, while
 * clone keeps null as null.
 */
package com.baidu.ugc.editvideo.magicmusic;

import android.text.TextUtils;

import com.baidu.ugc.editvideo.editvideo.particle.ParticleEffect;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The effects applied to one video: magic effects, one time effect and particle effects. */
public class VideoEffectData implements Cloneable {
    private List<BaseEffect> mMagicEffectList;
    private BaseEffect mTimeEffect;
    private List<BaseEffect> mParticleEffect;

    public List<BaseEffect> getMagicEffectList() {
        return mMagicEffectList;
    }

    public void setMagicEffectList(List<BaseEffect> magicEffectList) {
        mMagicEffectList = magicEffectList;
    }

    public BaseEffect getTimeEffect() {
        return mTimeEffect;
    }

    public void setTimeEffect(BaseEffect timeEffect) {
        mTimeEffect = timeEffect;
    }

    public List<BaseEffect> getParticleEffect() {
        return mParticleEffect;
    }

    public void setParticleEffect(List<BaseEffect> particleEffect) {
        mParticleEffect = particleEffect;
    }

    public boolean hasParticleEffect() {
        return mParticleEffect != null && !mParticleEffect.isEmpty();
    }

    /** Drops particle effects that got no touch (chosen, then never drawn). */
    public void cleanNullParticleData() {
        if (mParticleEffect == null) {
            return;
        }
        List<BaseEffect> empty = new ArrayList<>();
        for (BaseEffect effect : mParticleEffect) {
            // Entries that are not ParticleEffect are kept, and a ParticleEffect is dropped when
            // its touch list is empty. Matches are gathered first and removed after the loop
            // because removing during a for-each would throw ConcurrentModificationException.
            if (effect == null || (effect instanceof ParticleEffect && ((ParticleEffect) effect).mTouchList.isEmpty())) {
                empty.add(effect);
            }
        }
        mParticleEffect.removeAll(empty);
    }

    public static boolean hasRepeatTimeEffect(VideoEffectData data) {
        return data != null && data.mTimeEffect != null && data.mTimeEffect.effectType == EffectType.TIME_REPEAT;
    }

    public static boolean hasReverseTimeEffect(VideoEffectData data) {
        return data != null && data.mTimeEffect != null && data.mTimeEffect.effectType == EffectType.TIME_REVERSE;
    }

    public static String toJson(VideoEffectData data) {
        if (data == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("magic", toArray(data.mMagicEffectList));
            // A null list is written as an empty array, so after parse it comes back as an empty
            // list, not null; the time key is written only when a time effect is set.
            json.put("particle", toArray(data.mParticleEffect));
            if (data.mTimeEffect != null) {
                json.put("time", data.mTimeEffect.toJson());
            }
            return json.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static VideoEffectData parse(String json) {
        if (TextUtils.isEmpty(json)) {
            // Null or empty input gives null, and any parse failure, including one thrown from
            // BaseEffect.parse, gives null instead of partial data.
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            VideoEffectData data = new VideoEffectData();
            data.mMagicEffectList = fromArray(o.optJSONArray("magic"));
            data.mParticleEffect = fromArray(o.optJSONArray("particle"));
            JSONObject time = o.optJSONObject("time");
            data.mTimeEffect = time == null ? null : BaseEffect.parse(time);
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null element would throw here, and toJson turns that into a null result.
     */
    private static JSONArray toArray(List<BaseEffect> list) throws Exception {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (BaseEffect effect : list) {
                array.put(effect.toJson());
            }
        }
        return array;
    }

    private static List<BaseEffect> fromArray(JSONArray array) {
        List<BaseEffect> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Every index yields one entry, so the list is always as long as the array;
                // entries that are not objects reach BaseEffect.parse as null.
                list.add(BaseEffect.parse(array.optJSONObject(i)));
            }
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VideoEffectData)) {
            return false;
        }
        VideoEffectData other = (VideoEffectData) o;
        // Lists match by size, with null counted as 0, and then element by element in order, so
        // null and an empty list are equal.
        return sameList(mMagicEffectList, other.mMagicEffectList)
                && sameList(mParticleEffect, other.mParticleEffect)
                && (mTimeEffect == null ? other.mTimeEffect == null : mTimeEffect.equals(other.mTimeEffect));
    }

    @Override
    public int hashCode() {
        // Only the list sizes feed the hash; equal objects always have equal sizes, so the hash
        // stays consistent with equals, though many unequal objects share a hash.
        return size(mMagicEffectList) * 31 + size(mParticleEffect);
    }

    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }

    private static boolean sameList(List<BaseEffect> a, List<BaseEffect> b) {
        if (size(a) != size(b)) {
            return false;
        }
        for (int i = 0; i < size(a); i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }
        return true;
    }

    /** A copy whose lists and effects can change without changing this one. */
    @Override
    public Object clone() {
        VideoEffectData copy = new VideoEffectData();
        copy.mMagicEffectList = copyList(mMagicEffectList);
        copy.mParticleEffect = copyList(mParticleEffect);
        // The lists are new and each element is replaced by its own clone, so adding or removing
        // entries in the copy never touches this object's lists.
        copy.mTimeEffect = mTimeEffect == null ? null : (BaseEffect) mTimeEffect.clone();
        return copy;
    }

    private static List<BaseEffect> copyList(List<BaseEffect> list) {
        if (list == null) {
            return null;
        }
        List<BaseEffect> copy = new ArrayList<>();
        for (BaseEffect effect : list) {
            copy.add((BaseEffect) effect.clone());
        }
        return copy;
    }
}
