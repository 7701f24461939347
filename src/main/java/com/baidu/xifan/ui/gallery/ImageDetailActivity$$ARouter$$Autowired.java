/*
 * Copies intent extras into the fields of ImageDetailActivity when ARouter.inject runs on that
 * activity. The extras are read under the names key_index, cardFrom, nid, from and imageUrls.
 */
package com.baidu.xifan.ui.gallery;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ImageDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImageDetailActivity substitute = (ImageDetailActivity)target;
    substitute.imageUrls = (ArrayList<String>)substitute.getIntent().getSerializableExtra("imageUrls");
    // An int extra that is absent falls back to the field's current value, so index and imageFrom
    // stay 0. A string or list extra that is absent becomes null.
    substitute.imageFrom = substitute.getIntent().getIntExtra("from", substitute.imageFrom);
    substitute.mFrom = substitute.getIntent().getStringExtra("cardFrom");
    substitute.mNid = substitute.getIntent().getStringExtra("nid");
    substitute.index = substitute.getIntent().getIntExtra("key_index", substitute.index);
  }
}
