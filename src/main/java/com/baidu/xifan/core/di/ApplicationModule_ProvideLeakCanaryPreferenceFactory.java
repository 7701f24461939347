/*
 * Dagger factory that supplies a BooleanPreference. get() resolves a Context from its provider and
 * hands it to ApplicationModule.provideLeakCanaryPreference, refusing a null result. Nothing is
 * cached here, so every get() builds the value through the module again.
 */
package com.baidu.xifan.core.di;

import android.content.Context;

import com.baidu.xifan.core.data.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideLeakCanaryPreferenceFactory implements Factory<BooleanPreference> {
    private final ApplicationModule module;
    private final Provider<Context> contextProvider;

    public ApplicationModule_ProvideLeakCanaryPreferenceFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public BooleanPreference get() {
        return provideInstance(module, contextProvider);
    }

    public static BooleanPreference provideInstance(
            ApplicationModule module, Provider<Context> contextProvider) {
        // The Context is fetched from the provider at each call, not at construction.
        return proxyProvideLeakCanaryPreference(module, contextProvider.get());
    }

    /**
     * Static builder for the factory, equivalent to calling the constructor.
     */
    public static ApplicationModule_ProvideLeakCanaryPreferenceFactory create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ApplicationModule_ProvideLeakCanaryPreferenceFactory(module, contextProvider);
    }

    public static BooleanPreference proxyProvideLeakCanaryPreference(
            ApplicationModule instance, Context context) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                instance.provideLeakCanaryPreference(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
