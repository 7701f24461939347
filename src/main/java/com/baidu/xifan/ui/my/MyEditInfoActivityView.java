/*
 * Callback contract the presenter uses to hand a successful profile update to its screen.
 */
package com.baidu.xifan.ui.my;

import com.baidu.xifan.core.base.RxView;
import com.baidu.xifan.model.MyEditInfoBean;

public interface MyEditInfoActivityView  extends RxView{

    void changeSuccess(MyEditInfoBean editInfoBean);
}
