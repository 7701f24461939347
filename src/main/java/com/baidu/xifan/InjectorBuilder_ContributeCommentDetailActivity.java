/*
 * Connects CommentDetailActivity to dagger-android. Its builder is bound as the activity-map
 * factory for CommentDetailActivity.class and is used whenever such an activity asks to be
 * injected.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.comment.CommentDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for CommentDetailActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCommentDetailActivity.CommentDetailActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeCommentDetailActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCommentDetailActivity() {
    }

    @Subcomponent
    public interface CommentDetailActivitySubcomponent extends AndroidInjector<CommentDetailActivity> {

        /**
         * create(activity) calls seedInstance and then build, giving each injected activity its
         * own short-lived subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommentDetailActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under CommentDetailActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(CommentDetailActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CommentDetailActivitySubcomponent.Builder builder);
}
