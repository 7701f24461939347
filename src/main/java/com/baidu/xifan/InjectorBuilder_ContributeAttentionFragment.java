/*
 * Links AttentionFragment to dagger-android. The subcomponent below injects one fragment instance,
 * and its builder is bound into the support-fragment injector map under AttentionFragment.class,
 * which is consulted when such a fragment asks to be injected.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.attention.AttentionFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for AttentionFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeAttentionFragment.AttentionFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeAttentionFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeAttentionFragment() {
    }

    /**
     * Declares no modules or scope, so every dependency of AttentionFragment must come from the
     * parent component's bindings.
     */
    @Subcomponent
    public interface AttentionFragmentSubcomponent extends AndroidInjector<AttentionFragment> {

        /**
         * create(fragment) seeds the instance and then calls build, so the fragment itself can be
         * bound inside this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<AttentionFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under AttentionFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(AttentionFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            AttentionFragmentSubcomponent.Builder builder);
}
