/*
 * Copies the launch Intent extras of an ImmerseActivity into its annotated fields, looking each
 * one up by the string key that matches its @Autowired name.
 */
package com.baidu.xifan.ui.immerse;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.model.FeedNote;

public class ImmerseActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ImmerseActivity substitute = (ImmerseActivity)target;
        // String and parcelable reads yield null when the extra is missing.
        substitute.mFeedNote = (FeedNote) substitute.getIntent().getParcelableExtra("cardFeedNote");
        substitute.mTitle = substitute.getIntent().getStringExtra("cardTitle");
        substitute.mFrom = substitute.getIntent().getStringExtra("cardFrom");
        substitute.mNid = substitute.getIntent().getStringExtra("nid");
        // The current field value is the fallback, so a missing type keeps -1 and a missing
        // last_time keeps 0.
        substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
        substitute.mLastTime = substitute.getIntent().getLongExtra("last_time", substitute.mLastTime);
        substitute.mAuthId = substitute.getIntent().getStringExtra("auth_id");
    }
}
