/*
 * Lets Dagger inject WXEntryActivity. The module declares a subcomponent for it and binds that
 * subcomponent's Builder into the activity-keyed map of injector factories, where a dispatching
 * injector looks it up by the activity's class.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.wxapi.WXEntryActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = InjectorBuilder_ContributeWXEntryActivity.WXEntryActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeWXEntryActivity {
    /**
     * The private constructor keeps this abstract module from being instantiated or subclassed.
     */
    private InjectorBuilder_ContributeWXEntryActivity() {
    }

    /**
     * The map key is WXEntryActivity.class, so a lookup with that class returns this Builder as
     * the factory.
     */
    @Binds
    @IntoMap
    @ActivityKey(WXEntryActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(WXEntryActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface WXEntryActivitySubcomponent  extends AndroidInjector<WXEntryActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WXEntryActivity> {
        }
    }
}
