/*
 * Dagger factory that supplies a CacheManager. get() resolves a Context from its provider, passes
 * it to ApplicationModule.provideCacheManager and rejects a null result. It holds no instance, so
 * each get() runs the module method again.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.core.data.CacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideCacheManagerFactory implements Factory<CacheManager> {

    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideCacheManagerFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CacheManager get() {
        return provideInstance(module, contextProvider);
    }

    public static CacheManager provideInstance(
            ApplicationModule module, Provider<Context> contextProvider) {
        // The Context is taken from the provider on every call, not once at construction.
        return proxyProvideCacheManager(module, contextProvider.get());
    }

    public static ApplicationModule_ProvideCacheManagerFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideCacheManagerFactory(module, contextProvider);
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with this message if the module
     * method returns null.
     */
    public static CacheManager proxyProvideCacheManager(ApplicationModule instance, Context context) {
        return Preconditions.checkNotNull(
                instance.provideCacheManager(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
