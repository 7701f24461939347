/*
 * Declares a Dagger module whose subcomponent injects MyCityListActivity. It puts that
 * subcomponent's builder into the injector-factory map keyed by activity class, so dagger.android
 * can find the right factory when a MyCityListActivity is injected.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.my.MyCityListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = InjectorBuilder_ContributeMyCityListActivity.MyCityListActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMyCityListActivity {
    private InjectorBuilder_ContributeMyCityListActivity() {
    }

    /**
     * The map key is the activity class, and the subcomponent builder itself serves as the
     * injector factory for it.
     */
    @Binds
    @IntoMap
    @ActivityKey(MyCityListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MyCityListActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface MyCityListActivitySubcomponent extends AndroidInjector<MyCityListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyCityListActivity> {
        }
    }
}
