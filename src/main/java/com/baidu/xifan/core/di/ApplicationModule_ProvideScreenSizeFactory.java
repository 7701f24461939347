/*
 * Dagger factory that yields the screen size Point: it takes a WindowManager from its provider and
 * hands it to ApplicationModule.provideScreenSize, rejecting a null result.
 */
package com.baidu.xifan.core.di;

import android.graphics.Point;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideScreenSizeFactory implements Factory<Point> {
  private final ApplicationModule module;

  private final Provider<WindowManager> windowManagerProvider;

  public ApplicationModule_ProvideScreenSizeFactory(
      ApplicationModule module, Provider<WindowManager> windowManagerProvider) {
    this.module = module;
    this.windowManagerProvider = windowManagerProvider;
  }

  /**
   * Each call fetches the WindowManager again and the module builds a new Point, so two calls
   * never share one Point object.
   */
  @Override
  public Point get() {
    return provideInstance(module, windowManagerProvider);
  }

  public static Point provideInstance(
      ApplicationModule module, Provider<WindowManager> windowManagerProvider) {
    return proxyProvideScreenSize(module, windowManagerProvider.get());
  }

  public static ApplicationModule_ProvideScreenSizeFactory create(
      ApplicationModule module, Provider<WindowManager> windowManagerProvider) {
    return new ApplicationModule_ProvideScreenSizeFactory(module, windowManagerProvider);
  }

  public static Point proxyProvideScreenSize(ApplicationModule module, WindowManager windowManager) {
    return Preconditions.checkNotNull(
        module.provideScreenSize(windowManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
