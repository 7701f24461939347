/*
 * Connects CommentListActivity to dagger-android through a subcomponent whose builder is stored
 * under CommentListActivity.class in the activity injector map.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.comment.CommentListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.ActivityKey;
import dagger.multibindings.IntoMap;

/**
 * Declares the subcomponent whose builder creates the member injector for CommentListActivity.
 */
@dagger.Module(subcomponents = InjectorBuilder_ContributeCommentListActivity.CommentListActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributeCommentListActivity {

    /**
     * This class only holds bindings and is never instantiated.
     */
    private InjectorBuilder_ContributeCommentListActivity() {
    }

    /**
     * Carries no bindings of its own, so any dependency CommentListActivity needs must be provided
     * by the parent component.
     */
    @Subcomponent
    public interface CommentListActivitySubcomponent extends AndroidInjector<CommentListActivity> {

        /**
         * The seeded CommentListActivity becomes a binding inside the subcomponent, and a fresh
         * builder serves each injection.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<CommentListActivity> {}
    }

    /**
     * Puts that builder into the activity-injector map under CommentListActivity's class.
     */
    @Binds
    @IntoMap
    @ActivityKey(CommentListActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CommentListActivitySubcomponent.Builder builder);
}
