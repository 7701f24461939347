/*
 * Injection of a SearchMorePoiActivity is dispatched through the activity map by the activity's
 * exact class. The matching Builder is seeded with the activity and builds a subcomponent that
 * fills its @Inject members. Subclasses need their own keys, and a second entry under
 * SearchMorePoiActivity's class would be rejected when Dagger builds the graph.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.search.SearchMorePoiActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for SearchMorePoiActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeSearchMorePoiActivity.SearchMorePoiActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeSearchMorePoiActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeSearchMorePoiActivity() {
    }

    /**
     * Each injection builds its own instance of this subcomponent, which resolves dependencies
     * from the parent component.
     */
    @Subcomponent
    public interface SearchMorePoiActivitySubcomponent extends AndroidInjector<SearchMorePoiActivity> {

        /**
         * The activity seeded through create() becomes a binding before build() runs, so
         * dependencies resolved here can use it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchMorePoiActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under SearchMorePoiActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(SearchMorePoiActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SearchMorePoiActivitySubcomponent.Builder builder);
}
