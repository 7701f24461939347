/*
 * Supplies LocationManager by calling the module's providetLocationManager with a Context fetched
 * from contextProvider, along the chain get, provideInstance, proxyProvidetLocationManager. This
 * class stores no result, so each get() builds through the module again.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.core.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvidetLocationManagerFactory implements Factory<LocationManager> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvidetLocationManagerFactory(
      ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return provideInstance(module, contextProvider);
  }

  public static LocationManager provideInstance(
      ApplicationModule module, Provider<Context> contextProvider) {
    // The Context is fetched here, on each call, so a provider that returns a different Context
    // changes what the module receives.
    return proxyProvidetLocationManager(module, contextProvider.get());
  }

  public static ApplicationModule_ProvidetLocationManagerFactory create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new ApplicationModule_ProvidetLocationManagerFactory(module, contextProvider);
  }

  public static LocationManager proxyProvidetLocationManager(ApplicationModule instance, Context context) {
    // A null from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.providetLocationManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
