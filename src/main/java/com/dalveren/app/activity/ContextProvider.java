package com.dalveren.app.activity;

import javax.inject.Provider;

/**
 * The activity as the Context, under the name some components use for ActivityContextModule.
 */
public final class ContextProvider implements Provider {
    public final Provider delegate;

    public ContextProvider(ActivityHolder activityHolder) {
        this.delegate = new ActivityContextModule(activityHolder);
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
