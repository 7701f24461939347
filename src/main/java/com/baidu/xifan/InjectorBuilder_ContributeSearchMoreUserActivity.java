/*
 * Lets SearchMoreUserActivity be field-injected through dagger.android: the dispatching activity
 * injector looks up this builder by the activity's class and builds one subcomponent per instance
 * it injects.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.search.SearchMoreUserActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for SearchMoreUserActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeSearchMoreUserActivity.SearchMoreUserActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeSearchMoreUserActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeSearchMoreUserActivity() {
    }

    /**
     * It lists no modules, so each instance sees only its parent component's bindings plus the
     * activity it was seeded with.
     */
    @Subcomponent
    public interface SearchMoreUserActivitySubcomponent extends AndroidInjector<SearchMoreUserActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SearchMoreUserActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under SearchMoreUserActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(SearchMoreUserActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            SearchMoreUserActivitySubcomponent.Builder builder);
}
