/*
 * Maps an EffectType to the ARGB colour its ranges are painted with on the seek bars.
 */
package com.baidu.ugc.editvideo.magicmusic;

import android.graphics.Color;

/** The colour that marks an effect's range on the effect seek bar. */
public class MagicColorUtils {
    public static int getMagicColor(EffectType type) {
        // A null type paints nothing; both time effects share one colour, and any type not listed
        // gets the default.
        if (type == null) {
            return Color.TRANSPARENT;
        }
        switch (type) {
            case SOUL_OUT:
                return 0xCC7B61FF;
            case WHITE_BLACK:
                return 0xCC9E9E9E;
            case SCALE_BIG:
                return 0xCCFF8A3D;
            case SCALE_SMALL:
                return 0xCC2FC2F0;
            case TIME_REPEAT:
            case TIME_REVERSE:
                return 0xCCFFD130;
            case PARTICLE_HEART:
                return 0xCCFF4F7A;
            default:
                return 0xCC4CAF50;
        }
    }
}
