/*
 * Wraps the music beans parsed from a response's data object. Both factories read data.list
 * through MusicData.parseArray, and the collect variant then marks every entry collected. A null
 * data object passes null on to the parser.
 */
package com.baidu.ugc.feature.music.bean;

import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.bean.MusicData;

import org.json.JSONObject;

import java.util.ArrayList;

/** A page of music: the list part of a music list or collection answer. */
public class MusicCategoryBean {
    public ArrayList<MusicBaseBean> list = new ArrayList<>();

    /** data.list of v1/music/list. */
    public static MusicCategoryBean parseNetArray(JSONObject data) {
        MusicCategoryBean bean = new MusicCategoryBean();
        bean.list = MusicData.parseArray(data == null ? null : data.optJSONArray("list"));
        return bean;
    }

    /** data.list of the collected music (getmusiccollectlist), all of it collected. */
    public static MusicCategoryBean parseNetCollectArray(JSONObject data) {
        MusicCategoryBean bean = new MusicCategoryBean();
        bean.list = MusicData.parseArray(data == null ? null : data.optJSONArray("list"));
        for (MusicBaseBean item : bean.list) {
            ((MusicData) item).collectStatus = "1";
        }
        return bean;
    }
}
