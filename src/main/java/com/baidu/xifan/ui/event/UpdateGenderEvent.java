/*
 * Carries an int gender value; the message defaults to UpdateGenderEvent.
 */
package com.baidu.xifan.ui.event;

/**
 *
 * 更新性别
 */

public class UpdateGenderEvent extends Event {
    public int gender;

    public UpdateGenderEvent(int gender) {
        this.gender = gender;
    }
}
