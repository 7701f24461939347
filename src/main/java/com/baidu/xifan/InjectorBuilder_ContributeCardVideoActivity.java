/*
 * Wires ImmerseActivity into the activity injector map. The class name follows the contributing
 * method contributeCardVideoActivity, but the key, the subcomponent and the injected type are all
 * ImmerseActivity.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.immerse.ImmerseActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for ImmerseActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCardVideoActivity.ImmerseActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeCardVideoActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCardVideoActivity() {
    }

    /**
     * Holds no modules, so ImmerseActivity's dependencies must all be bound in the parent
     * component or be the seeded activity.
     */
    @Subcomponent
    public interface ImmerseActivitySubcomponent extends AndroidInjector<ImmerseActivity> {

        /**
         * Each injection calls create(activity) on a fresh builder, which seeds and builds one
         * subcomponent for that instance.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ImmerseActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under ImmerseActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(ImmerseActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ImmerseActivitySubcomponent.Builder builder);
}
