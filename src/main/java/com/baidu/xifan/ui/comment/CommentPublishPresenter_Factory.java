/*
 * Supplies CommentPublishPresenter instances to Dagger. Each get() asks the Retrofit provider for
 * an instance and constructs a fresh presenter, with nothing cached. create() wraps a provider,
 * and newCommentPublishPresenter() builds one directly from a given Retrofit.
 */
package com.baidu.xifan.ui.comment;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CommentPublishPresenter_Factory implements Factory<CommentPublishPresenter> {
    private final Provider<Retrofit> retrofitProvider;

    public CommentPublishPresenter_Factory(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CommentPublishPresenter get() {
        return provideInstance(retrofitProvider);
    }

    public static CommentPublishPresenter provideInstance(Provider<Retrofit> retrofitProvider) {
        return new CommentPublishPresenter(retrofitProvider.get());
    }

    public static CommentPublishPresenter_Factory create(Provider<Retrofit> retrofitProvider) {
        return new CommentPublishPresenter_Factory(retrofitProvider);
    }

    public static CommentPublishPresenter newCommentPublishPresenter(Retrofit retrofit) {
        return new CommentPublishPresenter(retrofit);
    }
}
