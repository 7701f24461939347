/*
 * Reads the "nid" and "comment_id" string extras from a CommentDetailActivity's launch intent into
 * its noteId and commentId fields when ARouter injects it, after first fetching the serialization
 * service.
 */
package com.baidu.xifan.ui.comment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CommentDetailActivity, or this cast throws ClassCastException.
    CommentDetailActivity substitute = (CommentDetailActivity)target;
    substitute.noteId = substitute.getIntent().getStringExtra("nid");
    substitute.commentId = substitute.getIntent().getStringExtra("comment_id");
  }
}
