package com.baidu.xifan.ui.message.fans;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.xifan.core.base.BaseDaggerActivity;

import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

/**
 * A Dagger activity whose content is a Flutter view: the engine is started, then the subclass
 * makes the view (createFlutterView), else a full-screen one is shown.
 */
public abstract class BaseFlutterDaggerActivity extends BaseDaggerActivity {
    private FlutterView mFlutterView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterInitializer.initFlutter(getApplicationContext());
        // The subclass's route extras (FlutterFansActivity's page and user) are read as it makes its view
        ARouter.getInstance().inject(this);
        mFlutterView = createFlutterView(this);
        if (mFlutterView == null) {
            mFlutterView = new FlutterView(this, null, createFlutterNativeView());
            setContentView(mFlutterView);
        }
    }

    @Override
    protected void onDestroy() {
        if (mFlutterView != null) {
            mFlutterView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The Flutter view to show, set as content by the subclass; null for the default one.
     */
    public FlutterView createFlutterView(Context context) {
        return null;
    }

    public FlutterNativeView createFlutterNativeView() {
        return new FlutterNativeView(this);
    }

    public FlutterView getFlutterView() {
        return mFlutterView;
    }
}
