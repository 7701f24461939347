package com.baidu.ugc.editvideo.record.entity;

import android.text.TextUtils;

import com.baidu.minivideo.effect.core.entity.AEffectEntity;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * A theme or custom effect of the kit: its id, its effect description (an AEffect), the theme
 * it belongs to and whether it is the chosen one.
 */
public class EffectInfo {
    public String id;
    public String name;
    public String icon;
    public String themeType;
    public boolean isSelected;
    public AEffectEntity effect;

    public static EffectInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, EffectInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJSON(EffectInfo info) {
        if (info == null) {
            return null;
        }
        return new Gson().toJson(info);
    }
}
