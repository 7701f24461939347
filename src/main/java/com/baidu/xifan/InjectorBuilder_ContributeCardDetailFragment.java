/*
 * Lets a CardDetailFragment be injected through the support-fragment map. The key is the exact
 * class, so a subclass would find no factory here.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.detail.CardDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for CardDetailFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCardDetailFragment.CardDetailFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeCardDetailFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCardDetailFragment() {
    }

    @Subcomponent
    public interface CardDetailFragmentSubcomponent extends AndroidInjector<CardDetailFragment> {

        /**
         * seedInstance, which create calls before build, binds this fragment so its dependencies
         * may take it as a parameter.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CardDetailFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under CardDetailFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(CardDetailFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            CardDetailFragmentSubcomponent.Builder builder);
}
