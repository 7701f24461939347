/*
 * Builds PoiDetailPresenter instances for Dagger from a Provider of NetworkService. get and
 * provideInstance pull a service from the provider. create wraps a provider in a new factory, and
 * newPoiDetailPresenter builds directly from a service already in hand.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiDetailPresenter_Factory implements Factory<PoiDetailPresenter> {
    private final Provider<NetworkService> serviceProvider;

    public PoiDetailPresenter_Factory(Provider<NetworkService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public PoiDetailPresenter get() {
        // Each call asks the provider again, so whether presenters share one service depends on
        // that provider's scope.
        return provideInstance(serviceProvider);
    }

    public static PoiDetailPresenter provideInstance(Provider<NetworkService> serviceProvider) {
        return new PoiDetailPresenter(serviceProvider.get());
    }

    public static PoiDetailPresenter_Factory create(Provider<NetworkService> serviceProvider) {
        return new PoiDetailPresenter_Factory(serviceProvider);
    }

    public static PoiDetailPresenter newPoiDetailPresenter(NetworkService service) {
        return new PoiDetailPresenter(service);
    }
}
