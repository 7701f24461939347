/*
 * Registers a per-instance injector for CardDetailActivity. Its subcomponent builder goes into the
 * activity injector map under CardDetailActivity.class, and the dispatching injector calls create
 * on it each time such an activity asks to be injected.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.detail.CardDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for CardDetailActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCardDetailActivity.CardDetailActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeCardDetailActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCardDetailActivity() {
    }

    @Subcomponent
    public interface CardDetailActivitySubcomponent extends AndroidInjector<CardDetailActivity> {

        /**
         * Dagger supplies a new builder for every injection, so each subcomponent is tied to
         * exactly one activity.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CardDetailActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under CardDetailActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(CardDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CardDetailActivitySubcomponent.Builder builder);
}
