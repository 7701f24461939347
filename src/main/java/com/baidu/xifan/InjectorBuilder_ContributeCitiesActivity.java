/*
 * Registers CitiesActivity in the activity injector map. The stored factory is this subcomponent's
 * builder, which builds one subcomponent per injected activity.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.citylist.CitiesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for CitiesActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCitiesActivity.CitiesActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeCitiesActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCitiesActivity() {
    }

    /**
     * Has no modules, so CitiesActivity's dependencies come only from the parent component and the
     * seeded instance.
     */
    @Subcomponent
    public interface CitiesActivitySubcomponent extends AndroidInjector<CitiesActivity> {

        /**
         * create(activity) seeds the activity and builds in one step, which is all the dispatching
         * injector calls.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CitiesActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under CitiesActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(CitiesActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CitiesActivitySubcomponent.Builder builder);
}
