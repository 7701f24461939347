/*
 * A sticker that also keeps an effect description string, parsed into EffectInfo on demand.
 */
package com.baidu.ugc.ar.custom;

import com.baidu.ugc.ar.fu.FuFaceItem;
import com.baidu.ugc.editvideo.record.entity.EffectInfo;

import org.json.JSONObject;

/** A sticker made of the kit's own effect description (an AEffect), carried in "effect". */
public class CustomEffectItem extends FuFaceItem {
    public String effectJson;
    public EffectInfo mEffectInfo;

    @Override
    public void parse(JSONObject json) {
        super.parse(json);
        if (json != null) {
            effectJson = json.optString("effect", null);
        }
    }

    /** Reads the effect description into mEffectInfo (left null when there is none). */
    public void parseEffectInfo() {
        // Call after parse, since this reads the effectJson that parse fills; a later parse does
        // not refresh mEffectInfo.
        mEffectInfo = EffectInfo.parse(effectJson);
    }
}
