/*
 * Dagger module that declares a subcomponent for injecting IndexActivity and binds that
 * subcomponent's builder into the map of injector factories keyed by activity class.
 * dagger.android's dispatching injector looks up that map when IndexActivity asks to be injected.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.launcher.IndexActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = InjectorBuilder_ContributeIndexActivity.IndexActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeIndexActivity {

    /**
     * Private constructor: the abstract module is read only for its annotations and bindings,
     * never instantiated.
     */
    private InjectorBuilder_ContributeIndexActivity() {
    }

    @Subcomponent
    public interface IndexActivitySubcomponent extends AndroidInjector<IndexActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<IndexActivity> {}
    }

    @Binds
    @IntoMap
    @ActivityKey(IndexActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            IndexActivitySubcomponent.Builder builder);
}
