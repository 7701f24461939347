/*
 * Carries a birthday string; the message defaults to UpdateBirthdayEvent.
 */
package com.baidu.xifan.ui.event;

/**
 *
 * 更新生日
 */

public class UpdateBirthdayEvent extends Event {
    public String birth;

    public UpdateBirthdayEvent(String birth) {
        this.birth = birth;
    }
}
