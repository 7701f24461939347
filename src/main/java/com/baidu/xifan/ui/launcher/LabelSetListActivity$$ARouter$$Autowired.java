/*
 * ARouter injector that copies intent extras into LabelSetListActivity's autowired fields. The
 * userFlag int falls back to the field's current value when the extra is absent, while birthday
 * and sex become null when their extras are missing. It needs the activity's intent, so it runs
 * from onCreate through ARouter's inject call.
 */
package com.baidu.xifan.ui.launcher;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LabelSetListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        LabelSetListActivity substitute = (LabelSetListActivity)target;
        substitute.userflag = substitute.getIntent().getIntExtra("userFlag", substitute.userflag);
        substitute.birthday = substitute.getIntent().getStringExtra("birthday");
        substitute.sex = substitute.getIntent().getStringExtra("sex");
    }
}
