/*
 * When an ImageDetailActivity is injected, Dagger's dispatching injector looks up the activity's
 * exact runtime class in the activity map. It takes a fresh Builder from that entry, seeds it with
 * the activity and builds the subcomponent that fills the activity's @Inject members. None of this
 * takes effect until a parent component includes this module.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.gallery.ImageDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for ImageDetailActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeImageDetailActivity.ImageDetailActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeImageDetailActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeImageDetailActivity() {
    }

    /**
     * A new subcomponent is built for every injected activity, and it can reach every binding of
     * its parent component.
     */
    @Subcomponent
    public interface ImageDetailActivitySubcomponent extends AndroidInjector<ImageDetailActivity> {

        /**
         * create(activity) seeds the instance first and then builds it, so the activity itself
         * becomes a binding inside the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ImageDetailActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under ImageDetailActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(ImageDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ImageDetailActivitySubcomponent.Builder builder);
}
