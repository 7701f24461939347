/*
 * MyCollectListFragment is a support-library Fragment, so its Builder goes into the support
 * fragment map under FragmentKey rather than the activity map. When the fragment is injected, its
 * runtime class selects this entry, the Builder is seeded with the fragment, and the subcomponent
 * it builds injects the fragment's members. Only components that include this module contain the
 * entry.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.my.MyCollectListFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MyCollectListFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMyCollectListFragment.MyCollectListFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeMyCollectListFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMyCollectListFragment() {
    }

    /**
     * A new subcomponent is created for each fragment instance that is injected, and it sees the
     * parent component's bindings.
     */
    @Subcomponent
    public interface MyCollectListFragmentSubcomponent extends AndroidInjector<MyCollectListFragment> {

        /**
         * create(fragment) seeds the fragment and then builds, so the fragment itself can be
         * injected inside this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyCollectListFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under MyCollectListFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(MyCollectListFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            MyCollectListFragmentSubcomponent.Builder builder);
}
