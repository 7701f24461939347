/*
 * Fills a MyEditInfoActivity, passed in as a plain Object, from its launching intent: five strings
 * go into their fields, with the region extra stored in city, and sex is read as an int. A
 * SerializationService is fetched through ARouter first.
 */
package com.baidu.xifan.ui.my;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyEditInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyEditInfoActivity substitute = (MyEditInfoActivity)target;
    substitute.headUrl = substitute.getIntent().getStringExtra("head_url");
    substitute.name = substitute.getIntent().getStringExtra("name");
    substitute.signature = substitute.getIntent().getStringExtra("signature");
    // With no sex extra the field keeps its current value; missing string extras leave null.
    substitute.sex = substitute.getIntent().getIntExtra("sex", substitute.sex);
    substitute.birthday = substitute.getIntent().getStringExtra("birthday");
    substitute.city = substitute.getIntent().getStringExtra("region");
  }
}
