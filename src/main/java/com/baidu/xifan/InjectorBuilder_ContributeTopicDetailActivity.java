/*
 * Connects TopicDetailActivity to dagger.android's per-activity injection: once a component
 * installs this module, injecting that activity class goes through the builder stored here, and
 * each call builds a separate subcomponent.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.topic.TopicDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for TopicDetailActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeTopicDetailActivity.TopicDetailActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeTopicDetailActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeTopicDetailActivity() {
    }

    /**
     * Because it has no modules of its own, it only reaches the bindings of the component that
     * installs this module.
     */
    @Subcomponent
    public interface TopicDetailActivitySubcomponent extends AndroidInjector<TopicDetailActivity> {

        /**
         * AndroidInjector.Builder already implements create, which seeds the instance and then
         * builds, so this class needs nothing more.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TopicDetailActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under TopicDetailActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(TopicDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            TopicDetailActivitySubcomponent.Builder builder);
}
