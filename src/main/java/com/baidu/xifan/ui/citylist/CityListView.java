/*
 * The presenter calls showCityList with the response's full city list and hot-city list, both
 * declared non-null.
 */
package com.baidu.xifan.ui.citylist;

import android.support.annotation.NonNull;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.CityListBean;

import java.util.List;

public interface CityListView extends RxView {
    void showCityList(@NonNull List<CityListBean.CityData> cities,
                      @NonNull List<CityListBean.CityData> hotList);
}
