/*
 * Registers MessageFragment in the support-fragment injector map. The module's name follows
 * contributeDiscoverFragment, but MessageFragment.class is the key and the injected type.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.message.MessageFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MessageFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeDiscoverFragment.MessageFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeDiscoverFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeDiscoverFragment() {
    }

    @Subcomponent
    public interface MessageFragmentSubcomponent extends AndroidInjector<MessageFragment> {

        /**
         * create(fragment) runs seedInstance then build, so the fragment is available as a binding
         * within its own subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessageFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under MessageFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(MessageFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            MessageFragmentSubcomponent.Builder builder);
}
