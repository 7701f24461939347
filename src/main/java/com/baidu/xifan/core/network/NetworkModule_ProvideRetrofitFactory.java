/*
 * Dagger Factory for Retrofit, holding four dependency providers besides the module. get()
 * resolves the base URL, OkHttpClient, Scheduler and Gson, then calls provideRetrofit with them
 * through proxyProvideRetrofit. That rejects a null result with NullPointerException. No instance
 * is stored here, so every get() fetches all four dependencies again and builds a fresh Retrofit.
 */
package com.baidu.xifan.core.network;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * This class should only be used by the generated Dagger component.
 */

public final class NetworkModule_ProvideRetrofitFactory
    implements Factory<Retrofit> {
  private final NetworkModule module;
  private final Provider<HttpUrl> baseUrlProvider;
  private final Provider<OkHttpClient> httpClientProvider;
  private final Provider<Scheduler> schedulerProvider;
  private final Provider<Gson> gsonProvider;

  public NetworkModule_ProvideRetrofitFactory(
      NetworkModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.baseUrlProvider = baseUrlProvider;
    this.httpClientProvider = httpClientProvider;
    this.schedulerProvider = schedulerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(
        module, baseUrlProvider, httpClientProvider, schedulerProvider, gsonProvider);
  }

  public static Retrofit provideInstance(
      NetworkModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Gson> gsonProvider) {
    // Arguments are evaluated left to right: base URL, client, scheduler, Gson. A malformed base
    // URL therefore throws before the client or the others are requested.
    return proxyProvideRetrofit(
        module,
        baseUrlProvider.get(),
        httpClientProvider.get(),
        schedulerProvider.get(),
        gsonProvider.get());
  }

  public static NetworkModule_ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<HttpUrl> baseUrlProvider,
      Provider<OkHttpClient> httpClientProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<Gson> gsonProvider) {
    return new NetworkModule_ProvideRetrofitFactory(
        module, baseUrlProvider, httpClientProvider, schedulerProvider, gsonProvider);
  }

  public static Retrofit proxyProvideRetrofit(
      NetworkModule instance,
      HttpUrl baseUrl,
      OkHttpClient okHttpClient,
      Scheduler scheduler,
      Gson gson) {
    // The message is fixed for every provider, so the stack trace, not the text, shows which
    // dependency was null.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(baseUrl, okHttpClient, scheduler, gson),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
