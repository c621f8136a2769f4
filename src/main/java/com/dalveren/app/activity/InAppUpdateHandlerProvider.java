package com.dalveren.app.activity;

import android.app.Activity;

import com.dalveren.app.ui.base.ActivityLifecycleTracker;
import com.dalveren.inappupdate.store.InAppUpdateStore;

import javax.inject.Provider;

/**
 * The activity's in-app update handler, under the name some components use for InAppUpdateHomeProvider.
 */
public final class InAppUpdateHandlerProvider implements Provider {
    public final Provider delegate;

    public InAppUpdateHandlerProvider(ActivityHolder activityHolder, Provider<Activity> activityProvider,
            Provider<InAppUpdateStore> storeProvider, Provider<ActivityLifecycleTracker> trackerProvider) {
        this.delegate = new InAppUpdateHomeProvider(activityHolder, activityProvider, storeProvider, trackerProvider);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
