/*
 * A SchemeInterceptorActivity is injected through the activity map, which is looked up by the
 * activity's exact runtime class. The Builder in this entry is seeded with the activity, and the
 * subcomponent it builds fills the activity's @Inject members from the parent's bindings. The
 * entry exists only in components that include this module.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.router.SchemeInterceptorActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for SchemeInterceptorActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeSchemeInterceptorActivity.SchemeInterceptorActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeSchemeInterceptorActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeSchemeInterceptorActivity() {
    }

    /**
     * A fresh subcomponent is created for each injected SchemeInterceptorActivity and never shared
     * with another instance.
     */
    @Subcomponent
    public interface SchemeInterceptorActivitySubcomponent extends AndroidInjector<SchemeInterceptorActivity> {

        /**
         * The Builder binds the activity it is seeded with, so that activity can be injected into
         * objects built in this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SchemeInterceptorActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under SchemeInterceptorActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(SchemeInterceptorActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SchemeInterceptorActivitySubcomponent.Builder builder);
}
