/*
 * NaviFragment is a support-library Fragment, so its Builder is registered in the support fragment
 * map. During injection its exact runtime class picks this entry, and a seeded Builder builds the
 * subcomponent that injects the fragment's members. A duplicate entry for NaviFragment would be
 * rejected when Dagger builds the graph.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.chosen.NaviFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for NaviFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeNaviFragment.NaviFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeNaviFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeNaviFragment() {
    }

    /**
     * One subcomponent is created for each injected fragment, and it uses the parent component's
     * bindings.
     */
    @Subcomponent
    public interface NaviFragmentSubcomponent extends AndroidInjector<NaviFragment> {

        /**
         * Seeding binds the fragment itself, which makes it injectable inside this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NaviFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under NaviFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(NaviFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            NaviFragmentSubcomponent.Builder builder);
}
