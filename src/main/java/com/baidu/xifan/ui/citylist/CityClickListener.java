/*
 * Callback for a tapped city row. The data may be null, so implementers must handle that case.
 */
package com.baidu.xifan.ui.citylist;

import android.support.annotation.Nullable;

import com.baidu.xifan.model.CityListBean;

public interface CityClickListener {

    void onCityClick(@Nullable CityListBean.CityData data);
}
