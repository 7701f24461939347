/*
 * Supplies ImageUploadTask instances for dependency injection, passing in the VodTokenTask its
 * provider yields.
 */
package com.baidu.xifan.ui.publish.task;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageUploadTask_Factory implements Factory<ImageUploadTask> {
  private final Provider<VodTokenTask> vodTokenTaskProvider;

  public ImageUploadTask_Factory(Provider<VodTokenTask> vodTokenTaskProvider) {  
    this.vodTokenTaskProvider = vodTokenTaskProvider;
  }

  /**
   * Creates a new task on every call and asks the provider again each time; nothing is cached
   * here.
   */
  @Override
  public ImageUploadTask get() {  
    return provideInstance(vodTokenTaskProvider);
  }

  public static ImageUploadTask provideInstance(Provider<VodTokenTask> vodTokenTaskProvider) {    return new ImageUploadTask(vodTokenTaskProvider.get());
  }

  public static ImageUploadTask_Factory create(Provider<VodTokenTask> vodTokenTaskProvider) {      return new ImageUploadTask_Factory(vodTokenTaskProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a VodTokenTask.
   */
  public static ImageUploadTask newImageUploadTask(VodTokenTask vodTokenTask) {  return new ImageUploadTask(vodTokenTask);
  }
}
