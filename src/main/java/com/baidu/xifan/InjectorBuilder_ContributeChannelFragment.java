/*
 * Gives ChannelFragment its own subcomponent and puts that subcomponent's builder into the
 * support-fragment map under ChannelFragment.class, where injection of such a fragment finds it.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.chosen.ChannelFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for ChannelFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeChannelFragment.ChannelFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeChannelFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeChannelFragment() {
    }

    /**
     * Lists no modules, so every binding ChannelFragment needs must already exist in the parent
     * component.
     */
    @Subcomponent
    public interface ChannelFragmentSubcomponent extends AndroidInjector<ChannelFragment> {

        /**
         * A new builder, and so a new subcomponent, is produced for each fragment instance
         * injected, and create seeds that instance first.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ChannelFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under ChannelFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(ChannelFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            ChannelFragmentSubcomponent.Builder builder);
}
