/*
 * Builds TopicListPresenter instances for injection: get() asks the TopicService provider for a
 * service and constructs a new presenter on every call, with no caching. newTopicListPresenter
 * does the same from a service passed in directly.
 */
package com.baidu.xifan.ui.topic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TopicListPresenter_Factory implements Factory<TopicListPresenter> {
  private final Provider<TopicService> topicServiceProvider;

  public TopicListPresenter_Factory(Provider<TopicService> topicServiceProvider) {
    this.topicServiceProvider = topicServiceProvider;
  }

  @Override
  public TopicListPresenter get() {  
    return provideInstance(topicServiceProvider);
  }

  public static TopicListPresenter provideInstance(Provider<TopicService> topicServiceProvider) {  
    return new TopicListPresenter(topicServiceProvider.get());
  }

  public static TopicListPresenter_Factory create(Provider<TopicService> topicServiceProvider) {  
    return new TopicListPresenter_Factory(topicServiceProvider);
  }

  public static TopicListPresenter newTopicListPresenter(TopicService topicService) {  
    return new TopicListPresenter(topicService);
  }
}
