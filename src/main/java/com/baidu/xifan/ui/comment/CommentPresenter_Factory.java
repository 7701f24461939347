/*
 * Supplies CommentPresenter instances to Dagger from a Retrofit provider. get() and
 * provideInstance() fetch Retrofit and build a new presenter on every call, with nothing cached.
 * create() wraps a provider, and newCommentPresenter() builds straight from a Retrofit.
 */
package com.baidu.xifan.ui.comment;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommentPresenter_Factory implements Factory<CommentPresenter> {
    private final Provider<Retrofit> retrofitProvider;

    public CommentPresenter_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CommentPresenter get() {
        return provideInstance(retrofitProvider);
    }

    public static CommentPresenter provideInstance(Provider<Retrofit> retrofitProvider) {
        return new CommentPresenter(retrofitProvider.get());
    }

    public static CommentPresenter_Factory create(Provider<Retrofit> retrofitProvider) {
        return new CommentPresenter_Factory(retrofitProvider);
    }

    public static CommentPresenter newCommentPresenter(Retrofit retrofit) {
        return new CommentPresenter(retrofit);
    }
}
