/*
 * Finds which effect, if any, covers a play position in ms.
 */
package com.baidu.ugc.editvideo.magicmusic;

import com.baidu.ugc.editvideo.magicmusic.effect.BaseEffect;

import java.util.List;

public class EffectUtil {
    /** The last effect in the list whose time range holds the position (ms), or null. */
    public static BaseEffect getEffectInList(int position, List<BaseEffect> list) {
        if (list == null) {
            return null;
        }
        // Scanning from the end lets later entries win on overlap, and both ends are inclusive:
        // with [0,1000] then [500,1500], position 700 gives the second.
        for (int i = list.size() - 1; i >= 0; i--) {
            BaseEffect effect = list.get(i);
            if (effect != null && position >= effect.startTime && position <= effect.endTime) {
                return effect;
            }
        }
        return null;
    }
}
