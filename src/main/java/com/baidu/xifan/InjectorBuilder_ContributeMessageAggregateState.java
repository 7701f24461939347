/*
 * MessageAggregateState is placed in the activity map, and ActivityKey accepts only classes that
 * extend Activity, so it has to be an activity type. At injection time its runtime class selects
 * this entry, and a Builder seeded with the instance builds the subcomponent that injects its
 * members. The map entry exists only in components that include this module.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.message.im.MessageAggregateState;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MessageAggregateState.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMessageAggregateState.MessageAggregateStateSubcomponent.class)
public abstract class InjectorBuilder_ContributeMessageAggregateState {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMessageAggregateState() {
    }

    /**
     * A new subcomponent is built for each injected MessageAggregateState and sees the parent
     * component's bindings.
     */
    @Subcomponent
    public interface MessageAggregateStateSubcomponent extends AndroidInjector<MessageAggregateState> {

        /**
         * Dagger generates this Builder; create() seeds the instance and builds it in one step.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessageAggregateState> {}
    }

    /**
     * Puts that builder into the activity-injector map under MessageAggregateState's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MessageAggregateState.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MessageAggregateStateSubcomponent.Builder builder);
}
