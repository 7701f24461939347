/*
 * Holds one category's id, name and icon and parses them from the response's data.menu array. Its
 * type is the MENU style, and each cell takes one grid span.
 */
package com.baidu.ugc.feature.music.bean;

import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.feature.music.holder.MusicStyle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** A music category of the menu grid; one without an id is the "more" button. */
public class MusicMenuBean extends MusicBaseBean {
    public String id;
    public String name;
    public String icon;

    public MusicMenuBean() {
        type = MusicStyle.MENU.value();
    }

    public String getName() {
        return name;
    }

    @Override
    public int getSpanSize() {
        return 1;
    }

    /** The categories of a music list answer: data.menu = [{id, name, icon}]. */
    public static ArrayList<MusicMenuBean> parseArray(JSONObject data) {
        ArrayList<MusicMenuBean> list = new ArrayList<>();
        JSONArray array = data == null ? null : data.optJSONArray("menu");
        // A missing menu array gives an empty list, and entries that are not objects are skipped.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    MusicMenuBean bean = new MusicMenuBean();
                    // optString returns "" for a missing key, so parsed beans never have a null
                    // name. Only a bean whose name is left null shows as the "more" button in
                    // MenuHolder.
                    bean.id = item.optString("id");
                    bean.name = item.optString("name");
                    bean.icon = item.optString("icon");
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
