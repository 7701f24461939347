/*
 * Adds a tracks array to the base effect's JSON, one object per PositionContainer, and readJson
 * reads it back. readJson also resets mType from the base's effectType. The constructor keeps
 * mType and effectType equal and sets the base type to particle. mTouchList is copy-on-write, so
 * iterating it while tracks are added does not throw.
 */
package com.baidu.ugc.editvideo.editvideo.particle;

import com.baidu.ugc.editvideo.magicmusic.EffectType;
import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A particle effect: its type and the finger tracks drawn with it over the video. */
public class ParticleEffect extends BaseEffect {
    public static final int BASE_TYPE_PARTICLE = 3;

    public EffectType mType;
    public List<PositionContainer> mTouchList = new CopyOnWriteArrayList<>();

    public ParticleEffect(EffectType type) {
        mType = type;
        effectType = type;
        baseType = BASE_TYPE_PARTICLE;
    }

    @Override
    public JSONObject toJson() throws Exception {
        JSONObject json = super.toJson();
        JSONArray tracks = new JSONArray();
        for (PositionContainer container : mTouchList) {
            tracks.put(container.toJson());
        }
        json.put("tracks", tracks);
        return json;
    }

    @Override
    protected void readJson(JSONObject json) {
        mType = effectType;
        // Clearing first means reading the same JSON twice does not double the tracks.
        mTouchList.clear();
        JSONArray tracks = json.optJSONArray("tracks");
        if (tracks != null) {
            for (int i = 0; i < tracks.length(); i++) {
                // A missing or non-object entry still adds a track: PositionContainer.parse
                // returns an empty container for null.
                mTouchList.add(PositionContainer.parse(tracks.optJSONObject(i)));
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        // Equality is the base check plus an equal number of tracks; track contents are not
        // compared.
        return super.equals(o) && o instanceof ParticleEffect
                && ((ParticleEffect) o).mTouchList.size() == mTouchList.size();
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + mTouchList.size();
    }

    @Override
    public Object clone() {
        ParticleEffect copy = (ParticleEffect) super.clone();
        // Shallow copy: the clone gets its own list but holds the same PositionContainer objects,
        // so changing a track affects both.
        copy.mTouchList = new CopyOnWriteArrayList<>(new ArrayList<>(mTouchList));
        return copy;
    }
}
