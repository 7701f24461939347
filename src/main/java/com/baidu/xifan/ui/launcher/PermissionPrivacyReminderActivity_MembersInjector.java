/*
 * Injects PermissionPrivacyReminderActivity by passing its two fragment injectors, one for
 * support-library fragments and one for framework fragments, to the base activity's member
 * injector. The providers are stored at construction and resolved only when injectMembers runs, so
 * each injection receives the instances the providers supply at that time.
 */
package com.baidu.xifan.ui.launcher;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class PermissionPrivacyReminderActivity_MembersInjector implements MembersInjector<PermissionPrivacyReminderActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * The framework Fragment type is fully qualified because Fragment alone names the
   * support-library class in this file.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  public PermissionPrivacyReminderActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * The static factory exposes only the MembersInjector interface to the wiring that calls it.
   */
  public static MembersInjector<PermissionPrivacyReminderActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new PermissionPrivacyReminderActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(PermissionPrivacyReminderActivity instance) {
    // The support-fragment injector is set first, then the framework one, both through the base
    // class's static injection methods.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
  }
}
