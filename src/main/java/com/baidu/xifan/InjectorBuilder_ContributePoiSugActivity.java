/*
 * The map entry registered here is for PoiChooseActivity. When that activity is injected, its
 * exact runtime class selects this entry, and a Builder seeded with the activity builds the
 * subcomponent that injects its members. The parent component must include this module for the
 * entry to exist, and subclasses need entries of their own.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.poi.PoiChooseActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for PoiChooseActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributePoiSugActivity.PoiChooseActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributePoiSugActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributePoiSugActivity() {
    }

    /**
     * Each PoiChooseActivity injection creates its own subcomponent, which draws on the parent
     * component's bindings.
     */
    @Subcomponent
    public interface PoiChooseActivitySubcomponent extends AndroidInjector<PoiChooseActivity> {

        /**
         * create(activity) seeds the activity and then builds, so the activity becomes injectable
         * here.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PoiChooseActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under PoiChooseActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(PoiChooseActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PoiChooseActivitySubcomponent.Builder builder);
}
