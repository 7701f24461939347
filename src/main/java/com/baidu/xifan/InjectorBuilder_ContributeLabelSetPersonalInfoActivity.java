/*
 * Dependency lookup for LabelSetPersonalInfoActivity runs through the activity map that this
 * module fills. The dispatching injector picks the entry that matches the activity's class,
 * creates the Builder, seeds it with the activity and calls build(). It then injects the
 * activity's fields and methods from the resulting subcomponent and its parent's bindings. The
 * parent component must install this module before any of this happens.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.launcher.LabelSetPersonalInfoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for LabelSetPersonalInfoActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeLabelSetPersonalInfoActivity.LabelSetPersonalInfoActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeLabelSetPersonalInfoActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeLabelSetPersonalInfoActivity() {
    }

    /**
     * One of these is created for each LabelSetPersonalInfoActivity instance that gets injected,
     * and it is never shared between instances.
     */
    @Subcomponent
    public interface LabelSetPersonalInfoActivitySubcomponent extends AndroidInjector<LabelSetPersonalInfoActivity> {

        /**
         * The activity passed to create() is bound by seedInstance, so code inside this
         * subcomponent can depend on it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LabelSetPersonalInfoActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under LabelSetPersonalInfoActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(LabelSetPersonalInfoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LabelSetPersonalInfoActivitySubcomponent.Builder builder);
}
