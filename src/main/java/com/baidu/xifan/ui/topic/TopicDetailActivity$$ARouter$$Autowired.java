/*
 * Fills the activity's topicId, mNid and topic fields from the launching intent's extras under the
 * keys key_topic_id, nid and key_topic_bean when ARouter injects it.
 */
package com.baidu.xifan.ui.topic;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.model.TopicBean;

public class TopicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a TopicDetailActivity, or the cast throws.
    TopicDetailActivity substitute = (TopicDetailActivity)target;
    substitute.topicId = substitute.getIntent().getStringExtra("key_topic_id");
    substitute.mNid = substitute.getIntent().getStringExtra("nid");
    substitute.topic = (TopicBean) substitute.getIntent().getParcelableExtra("key_topic_bean");
  }
}
