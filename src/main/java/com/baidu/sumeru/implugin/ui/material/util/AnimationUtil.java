/*
 * Delegates to AnimationUtils.loadAnimation. id must name an anim resource; an unknown id throws
 * Resources.NotFoundException as the framework does.
 */
package com.baidu.sumeru.implugin.ui.material.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Loads the plug-in's animations.
 */
public class AnimationUtil {
    public static Animation loadAnimation(Context context, int id) {
        return AnimationUtils.loadAnimation(context, id);
    }
}
