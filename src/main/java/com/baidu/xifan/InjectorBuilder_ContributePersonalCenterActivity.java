/*
 * When a PersonalCenterActivity is injected, the activity map is consulted with the activity's
 * runtime class. The Builder in this entry is seeded with the activity, and the subcomponent from
 * build() supplies the activity's @Inject members, drawing on the parent component's bindings.
 * Without this module installed in a parent component, no such entry exists.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.personalcenter.PersonalCenterActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for PersonalCenterActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributePersonalCenterActivity.PersonalCenterActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributePersonalCenterActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributePersonalCenterActivity() {
    }

    /**
     * A separate subcomponent is built for every injected activity, so one PersonalCenterActivity
     * never shares an instance with another.
     */
    @Subcomponent
    public interface PersonalCenterActivitySubcomponent extends AndroidInjector<PersonalCenterActivity> {

        /**
         * create(activity) seeds the activity and then builds, which turns the activity into a
         * binding inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PersonalCenterActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under PersonalCenterActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(PersonalCenterActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PersonalCenterActivitySubcomponent.Builder builder);
}
