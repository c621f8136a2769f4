package com.dalveren.app.activity;

import com.dalveren.app.activity.lifecycle.ActivityLifecycleHolder;
import com.dalveren.app.ui.base.BaseActivity3;

import javax.inject.Provider;

/**
 * The lifecycle holder of the graph's activity, which must be a BaseActivity3.
 */
public final class LifecycleProvider implements Provider<ActivityLifecycleHolder> {
    public final ActivityHolder activityHolder;

    public LifecycleProvider(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public ActivityLifecycleHolder get() {
        return new ActivityLifecycleHolder((BaseActivity3) activityHolder.activity);
    }
}
