/*
 * PoiDetailFragment is a support-library Fragment, so its Builder goes into the support fragment
 * map under FragmentKey. At injection time the fragment's runtime class selects this entry, the
 * Builder is seeded with the fragment, and the subcomponent it builds injects the fragment's
 * members. Only components that include this module carry the entry.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.poi.PoiDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for PoiDetailFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributePoiDetailFragment.PoiDetailFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributePoiDetailFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributePoiDetailFragment() {
    }

    /**
     * One subcomponent is created for each fragment instance that is injected, built from the
     * parent component.
     */
    @Subcomponent
    public interface PoiDetailFragmentSubcomponent extends AndroidInjector<PoiDetailFragment> {

        /**
         * create(fragment) binds the fragment through seedInstance before build() runs.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PoiDetailFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under PoiDetailFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(PoiDetailFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            PoiDetailFragmentSubcomponent.Builder builder);
}
