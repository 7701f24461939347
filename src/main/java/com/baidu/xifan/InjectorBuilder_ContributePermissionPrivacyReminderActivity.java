/*
 * Dagger module that registers a subcomponent for injecting PermissionPrivacyReminderActivity. It
 * puts the subcomponent's builder into the activity-keyed factory map that dagger.android's
 * dispatching injector reads.
 */
package com.baidu.xifan;

import android.app.Activity;

import com.baidu.xifan.ui.launcher.PermissionPrivacyReminderActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = InjectorBuilder_ContributePermissionPrivacyReminderActivity.PermissionPrivacyReminderActivitySubcomponent.class)
public abstract class InjectorBuilder_ContributePermissionPrivacyReminderActivity {

    private InjectorBuilder_ContributePermissionPrivacyReminderActivity() {
    }

    /**
     * The subcomponent's only job is injecting one PermissionPrivacyReminderActivity, whose
     * instance is seeded through the nested Builder.
     */
    @Subcomponent
    public interface PermissionPrivacyReminderActivitySubcomponent extends AndroidInjector<PermissionPrivacyReminderActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<PermissionPrivacyReminderActivity> {}
    }

    @Binds
    @IntoMap
    @ActivityKey(PermissionPrivacyReminderActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            PermissionPrivacyReminderActivitySubcomponent.Builder builder);
}
