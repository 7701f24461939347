/*
 * Run through ARouter's inject in the activity's onCreate, it fills mKeyWord from the intent's
 * "search_word" string extra, which is null when that extra is absent.
 */
package com.baidu.xifan.ui.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchMorePoiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchMorePoiActivity substitute = (SearchMorePoiActivity)target;
    substitute.mKeyWord = substitute.getIntent().getStringExtra("search_word");
  }
}
