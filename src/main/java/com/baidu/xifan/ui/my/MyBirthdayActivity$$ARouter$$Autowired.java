/*
 * During ARouter injection, sets the activity's birthday from the "birthday" string extra of the
 * launching intent, leaving it null when the extra is absent. The activity reads this field right
 * after injection.
 */
package com.baidu.xifan.ui.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyBirthdayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyBirthdayActivity substitute = (MyBirthdayActivity)target;
    substitute.birthday = substitute.getIntent().getStringExtra("birthday");
  }
}
