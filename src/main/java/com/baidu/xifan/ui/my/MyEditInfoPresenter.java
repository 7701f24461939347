/*
 * Sends profile edits to the server through NetworkService.changeName, one field per request, and
 * reports the outcome to the attached view. Each change method fills a single argument slot and
 * leaves the rest null. subscribe hands the call to RxPresenter, and results come back through
 * onSuccess and onError.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.R;
import com.baidu.xifan.XifanApplication;
import com.baidu.xifan.core.base.RxPresenter;
import com.baidu.xifan.core.network.NetworkService;
import com.baidu.xifan.core.network.ServerException;
import com.baidu.xifan.model.MyEditInfoBean;

import javax.inject.Inject;

public class MyEditInfoPresenter extends RxPresenter<MyEditInfoActivityView, MyEditInfoBean> {

    private NetworkService networkService;

    @Inject
    public MyEditInfoPresenter(NetworkService networkService) {
        this.networkService = networkService;
    }

    public void changName(String name) {
        subscribe(networkService.changeName(name, null, null,null , null));

    }

    public void changSignature(String signature) {
        subscribe(networkService.changeName(null, null, signature, null , null));

    }

    public void changBirth(String birthday) {
        subscribe(networkService.changeName(null, birthday, null, null , null));
    }


    public void changSex(int sex) {
        // The int gender fills the fourth slot; for example, changSex(1) sends (null, null, null,
        // 1, null).
        subscribe(networkService.changeName(null, null, null, sex , null));
    }

    @Override
    public void onSuccess(MyEditInfoBean myEditInfoBean) {
        // A reply that arrives after detachView is dropped.
        if(isViewAttached()){
            getView().changeSuccess(myEditInfoBean);
        }
    }

    @Override
    protected void onError(Throwable throwable) {
        if (!isViewAttached()) {
            return;
        }
        String message ;
        if(throwable instanceof ServerException){
          ServerException e = (ServerException) throwable;
          // Server codes 15002, 15003 and 15004 map to fixed localized messages. Any other server
          // errno, and any other error, falls back to the exception's own message, which can be
          // null.
          if(15002 == e.errno ){
            message =  XifanApplication.getContext().getString(R.string.name_change_already);
          }else if(15003 == e.errno){
            message =  XifanApplication.getContext().getString(R.string.name_change_seven_limit);
          }else if(15004 == e.errno){
            message =  XifanApplication.getContext().getString(R.string.name_change_illegal);
          }else{
            message = throwable.getMessage();
          }
        }else{
          message = throwable.getMessage();
        }

        getView().showError(message);

    }

}
