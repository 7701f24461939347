/*
 * Sets LoginActivity's package-private service field directly. The class is never instantiated and
 * offers only the static injectService.
 */
package com.baidu.xifan.ui.login;

import com.baidu.xifan.core.network.NetworkService;

/**
 * Dagger's field injection of LoginActivity, kept by hand like the other injectors: the
 * component injects the base-activity members first, then this one.
 */
public final class LoginActivity_MembersInjector {

  private LoginActivity_MembersInjector() {
  }

  public static void injectService(LoginActivity instance, NetworkService service) {
    instance.service = service;
  }
}
