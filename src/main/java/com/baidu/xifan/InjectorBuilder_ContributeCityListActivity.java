/*
 * Registers CityListActivity in the activity injector map under its exact class; an activity of
 * another class, even a subclass, does not match this entry.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.citylist.CityListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for CityListActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCityListActivity.CityListActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeCityListActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCityListActivity() {
    }

    /**
     * Injects one CityListActivity from the parent component's bindings, since it declares none of
     * its own.
     */
    @Subcomponent
    public interface CityListActivitySubcomponent extends AndroidInjector<CityListActivity> {

        /**
         * The activity passed to create is bound inside the subcomponent before build, so its
         * dependencies can receive it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CityListActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under CityListActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(CityListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CityListActivitySubcomponent.Builder builder);
}
