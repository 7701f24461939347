/*
 * Gives each row kind of the music list a fixed, distinct int from 1 to 6, read back through
 * value().
 */
package com.baidu.ugc.feature.music.holder;

/** The row kinds of the music page (the adapter's view types). */
public enum MusicStyle {
    MENU(1), COMMON(2), MORE(3), PACK(4), LINE(5), SELECT(6);

    private final int mValue;

    MusicStyle(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
