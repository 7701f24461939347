/*
 * Injecting a PublishActivity goes through the activity map, keyed by the activity's exact class.
 * The Builder from this entry is seeded with the activity, and build() yields the subcomponent
 * that fills its @Inject members. Components without this module have no entry for
 * PublishActivity.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.publish.PublishActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for PublishActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributePublishActivity.PublishActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributePublishActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributePublishActivity() {
    }

    /**
     * A new subcomponent is built for every injected PublishActivity, and it uses the parent
     * component's bindings.
     */
    @Subcomponent
    public interface PublishActivitySubcomponent extends AndroidInjector<PublishActivity> {

        /**
         * Seeding binds the activity itself, so bindings in this subcomponent can depend on it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PublishActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under PublishActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(PublishActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PublishActivitySubcomponent.Builder builder);
}
