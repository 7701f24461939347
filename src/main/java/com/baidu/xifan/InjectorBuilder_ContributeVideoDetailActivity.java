/*
 * Puts VideoDetailActivity under dagger.android injection: the activity injector map gets an entry
 * from that class to the builder declared here, and every injection of an instance builds a fresh
 * subcomponent.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.video.VideoDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for VideoDetailActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeVideoDetailActivity.VideoDetailActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeVideoDetailActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeVideoDetailActivity() {
    }

    /**
     * It adds no modules, so what it can supply is limited to the parent component's bindings and
     * the activity itself.
     */
    @Subcomponent
    public interface VideoDetailActivitySubcomponent extends AndroidInjector<VideoDetailActivity> {

        /**
         * The base Builder's create seeds the activity and then builds, which is the step the
         * dispatcher calls through the map.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VideoDetailActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under VideoDetailActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(VideoDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            VideoDetailActivitySubcomponent.Builder builder);
}
