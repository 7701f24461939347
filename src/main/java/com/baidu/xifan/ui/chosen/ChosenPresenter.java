/*
 * Loads the list of chosen channels for a ChosenView by joining a cached copy with a network
 * fetch. The cached list is parsed from key-value storage and emitted first, but only when it is
 * non-empty. The network stream then emits the server list only when it differs from the cache,
 * and it saves that list back to storage. On a network failure it shows a toast, then ends quietly
 * if a cached string exists, or passes the error on if not. onSuccess pushes a list to the view
 * only while a view is attached.
 */
package com.baidu.xifan.ui.chosen;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.model.ChosenChannelBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class ChosenPresenter extends RxPresenter<ChosenView, ArrayList<ChosenChannelBean.ChosenChannel>> {

    NetworkService mService;
    Gson mGson;

    @Inject
    ChosenPresenter(NetworkService service, Gson gson) {
        mService = service;
        mGson = gson;
    }

    public void request() {
        Observable<ArrayList<ChosenChannelBean.ChosenChannel>> observableCache =
                Observable.create((ObservableOnSubscribe<ArrayList<ChosenChannelBean.ChosenChannel>>) e -> {
                    try {
                        e.onNext(getCacheChannels());
                        e.onComplete();
                    } catch (Exception ex) {
                        e.onNext(new ArrayList<>());
                        e.onComplete();
                    }
                }).filter(items -> items != null && !items.isEmpty());
        Observable<ArrayList<ChosenChannelBean.ChosenChannel>> observableWeb = mService.getChannelCateList()
                .doOnNext(new ServerExceptionConsumer<>())
                .map(ChosenChannelBean::getChannels)
                .filter(items -> !getCacheChannels().equals(items))
                .doOnNext(items -> {
                    // Only non-empty lists are written, so an empty server reply never overwrites
                    // a stored list.
                    if (items != null && !items.isEmpty()) {
                        String json = mGson.toJson(items);
                        KvStorge.getInstance(XifanApplication.getContext()).setValue("key_channel_cate_list", json);
                    }
                })
                .onErrorResumeNext(throwable -> {
                    ToastUtils.showToast(XifanApplication.getContext(), handleException(throwable).getMessage());
                    String cache = KvStorge.getInstance(XifanApplication.getContext()).getValue("key_channel_cate_list");
                    if (TextUtils.isEmpty(cache)) {
                        return Observable.error(throwable);
                    } else {
                        return Observable.empty();
                    }
                });
        // concat subscribes to the network stream only after the cache stream completes, so cached
        // channels always reach the view before server ones.
        subscribe(Observable.concat(observableCache, observableWeb));
    }

    @NonNull
    private ArrayList<ChosenChannelBean.ChosenChannel> getCacheChannels() {
        String json = KvStorge.getInstance(XifanApplication.getContext()).getValue("key_channel_cate_list");
        TypeToken<ArrayList<ChosenChannelBean.ChosenChannel>> dataType = new TypeToken<ArrayList<ChosenChannelBean.ChosenChannel>>() {
        };
        ArrayList<ChosenChannelBean.ChosenChannel> cacheChannels = mGson.fromJson(json, dataType.getType());
        return cacheChannels == null ? new ArrayList<>() : cacheChannels;
    }

    @Override
    public void onSuccess(ArrayList<ChosenChannelBean.ChosenChannel> data) {
        // The guard drops results that arrive after the view has detached, for example when the
        // fetch finishes after the screen is gone.
        if (isViewAttached()) {
            getView().showChannels(data);
        }
    }

}
