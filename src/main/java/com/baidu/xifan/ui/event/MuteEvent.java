/*
 * Carries a mute flag, fixed at construction and read through isMute; the message is MuteEvent.
 */
package com.baidu.xifan.ui.event;

/**
 *
 * 静音Event
 */

public class MuteEvent extends Event
{
    boolean isMute;
    public MuteEvent(boolean mute) {
        isMute =mute;
    }
    public boolean isMute(){
        return isMute;
    }
}
