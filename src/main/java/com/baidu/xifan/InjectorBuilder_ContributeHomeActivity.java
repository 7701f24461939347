/*
 * Registers MainActivity, which lives in this package and needs no import, in the activity
 * injector map under MainActivity.class. The module's name follows contributeHomeActivity.
 */
package com.baidu.xifan;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MainActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeHomeActivity.MainActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeHomeActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeHomeActivity() {
    }

    @Subcomponent
    public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {

        /**
         * Each injection gets a fresh builder, and create(activity) seeds MainActivity and then
         * builds.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MainActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MainActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MainActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MainActivitySubcomponent.Builder builder);
}
