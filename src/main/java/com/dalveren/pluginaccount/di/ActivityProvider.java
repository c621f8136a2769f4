package com.dalveren.pluginaccount.di;

import android.app.Activity;

import javax.inject.Provider;

/**
 * Hands out the module's activity.
 */
public final class ActivityProvider implements Provider<Activity> {
    public final ActivityModule module;

    public ActivityProvider(ActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return module.activity;
    }
}
