/*
 * Copies the "auth_id" string extra from a PersonalCenterActivity's launch Intent into its authId
 * field when ARouter injects that activity.
 */
package com.baidu.xifan.ui.personalcenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalCenterActivity substitute = (PersonalCenterActivity)target;
    // authId becomes null when the Intent carries no such extra.
    substitute.authId = substitute.getIntent().getStringExtra("auth_id");
  }
}
