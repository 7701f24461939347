/*
 * Copies the launching Intent's search_word string extra into SearchMoreUserActivity.mKeyWord when
 * ARouter injects the activity. The target is cast without a check, so any other object fails with
 * ClassCastException, and a missing extra leaves mKeyWord null.
 */
package com.baidu.xifan.ui.search;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchMoreUserActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchMoreUserActivity substitute = (SearchMoreUserActivity)target;
    substitute.mKeyWord = substitute.getIntent().getStringExtra("search_word");
  }
}
