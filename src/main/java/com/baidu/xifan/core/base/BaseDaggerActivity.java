/*
 * Base activity that injects its own fields and hands out Dagger injectors for both framework and
 * support-library fragments. It also drives a MissionPresenter through the activity lifecycle. A
 * "mission_type" extra on the launching or a later intent is passed to the presenter. On each
 * resume the activity attaches itself as the view and issues a request, and on pause it detaches
 * again. When the presenter calls showMissionToast, a clickable toast opens the given link and
 * logs the click.
 */
package com.baidu.xifan.core.base;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.xifan.core.strategylog.StrategyLog;
import com.baidu.xifan.libutils.baseui.BaseActivity;
import com.baidu.xifan.libutils.toast.ToastUtils;
import com.baidu.xifan.ui.mission.MissionPresenter;
import com.baidu.xifan.ui.mission.MissionToast;
import com.baidu.xifan.ui.mission.MissionView;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

public abstract class BaseDaggerActivity extends BaseActivity implements MissionView, HasFragmentInjector, HasSupportFragmentInjector {

    @Inject
    DispatchingAndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector;

    @Inject
    DispatchingAndroidInjector<Fragment> frameworkFragmentInjector;

    @Inject
    MissionPresenter missionPresenter;

    @Inject
    StrategyLog strategyLog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields, including missionPresenter
        // used by parsedata below, are set before anything in the superclass or restored fragments
        // needs them.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        parsedata(getIntent());

    }

    @Override
    public AndroidInjector<android.support.v4.app.Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }

    @Override
    public AndroidInjector<Fragment> fragmentInjector() {
        return frameworkFragmentInjector;
    }
    
    @Override
    public void showError(@NonNull String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A re-delivered intent can replace the mission type; if it lacks the extra, the earlier
        // type stays.
        parsedata(intent);
    }

    /**
     * Leaves the presenter unchanged for a null intent, an intent without extras, or a missing or
     * empty "mission_type" value.
     */
    private void parsedata(Intent intent){
        if(intent !=null && intent.getExtras()!=null){
            String mission = intent.getExtras().getString("mission_type");
            if(!TextUtils.isEmpty(mission)){
                missionPresenter.setMissionType(mission);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached before request() so results have a view to reach; onPause detaches, so the
        // presenter holds the activity only while it is resumed.
        missionPresenter.attachView(this);
        missionPresenter.request();
        missionPresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        missionPresenter.onPause();
        missionPresenter.detachView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMissionToast(String tip, int animeaterTime, String link) {
        // Nothing is shown once the activity is finishing or destroyed.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The toast needs all three values: a non-empty tip, a non-empty link and a positive
        // duration; otherwise the call does nothing.
        if (!TextUtils.isEmpty(tip) && !TextUtils.isEmpty(link) && animeaterTime > 0) {
            final Uri urilink = Uri.parse(link);
            MissionToast missionToast = new MissionToast.Builder(this).message(tip).duration(animeaterTime).clickLisenter(v -> {
                // Any Throwable from opening the link is caught, and the back-flow log call after
                // startActivity is then skipped.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, urilink));
                    strategyLog.userActionMissionBackFlow(link);
                } catch (Throwable e) {
                }
            }).build();
            missionToast.show();
        }
    }
}
