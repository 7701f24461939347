/*
 * Dagger members injector for PersistentCookieStore that fills its mCookiePrefs field with a
 * SharedPrefsWrapper taken from a Provider. The provider is read on every injectMembers call, so
 * the provider decides whether instances share a wrapper.
 */
package com.baidu.xifan.core.network;

import com.baidu.android.util.sp.SharedPrefsWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersistentCookieStore_MembersInjector
    implements MembersInjector<PersistentCookieStore> {
  private final Provider<SharedPrefsWrapper> mCookiePrefsProvider;

  public PersistentCookieStore_MembersInjector(Provider<SharedPrefsWrapper> mCookiePrefsProvider) {
    this.mCookiePrefsProvider = mCookiePrefsProvider;
  }

  public static MembersInjector<PersistentCookieStore> create(
      Provider<SharedPrefsWrapper> mCookiePrefsProvider) {
    return new PersistentCookieStore_MembersInjector(mCookiePrefsProvider);
  }

  /**
   * Asks the provider for a wrapper on each call and assigns it to the given instance.
   */
  @Override
  public void injectMembers(PersistentCookieStore instance) {
    injectMCookiePrefs(instance, mCookiePrefsProvider.get());
  }

  /**
   * Static form that assigns an already obtained wrapper, writing the field directly.
   */
  public static void injectMCookiePrefs(
      PersistentCookieStore instance, SharedPrefsWrapper mCookiePrefs) {
    instance.mCookiePrefs = mCookiePrefs;
  }
}
