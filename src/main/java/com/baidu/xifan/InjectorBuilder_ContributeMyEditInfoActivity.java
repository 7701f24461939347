/*
 * An injected MyEditInfoActivity is matched by its exact class against the activity map. The
 * Builder found there is seeded with the activity, and the subcomponent it builds injects the
 * activity's @Inject members. Subclasses do not inherit this entry, and a second entry under the
 * same key is rejected when Dagger builds the graph.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.my.MyEditInfoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MyEditInfoActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMyEditInfoActivity.MyEditInfoActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMyEditInfoActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMyEditInfoActivity() {
    }

    /**
     * Every injection builds a separate instance of this subcomponent from the parent component.
     */
    @Subcomponent
    public interface MyEditInfoActivitySubcomponent extends AndroidInjector<MyEditInfoActivity> {

        /**
         * Dagger generates this Builder, which binds the seeded activity before build() is called.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyEditInfoActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MyEditInfoActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MyEditInfoActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MyEditInfoActivitySubcomponent.Builder builder);
}
