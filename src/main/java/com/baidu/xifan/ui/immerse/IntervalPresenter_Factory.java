/*
 * Dagger factory for IntervalPresenter. The presenter has no dependencies, so one shared factory
 * instance is enough, while get, provideInstance and newIntervalPresenter each build a new
 * presenter.
 */
package com.baidu.xifan.ui.immerse;

import dagger.internal.Factory;

public final class IntervalPresenter_Factory implements Factory<IntervalPresenter> {
  private static final IntervalPresenter_Factory INSTANCE = new IntervalPresenter_Factory();

  @Override
  public IntervalPresenter get() {
    return provideInstance();
  }

  public static IntervalPresenter provideInstance() {
    return new IntervalPresenter();
  }

  public static IntervalPresenter_Factory create() {
    return INSTANCE;
  }

  public static IntervalPresenter newIntervalPresenter() {
    return new IntervalPresenter();
  }
}
