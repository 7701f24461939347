/*
 * Builds DevPresenter with a plain new on each call; the private constructor leaves the class with
 * static use only.
 */
package com.baidu.xifan.ui.developer;

/**
 * Dagger's factory of DevPresenter, kept by hand: the presenter has no dependencies.
 */
public final class DevPresenter_Factory {

  private DevPresenter_Factory() {
  }

  public static DevPresenter newDevPresenter() {
    return new DevPresenter();
  }
}
