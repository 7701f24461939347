/*
 * Dagger factory for PublishImagePresenter; it needs no dependencies, so one shared factory
 * instance serves all requests, and each get call builds a new presenter.
 */
package com.baidu.xifan.ui.publish.biz;

import dagger.internal.Factory;

public final class PublishImagePresenter_Factory implements Factory<PublishImagePresenter> {
  private static final PublishImagePresenter_Factory INSTANCE = new PublishImagePresenter_Factory();

  @Override
  public PublishImagePresenter get() {
    return provideInstance();
  }

  public static PublishImagePresenter provideInstance() {
    return new PublishImagePresenter();
  }

  public static PublishImagePresenter_Factory create() {
    return INSTANCE;
  }

  public static PublishImagePresenter newPublishImagePresenter() {
    return new PublishImagePresenter();
  }
}
