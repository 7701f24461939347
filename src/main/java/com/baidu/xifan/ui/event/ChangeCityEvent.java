/*
 * Carries a city value, which may be null; the inherited message defaults to ChangeCityEvent.
 */
package com.baidu.xifan.ui.event;

import android.support.annotation.Nullable;

import com.baidu.xifan.model.CityListBean;

public class ChangeCityEvent extends Event {

    @Nullable
    public CityListBean.CityData city;

    public ChangeCityEvent(@Nullable CityListBean.CityData city) {
        this.city = city;
    }
}
