/*
 * A MessageFansActivity is injected through the activity map, keyed by its runtime class, that
 * this module contributes to. The injector asks the map entry for a Builder, seeds it with the
 * activity and calls build(). The subcomponent it gets back then fills the activity's @Inject
 * members from its parent's bindings. This only applies once a parent component installs the
 * module.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.message.fans.MessageFansActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MessageFansActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMessageFansActivity.MessageFansActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMessageFansActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMessageFansActivity() {
    }

    /**
     * A fresh instance is made for every MessageFansActivity that gets injected.
     */
    @Subcomponent
    public interface MessageFansActivitySubcomponent extends AndroidInjector<MessageFansActivity> {

        /**
         * create(activity) calls seedInstance and then build(), so the activity becomes an
         * injectable value for this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MessageFansActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MessageFansActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MessageFansActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MessageFansActivitySubcomponent.Builder builder);
}
