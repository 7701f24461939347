/*
 * Registers DevActivity in the activity injector map. The module's name comes from
 * contributeDeveloperActivity, while DevActivity.class is the map key.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.developer.DevActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for DevActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeDeveloperActivity.DevActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeDeveloperActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeDeveloperActivity() {
    }

    /**
     * Contains no modules, so DevActivity's dependencies must be bound in the parent component.
     */
    @Subcomponent
    public interface DevActivitySubcomponent extends AndroidInjector<DevActivity> {

        /**
         * The activity given to create is bound inside the subcomponent before build, and each
         * injection uses a new builder.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DevActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under DevActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(DevActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            DevActivitySubcomponent.Builder builder);
}
