/*
 * Fills PoiMapActivity.mPoiBean from the launching Intent's "key_poi_bean" parcelable extra when
 * ARouter injects into the activity. The target passed in must be a PoiMapActivity, or the cast
 * fails.
 */
package com.baidu.xifan.ui.poi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.model.PoiBean;

public class PoiMapActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoiMapActivity substitute = (PoiMapActivity)target;
    // When the extra is absent, getParcelableExtra returns null and mPoiBean stays null, a case
    // that loadPoiView checks for.
    substitute.mPoiBean = (PoiBean) substitute.getIntent().getParcelableExtra("key_poi_bean");
  }
}
