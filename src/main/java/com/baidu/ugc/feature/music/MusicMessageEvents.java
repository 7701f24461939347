/*
 * Carries a single event type code; receivers decide what each value means.
 */
package com.baidu.ugc.feature.music;

/** An event of the music pages (type 101: the music lists changed, reload them). */
public class MusicMessageEvents {
    public int type;

    public MusicMessageEvents(int type) {
        this.type = type;
    }
}
