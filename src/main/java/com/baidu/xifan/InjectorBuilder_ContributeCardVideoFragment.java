/*
 * Wires ImmerseFragment into the support-fragment injector map. The class name follows
 * contributeCardVideoFragment, while the key and the injected type are ImmerseFragment.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.immerse.ImmerseFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for ImmerseFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCardVideoFragment.ImmerseFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeCardVideoFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCardVideoFragment() {
    }

    @Subcomponent
    public interface ImmerseFragmentSubcomponent extends AndroidInjector<ImmerseFragment> {

        /**
         * create(fragment) runs seedInstance and then build, so the fragment being injected is
         * itself bound within the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ImmerseFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under ImmerseFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(ImmerseFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            ImmerseFragmentSubcomponent.Builder builder);
}
