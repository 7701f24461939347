/*
 * Fills CardDetailActivity's annotated fields from its launch intent, using the same keys that
 * CardDetailFragment.create later writes into its arguments.
 */
package com.baidu.xifan.ui.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.model.FeedNote;

public class CardDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CardDetailActivity substitute = (CardDetailActivity)target;
    substitute.mFeedNote = (FeedNote) substitute.getIntent().getParcelableExtra("cardFeedNote");
    substitute.mTitle = substitute.getIntent().getStringExtra("cardTitle");
    substitute.mFrom = substitute.getIntent().getStringExtra("cardFrom");
    substitute.mNid = substitute.getIntent().getStringExtra("nid");
    // The int and long extras fall back to the field's current value, so a missing type leaves
    // mType at -1 and a missing last_time leaves mLastTime at 0.
    substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
    substitute.mLastTime = substitute.getIntent().getLongExtra("last_time", substitute.mLastTime);
    substitute.mAuthId = substitute.getIntent().getStringExtra("auth_id");
  }
}
