/*
 * Fills IndexActivity's injected members by delegating to the base activity's member injector. It
 * hands that injector one DispatchingAndroidInjector for support-library fragments and one for
 * framework fragments. Both providers are held from construction and queried only inside
 * injectMembers, so each injection gets whatever those providers return at that moment.
 */
package com.baidu.xifan.ui.launcher;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class IndexActivity_MembersInjector implements MembersInjector<IndexActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * android.app.Fragment is written out in full because the import already claims the simple name
   * Fragment for the support-library class.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  public IndexActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
  }

  /**
   * Returns the interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<IndexActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider) {
    return new IndexActivity_MembersInjector(
        supportFragmentInjectorProvider, frameworkFragmentInjectorProvider);
  }

  @Override
  public void injectMembers(IndexActivity instance) {
    // Injection goes through BaseDaggerActivity_MembersInjector, so IndexActivity needs no
    // injection code of its own beyond the base class.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
  }
}
