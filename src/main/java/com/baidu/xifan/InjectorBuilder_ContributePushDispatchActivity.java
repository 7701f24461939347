/*
 * When a PushDispatchActivity is injected, the activity map is searched by the activity's runtime
 * class. The Builder in this entry is seeded with the activity and builds a subcomponent that
 * injects its fields and methods. A duplicate key for PushDispatchActivity would be rejected when
 * Dagger builds the graph, and subclasses are not covered by this entry.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.router.PushDispatchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for PushDispatchActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributePushDispatchActivity.PushDispatchActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributePushDispatchActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributePushDispatchActivity() {
    }

    /**
     * Every injection creates a separate subcomponent, which resolves dependencies through the
     * parent component.
     */
    @Subcomponent
    public interface PushDispatchActivitySubcomponent extends AndroidInjector<PushDispatchActivity> {

        /**
         * create(activity) calls seedInstance on the activity and then build(), making the
         * activity a binding in this subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PushDispatchActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under PushDispatchActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(PushDispatchActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PushDispatchActivitySubcomponent.Builder builder);
}
