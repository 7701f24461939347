/*
 * Loads a user's profile feed data for the MyView screen through NetworkService. An empty authId
 * means the signed-in user, and that result is also stored in MyUtils as a cache.
 */
package com.baidu.xifan.ui.my;

import android.text.TextUtils;

import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.model.FeedDataList;

import javax.inject.Inject;

public class MyPresenter extends RxPresenter<MyView, FeedDataList> {
  private NetworkService networkService;

  /**
   * Set by requestData and read in onSuccess to decide whether the result should refresh the
   * MyUtils cache.
   */
  private String authId;

  @Inject
  public MyPresenter(NetworkService networkService) {
    this.networkService = networkService;
  }

  public void requestData(String authId) {
    this.authId = authId;
    // Show the cached own profile right away, then refresh from the network
    if (TextUtils.isEmpty(authId) && MyUtils.getUserInfo() != null) {
      onSuccess(MyUtils.getUserInfo());
    }
    subscribe(networkService.getLoginUserInfo(authId, 1));
  }

  @Override
  public void onSuccess(FeedDataList result) {
    if (isViewAttached()) {
      getView().showData(result);
      if (TextUtils.isEmpty(authId)) {
        MyUtils.setUserInfo(result);
      }
    }
  }

  public void updateUserInfo(final String authId) {
    if(networkService == null) {
      return;
    }
    // Unlike requestData, the result goes to updateInfo, and on failure updateInfo receives null.
    // The cache check uses this call's authId parameter, not the field.
    subscribe(networkService.getLoginUserInfo(authId, 1), result -> {
      if (isViewAttached()) {
        getView().updateInfo(result);
        if (TextUtils.isEmpty(authId)) {
          MyUtils.setUserInfo(result);
        }
      }
    }, error -> {
      if (isViewAttached()) {
        getView().updateInfo(null);
      }
    });
  }
}
