/*
 * Fills CommentListActivity.noteId from the launching Intent's "nid" string extra when ARouter
 * injection runs on the activity, so noteId stays null if the extra is missing.
 */
package com.baidu.xifan.ui.comment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentListActivity substitute = (CommentListActivity)target;
    substitute.noteId = substitute.getIntent().getStringExtra("nid");
  }
}
