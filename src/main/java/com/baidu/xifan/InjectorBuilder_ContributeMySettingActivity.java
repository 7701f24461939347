/*
 * Injecting a MySettingActivity runs through the activity map, keyed by the activity's runtime
 * class. The Builder from this entry is seeded with the activity, and build() returns a
 * subcomponent that fills the activity's @Inject members. Components that do not include this
 * module have no such entry.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.my.MySettingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MySettingActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMySettingActivity.MySettingActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMySettingActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMySettingActivity() {
    }

    /**
     * A new instance is built for each injected activity, and it resolves its dependencies through
     * the parent component.
     */
    @Subcomponent
    public interface MySettingActivitySubcomponent extends AndroidInjector<MySettingActivity> {

        /**
         * The activity passed to create() is bound by seedInstance before build() runs.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MySettingActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MySettingActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MySettingActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MySettingActivitySubcomponent.Builder builder);
}
