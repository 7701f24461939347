/*
 * Makes ShareWeiboActivity injectable through the activity injector map: the key is its class, and
 * the value is a builder that creates a new subcomponent each time an instance of that activity is
 * injected.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.core.share.ShareWeiboActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for ShareWeiboActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeShareWeiboActivity.ShareWeiboActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeShareWeiboActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeShareWeiboActivity() {
    }

    /**
     * It adds no modules, so its graph is the parent component's bindings plus the seeded activity
     * instance.
     */
    @Subcomponent
    public interface ShareWeiboActivitySubcomponent extends AndroidInjector<ShareWeiboActivity> {

        /**
         * seedInstance hands the activity over before build(), so bindings inside the subcomponent
         * can depend on it.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ShareWeiboActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under ShareWeiboActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(ShareWeiboActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            ShareWeiboActivitySubcomponent.Builder builder);
}
