/*
 * When a PoiMapActivity is injected, its exact runtime class is looked up in the activity map. The
 * Builder in this entry is seeded with the activity and builds a subcomponent that fills the
 * activity's @Inject members. A second contribution under PoiMapActivity's class would be rejected
 * when Dagger builds the graph.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.poi.PoiMapActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for PoiMapActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributePoiMapActivity.PoiMapActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributePoiMapActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributePoiMapActivity() {
    }

    /**
     * A fresh subcomponent is built for each injected activity, and it uses the parent component's
     * bindings.
     */
    @Subcomponent
    public interface PoiMapActivitySubcomponent extends AndroidInjector<PoiMapActivity> {

        /**
         * The activity passed to create() becomes a binding before build() is called.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PoiMapActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under PoiMapActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(PoiMapActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PoiMapActivitySubcomponent.Builder builder);
}
