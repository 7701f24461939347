/*
 * Sets the dependency fields of a MyBirthdayActivity for Dagger. The constructor stores five
 * providers, and injectMembers takes one value from each and assigns it to the activity. The first
 * four values are set through BaseDaggerActivity_MembersInjector, and the activity's own presenter
 * is set last. Each injectMembers call calls get() on every provider again, so each provider's
 * scope decides whether the activity gets a shared object or a new one.
 */
package com.baidu.xifan.ui.my;

import android.support.v4.app.Fragment;

import com.baidu.xifan.core.base.BaseDaggerActivity_MembersInjector;
import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.ui.mission.MissionPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyBirthdayActivity_MembersInjector
    implements MembersInjector<MyBirthdayActivity> {
  /**
   * Supplies the injector for nested fragments of the support-library Fragment type imported
   * above; the next field covers the platform android.app.Fragment type.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>>
      frameworkFragmentInjectorProvider;

  private final Provider<MissionPresenter> missionPresenterProvider;

  private final Provider<StrategyLog> strategyLogProvider;

  private final Provider<MyEditInfoPresenter> presenterProvider;

  public MyBirthdayActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyEditInfoPresenter> presenterProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.missionPresenterProvider = missionPresenterProvider;
    this.strategyLogProvider = strategyLogProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static equivalent of the constructor. Its parameters are in the same order, so callers can
   * swap one for the other.
   */
  public static MembersInjector<MyBirthdayActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<MissionPresenter> missionPresenterProvider,
      Provider<StrategyLog> strategyLogProvider,
      Provider<MyEditInfoPresenter> presenterProvider) {
    return new MyBirthdayActivity_MembersInjector(
        supportFragmentInjectorProvider,
        frameworkFragmentInjectorProvider,
        missionPresenterProvider,
        strategyLogProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(MyBirthdayActivity instance) {
    // Base-class fields are filled before the subclass's own field. Each provider is resolved at
    // this point, not when the injector was built.
    BaseDaggerActivity_MembersInjector.injectSupportFragmentInjector(
        instance, supportFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, frameworkFragmentInjectorProvider.get());
    BaseDaggerActivity_MembersInjector.injectMissionPresenter(
        instance, missionPresenterProvider.get());
    BaseDaggerActivity_MembersInjector.injectStrategyLog(instance, strategyLogProvider.get());
    // The field is assigned directly, so presenter must stay reachable from this package.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only the presenter from a value that is already resolved. It skips the base-class fields
   * and calls no provider.
   */
  public static void injectPresenter(MyBirthdayActivity instance, MyEditInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
