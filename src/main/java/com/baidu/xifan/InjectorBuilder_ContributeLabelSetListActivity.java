/*
 * When a LabelSetListActivity is injected, the activity map is looked up by its runtime class to
 * find the Builder. That Builder is seeded with the activity and then yields a subcomponent that
 * performs member injection. A subclass has its own class key, so it does not match this entry,
 * and a second entry under the same key is rejected when Dagger builds the graph.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.launcher.LabelSetListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for LabelSetListActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeLabelSetListActivity.LabelSetListActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeLabelSetListActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeLabelSetListActivity() {
    }

    /**
     * Each injection gets its own subcomponent instance, which inherits the bindings of the
     * enclosing component.
     */
    @Subcomponent
    public interface LabelSetListActivitySubcomponent extends AndroidInjector<LabelSetListActivity> {

        /**
         * Dagger implements this Builder; seeding the activity before build() exposes it as an
         * injectable value.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<LabelSetListActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under LabelSetListActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(LabelSetListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LabelSetListActivitySubcomponent.Builder builder);
}
