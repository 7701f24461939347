/*
 * Adds TopicListActivity to dagger.android's activity injector map, keyed by its class, so
 * injecting an instance builds a new subcomponent from the builder bound here and fills that
 * activity's fields.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.topic.TopicListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for TopicListActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeTopicListActivity.TopicListActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeTopicListActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeTopicListActivity() {
    }

    /**
     * It has no modules of its own; its bindings are the parent component's plus the seeded
     * activity.
     */
    @Subcomponent
    public interface TopicListActivitySubcomponent extends AndroidInjector<TopicListActivity> {

        /**
         * Being an AndroidInjector.Builder, it can serve directly as the factory value in the map.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TopicListActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under TopicListActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(TopicListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            TopicListActivitySubcomponent.Builder builder);
}
