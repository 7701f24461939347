/*
 * When a MessageLikeActivity is injected, its exact runtime class is looked up in the activity
 * map. The matching Builder is seeded with the activity and builds a subcomponent that injects the
 * activity's members. A subclass would need an entry of its own, because lookup never falls back
 * to a superclass key.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.message.like.MessageLikeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MessageLikeActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMessageLikeActivity.MessageLikeActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMessageLikeActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMessageLikeActivity() {
    }

    /**
     * A new subcomponent is built for each injection call, and it reads from the bindings of its
     * parent component.
     */
    @Subcomponent
    public interface MessageLikeActivitySubcomponent extends AndroidInjector<MessageLikeActivity> {

        /**
         * The Builder binds the activity it receives, which makes that activity itself available
         * to anything resolved here.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessageLikeActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MessageLikeActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MessageLikeActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MessageLikeActivitySubcomponent.Builder builder);
}
