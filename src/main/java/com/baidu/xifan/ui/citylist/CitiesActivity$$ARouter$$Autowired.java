/*
 * ARouter injector for CitiesActivity. It copies the id, name and update_user_city extras from the
 * launching intent into the activity's fields. When an extra is absent, the boolean keeps the
 * field's current value while the strings become null.
 */
package com.baidu.xifan.ui.citylist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CitiesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CitiesActivity substitute = (CitiesActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.name = substitute.getIntent().getStringExtra("name");
    // Passing the field as the default means a missing extra leaves isUpdateUserCity false, its
    // initial value.
    substitute.isUpdateUserCity = substitute.getIntent().getBooleanExtra("update_user_city", substitute.isUpdateUserCity);
  }
}
