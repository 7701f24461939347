/*
 * When a SearchActivity is injected, its exact runtime class selects this entry in the activity
 * map. A Builder is seeded with the activity and builds the subcomponent that injects its members.
 * Without this module in a parent component, SearchActivity has no entry and cannot be injected
 * through that map.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.search.SearchActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for SearchActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeSearchActivity.SearchActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeSearchActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeSearchActivity() {
    }

    /**
     * A new subcomponent is built for each injected activity, and it uses the parent component's
     * bindings.
     */
    @Subcomponent
    public interface SearchActivitySubcomponent extends AndroidInjector<SearchActivity> {

        /**
         * create(activity) seeds the activity and then calls build(), so the activity is itself a
         * binding here.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under SearchActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(SearchActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SearchActivitySubcomponent.Builder builder);
}
