/*
 * Lets FlutterFansActivity be injected through the activity injector map. Its builder is stored
 * under FlutterFansActivity.class and is asked for a new subcomponent on every injection of such
 * an activity.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.message.fans.FlutterFansActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for FlutterFansActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeFlutterFansActivity.FlutterFansActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeFlutterFansActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeFlutterFansActivity() {
    }

    /**
     * With no modules of its own, this subcomponent can serve FlutterFansActivity only the parent
     * component's bindings and the seeded activity.
     */
    @Subcomponent
    public interface FlutterFansActivitySubcomponent extends AndroidInjector<FlutterFansActivity> {

        /**
         * create(activity) seeds that instance and then builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<FlutterFansActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under FlutterFansActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(FlutterFansActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            FlutterFansActivitySubcomponent.Builder builder);
}
