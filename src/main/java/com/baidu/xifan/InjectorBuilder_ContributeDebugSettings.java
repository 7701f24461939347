/*
 * Makes DebugSettings injectable as a support fragment by storing this builder under
 * DebugSettings.class in the support-fragment injector map.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.developer.DebugSettings;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for DebugSettings.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeDebugSettings.DebugSettingsSubcomponent.class)
public abstract class InjectorBuilder_ContributeDebugSettings {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeDebugSettings() {
    }

    /**
     * Declares no modules or scope, so DebugSettings draws all its dependencies from the parent
     * component.
     */
    @Subcomponent
    public interface DebugSettingsSubcomponent extends AndroidInjector<DebugSettings> {

        /**
         * Each injection gets a new builder, and create(fragment) seeds that fragment before
         * building.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DebugSettings> {}
    }

    /**
     * Puts that builder into the fragment-injector map under DebugSettings's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(DebugSettings.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            DebugSettingsSubcomponent.Builder builder);
}
