/*
 * Loads the city list for CityListActivity and saves a chosen city. request sends the last known
 * coordinates, if any, with the update flag coded as 1 or 2; onSuccess hands cities and hot cities
 * to the view and keeps the response's current city id. updateCity reuses that id when given none,
 * sends it with the other profile fields null, and on success shows a toast and posts an
 * UpdateCityEvent.
 */
package com.baidu.xifan.ui.citylist;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.location.LocationManager;
import com.baidu.xifan.core.location.LocationResult;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.CityListBean;
import com.baidu.xifan.ui.event.UpdateCityEvent;

import javax.inject.Inject;

public class CityListPresenter extends RxPresenter<CityListView, CityListBean> {

    private NetworkService service;
    private LocationManager locationManager;
    private String currentCityId;

    @Inject
    public CityListPresenter(NetworkService service,
                             LocationManager locationManager) {
        this.service = service;
        this.locationManager = locationManager;
    }

    public void request(boolean updateUserCity, @Nullable String rcId) {
        LocationResult result = locationManager.getLocationResult();
        String lat = null;
        String lng = null;
        // With no location result, lat and lng stay null and are sent as null.
        if (result != null) {
            lat = String.valueOf(result.getLatitude());
            lng = String.valueOf(result.getLongitude());
        }
        subscribe(service.getCityList(rcId, lat, lng, updateUserCity ? 1 : 2));
    }

    @Override
    public void onSuccess(CityListBean listBean) {
        // A response arriving after detach, or a null body, is dropped, and currentCityId is then
        // not updated either.
        if (isViewAttached() && listBean != null) {
            getView().showCityList(listBean.getCities(), listBean.getHots());
            this.currentCityId = listBean.getCurrentCityId();
        }
    }

    public void updateCity(@Nullable String cityId) {
        // Null and the empty string both fall back to currentCityId, which is itself null until a
        // response has been shown.
        String curCityId = TextUtils.isEmpty(cityId) ? currentCityId : cityId;
        subscribe(service.changeName(null, null, null, null, curCityId),
                data -> {
                    ToastUtils.showToast(XifanApplication.getContext(),
                            R.string.update_info_success);
                    EventBus.get().post(new UpdateCityEvent(data.data.city));
                },
                error -> {
                    ToastUtils.showToast(XifanApplication.getContext(), error.getMessage());
                });
    }
}
