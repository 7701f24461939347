/*
 * Copies the boolean "update_user_city" intent extra into a CityListActivity's isUpdateUserCity
 * field when the router injects into that screen.
 */
package com.baidu.xifan.ui.citylist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CityListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CityListActivity substitute = (CityListActivity)target;
    // The field's current value is the default, so a missing extra leaves the field unchanged.
    substitute.isUpdateUserCity = substitute.getIntent().getBooleanExtra("update_user_city", substitute.isUpdateUserCity);
  }
}
