/*
 * Dagger factory for a UserAgentInterceptor that needs no dependencies. get() calls
 * NetworkModule.provideUserAgentInterceptor directly and rejects a null result. Nothing is cached
 * here, so every get() asks the module again.
 */
package com.baidu.xifan.core.network;

import com.baidu.xifan.core.network.interceptor.UserAgentInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideUserAgentInterceptorFactory implements Factory<UserAgentInterceptor> {

    private final NetworkModule module;

    public NetworkModule_ProvideUserAgentInterceptorFactory(NetworkModule module) {
        this.module = module;


    }

    @Override
    public UserAgentInterceptor get() {
        return provideInstance(module);
    }

    public static UserAgentInterceptor provideInstance(NetworkModule module) {
        return proxyProvideUserAgentInterceptor(module);
    }

    public static NetworkModule_ProvideUserAgentInterceptorFactory create(NetworkModule module) {
        return new NetworkModule_ProvideUserAgentInterceptorFactory(module);
    }

    public static UserAgentInterceptor proxyProvideUserAgentInterceptor(NetworkModule instance) {
        // Preconditions.checkNotNull throws NullPointerException with this message when the module
        // returns null.
        return Preconditions.checkNotNull(
                instance.provideUserAgentInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
