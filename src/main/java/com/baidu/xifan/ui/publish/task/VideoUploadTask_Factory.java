/*
 * Supplies VideoUploadTask instances for dependency injection from a provider of VodTokenTask.
 */
package com.baidu.xifan.ui.publish.task;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoUploadTask_Factory implements Factory<VideoUploadTask> {
  private final Provider<VodTokenTask> vodTokenTaskProvider;

  public VideoUploadTask_Factory(Provider<VodTokenTask> vodTokenTaskProvider) {  
    this.vodTokenTaskProvider = vodTokenTaskProvider;
  }

  /**
   * Builds a new task per call and asks the provider again each time, so nothing is cached here.
   */
  @Override
  public VideoUploadTask get() {  
    return provideInstance(vodTokenTaskProvider);
  }

  public static VideoUploadTask provideInstance(Provider<VodTokenTask> vodTokenTaskProvider) {    return new VideoUploadTask(vodTokenTaskProvider.get());
  }

  public static VideoUploadTask_Factory create(Provider<VodTokenTask> vodTokenTaskProvider) {      return new VideoUploadTask_Factory(vodTokenTaskProvider);
  }

  /**
   * Constructs directly from a VodTokenTask the caller already has, skipping the provider.
   */
  public static VideoUploadTask newVideoUploadTask(VodTokenTask vodTokenTask) {  return new VideoUploadTask(vodTokenTask);
  }
}
