/*
 * Injects the activity's ThunderLog field from a Provider. injectMembers calls get once per
 * injection and writes the result straight into the package-visible field.
 */
package com.baidu.xifan.ui.router;

import com.baidu.xifan.core.thunderlog.ThunderLog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushDispatchActivity_MembersInjector implements MembersInjector<PushDispatchActivity> {
  private final Provider<ThunderLog> mThunderLogProvider;

  public PushDispatchActivity_MembersInjector(Provider<ThunderLog> mThunderLogProvider) {
    this.mThunderLogProvider = mThunderLogProvider;
  }

  public static MembersInjector<PushDispatchActivity> create(Provider<ThunderLog> mThunderLogProvider) {
    return new PushDispatchActivity_MembersInjector(mThunderLogProvider);
  }

  @Override
  public void injectMembers(PushDispatchActivity instance) {
    injectMThunderLog(instance, mThunderLogProvider.get());
  }

  /**
   * Writes directly with no null check, so a null from the provider leaves the activity to skip
   * its log call.
   */
  public static void injectMThunderLog(PushDispatchActivity instance, ThunderLog mThunderLog) {
    instance.mThunderLog = mThunderLog;
  }
}
