/*
 * Builds GuideManager instances from a context provider: get creates a new GuideManager on every
 * call, and newGuideManager does the same from a context passed in directly.
 */
package com.baidu.xifan.ui.immerse;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuideManager_Factory implements Factory<GuideManager> {
  private final Provider<Context> contextProvider;

  public GuideManager_Factory(Provider<Context> contextProvider) {  
    this.contextProvider = contextProvider;
  }

  @Override
  public GuideManager get() {  
    // Delegates to the static provideInstance so both paths share one construction step.
    return provideInstance(contextProvider);
  }

  public static GuideManager provideInstance(Provider<Context> contextProvider) {
    return new GuideManager(contextProvider.get());
  }

  public static GuideManager_Factory create(Provider<Context> contextProvider) {  
    return new GuideManager_Factory(contextProvider);
  }

  public static GuideManager newGuideManager(Context context) {  
    return new GuideManager(context);
  }
}
