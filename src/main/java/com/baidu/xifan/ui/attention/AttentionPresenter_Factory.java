/*
 * Builds AttentionPresenter instances for Dagger. get resolves the NetworkService provider and
 * constructs a new presenter on every call, while newAttentionPresenter takes the service
 * directly.
 */
package com.baidu.xifan.ui.attention;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AttentionPresenter_Factory implements Factory<AttentionPresenter> {
    private final Provider<NetworkService> serviceProvider;

    public AttentionPresenter_Factory(Provider<NetworkService> serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    @Override
    public AttentionPresenter get() {
        return provideInstance(serviceProvider);
    }

    /**
     * serviceProvider.get() runs on each call, so each presenter receives whatever instance that
     * provider returns at that moment.
     */
    public static AttentionPresenter provideInstance(
            Provider<NetworkService> serviceProvider) {
        return new AttentionPresenter(serviceProvider.get());
    }

    public static AttentionPresenter_Factory create(Provider<NetworkService> serviceProvider) {
        return new AttentionPresenter_Factory(serviceProvider);
    }

    public static AttentionPresenter newAttentionPresenter(NetworkService service) {
        return new AttentionPresenter(service);
    }
}
