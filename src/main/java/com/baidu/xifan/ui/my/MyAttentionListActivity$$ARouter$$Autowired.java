/*
 * Copies the launching intent's extras into the activity's fields during ARouter injection. The
 * boolean "isAttention" keeps the field's current value when the extra is absent. The "auth_id",
 * "user_type" and "third_id" strings become null when their extras are absent.
 */
package com.baidu.xifan.ui.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyAttentionListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyAttentionListActivity substitute = (MyAttentionListActivity)target;
    substitute.isAttention = substitute.getIntent().getBooleanExtra("isAttention", substitute.isAttention);
    substitute.auth_id = substitute.getIntent().getStringExtra("auth_id");
    substitute.userType = substitute.getIntent().getStringExtra("user_type");
    substitute.thirdId = substitute.getIntent().getStringExtra("third_id");
  }
}
