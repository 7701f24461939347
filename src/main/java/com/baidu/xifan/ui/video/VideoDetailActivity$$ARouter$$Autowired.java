/*
 * Copies the route's intent extras into VideoDetailActivity's fields, matching each field to its
 * extra key. String extras become null when absent. The two float extras fall back to the field's
 * current value, so a missing width or height leaves the field unchanged. It reads getIntent(), so
 * it must run once the activity has its intent.
 */
package com.baidu.xifan.ui.video;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class VideoDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    VideoDetailActivity substitute = (VideoDetailActivity)target;
    substitute.videoUrl = substitute.getIntent().getStringExtra("videoUrl");
    substitute.coverUrl = substitute.getIntent().getStringExtra("coverUrl");
    // Passing the current field value as the default makes a missing extra a no-op, which leaves
    // 0f on a fresh activity.
    substitute.width = substitute.getIntent().getFloatExtra("width", substitute.width);
    substitute.height = substitute.getIntent().getFloatExtra("height", substitute.height);
    substitute.mNid = substitute.getIntent().getStringExtra("nid");
    substitute.duration = substitute.getIntent().getStringExtra("duration");
    substitute.mExt = substitute.getIntent().getStringExtra("ext");
  }
}
