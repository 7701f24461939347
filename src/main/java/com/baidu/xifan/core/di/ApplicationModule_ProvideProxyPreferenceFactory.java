/*
 * Dagger factory that yields the StringPreference built by
 * ApplicationModule.provideProxyPreference. get() pulls a Context from its provider on each call
 * and passes it, with the module, to the static helper, which rejects a null result. The static
 * create and proxy methods let other wiring build the factory or call the provider method without
 * an instance.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.core.data.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideProxyPreferenceFactory implements Factory<StringPreference> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public ApplicationModule_ProvideProxyPreferenceFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StringPreference get() {
    return provideInstance(module, contextProvider);
  }

  public static StringPreference provideInstance(ApplicationModule module,
      Provider<Context> contextProvider) {
    // The Context is fetched on every get() and nothing is cached here, so each call asks the
    // module for a new preference.
    return proxyProvideProxyPreference(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideProxyPreferenceFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideProxyPreferenceFactory(module, contextProvider);
  }

  public static StringPreference proxyProvideProxyPreference(ApplicationModule instance,
      Context context) {
    // A null from provideProxyPreference throws NullPointerException with this message instead of
    // reaching consumers.
    return Preconditions.checkNotNull(
        instance.provideProxyPreference(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
