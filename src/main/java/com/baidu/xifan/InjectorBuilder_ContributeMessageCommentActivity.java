/*
 * Injection of a MessageCommentActivity is dispatched through the activity map by the activity's
 * exact class. The matching Builder is seeded with the activity, builds a subcomponent and then
 * injects the activity's members with it. Declaring a second map entry under
 * MessageCommentActivity's class would be rejected when Dagger builds the graph, so this module
 * has to stay the only contributor for that key.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.message.comment.MessageCommentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MessageCommentActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMessageCommentActivity.MessageCommentActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMessageCommentActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMessageCommentActivity() {
    }

    /**
     * Each injection creates its own instance of this subcomponent, which resolves dependencies
     * through the parent component's bindings.
     */
    @Subcomponent
    public interface MessageCommentActivitySubcomponent extends AndroidInjector<MessageCommentActivity> {

        /**
         * Seeding with the activity before build() lets bindings in this subcomponent depend on
         * that activity.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessageCommentActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MessageCommentActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MessageCommentActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MessageCommentActivitySubcomponent.Builder builder);
}
