/*
 * Dagger factory that supplies a CommonParamsInterceptor. get() pulls a Context from its provider
 * and calls NetworkModule.provideCommonParamsInterceptor with it, refusing a null result. No
 * instance is kept, so each get() calls the module method anew.
 */
package com.baidu.xifan.core.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideCommonParamsInterceptorFactory implements Factory<CommonParamsInterceptor> {

    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public NetworkModule_ProvideCommonParamsInterceptorFactory(
            NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public CommonParamsInterceptor get() {
        return provideInstance(module, contextProvider);
    }

    public static CommonParamsInterceptor provideInstance(
            NetworkModule module, Provider<Context> contextProvider) {
        // The Context comes from the provider on each call rather than once.
        return proxyProvideCommonParamsInterceptor(module, contextProvider.get());
    }

    /**
     * Static builder for the factory, equivalent to the constructor.
     */
    public static NetworkModule_ProvideCommonParamsInterceptorFactory create(
            NetworkModule module, Provider<Context> contextProvider) {
        return new NetworkModule_ProvideCommonParamsInterceptorFactory(module, contextProvider);
    }

    public static CommonParamsInterceptor proxyProvideCommonParamsInterceptor(
            NetworkModule instance, Context context) {
        // Throws NullPointerException with this message if the module method returns null.
        return Preconditions.checkNotNull(
                instance.provideCommonParamsInterceptor(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
