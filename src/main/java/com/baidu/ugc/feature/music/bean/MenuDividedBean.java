/*
 * Sets its type to the LINE style so the adapter picks the divider row, and takes 4 spans against
 * a category cell's 1.
 */
package com.baidu.ugc.feature.music.bean;

import com.baidu.ugc.bean.MusicBaseBean;
import com.baidu.ugc.feature.music.holder.MusicStyle;

/** The dividing line of the music page, across the whole grid. */
public class MenuDividedBean extends MusicBaseBean {
    public MenuDividedBean() {
        type = MusicStyle.LINE.value();
    }

    @Override
    public int getSpanSize() {
        return 4;
    }
}
