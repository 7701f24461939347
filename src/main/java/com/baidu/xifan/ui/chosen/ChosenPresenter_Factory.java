/*
 * Dagger factory for ChosenPresenter. Each get() pulls a NetworkService and a Gson from their
 * providers and builds a new presenter. The factory caches no instance itself, so any reuse comes
 * from how the providers are scoped. newChosenPresenter builds one directly from values that are
 * already resolved.
 */
package com.baidu.xifan.ui.chosen;

import com.baidu.xifan.core.network.NetworkService;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChosenPresenter_Factory implements Factory<ChosenPresenter> {
  private final Provider<NetworkService> serviceProvider;

  private final Provider<Gson> gsonProvider;

  public ChosenPresenter_Factory(
      Provider<NetworkService> serviceProvider, Provider<Gson> gsonProvider) {
    this.serviceProvider = serviceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ChosenPresenter get() {
    return provideInstance(serviceProvider, gsonProvider);
  }

  public static ChosenPresenter provideInstance(
      Provider<NetworkService> serviceProvider, Provider<Gson> gsonProvider) {
    // The providers are resolved on every call, so two get() calls may receive different service
    // or Gson objects if those bindings are unscoped.
    return new ChosenPresenter(serviceProvider.get(), gsonProvider.get());
  }

  public static ChosenPresenter_Factory create(
      Provider<NetworkService> serviceProvider, Provider<Gson> gsonProvider) {
    return new ChosenPresenter_Factory(serviceProvider, gsonProvider);
  }

  public static ChosenPresenter newChosenPresenter(NetworkService service, Gson gson) {
    return new ChosenPresenter(service, gson);
  }
}
