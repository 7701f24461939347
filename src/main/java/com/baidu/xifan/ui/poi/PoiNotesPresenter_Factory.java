/*
 * Builds PoiNotesPresenter instances for Dagger from a NetworkService Provider. get and
 * provideInstance pull a fresh value from the provider, create wraps a provider in a factory, and
 * newPoiNotesPresenter builds from a ready service.
 */
package com.baidu.xifan.ui.poi;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PoiNotesPresenter_Factory implements Factory<PoiNotesPresenter> {
    private final Provider<NetworkService> serviceProvider;

    public PoiNotesPresenter_Factory(Provider<NetworkService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public PoiNotesPresenter get() {
        // The provider is consulted on every call, so sharing of the service depends on its scope.
        return provideInstance(serviceProvider);
    }

    public static PoiNotesPresenter provideInstance(Provider<NetworkService> serviceProvider) {
        return new PoiNotesPresenter(serviceProvider.get());
    }

    public static PoiNotesPresenter_Factory create(Provider<NetworkService> serviceProvider) {
        return new PoiNotesPresenter_Factory(serviceProvider);
    }

    public static PoiNotesPresenter newPoiNotesPresenter(NetworkService service) {
        return new PoiNotesPresenter(service);
    }
}
