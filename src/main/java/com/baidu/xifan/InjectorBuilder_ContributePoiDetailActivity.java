/*
 * A PoiDetailActivity is injected through the activity map, which is looked up by the activity's
 * exact class. A Builder created from this entry is seeded with the activity and builds the
 * subcomponent that performs member injection. Subclasses of PoiDetailActivity do not match this
 * key and need an entry of their own.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.poi.PoiDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for PoiDetailActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributePoiDetailActivity.PoiDetailActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributePoiDetailActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributePoiDetailActivity() {
    }

    /**
     * A new subcomponent is built on every injection, and it can use the parent component's
     * bindings.
     */
    @Subcomponent
    public interface PoiDetailActivitySubcomponent extends AndroidInjector<PoiDetailActivity> {

        /**
         * The Builder binds the seeded activity, so dependencies resolved here can take the
         * activity as input.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PoiDetailActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under PoiDetailActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(PoiDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PoiDetailActivitySubcomponent.Builder builder);
}
