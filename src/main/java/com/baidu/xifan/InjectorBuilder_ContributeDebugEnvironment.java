/*
 * Makes DebugEnvironment injectable as an android.support.v4.app.Fragment: its builder is keyed by
 * DebugEnvironment.class in the support-fragment map, not the activity map.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.developer.DebugEnvironment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for DebugEnvironment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeDebugEnvironment.DebugEnvironmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeDebugEnvironment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeDebugEnvironment() {
    }

    /**
     * Holds no modules, so DebugEnvironment's members are filled only from parent-component
     * bindings and the seeded fragment.
     */
    @Subcomponent
    public interface DebugEnvironmentSubcomponent extends AndroidInjector<DebugEnvironment> {

        /**
         * create(fragment) seeds and builds, and the dispatching injector makes that call once per
         * fragment instance.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DebugEnvironment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under DebugEnvironment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(DebugEnvironment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            DebugEnvironmentSubcomponent.Builder builder);
}
