/*
 * Fills MyCityListActivity.id from the launching intent when ARouter.getInstance().inject is
 * called on that activity.
 */
package com.baidu.xifan.ui.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyCityListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyCityListActivity substitute = (MyCityListActivity)target;
    // getStringExtra yields null when the intent has no "id" extra, and the activity handles that
    // as an empty id.
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
