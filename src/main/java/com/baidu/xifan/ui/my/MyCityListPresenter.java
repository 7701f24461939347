/*
 * Loads city lists through NetworkService for a MyCityListView and saves the chosen city.
 * requestData results go through onSuccess to the view. updateCity shows a toast and, on success,
 * posts an UpdateCityEvent carrying the city from the response.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.EventBus;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.MyCityListBean;
import com.baidu.xifan.ui.event.UpdateCityEvent;

import javax.inject.Inject;

public class MyCityListPresenter extends RxPresenter<MyCityListView, MyCityListBean> {

    private NetworkService networkService;

    @Inject
    public MyCityListPresenter(NetworkService networkService) {
        this.networkService = networkService;
    }

    public void requestData(String id, String lat, String lng) {
        subscribe(networkService.getCityList(id,lat,lng));
    }

    @Override
    public void onSuccess(MyCityListBean myCityListBean) {
        if (isViewAttached()) {
            getView().showData(myCityListBean);
        }
    }

    public void updateCity(String id) {
        if (networkService == null) {
            return;
        }
        // Only the last argument, the city id, is filled; the other four are passed as null.
        subscribe(networkService.changeName(null, null, null, null, id),
                res -> {
                    ToastUtils.showToast(XifanApplication.getContext(),R.string.update_info_success);
                    EventBus.get().post(new UpdateCityEvent(res.data.city));
                },
                e -> {
                    // A failure only toasts the error's message and posts no event, so the list
                    // screens stay open.
                    ToastUtils.showToast(XifanApplication.getContext(),e.getMessage());
                }
        );
    }
}
