/*
 * Carries a city name string; the message defaults to UpdateCityEvent.
 */
package com.baidu.xifan.ui.event;

/**
 *
 * 更新城市
 */

public class UpdateCityEvent extends Event {
    public String city;

    public UpdateCityEvent(String city) {
        this.city = city;
    }
}
