/*
 * Sets its type to the PACK style so the adapter picks the fold row, and takes 4 spans against a
 * category cell's 1.
 */
package com.baidu.ugc.feature.music.bean;

import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.feature.music.holder.MusicStyle;

/** The "fold the categories" row of the music page, across the whole grid. */
public class MenuPackBean extends MusicBaseBean {
    public MenuPackBean() {
        type = MusicStyle.PACK.value();
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}
