/*
 * Member injection for MyAttentionListActivity is dispatched through the activity map that this
 * module adds to. The activity's class picks this entry, a Builder is created and seeded with the
 * activity, and build() returns the subcomponent that injects the activity's members. The entry
 * appears only in components that include this module, and a duplicate key fails when Dagger
 * builds the graph.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.my.MyAttentionListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for MyAttentionListActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeMyAttentionListActivity.MyAttentionListActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeMyAttentionListActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeMyAttentionListActivity() {
    }

    /**
     * One subcomponent is created per injected activity instance, and it uses the parent
     * component's bindings.
     */
    @Subcomponent
    public interface MyAttentionListActivitySubcomponent extends AndroidInjector<MyAttentionListActivity> {

        /**
         * Seeding happens inside create(), which binds the activity before build() is called.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MyAttentionListActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under MyAttentionListActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(MyAttentionListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            MyAttentionListActivitySubcomponent.Builder builder);
}
