/*
 * Copies the launch intent's extras into the public fields of FlutterFansActivity when inject is
 * called with that activity. Each field is read under its extra key: "route", "auth_id",
 * "user_type", "third_id" and "isAttention".
 */
package com.baidu.xifan.ui.message.fans;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FlutterFansActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not a FlutterFansActivity.
        FlutterFansActivity substitute = (FlutterFansActivity) target;
        substitute.initialPath = substitute.getIntent().getStringExtra("route");
        substitute.authID = substitute.getIntent().getStringExtra("auth_id");
        substitute.userType = substitute.getIntent().getStringExtra("user_type");
        substitute.thirdId = substitute.getIntent().getStringExtra("third_id");
        // A missing isAttention extra keeps the field's current value, but a missing string extra
        // sets its field to null, because getStringExtra returns null.
        substitute.isAttention = substitute.getIntent().getBooleanExtra("isAttention", substitute.isAttention);
    }
}
