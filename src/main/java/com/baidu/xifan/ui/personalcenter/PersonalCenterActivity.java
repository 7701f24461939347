/*
 * Shows the personal-center screen. It is reached through an ARouter path, reads the auth_id extra
 * into authId by ARouter injection, and fills its content container with a MyFragment built from
 * that id.
 */
package com.baidu.xifan.ui.personalcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.R;
import com.baidu.xifan.core.base.BaseDaggerActivity;
import com.baidu.xifan.ui.my.MyFragment;

@Route(path = "/route/personal_center")
public class PersonalCenterActivity extends BaseDaggerActivity {
    @Autowired(name = "auth_id")
    public String authId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);

        // Injection has to run before MyFragment.create; otherwise authId would still be null when
        // it is passed to the fragment.
        ARouter.getInstance().inject(this);
        Fragment fragment = MyFragment.create(authId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_content, fragment);
        // commitNow applies the replace at once, so the fragment is already attached when onCreate
        // returns.
        transaction.commitNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
