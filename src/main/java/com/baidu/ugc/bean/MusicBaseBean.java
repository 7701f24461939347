/*
 * The base of the music page's items; subclasses set type and column span, and Serializable lets
 * items be written out whole.
 */
package com.baidu.ugc.bean;

import java.io.Serializable;

/** An item of the music page: a menu entry, a line, a song... (type picks its holder). */
public abstract class MusicBaseBean implements Serializable {
    public int type;

    /** Columns the item takes in the page's grid. */
    public abstract int getSpanSize();

    public int getType() {
        return type;
    }
}
