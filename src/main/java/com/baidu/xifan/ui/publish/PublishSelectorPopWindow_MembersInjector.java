/*
 * Sets the mLogHelper field of a PublishSelectorPopWindow from a provider. injectMembers asks the
 * provider once per call and writes through the static injectMLogHelper, which callers can also
 * use with a value they already hold.
 */
package com.baidu.xifan.ui.publish;

import com.baidu.xifan.core.strategylog.LogHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublishSelectorPopWindow_MembersInjector
    implements MembersInjector<PublishSelectorPopWindow> {
  private final Provider<LogHelper> mLogHelperProvider;

  public PublishSelectorPopWindow_MembersInjector(Provider<LogHelper> mLogHelperProvider) {
    this.mLogHelperProvider = mLogHelperProvider;
  }

  public static MembersInjector<PublishSelectorPopWindow> create(
      Provider<LogHelper> mLogHelperProvider) {
    return new PublishSelectorPopWindow_MembersInjector(mLogHelperProvider);
  }

  @Override
  public void injectMembers(PublishSelectorPopWindow instance) {
    injectMLogHelper(instance, mLogHelperProvider.get());
  }

  /**
   * Writes the package-private field directly, so this code must stay in the same package as the
   * window.
   */
  public static void injectMLogHelper(PublishSelectorPopWindow instance, LogHelper mLogHelper) {
    instance.mLogHelper = mLogHelper;
  }
}
