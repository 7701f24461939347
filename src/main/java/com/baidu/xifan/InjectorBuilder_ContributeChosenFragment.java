/*
 * Makes ChosenFragment injectable: its subcomponent builder becomes the factory stored under
 * ChosenFragment.class in the support-fragment map.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.chosen.ChosenFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for ChosenFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeChosenFragment.ChosenFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeChosenFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeChosenFragment() {
    }

    @Subcomponent
    public interface ChosenFragmentSubcomponent extends AndroidInjector<ChosenFragment> {

        /**
         * seedInstance binds the ChosenFragment being injected, and create calls it before build.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChosenFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under ChosenFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(ChosenFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            ChosenFragmentSubcomponent.Builder builder);
}
