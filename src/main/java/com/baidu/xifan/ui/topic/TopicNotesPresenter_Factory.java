/*
 * Supplies TopicNotesPresenter instances through Dagger's Factory interface. get pulls a
 * NetworkService from the provider on each call and builds a new presenter, so every get returns a
 * fresh instance. create wraps a provider, and newTopicNotesPresenter builds a presenter straight
 * from a ready service.
 */
package com.baidu.xifan.ui.topic;

import com.baidu.xifan.core.network.NetworkService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicNotesPresenter_Factory implements Factory<TopicNotesPresenter> {
  private final Provider<NetworkService> serviceProvider;

  public TopicNotesPresenter_Factory(Provider<NetworkService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public TopicNotesPresenter get() {
    return provideInstance(serviceProvider);
  }

  public static TopicNotesPresenter provideInstance(Provider<NetworkService> serviceProvider) {
    return new TopicNotesPresenter(serviceProvider.get());
  }

  public static TopicNotesPresenter_Factory create(Provider<NetworkService> serviceProvider) {
    return new TopicNotesPresenter_Factory(serviceProvider);
  }

  public static TopicNotesPresenter newTopicNotesPresenter(NetworkService service) {
    return new TopicNotesPresenter(service);
  }
}
