package com.dalveren.app.activity;

import android.app.Activity;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Provides the activity of an activity graph, taken from its holder.
 */
public final class ActivityContextModule implements Provider<Activity> {
    public final ActivityHolder activityHolder;

    public ActivityContextModule(ActivityHolder activityHolder) {
        this.activityHolder = activityHolder;
    }

    @Override
    public Activity get() {
        return Objects.requireNonNull(activityHolder.activity,
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
