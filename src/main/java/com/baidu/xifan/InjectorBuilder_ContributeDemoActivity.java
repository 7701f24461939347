/*
 * Registers LoginActivity in the activity injector map. The module's name comes from the method
 * contributeDemoActivity, but the key and the injected type are LoginActivity.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.login.LoginActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for LoginActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeDemoActivity.LoginActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeDemoActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeDemoActivity() {
    }

    @Subcomponent
    public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

        /**
         * create(activity) calls seedInstance and then build, so each LoginActivity gets its own
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LoginActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under LoginActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(LoginActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LoginActivitySubcomponent.Builder builder);
}
