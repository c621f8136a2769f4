package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity itself, under the name some components use for ActivityContextModule.
 */
public final class ActivityInstanceProvider implements Provider {
    public final Provider delegate;

    public ActivityInstanceProvider(ActivityHolder activityHolder) {
        this.delegate = new ActivityContextModule(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
