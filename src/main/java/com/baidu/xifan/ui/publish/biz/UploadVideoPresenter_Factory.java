/*
 * Dagger factory for UploadVideoPresenter that keeps one provider each for the video and image
 * upload tasks. get and provideInstance resolve both providers on every call and pass the results
 * to the constructor. The static newUploadVideoPresenter builds the presenter from task instances
 * the caller already holds.
 */
package com.baidu.xifan.ui.publish.biz;

import com.baidu.xifan.ui.publish.task.ImageUploadTask;
import com.baidu.xifan.ui.publish.task.VideoUploadTask;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadVideoPresenter_Factory implements Factory<UploadVideoPresenter> {
  private final Provider<VideoUploadTask> videoUploadTaskProvider;

  private final Provider<ImageUploadTask> imageUploadTaskProvider;

  public UploadVideoPresenter_Factory(
      Provider<VideoUploadTask> videoUploadTaskProvider,
      Provider<ImageUploadTask> imageUploadTaskProvider) {
    this.videoUploadTaskProvider = videoUploadTaskProvider;
    this.imageUploadTaskProvider = imageUploadTaskProvider;
  }

  @Override
  public UploadVideoPresenter get() {
    // A new presenter is built on each call; whether the tasks are shared depends on the
    // providers' scope.
    return provideInstance(videoUploadTaskProvider, imageUploadTaskProvider);
  }

  public static UploadVideoPresenter provideInstance(
      Provider<VideoUploadTask> videoUploadTaskProvider,
      Provider<ImageUploadTask> imageUploadTaskProvider) {
    return new UploadVideoPresenter(videoUploadTaskProvider.get(), imageUploadTaskProvider.get());
  }

  /**
   * Unlike a dependency-free factory, each create call returns a new factory wrapping the given
   * providers.
   */
  public static UploadVideoPresenter_Factory create(
      Provider<VideoUploadTask> videoUploadTaskProvider,
      Provider<ImageUploadTask> imageUploadTaskProvider) {
    return new UploadVideoPresenter_Factory(videoUploadTaskProvider, imageUploadTaskProvider);
  }

  public static UploadVideoPresenter newUploadVideoPresenter(
      VideoUploadTask videoUploadTask, ImageUploadTask imageUploadTask) {
    return new UploadVideoPresenter(videoUploadTask, imageUploadTask);
  }
}
