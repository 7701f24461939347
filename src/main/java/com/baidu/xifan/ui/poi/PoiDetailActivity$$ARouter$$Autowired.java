/*
 * Copies routing extras from the launching intent into PoiDetailActivity's fields: the id and nid
 * as strings and the POI as a Parcelable PoiBean. Any extra that is absent leaves its field null,
 * and each key must match the one the sender used.
 */
package com.baidu.xifan.ui.poi;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.model.PoiBean;

public class PoiDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PoiDetailActivity substitute = (PoiDetailActivity)target;
    substitute.poiId = substitute.getIntent().getStringExtra("key_poi_id");
    substitute.mNid = substitute.getIntent().getStringExtra("nid");
    substitute.poiBean = (PoiBean) substitute.getIntent().getParcelableExtra("key_poi_bean");
  }
}
