/*
 * Sets its type to the MORE style so the adapter picks the load-more row, and takes 4 spans
 * against a category cell's 1.
 */
package com.baidu.ugc.feature.music.bean;

import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.feature.music.holder.MusicStyle;

/** The "load more" row of the music page, across the whole grid. */
public class MusicMoreBean extends MusicBaseBean {
    public MusicMoreBean() {
        type = MusicStyle.MORE.value();
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}
