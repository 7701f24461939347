/*
 * Shows a consent page with links to the privacy and service agreements. Agreeing stores a consent
 * value in KvStorge and moves on to the personal-info page; declining just closes this page.
 */
package com.baidu.xifan.ui.launcher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.data.KvStorge;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.ui.my.MyUtils;

@Route(path = "/route/launcher/permission")
public class PermissionPrivacyReminderActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_not_agree)
    TextView notagree;
    @BindView(R.id.tv_agree)
    TextView agree;
    @BindView(R.id.xifan_pri)
    TextView xinfanPri;
    @BindView(R.id.xifan_service)
    TextView xinfanSer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideAble(false);
        setContentView(R.layout.permission_privacy_reminder_page);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        // Listeners are set here because the binding class only finds these views. All four go to
        // the same onClick, which switches on the view id.
        xinfanPri.setOnClickListener(this::onClick);
        xinfanSer.setOnClickListener(this::onClick);
        agree.setOnClickListener(this::onClick);
        notagree.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.xifan_pri:
                // Both agreement links open in the light browser through MyUtils and leave this
                // page open underneath.
                MyUtils.gotoLightBrowser(this, "https://cdn.example/mvideo/common_privacy_protocol.html");
                break;
            case R.id.xifan_service:
                MyUtils.gotoLightBrowser(this, "https://cdn.example/mvideo/userprotocol.html");
                break;
            // Declining stores nothing, so the consent key stays unset.
            case R.id.tv_not_agree:
                finish();
                break;
            case R.id.tv_agree:
                // Consent is written before the next page starts. The explicit Intent opens
                // LabelSetPersonalInfoActivity directly rather than through its route path, and
                // finish removes this page from the back stack.
                KvStorge.getInstance(this).setValue("key_agree_permission", "user_agree_permission");
                startActivity(new Intent(this, LabelSetPersonalInfoActivity.class));
                finish();
                break;

        }
    }
}
