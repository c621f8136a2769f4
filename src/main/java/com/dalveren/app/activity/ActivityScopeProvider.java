package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity's ActivityScope, under the name some components use for ActivityContextProvider.
 */
public final class ActivityScopeProvider implements Provider {
    public final Provider delegate;

    public ActivityScopeProvider(ActivityHolder activityHolder) {
        this.delegate = new ActivityContextProvider(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
