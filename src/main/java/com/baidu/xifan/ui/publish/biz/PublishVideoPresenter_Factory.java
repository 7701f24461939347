/*
 * Dagger factory that stores a provider of PublishService and builds a new PublishVideoPresenter
 * on every get call.
 */
package com.baidu.xifan.ui.publish.biz;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishVideoPresenter_Factory implements Factory<PublishVideoPresenter> {
  private final Provider<PublishService> publishServiceProvider;

  public PublishVideoPresenter_Factory(Provider<PublishService> publishServiceProvider) {
    this.publishServiceProvider = publishServiceProvider;
  }

  @Override
  public PublishVideoPresenter get() {
    // The provider is queried on each call, so the service instance depends on how the provider is
    // scoped.
    return provideInstance(publishServiceProvider);
  }

  public static PublishVideoPresenter provideInstance(
      Provider<PublishService> publishServiceProvider) {
    return new PublishVideoPresenter(publishServiceProvider.get());
  }

  public static PublishVideoPresenter_Factory create(
      Provider<PublishService> publishServiceProvider) {
    return new PublishVideoPresenter_Factory(publishServiceProvider);
  }

  /**
   * Builds the presenter from an already-resolved service, without any provider.
   */
  public static PublishVideoPresenter newPublishVideoPresenter(PublishService publishService) {
    return new PublishVideoPresenter(publishService);
  }
}
