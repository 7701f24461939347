/*
 * Registers TopicDetailFragment as a support-library fragment: the dagger.android.support
 * FragmentKey puts its builder in the support Fragment map. That map is separate from the
 * framework Fragment injector that XifanApplication receives, so only a host that dispatches
 * support fragments reaches it.
 */
package com.baidu.xifan;

import android.support.v4.app.Fragment;

import com.baidu.xifan.ui.topic.TopicDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for TopicDetailFragment.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeTopicDetailFragment.TopicDetailFragmentSubcomponent.class)
public abstract class InjectorBuilder_ContributeTopicDetailFragment {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeTopicDetailFragment() {
    }

    /**
     * One subcomponent is built per fragment instance, and with no modules it draws only on its
     * parent's bindings.
     */
    @Subcomponent
    public interface TopicDetailFragmentSubcomponent extends AndroidInjector<TopicDetailFragment> {

        /**
         * It is bound below as the Factory for support Fragments, which its Builder base class
         * already is.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TopicDetailFragment> {}
    }

    /**
     * Puts that builder into the fragment-injector map under TopicDetailFragment's class.
     */
    @Binds
    @IntoMap
    @FragmentKey(TopicDetailFragment.class)
    abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            TopicDetailFragmentSubcomponent.Builder builder);
}
