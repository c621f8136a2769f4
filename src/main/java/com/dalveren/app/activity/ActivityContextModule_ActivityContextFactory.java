package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity itself, under the name some components use for ActivityContextModule.
 */
public final class ActivityContextModule_ActivityContextFactory implements Provider {
    public final Provider delegate;

    public ActivityContextModule_ActivityContextFactory(ActivityHolder activityHolder) {
        this.delegate = new ActivityContextModule(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
