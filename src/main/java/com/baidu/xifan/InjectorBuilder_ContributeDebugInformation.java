/*
 * Makes DebugInformation injectable as a support fragment by storing this builder under
 * DebugInformation.class in the support-fragment injector map.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.developer.DebugInformation;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for DebugInformation.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeDebugInformation.DebugInformationSubcomponent.class)
public abstract class InjectorBuilder_ContributeDebugInformation {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeDebugInformation() {
    }

    @Subcomponent
    public interface DebugInformationSubcomponent extends AndroidInjector<DebugInformation> {

        /**
         * seedInstance, run by create before build, binds the DebugInformation instance inside its
         * own subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<DebugInformation> {}
    }

    /**
     * Puts that builder into the fragment-injector map under DebugInformation's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(DebugInformation.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            DebugInformationSubcomponent.Builder builder);
}
