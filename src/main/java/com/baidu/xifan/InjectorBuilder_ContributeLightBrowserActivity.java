/*
 * Injecting a LightBrowserActivity goes through the activity map filled here. The activity's
 * runtime class selects this entry, the Builder is seeded with that activity, and build() returns
 * the subcomponent that supplies its @Inject members. If the parent component does not include
 * this module, no entry exists and the activity cannot be injected through that map.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.my.LightBrowserActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for LightBrowserActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeLightBrowserActivity.LightBrowserActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeLightBrowserActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeLightBrowserActivity() {
    }

    /**
     * The subcomponent can use all of its parent's bindings, and a fresh one is made for every
     * injection call.
     */
    @Subcomponent
    public interface LightBrowserActivitySubcomponent extends AndroidInjector<LightBrowserActivity> {

        /**
         * The Builder gets the activity through seedInstance before build(), which makes the
         * activity available as a binding.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LightBrowserActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under LightBrowserActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(LightBrowserActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LightBrowserActivitySubcomponent.Builder builder);
}
