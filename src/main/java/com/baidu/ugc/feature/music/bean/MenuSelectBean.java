/*
 * Sets its type to the SELECT style so the adapter picks the hot/mine switch, and takes 4 spans
 * against a category cell's 1.
 */
package com.baidu.ugc.feature.music.bean;

import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.feature.music.holder.MusicStyle;

/** The hot / my music switch row of the music page, across the whole grid. */
public class MenuSelectBean extends MusicBaseBean {
    public MenuSelectBean() {
        type = MusicStyle.SELECT.value();
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}
