/*
 * Wires NotifySettingActivity into dagger.android: a component that installs this module can
 * inject that activity by finding its class in the activity injector map and running the builder
 * stored there.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.my.NotifySettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for NotifySettingActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeSettingNotifyActivity.NotifySettingActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeSettingNotifyActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeSettingNotifyActivity() {
    }

    /**
     * It declares no modules of its own, so everything it injects must come from the enclosing
     * component.
     */
    @Subcomponent
    public interface NotifySettingActivitySubcomponent extends AndroidInjector<NotifySettingActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NotifySettingActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under NotifySettingActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(NotifySettingActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            NotifySettingActivitySubcomponent.Builder builder);
}
