/*
 * A MyBirthdayActivity is injected by looking up its runtime class in the activity map. The
 * Builder from that entry is seeded with the activity, and the subcomponent it builds injects the
 * activity's fields and methods. Without this module in a parent component, the map has no entry
 * for MyBirthdayActivity and the activity cannot be injected through it.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.my.MyBirthdayActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MyBirthdayActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMyBirthdayActivity.MyBirthdayActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMyBirthdayActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMyBirthdayActivity() {
    }

    /**
     * The subcomponent is rebuilt on every injection, and it can use all of its parent's bindings.
     */
    @Subcomponent
    public interface MyBirthdayActivitySubcomponent extends AndroidInjector<MyBirthdayActivity> {

        /**
         * The activity given to create() becomes a binding inside the subcomponent before build()
         * runs.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyBirthdayActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MyBirthdayActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MyBirthdayActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MyBirthdayActivitySubcomponent.Builder builder);
}
