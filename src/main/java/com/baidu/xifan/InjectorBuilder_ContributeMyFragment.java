/*
 * MyFragment belongs to the support fragment map, because FragmentKey and the support Fragment
 * type are used here. When it is injected, its runtime class selects this entry, and a Builder
 * seeded with the fragment builds a subcomponent that injects its members. The parent component
 * has to include this module for the entry to exist.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.my.MyFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MyFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMyFragment.MyFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeMyFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMyFragment() {
    }

    /**
     * A fresh subcomponent is made for each injected MyFragment, and it uses the parent
     * component's bindings.
     */
    @Subcomponent
    public interface MyFragmentSubcomponent extends AndroidInjector<MyFragment> {

        /**
         * create(fragment) binds the fragment as a value and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under MyFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(MyFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            MyFragmentSubcomponent.Builder builder);
}
