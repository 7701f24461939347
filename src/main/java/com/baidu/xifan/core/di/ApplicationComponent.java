/*
 * Declares the singleton-scoped Dagger root component that injects XifanApplication from
 * ApplicationModule; its builder takes the module before create.
 */
package com.baidu.xifan.core.di;

import com.baidu.xifan.XifanApplication;

import dagger.android.AndroidInjector;

import javax.inject.Singleton;

@Singleton
@dagger.Component(modules = { ApplicationModule.class })
public interface ApplicationComponent  extends AndroidInjector<XifanApplication> {

    @dagger.Component.Builder
    interface Builder {
        ApplicationComponent create();
        Builder module(ApplicationModule module);
    }
}
